/*
 * Binds the list and pull-to-refresh views for ServiceFragment1 from the fragment's inflated root
 * view, and clears them again on unbind.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class ServiceFragment1$$ViewBinder<T extends ServiceFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * After this the fragment's async callbacks see listview as null, which they check before
   * touching views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.materialRefreshLayout = null;
  }
}
