/*
 * Binds MyTabTest's views for ButterKnife: bind finds the required R.id.webview view in the
 * source, casts it and stores it in target.webview, and unbind resets that field to null.
 */
package com.bralabex.ui.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class MyTabTest$$ViewBinder<T extends MyTabTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
