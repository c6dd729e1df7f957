/*
 * Finds the listview and refresh views in the root passed in, stores them in TicketFragment4's
 * listview and materialRefreshLayout fields, and clears both fields when unbind is called.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

/**
 * ButterKnife ViewBinder
 *
 */
public class TicketFragment4$$ViewBinder<T extends TicketFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either id is missing from the layout, findRequiredView fails with this field description.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
