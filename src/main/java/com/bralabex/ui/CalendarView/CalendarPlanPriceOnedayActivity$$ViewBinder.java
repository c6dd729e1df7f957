/*
 * Binds six views from the inflated layout into fields of a CalendarPlanPriceOnedayActivity, and
 * sends clicks on three of them to its onClick. bind finds each view by id through the Finder,
 * which fails for a missing required view using the given description. It then casts the view to
 * the field's type. Each clickable view gets a DebouncingOnClickListener wrapper. unbind clears
 * the same six fields so the activity stops holding the views.
 */
package com.bralabex.ui.CalendarView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

public class CalendarPlanPriceOnedayActivity$$ViewBinder<T extends CalendarPlanPriceOnedayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap on the back button
    // reaches onClick only once.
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
    view = finder.findRequiredView(source, R.id.add_line, "field 'add_line'");
    target.add_line = finder.castView(view, R.id.add_line, "field 'add_line'");
    // The title view is looked up with an id from com.cjj.R, not the app's own R, to match the
    // @Bind annotation on the field.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
    target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
    // The layout id add_price maps to the field named addPrice, so the id and field names differ
    // only here.
    view = finder.findRequiredView(source, R.id.add_price, "field 'addPrice' and method 'onClick'");
    target.addPrice = finder.castView(view, R.id.add_price, "field 'addPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind. Any view field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.rightbt = null;
    target.add_line = null;
    target.title = null;
    target.pricelistvie = null;
    target.addPrice = null;
  }
}
