/*
 * Binds the four views that ForgetPswActivityNew declares with @Bind, by resource id. bind looks
 * up and casts each view from the source and assigns it to the target's matching field; unbind
 * sets those same four fields back to null.
 */
package com.bralabex.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

/**
 * 画面找回密码
 */

public class ForgetPswActivityNew$$ViewBinder<T extends com.bralabex.ui.login.ForgetPswActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is not in the inflated layout, so the layout must
   * contain all four views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    target.confirmPwdBtn = finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view = finder.findRequiredView(source, R.id.selcountry, "field 'selcountry'");
    target.selcountry = finder.castView(view, R.id.selcountry, "field 'selcountry'");
  }

  /**
   * Clears only the fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.pwdEdit = null;
    target.confirmPwdBtn = null;
    target.leftbt = null;
    target.selcountry = null;
  }
}
