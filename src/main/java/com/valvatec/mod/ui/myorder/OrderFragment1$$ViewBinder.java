/*
 * Binds OrderFragment1's list view and swipe-refresh container from the fragment's inflated view,
 * failing if either id is missing. On unbind it clears both fields, so the fragment stops
 * referencing a destroyed view.
 */
package com.valvatec.mod.ui.myorder;

import android.view.View;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class OrderFragment1$$ViewBinder<T extends OrderFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeContainer = null;
  }
}
