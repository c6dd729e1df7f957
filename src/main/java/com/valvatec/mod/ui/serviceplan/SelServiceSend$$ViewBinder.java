/*
 * Looks up the required list view by its id and stores it in the activity's listview field, then
 * clears that field on unbind, so the activity may touch the list only after binding.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class SelServiceSend$$ViewBinder<T extends SelServiceSend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
