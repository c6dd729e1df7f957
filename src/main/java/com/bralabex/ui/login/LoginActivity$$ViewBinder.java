/*
 * Binds five LoginActivity fields to their views in a given source and clears them again. bind
 * looks each view up by id, fails with the quoted field description when it is absent, and casts
 * it to the field's type. unbind sets the same five fields back to null.
 */
package com.bralabex.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and its cast must use the same id. The quoted description is what the error names
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftback_lin'");
    target.leftback_lin = finder.castView(view, R.id.leftback_lin, "field 'leftback_lin'");
    view = finder.findRequiredView(source, R.id.selcountry, "field 'selcountry'");
    target.selcountry = finder.castView(view, R.id.selcountry, "field 'selcountry'");
    view = finder.findRequiredView(source, R.id.loginbyvcode, "field 'loginbyvcode'");
    target.loginbyvcode = finder.castView(view, R.id.loginbyvcode, "field 'loginbyvcode'");
    view = finder.findRequiredView(source, R.id.avaimg, "field 'avaimg'");
    target.avaimg = finder.castView(view, R.id.avaimg, "field 'avaimg'");
    view = finder.findRequiredView(source, R.id.webchatlogin, "field 'webchatlogin'");
    target.webchatlogin = finder.castView(view, R.id.webchatlogin, "field 'webchatlogin'");
  }

  @Override public void unbind(T target) {
    target.leftback_lin = null;
    target.selcountry = null;
    target.loginbyvcode = null;
    target.avaimg = null;
    target.webchatlogin = null;
  }
}
