/*
 * Wires the fragment's list view and swipe-refresh container fields to views looked up by id in
 * its inflated layout, and sets both fields back to null on unbind.
 */
package com.valvatec.mod.ui.serviceplan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class LocalFragment2$$ViewBinder<T extends LocalFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field, so a layout lacking this id fails with a message that
    // points at the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Clearing the fields lets the fragment's null checks in its handler and network callback skip
   * view work after unbinding.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeContainer = null;
  }
}
