/*
 * Connects TickeBuyHistoryActivity's fields to views from its layout and sends clicks from four of
 * them to the activity's onClick. bind looks up each id with findRequiredView, which fails when
 * the view is absent, so a layout without any of these ids fails at bind time. castView then
 * stores the view in the field with its declared type. unbind clears every field bound here.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class TickeBuyHistoryActivity$$ViewBinder<T extends com.valvatec.mod.ui.ticket.TickeBuyHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field (and method, where one is attached) so that a lookup
    // failure says which binding was missing.
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = finder.castView(view, R.id.countlistview, "field 'countlistview'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // DebouncingOnClickListener drops rapid repeat clicks, so leftbt, rightClick, time and
    // orderlist each reach target.onClick only once per tap burst, and onClick tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_click, "field 'rightClick' and method 'onClick'");
    target.rightClick = finder.castView(view, R.id.right_click, "field 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.orderlist, "field 'orderlist' and method 'onClick'");
    target.orderlist = finder.castView(view, R.id.orderlist, "field 'orderlist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; unbind does not touch the click listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.countlistview = null;
    target.leftbt = null;
    target.title = null;
    target.rightClick = null;
    target.num = null;
    target.time = null;
    target.materialRefreshLayout = null;
    target.orderlist = null;
  }
}
