/*
 * Wires TicketNotice's back button, add button and tag grid from the layout by id. bind forwards
 * clicks on the two buttons to target.onClick through a debouncing listener, and unbind clears all
 * three fields. Every lookup is required, so bind fails on a layout that lacks any of these ids.
 */
package com.raldarel.ui.ticket;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class TicketNotice$$ViewBinder<T extends TicketNotice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = (LinearLayout) finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = (LinearLayout) finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gvTag is only looked up and cast; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = (GridView) finder.castView(view, R.id.gv_tag, "field 'gvTag'");
  }

  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.rightAdd = null;
    target.gvTag = null;
  }
}
