/*
 * Connects CalendarPlanPriceActivity's layout views to its fields and click handling. bind looks
 * up thirteen views by id, casts each into the matching field on the target, and gives seven of
 * them a click listener that forwards to target.onClick, which tells them apart by view id. unbind
 * sets all thirteen fields back to null, so it has to follow bind, and the fields cannot be used
 * after it.
 */
package com.bralabex.ui.CalendarView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarViewNew;
import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

public class CalendarPlanPriceActivity$$ViewBinder<T extends CalendarPlanPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the description string names the field and, where present, the
   * onClick method, and ButterKnife uses it in the error it raises when the id is absent from
   * source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    // castView casts to the field's declared type, so a view of the wrong class fails here rather
    // than at first use.
    target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on save or add does not run onClick twice.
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
    view = finder.findRequiredView(source, R.id.sel_all, "field 'sel_all' and method 'onClick'");
    target.sel_all = finder.castView(view, R.id.sel_all, "field 'sel_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancelmonth, "field 'cancelmonth' and method 'onClick'");
    target.cancelmonth = finder.castView(view, R.id.cancelmonth, "field 'cancelmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // calendarCenter, calendar, pricelistvie, add_line, sel_day and scrollview get no click
    // listener; the activity wires calendar and sel_day itself.
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightbt, "field 'rightbt' and method 'onClick'");
    target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
    target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
    view = finder.findRequiredView(source, R.id.add_line, "field 'add_line'");
    target.add_line = finder.castView(view, R.id.add_line, "field 'add_line'");
    // Here the id add_price maps to the field addPrice, while the other fields keep the same name
    // as their ids.
    view = finder.findRequiredView(source, R.id.add_price, "field 'addPrice' and method 'onClick'");
    target.addPrice = finder.castView(view, R.id.add_price, "field 'addPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_day, "field 'sel_day'");
    target.sel_day = finder.castView(view, R.id.sel_day, "field 'sel_day'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.sel_all = null;
    target.cancelmonth = null;
    target.calendar = null;
    target.leftbt = null;
    target.rightbt = null;
    target.pricelistvie = null;
    target.add_line = null;
    target.addPrice = null;
    target.sel_day = null;
    target.scrollview = null;
  }
}
