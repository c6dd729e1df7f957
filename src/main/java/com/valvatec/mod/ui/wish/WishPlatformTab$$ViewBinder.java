/*
 * Connects WishPlatformTab's annotated fields to the inflated layout. bind looks up webview and
 * leftback_lin, stores them in the target's fields and routes clicks on leftback_lin to onClick;
 * unbind clears both fields.
 */
package com.valvatec.mod.ui.wish;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WishPlatformTab$$ViewBinder<T extends WishPlatformTab> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field if the id is missing from the
    // layout, so both views must exist in activity_wish_guide.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops a click that follows too closely after the previous one, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.leftbackLin = null;
  }
}
