/*
 * Binds SelPlan's back view, list and confirm view to its fields. The back and confirm views get
 * listeners that forward taps to target.onClick. unbind nulls the three fields.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelPlan$$ViewBinder<T extends SelPlan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, using this description in the error message.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops a tap that follows another too closely, so onClick runs once
    // per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.right_lin, "field 'rightLin' and method 'onClick'");
    target.rightLin = finder.castView(view, R.id.right_lin, "field 'rightLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the view references; the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.listview = null;
    target.rightLin = null;
  }
}
