/*
 * Binds the layout view with id webview into PrivateTabTest.webview, failing if the layout lacks
 * it, and sets that field back to null on unbind; ButterKnife.bind in the activity's onCreate
 * reaches this binder.
 */
package com.bralabex.ui.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class PrivateTabTest$$ViewBinder<T extends com.bralabex.ui.base.PrivateTabTest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
