/*
 * Binds the twelve annotated view fields of a ServiceUpOrder to views found by id and routes
 * clicks on two of them to the target's onClick. bind looks up and casts each view in turn, and
 * unbind sets the same twelve fields back to null. Between the two calls the activity's fields
 * refer to live views.
 */
package com.bralabex.ui.servicetab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class ServiceUpOrder$$ViewBinder<T extends ServiceUpOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // goes into that error, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // This must come before view is reassigned, because the listener is attached to whatever view
    // refers to at this point, here leftbacklin.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks that arrive too close together before calling
        // doClick, so rapid taps on the back row do not call onClick twice.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = finder.castView(view, R.id.images, "field 'images'");
    view = finder.findRequiredView(source, R.id.planname, "field 'planname'");
    target.planname = finder.castView(view, R.id.planname, "field 'planname'");
    view = finder.findRequiredView(source, R.id.totalmoney, "field 'totalmoney'");
    target.totalmoney = finder.castView(view, R.id.totalmoney, "field 'totalmoney'");
    view = finder.findRequiredView(source, R.id.policytext, "field 'policytext'");
    target.policytext = finder.castView(view, R.id.policytext, "field 'policytext'");
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view = finder.findRequiredView(source, R.id.phoneedit, "field 'phoneedit'");
    target.phoneedit = finder.castView(view, R.id.phoneedit, "field 'phoneedit'");
    view = finder.findRequiredView(source, R.id.emailedit, "field 'emailedit'");
    target.emailedit = finder.castView(view, R.id.emailedit, "field 'emailedit'");
    view = finder.findRequiredView(source, R.id.remarkedit, "field 'remarkedit'");
    target.remarkedit = finder.castView(view, R.id.remarkedit, "field 'remarkedit'");
    view = finder.findRequiredView(source, R.id.uporder, "field 'uporder' and method 'onClick'");
    target.uporder = finder.castView(view, R.id.uporder, "field 'uporder'");
    // The listener goes on uporder, the view just looked up; both listeners call the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.re_city, "field 're_city'");
    target.re_city = finder.castView(view, R.id.re_city, "field 're_city'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views, which
   * still point back to target.
   */
  @Override public void unbind(final T target) {
    target.leftbacklin = null;
    target.images = null;
    target.planname = null;
    target.totalmoney = null;
    target.policytext = null;
    target.nameedit = null;
    target.phoneedit = null;
    target.emailedit = null;
    target.remarkedit = null;
    target.uporder = null;
    target.city = null;
    target.re_city = null;
  }
}
