/*
 * Looks up the fragment's list view and refresh layout in the inflated view tree and assigns them
 * to its fields. On unbind it clears both fields so the fragment stops pointing at views that are
 * gone.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class TransTicketFragment2$$ViewBinder<T extends TransTicketFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and castView fails if the
    // view is not of the field's type, so a layout change surfaces here.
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
