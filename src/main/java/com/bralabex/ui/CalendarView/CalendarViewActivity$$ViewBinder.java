/*
 * Binds the calendar demo activity's five views into its fields and sends clicks on the two month
 * arrows and the leftbt back button to the activity's onClick. Each lookup uses findRequiredView,
 * so a missing id fails at bind time. unbind only clears the fields.
 */
package com.bralabex.ui.CalendarView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarView;

import visitor.qmh.com.guide.R;

/**
 * Each listener forwards the clicked view, so the target's onClick must branch on view id.
 */
public class CalendarViewActivity$$ViewBinder<T extends CalendarViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // leftbt is both stored in a field and given a click listener, unlike the calendar and title
    // views, which are only stored.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on their views; only the field references are nulled.
   */
  @Override public void unbind(T target) {
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
    target.leftbt = null;
  }
}
