/*
 * Connects the transfer screen's views to its fields and its click handling. bind looks up each
 * view by id in source and casts it into the matching field of target. For leftbt, rightAdd and
 * selpeople it also attaches a debounced listener that forwards the click to target.onClick, where
 * the view id picks the action. unbind clears the same eight fields that bind sets.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import visitor.qmh.com.guide.R;

public class TickeGiveOtherActivity$$ViewBinder<T extends com.valvatec.mod.ui.ticket.TickeGiveOtherActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // All three clickable views share target.onClick, so adding another clickable view also needs
    // a matching case in that switch.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.poiname, "field 'poiname'");
    target.poiname = finder.castView(view, R.id.poiname, "field 'poiname'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.peoples, "field 'peoples'");
    target.peoples = finder.castView(view, R.id.peoples, "field 'peoples'");
    view = finder.findRequiredView(source, R.id.selpeople, "field 'selpeople' and method 'onClick'");
    target.selpeople = finder.castView(view, R.id.selpeople, "field 'selpeople'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticketnums, "field 'ticketnums'");
    target.ticketnums = finder.castView(view, R.id.ticketnums, "field 'ticketnums'");
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = finder.castView(view, R.id.countlistview, "field 'countlistview'");
  }

  /**
   * Drops only the eight view references; listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.rightAdd = null;
    target.poiname = null;
    target.price = null;
    target.peoples = null;
    target.selpeople = null;
    target.ticketnums = null;
    target.countlistview = null;
  }
}
