/*
 * Wires WebviewFromWebActivity's views for ButterKnife. bind finds five views by id in the source,
 * casts each into the matching field of the target, and attaches a click handler to leftbacklin.
 * unbind sets the same five fields back to null. bind must run before the target reads any of
 * these fields.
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

public class WebviewFromWebActivity$$ViewBinder<T extends WebviewFromWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so a renamed or
    // removed id fails at binding time rather than later.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on the back area calls
    // target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.titleR2, "field 'titleR2'");
    target.titleR2 = finder.castView(view, R.id.titleR2, "field 'titleR2'");
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.leftbacklin = null;
    target.titleR2 = null;
    target.title = null;
    target.myProgressBar = null;
  }
}
