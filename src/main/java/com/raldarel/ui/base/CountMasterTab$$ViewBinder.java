/*
 * Generated ButterKnife binder that fills CountMasterTab's swipeContainer and countlistview from
 * the layout and clears them on unbind.
 */
package com.raldarel.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class CountMasterTab$$ViewBinder<T extends com.raldarel.ui.base.CountMasterTab > implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so both views must exist in the layout set
    // before binding.
    view = finder.findRequiredView(source,R.id.swipe_container,"field 'swipeContainer'");
    target.swipeContainer = finder.castView(view,R.id.swipe_container,"field 'swipeContainer'");
    view = finder.findRequiredView(source,R.id.countlistview,"field 'countlistview'");
    target.countlistview = finder.castView(view,R.id.countlistview,"field 'countlistview'");
  }

  @Override public void unbind(T target) {
    target.swipeContainer = null;
    target.countlistview = null;
  }
}
