/*
 * Binds HelpPlanAdd's back button, which alone gets a debounced listener calling onClick, and its
 * title and content texts, all as required views, so bind must follow setContentView.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds HelpPlanAdd's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class HelpPlanAdd$$ViewBinder<T extends HelpPlanAdd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // content receives one of three fixed help texts in onCreate, after binding.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Nulls the three fields bind set; the back button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.title = null;
    target.content = null;
  }
}
