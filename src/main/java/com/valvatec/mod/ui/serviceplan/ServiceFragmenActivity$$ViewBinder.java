/*
 * Binds the header and count views of ServiceFragmenActivity and routes the right_add button to
 * its no-argument onClick. unbind clears each of the six fields it set.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class ServiceFragmenActivity$$ViewBinder<T extends ServiceFragmenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // right_add is the only view here with a click listener. Its debounced listener calls onClick
    // with no arguments.
    view = (View) finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = (LinearLayout) finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // title and text2 are resolved through com.cjj.R ids rather than the app's own R, so those two
    // views must exist under those ids in the inflated layout.
    view = (View) finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.leftback, "field 'leftback'");
    target.leftback = (LinearLayout) finder.castView(view, R.id.leftback, "field 'leftback'");
    view = (View) finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
    view = (View) finder.findRequiredView(source, com.cjj.R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, com.cjj.R.id.text2, "field 'text2'");
    view = (View) finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = (TextView) finder.castView(view, R.id.text3, "field 'text3'");
  }

  /**
   * Clears all fields set in bind, including leftback, whose click handler is attached by the
   * activity itself rather than here.
   */
  @Override public void unbind(T target) {
    target.rightAdd = null;
    target.title = null;
    target.leftback = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
  }
}
