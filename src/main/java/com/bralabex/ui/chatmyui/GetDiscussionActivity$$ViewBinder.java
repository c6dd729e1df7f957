/*
 * Binds four views from the activity's layout to the fields of a GetDiscussionActivity and clears
 * them again on unbind. findRequiredView looks up each ID in source, and castView assigns the
 * result to the matching field.
 */
package com.bralabex.ui.chatmyui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class GetDiscussionActivity$$ViewBinder<T extends GetDiscussionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // Both buttons route to the same target.onClick, which tells them apart by view ID. The
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rightbt, "field 'rightbt' and method 'onClick'");
    target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views.
    target.leftbt = null;
    target.rightbt = null;
    target.edit = null;
    target.listview = null;
  }
}
