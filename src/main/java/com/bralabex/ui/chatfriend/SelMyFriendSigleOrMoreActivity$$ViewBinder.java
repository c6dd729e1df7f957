/*
 * Binds SelMyFriendSigleOrMoreActivity's back bar, confirm text button and list from the source
 * onto the target's fields. It routes taps on the two buttons to the target's onClick, and unbind
 * sets all three fields back to null.
 */
package com.bralabex.ui.chatfriend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelMyFriendSigleOrMoreActivity$$ViewBinder<T extends SelMyFriendSigleOrMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener ignores rapid repeat taps; each tap it accepts calls onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the field is bound for the list; its row taps are handled by the listener set in
    // onCreate.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.right = null;
    target.listview = null;
  }
}
