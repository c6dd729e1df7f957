/*
 * Binds MySet's back button, about row, account row, logout row and WeChat binding text into its
 * fields. Clicks on all five go to the one onClick(View), which switches on the clicked view's id.
 * Each lookup throws an exception naming the field if the id is missing or the view has another
 * type. unbind sets the five fields back to null.
 */
package com.bralabex.ui.my;

import android.view.View;

import visitor.qmh.com.guide.R;

public class MySet$$ViewBinder<T extends com.bralabex.ui.my.MySet> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again after the first. Within that window, a quick double tap on logout runs the handler
    // once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_rel, "field 'setRel' and method 'onClick'");
    target.setRel = finder.castView(view, R.id.set_rel, "field 'setRel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The description says 'account_rel' because the field keeps the id's spelling, and it appears
    // only in error text.
    view = finder.findRequiredView(source, R.id.account_rel, "field 'account_rel' and method 'onClick'");
    target.account_rel = finder.castView(view, R.id.account_rel, "field 'account_rel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_login_out, "field 'profileLoginOut' and method 'onClick'");
    target.profileLoginOut = finder.castView(view, R.id.profile_login_out, "field 'profileLoginOut'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindwebchat, "field 'bindwebchat' and method 'onClick'");
    target.bindwebchat = finder.castView(view, R.id.bindwebchat, "field 'bindwebchat'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the five references so the views of a destroyed activity can be collected.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.setRel = null;
    target.account_rel = null;
    target.profileLoginOut = null;
    target.bindwebchat = null;
  }
}
