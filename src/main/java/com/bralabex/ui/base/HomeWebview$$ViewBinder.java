/*
 * Binds the host's webview and titleR2 fields to the views with those IDs in the given source, and
 * sets both back to null on unbind.
 */
package com.bralabex.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class HomeWebview$$ViewBinder<T extends HomeWebview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing either ID fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.titleR2, "field 'titleR2'");
    target.titleR2 = finder.castView(view, R.id.titleR2, "field 'titleR2'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.titleR2 = null;
  }
}
