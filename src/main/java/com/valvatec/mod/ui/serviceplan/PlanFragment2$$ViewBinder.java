/*
 * Butter Knife binder for PlanFragment2: bind looks up the list view and the refresh layout by id
 * and casts them into the fragment's fields, and unbind clears both together, so a null listview
 * also means the refresh layout is gone.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class PlanFragment2$$ViewBinder<T extends PlanFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // inflated layout.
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
