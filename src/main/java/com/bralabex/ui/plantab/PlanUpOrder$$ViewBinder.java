/*
 * Connects the PlanUpOrder screen's fields to the views in its layout, and routes taps on the back
 * area and the submit button to the activity's onClick. bind fills each field from the source by
 * id, and unbind clears them all again. bind must therefore run before the activity touches any of
 * these fields.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanUpOrder$$ViewBinder<T extends PlanUpOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife raises an error naming the quoted field when the id is
   * missing from the source, so every one of these ids must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled,
    // then hands the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer refers to the views after unbinding; the
   * click listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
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
  }
}
