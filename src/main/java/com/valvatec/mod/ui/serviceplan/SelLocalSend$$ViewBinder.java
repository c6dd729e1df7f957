/*
 * Binds SelLocalSend's single list view into its listview field, and unbind nulls that field
 * again.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class SelLocalSend$$ViewBinder<T extends SelLocalSend> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
