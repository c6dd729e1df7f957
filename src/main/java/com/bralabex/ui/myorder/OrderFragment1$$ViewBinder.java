/*
 * Binds OrderFragment1's list and pull-to-refresh container from the fragment's inflated view.
 * bind finds each id under source, casts the view and stores it, and unbind sets both fields back
 * to null. OrderFragment1 calls unbind in onDestroyView, so the fields stay null until the next
 * bind.
 */
package com.bralabex.ui.myorder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class OrderFragment1$$ViewBinder<T extends com.bralabex.ui.myorder.OrderFragment1> implements ButterKnife.ViewBinder<T> {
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
