/*
 * Binds the price-editing activity's layout views into its fields and sends their clicks to its
 * one onClick handler. bind looks up each view by id and casts it into the matching field of the
 * target. Five views get a DebouncingOnClickListener that forwards the clicked view to
 * target.onClick, which then branches on the view id. unbind clears the eight field references
 * again.
 */
package com.bralabex.ui.CalendarView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarViewNew3;
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

/**
 * Each findRequiredView call fails if the id is missing from the inflated layout, so every id here
 * must exist in the activity's layout.
 */
public class CalendarPlanPriceOnedayNew$$ViewBinder<T extends CalendarPlanPriceOnedayNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
    target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The back row, add_price, both month arrows and rightbt all share one handler, so that
    // handler must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_price, "field 'addPrice' and method 'onClick'");
    target.addPrice = finder.castView(view, R.id.add_price, "field 'addPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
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
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.add_line, "field 'add_line'");
    target.add_line = finder.castView(view, R.id.add_line, "field 'add_line'");
    // rightbt is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rightbt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.pricelistvie = null;
    target.leftbackLin = null;
    target.addPrice = null;
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
    target.add_line = null;
  }
}
