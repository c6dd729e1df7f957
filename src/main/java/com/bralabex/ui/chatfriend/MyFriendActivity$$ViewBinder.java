/*
 * Connects MyFriendActivity's @Bind fields to the views found in the given source, and sends
 * clicks on four of them to target.onClick. bind looks up each id, casts the view into the
 * matching field and, for the clickable ones, attaches a listener. unbind nulls the same eight
 * fields.
 */
package com.bralabex.ui.chatfriend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFriendActivity$$ViewBinder<T extends com.bralabex.ui.chatfriend.MyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing. The quoted text names the field and method
    // in that error, so it must be updated along with the field.
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin'");
    // ButterKnife's debouncing listener ignores a second click that arrives before it re-enables
    // itself, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title id comes from com.cjj.R, not the app's R. It must match the @Bind on the
    // activity's title field.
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
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.myapply, "field 'myapply' and method 'onClick'");
    target.myapply = finder.castView(view, visitor.qmh.com.guide.R.id.myapply, "field 'myapply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.mychat, "field 'mychat' and method 'onClick'");
    target.mychat = finder.castView(view, visitor.qmh.com.guide.R.id.mychat, "field 'mychat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // red_re and sel are bound as fields only. They get no click listener.
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.red_re, "field 'red_re'");
    target.red_re = finder.castView(view, visitor.qmh.com.guide.R.id.red_re, "field 'red_re'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.sel, "field 'sel'");
    target.sel = finder.castView(view, visitor.qmh.com.guide.R.id.sel, "field 'sel'");
  }

  @Override
  public void unbind(T target) {
    target.leftbackLin = null;
    target.title = null;
    target.right = null;
    target.listview = null;
    target.myapply = null;
    target.mychat = null;
    target.red_re = null;
    target.sel = null;
  }
}
