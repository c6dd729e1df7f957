/*
 * Wires the ticket list screen's views to its fields. bind finds each view by id in the source and
 * casts it to the field's type. It gives the back button and the spot row debounced listeners that
 * both call the activity's onClick, and unbind nulls the five fields.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Every lookup is required, so the layout must hold each listed id, or binding fails with an error
 * naming the field.
 */
public class TickeBuyActivity$$ViewBinder<T extends com.valvatec.mod.ui.ticket.TickeBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poi, "field 'poi'");
    target.poi = finder.castView(view, R.id.poi, "field 'poi'");
    view = finder.findRequiredView(source, R.id.poi_re, "field 'poiRe' and method 'onClick'");
    target.poiRe = finder.castView(view, R.id.poi_re, "field 'poiRe'");
    // Debouncing drops a second tap on the spot row before the first is dispatched, so one quick
    // double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = finder.castView(view, R.id.countlistview, "field 'countlistview'");
  }

  @Override
  public void unbind(T target) {
    target.materialRefreshLayout = null;
    target.leftbt = null;
    target.poi = null;
    target.poiRe = null;
    target.countlistview = null;
  }
}
