/*
 * Wires the conversation list screen's views into the activity. bind looks up each required view
 * by id in the source and stores it in the matching field of the target. For nine of the eleven
 * views it also attaches a debouncing click listener that forwards to target.onClick. unbind nulls
 * the same eleven fields so the activity stops holding the views. Field names and ids here must
 * stay in step with the @Bind and @OnClick annotations on the activity.
 */
package com.bralabex.ui.chatmyui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.RoundImageView;

import visitor.qmh.com.guide.R;

/**
 * The bound on T accepts the activity or any subclass, so a subclass reuses the same field wiring.
 */
public class ConversationListActivity$$ViewBinder<T extends com.bralabex.ui.chatmyui.ConversationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted field
    // description when the id is absent from the layout, rather than handing back null.
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'right_add' and method 'onClick'");
    target.right_add = finder.castView(view, R.id.right_add, "field 'right_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the com.cjj library's R class, not the app's, so the layout must contain
    // that library's view with this id.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avat, "field 'avat' and method 'onClick'");
    target.avat = finder.castView(view, R.id.avat, "field 'avat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wish, "field 'wish' and method 'onClick'");
    target.wish = finder.castView(view, R.id.wish, "field 'wish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleR2, and titleimg below, are only stored. Neither gets a click listener, which matches
    // their absence from the activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.titleR2, "field 'titleR2'");
    target.titleR2 = finder.castView(view, R.id.titleR2, "field 'titleR2'");
    view = finder.findRequiredView(source, R.id.addchat, "field 'addchat' and method 'onClick'");
    target.addchat = finder.castView(view, R.id.addchat, "field 'addchat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myfriend, "field 'myfriend' and method 'onClick'");
    target.myfriend = finder.castView(view, R.id.myfriend, "field 'myfriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addfriend, "field 'addfriend' and method 'onClick'");
    target.addfriend = finder.castView(view, R.id.addfriend, "field 'addfriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_pop, "field 'rightPop' and method 'onClick'");
    target.rightPop = finder.castView(view, R.id.right_pop, "field 'rightPop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleimg, "field 'titleimg'");
    target.titleimg = finder.castView(view, R.id.titleimg, "field 'titleimg'");
  }

  /**
   * Clears exactly the fields set in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftbackLin = null;
    target.right_add = null;
    target.title = null;
    target.avat = null;
    target.wish = null;
    target.titleR2 = null;
    target.addchat = null;
    target.myfriend = null;
    target.addfriend = null;
    target.rightPop = null;
    target.titleimg = null;
  }
}
