/*
 * Finds the list view and the refresh layout in the fragment's inflated view and stores each in
 * its field. unbind sets both fields back to null, and the fragment's network callbacks check for
 * that before they touch the views.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

/**
 * Binds TransTicketFragment1's fields to its views; ButterKnife.bind runs it.
 */
public class TransTicketFragment1$$ViewBinder<T extends TransTicketFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The view's ID is refresh, while the field is materialRefreshLayout.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
