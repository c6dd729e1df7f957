/*
 * Binds LocalFragmenActivity's title text and two tappable views, the back view and the add view,
 * whose debounced listeners both call the activity's onClick with the tapped view. Every lookup is
 * required, so a missing id fails at bind time.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds LocalFragmenActivity's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class LocalFragmenActivity$$ViewBinder<T extends LocalFragmenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.leftback, "field 'leftback' and method 'onClick'");
    target.leftback = finder.castView(view, R.id.leftback, "field 'leftback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners pass the tapped view, so the same onClick receives leftback or right_add as
    // its argument.
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the three fields; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.leftback = null;
    target.rightAdd = null;
  }
}
