/*
 * Looks up eight views in the activity's layout by ID, casts each to its field's declared type and
 * stores it on the target. Four of them, the back row, refuse, accept and cancel, also get a
 * debouncing click listener. Each of these listeners forwards to the target's single onClick,
 * which tells the views apart by ID. unbind clears the same eight fields. The text passed with
 * each lookup is used only in the error message when a view is missing or has the wrong type.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds TransTickeDetailActivity's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class TransTickeDetailActivity$$ViewBinder<T extends TransTickeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this ID, so a layout without the
    // back row fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener drops a click that comes too soon after one it has just handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four display fields are bound without a listener.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.poiname, "field 'poiname'");
    target.poiname = finder.castView(view, R.id.poiname, "field 'poiname'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.staus, "field 'staus'");
    target.staus = finder.castView(view, R.id.staus, "field 'staus'");
    view = finder.findRequiredView(source, R.id.refause, "field 'refause' and method 'onClick'");
    target.refause = finder.castView(view, R.id.refause, "field 'refause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accept, "field 'accept' and method 'onClick'");
    target.accept = finder.castView(view, R.id.accept, "field 'accept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.username = null;
    target.poiname = null;
    target.time = null;
    target.staus = null;
    target.refause = null;
    target.accept = null;
    target.cancel = null;
  }
}
