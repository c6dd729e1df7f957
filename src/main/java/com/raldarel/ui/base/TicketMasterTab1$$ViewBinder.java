/*
 * Looks up the five views of TicketMasterTab1 by resource id, casts them into the activity's
 * fields, and sends clicks on the two text views through a debouncing listener to the activity's
 * onClick. unbind clears the same fields to null.
 */
package com.raldarel.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

public class TicketMasterTab1$$ViewBinder<T extends com.raldarel.ui.base.TicketMasterTab1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.addoredit, "field 'addoredit' and method 'onClick'");
    target.addoredit = finder.castView(view, R.id.addoredit, "field 'addoredit'");
    // Both buttons share one target method, and onClick tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addticket, "field 'addticket' and method 'onClick'");
    target.addticket = finder.castView(view, R.id.addticket, "field 'addticket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.poilistview, "field 'poilistview'");
    target.poilistview = finder.castView(view, R.id.poilistview, "field 'poilistview'");
    view = finder.findRequiredView(source, R.id.ticketlistview, "field 'ticketlistview'");
    target.ticketlistview = finder.castView(view, R.id.ticketlistview, "field 'ticketlistview'");
  }

  /**
   * Drops the five view references that bind set. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.swipeContainer = null;
    target.addoredit = null;
    target.addticket = null;
    target.poilistview = null;
    target.ticketlistview = null;
  }
}
