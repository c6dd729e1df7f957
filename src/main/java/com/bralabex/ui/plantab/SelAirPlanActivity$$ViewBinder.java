/*
 * Connects SelAirPlanActivity's fields to its layout views by id, and routes taps on the finish
 * and clear views to the activity's onClick. unbind clears the same six fields.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelAirPlanActivity$$ViewBinder<T extends SelAirPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id raises an error naming the quoted field. The refresh
   * id fills the field named materialRefreshLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    // Both listeners drop rapid repeat taps before forwarding the view to onClick, which tells
    // finish and delte apart by id.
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
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listviewserch, "field 'listviewserch'");
    target.listviewserch = finder.castView(view, R.id.listviewserch, "field 'listviewserch'");
  }

  /**
   * Drops the activity's references to all six bound views.
   */
  @Override public void unbind(T target) {
    target.finish = null;
    target.edit = null;
    target.delte = null;
    target.listview = null;
    target.materialRefreshLayout = null;
    target.listviewserch = null;
  }
}
