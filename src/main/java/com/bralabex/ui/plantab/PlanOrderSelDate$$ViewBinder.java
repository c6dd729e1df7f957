/*
 * Binds PlanOrderSelDate's month label, two month arrows and calendar view. bind finds each
 * required view by id in source and casts it into the target field. The left and right arrows get
 * debounced click listeners that call target.onClick. unbind nulls all four fields.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanOrderSelDate$$ViewBinder<T extends com.bralabex.ui.plantab.PlanOrderSelDate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    // castView checks the found view against the field's type, so a layout id on the wrong widget
    // class fails during binding rather than at first use.
    target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = finder.castView(view, R.id.calendarRight, "field 'calendarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calendar gets no click listener here; the activity sets its day-click handler itself.
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
  }

  @Override public void unbind(T target) {
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
  }
}
