/*
 * Looks up the list view and refresh layout by resource id in the inflated view and stores them in
 * the fragment's fields; findRequiredView fails, quoting the field name, if either id is absent.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class ServiceFragment2$$ViewBinder<T extends ServiceFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; the fragment's network callbacks test for
   * these nulls before touching the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
