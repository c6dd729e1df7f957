/*
 * Copies five views from the layout onto the activity's bound fields, casting each one to its
 * field's type, and attaches the back row's click handler. unbind sets the same five fields back
 * to null so the activity no longer holds those views.
 */
package com.bralabex.ui.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WebviewOutUrlActivity$$ViewBinder<T extends com.bralabex.ui.base.WebviewOutUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titleR2, "field 'titleR2'");
    target.titleR2 = finder.castView(view, R.id.titleR2, "field 'titleR2'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.leftbacklin = null;
    target.title = null;
    target.titleR2 = null;
    target.myProgressBar = null;
  }
}
