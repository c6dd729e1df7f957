/*
 * Runs once when ButterKnife.bind is called on a TicketPlanActivity. It finds the four views by
 * ID, stores them in the activity's fields, and sends clicks on three of them to the activity's
 * single onClick, which tells them apart by view ID. unbind clears the same four fields.
 */
package com.raldarel.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds TicketPlanActivity's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class TicketPlanActivity$$ViewBinder<T extends TicketPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this ID, so
    // a renamed layout ID shows up at bind time.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // planLin is only stored; it gets no click listener.
    view = finder.findRequiredView(source, R.id.plan_lin, "field 'planLin'");
    target.planLin = finder.castView(view, R.id.plan_lin, "field 'planLin'");
    view = finder.findRequiredView(source, R.id.add_plan, "field 'addPlan' and method 'onClick'");
    target.addPlan = finder.castView(view, R.id.add_plan, "field 'addPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the activity drop its references to its views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.right = null;
    target.planLin = null;
    target.addPlan = null;
  }
}
