/*
 * Connects ten view fields of BindPhoneActivity to views in its layout and releases them again.
 * bind looks up each id in the given source with the finder, casts the result to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null. bind
 * has to run after the layout is set, because every lookup is required.
 */
package com.bralabex.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id makes the finder fail instead of leaving a null
   * field, and the quoted field text is what its error names. castView fails the same way if the
   * found view is not of the cast type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = (EditText) finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = (View) finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    target.confirmPwdBtn = (LinearLayout) finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view = (View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = (View) finder.findRequiredView(source, R.id.psw_lin, "field 'psw_lin'");
    target.psw_lin = (LinearLayout) finder.castView(view, R.id.psw_lin, "field 'psw_lin'");
    view = (View) finder.findRequiredView(source, R.id.code_lin, "field 'code_lin'");
    target.code_lin = (LinearLayout) finder.castView(view, R.id.code_lin, "field 'code_lin'");
    view = (View) finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
    target.code_edit = (EditText) finder.castView(view, R.id.code_edit, "field 'code_edit'");
    view = (View) finder.findRequiredView(source, R.id.rightbt, "field 'rightbt'");
    target.rightbt = (LinearLayout) finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view = (View) finder.findRequiredView(source, R.id.selcountry, "field 'selcountry'");
    target.selcountry = (TextView) finder.castView(view, R.id.selcountry, "field 'selcountry'");
    // The title id comes from the com.cjj resource class, not the app's own R, so the layout must
    // hold a view with that library id.
    view = (View) finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.regist_text, "field 'regist_text'");
    target.regist_text = (TextView) finder.castView(view, R.id.regist_text, "field 'regist_text'");
  }

  /**
   * Clears the references so the target no longer holds the views. The fields stay null until bind
   * runs again.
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
