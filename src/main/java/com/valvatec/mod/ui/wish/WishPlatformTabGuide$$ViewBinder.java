/*
 * ButterKnife binder for WishPlatformTabGuide. bind finds the webview and leftback_lin views in
 * the source, casts them into the target's fields and routes the back view's clicks to
 * target.onClick. unbind clears both fields.
 */
package com.valvatec.mod.ui.wish;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WishPlatformTabGuide$$ViewBinder<T extends WishPlatformTabGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.leftbackLin = null;
  }
}
