/*
 * Binds seven views of the plan list screen to PlanFragmenActivity's fields by id and casts each
 * to its field's type; a missing id makes the finder throw an exception that quotes the
 * description string. No listeners are attached here, because the activity sets the listeners for
 * leftback and right_add itself. unbind nulls the same seven fields.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class PlanFragmenActivity$$ViewBinder<T extends com.valvatec.mod.ui.serviceplan.PlanFragmenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.leftback, "field 'leftback'");
    target.leftback = finder.castView(view, R.id.leftback, "field 'leftback'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_add, "field 'right_add'");
    target.right_add = finder.castView(view, R.id.right_add, "field 'right_add'");
  }

  @Override public void unbind(T target) {
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.leftback = null;
    target.title = null;
    target.right_add = null;
  }
}
