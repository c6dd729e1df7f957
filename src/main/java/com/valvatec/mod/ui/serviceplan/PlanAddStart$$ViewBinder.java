/*
 * Looks up each view of the plan-add screen by resource id in the given source, casts it to its
 * field type and stores it on the target activity. It also hooks the five clickable views to the
 * target's single onClick handler. bind must run before the activity touches any of the seven
 * fields, and unbind clears those same seven fields.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanAddStart$$ViewBinder<T extends PlanAddStart> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description if an id is absent from the layout, so a
   * layout lacking any of these seven ids fails at binding rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.planlistview, "field 'planlistview'");
    target.planlistview = finder.castView(view, R.id.planlistview, "field 'planlistview'");
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores repeat clicks until the first has been handled on the main
    // thread, so a fast double tap reaches onClick once; the same wrapper repeats for each
    // clickable view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sel_country, "field 'selCountry' and method 'onClick'");
    target.selCountry = finder.castView(view, R.id.sel_country, "field 'selCountry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add1, "field 'add1' and method 'onClick'");
    target.add1 = finder.castView(view, R.id.add1, "field 'add1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add2, "field 'add2' and method 'onClick'");
    target.add2 = finder.castView(view, R.id.add2, "field 'add2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = finder.castView(view, R.id.help, "field 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The web view and list view get no listener here; the activity configures the web view itself
    // once the region is known.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  /**
   * Clears exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.planlistview = null;
    target.leftbackLin = null;
    target.selCountry = null;
    target.add1 = null;
    target.add2 = null;
    target.help = null;
    target.webview = null;
  }
}
