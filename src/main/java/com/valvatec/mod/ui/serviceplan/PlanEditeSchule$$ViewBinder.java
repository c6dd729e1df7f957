/*
 * Looks up five views in PlanEditeSchule's layout by ID and casts each into the matching activity
 * field. Clicks on every one of them except the list view go to the activity's single onClick
 * through debouncing listeners, and unbind clears all five fields again.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanEditeSchule$$ViewBinder<T extends com.valvatec.mod.ui.serviceplan.PlanEditeSchule> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each listener is attached to the view found
    // just before it, so a lookup and its setOnClickListener call must stay together and in this
    // order. findRequiredView fails with the given description when the ID is missing from the
    // layout.
    View view;
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = (LinearLayout) finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = (LinearLayout) finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is only bound as a field; its description names no method and no click
    // listener is attached.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.change_orders, "field 'changeOrders' and method 'onClick'");
    target.changeOrders = (TextView) finder.castView(view, R.id.change_orders, "field 'changeOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = (TextView) finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding only nulls the fields; the click listeners set in bind stay on the views
    // themselves.
    target.leftbacklin = null;
    target.rightAdd = null;
    target.listview = null;
    target.changeOrders = null;
    target.add = null;
  }
}
