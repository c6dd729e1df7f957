/*
 * Connects MyFriendApplyActivity's four @Bind fields to the views found in the given source.
 * Clicks on leftback_lin and right go to target.onClick through debouncing listeners, and unbind
 * nulls the same four fields.
 */
package com.bralabex.ui.chatfriend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFriendApplyActivity$$ViewBinder<T extends com.bralabex.ui.chatfriend.MyFriendApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title id comes from com.cjj.R. It must match the @Bind on the activity's title field.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, visitor.qmh.com.guide.R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The list view is bound as a field only, with no click listener.
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.leftbackLin = null;
    target.title = null;
    target.right = null;
    target.listview = null;
  }
}
