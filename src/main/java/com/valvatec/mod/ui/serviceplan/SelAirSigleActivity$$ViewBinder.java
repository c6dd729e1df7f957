/*
 * Binds SelAirSigleActivity's six view fields from its layout and forwards clicks on the finish
 * and delete buttons to its onClick. bind fails on any missing id, so each id here must be present
 * in the inflated layout. unbind nulls the same six fields but leaves the click listeners
 * attached.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelAirSigleActivity$$ViewBinder<T extends SelAirSigleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The refresh layout is found under R.id.refresh but stored in materialRefreshLayout, so the
    // id and the field name differ, here and in the activity's @Bind.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listviewserch, "field 'listviewserch'");
    target.listviewserch = finder.castView(view, R.id.listviewserch, "field 'listviewserch'");
  }

  @Override public void unbind(T target) {
    target.finish = null;
    target.edit = null;
    target.delte = null;
    target.listview = null;
    target.materialRefreshLayout = null;
    target.listviewserch = null;
  }
}
