/*
 * Wires the spot picker's views to its fields. bind looks up each view by id in the source and
 * casts it to the field's type. It also attaches debounced click listeners so that back and delete
 * taps both go to the activity's single onClick, and unbind clears the same five fields.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Every lookup is required, so the inflated layout must contain each listed id, or binding fails
 * with an error that names the field.
 */
public class PoiListActivity$$ViewBinder<T extends com.valvatec.mod.ui.ticket.PoiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // dispatched to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = finder.castView(view, R.id.countlistview, "field 'countlistview'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.materialRefreshLayout = null;
    target.leftbt = null;
    target.countlistview = null;
    target.edit = null;
    target.delte = null;
  }
}
