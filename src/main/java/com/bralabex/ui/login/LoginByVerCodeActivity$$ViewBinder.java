/*
 * Binds the four annotated view fields of the verification-code login screen to views in its
 * inflated layout, and clears them again. bind looks up each id with findRequiredView, which fails
 * with the quoted field description if the view is absent, then casts the view to the field's
 * type. unbind nulls the same four fields.
 */
package com.bralabex.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class LoginByVerCodeActivity$$ViewBinder<T extends com.bralabex.ui.login.LoginByVerCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = (EditText) finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    target.confirmPwdBtn = (LinearLayout) finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.selcountry, "field 'selcountry'");
    target.selcountry = (TextView) finder.castView(view, R.id.selcountry, "field 'selcountry'");
  }

  @Override
  public void unbind(T target) {
    target.pwdEdit = null;
    target.confirmPwdBtn = null;
    target.leftbt = null;
    target.selcountry = null;
  }
}
