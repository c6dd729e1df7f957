/*
 * Fills the view fields of a BindPhoneActivityLogin from its inflated layout and clears them
 * again. bind looks up each id in the source, casts the view to the field's declared type and
 * assigns it. unbind sets the same fields back to null. The activity calls ButterKnife.bind after
 * setContentView, so the layout must already hold every id listed here.
 */
package com.bralabex.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class BindPhoneActivityLogin$$ViewBinder<T extends com.bralabex.ui.login.BindPhoneActivityLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ten views must exist in the layout.
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    target.confirmPwdBtn = finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.psw_lin, "field 'psw_lin'");
    target.psw_lin = finder.castView(view, R.id.psw_lin, "field 'psw_lin'");
    view = finder.findRequiredView(source, R.id.code_lin, "field 'code_lin'");
    target.code_lin = finder.castView(view, R.id.code_lin, "field 'code_lin'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
    target.code_edit = finder.castView(view, R.id.code_edit, "field 'code_edit'");
    view = finder.findRequiredView(source, R.id.rightbt, "field 'rightbt'");
    target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view = finder.findRequiredView(source, R.id.selcountry, "field 'selcountry'");
    target.selcountry = finder.castView(view, R.id.selcountry, "field 'selcountry'");
    // This id comes from the com.cjj R class rather than the app's own R, so the layout must use
    // that library id.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.regist_text, "field 'regist_text'");
    target.regist_text = finder.castView(view, R.id.regist_text, "field 'regist_text'");
  }

  /**
   * Afterwards the target's bound fields are null, and any code that still reads them must expect
   * that.
   */
  @Override public void unbind(T target) {
    target.pwdEdit = null;
    target.confirmPwdBtn = null;
    target.leftbt = null;
    target.psw_lin = null;
    target.code_lin = null;
    target.code_edit = null;
    target.rightbt = null;
    target.selcountry = null;
    target.title = null;
    target.regist_text = null;
  }
}
