/*
 * Connects SelDayActivity's views through ButterKnife. bind finds listview, finish and right_add
 * by id in source and casts them into the target's fields. It also routes clicks on finish and
 * right_add to target.onClick.
 */
package com.bralabex.ui.plantab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.DragListView.DragListView;

import visitor.qmh.com.guide.R;

public class SelDayActivity$$ViewBinder<T extends com.bralabex.ui.plantab.SelDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    // Clicks pass through a debouncing listener, which drops rapid repeat clicks so one tap runs
    // onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulling the fields drops the view references the target holds.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.finish = null;
    target.rightAdd = null;
  }
}
