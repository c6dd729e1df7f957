/*
 * Connects the views of SendFacilitySel's layout to its fields and routes their clicks to its
 * onClick method. bind looks up each view by id, casts it to the field's type and stores it on the
 * target; the back button and the seven choice rows also get a click listener. unbind clears the
 * same ten fields so that the views can be released.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SendFacilitySel$$ViewBinder<T extends SendFacilitySel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field and method in that error; castView likewise fails if the view is not the field's type.
    view = (View) finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = (LinearLayout) finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on a row starts only
    // one screen; every listener here forwards the clicked view to the single onClick, which
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rightAdd is bound without a click listener, so tapping it does nothing in this screen.
    view = (View) finder.findRequiredView(source, R.id.right_add, "field 'rightAdd'");
    target.rightAdd = (LinearLayout) finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view = (View) finder.findRequiredView(source, R.id.local1, "field 'local1' and method 'onClick'");
    target.local1 = (RelativeLayout) finder.castView(view, R.id.local1, "field 'local1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local2, "field 'local2' and method 'onClick'");
    target.local2 = (RelativeLayout) finder.castView(view, R.id.local2, "field 'local2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local3, "field 'local3' and method 'onClick'");
    target.local3 = (RelativeLayout) finder.castView(view, R.id.local3, "field 'local3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local4, "field 'local4' and method 'onClick'");
    target.local4 = (RelativeLayout) finder.castView(view, R.id.local4, "field 'local4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local5, "field 'local5' and method 'onClick'");
    target.local5 = (RelativeLayout) finder.castView(view, R.id.local5, "field 'local5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local6, "field 'local6' and method 'onClick'");
    target.local6 = (RelativeLayout) finder.castView(view, R.id.local6, "field 'local6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.local7, "field 'local7' and method 'onClick'");
    target.local7 = (RelativeLayout) finder.castView(view, R.id.local7, "field 'local7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_other is bound only so that onCreate can hide it; it has no click handler.
    view = (View) finder.findRequiredView(source, R.id.line_other, "field 'line_other'");
    target.line_other = (LinearLayout) finder.castView(view, R.id.line_other, "field 'line_other'");
  }

  /**
   * Nulls exactly the fields that bind assigned; after this, reading any of them gives null.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.rightAdd = null;
    target.local1 = null;
    target.local2 = null;
    target.local3 = null;
    target.local4 = null;
    target.local5 = null;
    target.local6 = null;
    target.local7 = null;
    target.line_other = null;
  }
}
