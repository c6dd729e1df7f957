/*
 * Binds the ticket statistics screen's views to the activity's fields and forwards taps on five of
 * them to its `onClick`. `bind` must run after the layout is set, so that each required view can
 * be found in `source`. `unbind` clears the same ten fields so the activity no longer points at
 * the views.
 */
package com.raldarel.ui.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class TicketCountActivity$$ViewBinder<T extends com.raldarel.ui.ticket.TicketCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails at once if the id is absent, and the quoted text names the missing
    // field in that error.
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = (ListView) finder.castView(view, R.id.countlistview, "field 'countlistview'");
    // `view` is reused for every lookup, so each click listener must be set right after its own
    // lookup, before `view` moves on to the next id.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The debouncing listener drops a second tap that arrives while a previous click is still
    // being handled, so `onClick` is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title both shows the chosen ticket type and opens or closes the type list, so it gets a
    // field and a listener.
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_click, "field 'rightClick' and method 'onClick'");
    target.rightClick = (TextView) finder.castView(view, R.id.right_click, "field 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // `num` has no listener, because it only displays the ticket total.
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'onClick'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The `refresh` id is bound to the field `materialRefreshLayout`, so the names differ here.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.typelistview, "field 'typelistview'");
    target.typelistview = (ListView) finder.castView(view, R.id.typelistview, "field 'typelistview'");
    view = finder.findRequiredView(source, R.id.dis, "field 'dis' and method 'onClick'");
    target.dis = (TextView) finder.castView(view, R.id.dis, "field 'dis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_lin, "field 'type_lin'");
    target.type_lin = (LinearLayout) finder.castView(view, R.id.type_lin, "field 'type_lin'");
  }

  /**
   * Nulls exactly the fields that `bind` assigned; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.countlistview = null;
    target.leftbt = null;
    target.title = null;
    target.rightClick = null;
    target.num = null;
    target.time = null;
    target.materialRefreshLayout = null;
    target.typelistview = null;
    target.dis = null;
    target.type_lin = null;
  }
}
