/*
 * Connects the activity to its views: bind finds four views by ID in the given source, casts each
 * to its field type and assigns it on the target, and gives leftbt and cancel_constant debouncing
 * click listeners that both forward to the target's onClick; unbind nulls the same four fields.
 */
package com.bralabex.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class CooperationActivity$$ViewBinder<T extends CooperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and method, so a missing view is reported with what needed
    // it.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title ID comes from the com.cjj R class, matching the activity's @Bind for title.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.cancel_constant, "field 'cancel_constant' and method 'onClick'");
    target.cancel_constant = (TextView) finder.castView(view, R.id.cancel_constant, "field 'cancel_constant'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views.
    target.leftbt = null;
    target.title = null;
    target.content = null;
    target.cancel_constant = null;
  }
}
