/*
 * Wires CostActivity to its inflated layout: each of the eighteen @Bind fields is found by id and
 * cast into place. Taps on the back row, the confirm text and the five option rows all go to the
 * one onClick, which tells them apart by view id. Every lookup is required, so bind has to run
 * after setContentView, and unbind later clears the same fields.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds CostActivity's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class CostActivity$$ViewBinder<T extends CostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no such id, and
    // castView fails the same way when the view is not the field's widget type. A renamed id or
    // swapped widget therefore stops the screen at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops a tap that arrives before the main thread has handled the
    // previous one, so a quick double tap on back or confirm does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows re1..re5 are the tap targets for options 0..4; onClick turns them into
    // select("0")..select("4"), which then moves the mark among sel1..sel5.
    view = finder.findRequiredView(source, R.id.re1, "field 're1' and method 'onClick'");
    target.re1 = finder.castView(view, R.id.re1, "field 're1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re2, "field 're2' and method 'onClick'");
    target.re2 = finder.castView(view, R.id.re2, "field 're2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re3, "field 're3' and method 'onClick'");
    target.re3 = finder.castView(view, R.id.re3, "field 're3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re4, "field 're4' and method 'onClick'");
    target.re4 = finder.castView(view, R.id.re4, "field 're4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re5, "field 're5' and method 'onClick'");
    target.re5 = finder.castView(view, R.id.re5, "field 're5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The marks, the option labels and the custom-text field get no listener: select() only
    // repaints sel1..sel5, onCreate fills opt1..opt4 from texts[0..3], and edit is read on confirm
    // when option 4 is chosen.
    view = finder.findRequiredView(source, R.id.sel1, "field 'sel1'");
    target.sel1 = finder.castView(view, R.id.sel1, "field 'sel1'");
    view = finder.findRequiredView(source, R.id.sel2, "field 'sel2'");
    target.sel2 = finder.castView(view, R.id.sel2, "field 'sel2'");
    view = finder.findRequiredView(source, R.id.sel3, "field 'sel3'");
    target.sel3 = finder.castView(view, R.id.sel3, "field 'sel3'");
    view = finder.findRequiredView(source, R.id.sel4, "field 'sel4'");
    target.sel4 = finder.castView(view, R.id.sel4, "field 'sel4'");
    view = finder.findRequiredView(source, R.id.sel5, "field 'sel5'");
    target.sel5 = finder.castView(view, R.id.sel5, "field 'sel5'");
    view = finder.findRequiredView(source, R.id.opt1, "field 'opt1'");
    target.opt1 = finder.castView(view, R.id.opt1, "field 'opt1'");
    view = finder.findRequiredView(source, R.id.opt2, "field 'opt2'");
    target.opt2 = finder.castView(view, R.id.opt2, "field 'opt2'");
    view = finder.findRequiredView(source, R.id.opt3, "field 'opt3'");
    target.opt3 = finder.castView(view, R.id.opt3, "field 'opt3'");
    view = finder.findRequiredView(source, R.id.opt4, "field 'opt4'");
    target.opt4 = finder.castView(view, R.id.opt4, "field 'opt4'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  /**
   * Nulls each of the eighteen fields bind set; the click listeners stay on the views, and the
   * fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.title = null;
    target.right = null;
    target.re1 = null;
    target.re2 = null;
    target.re3 = null;
    target.re4 = null;
    target.re5 = null;
    target.sel1 = null;
    target.sel2 = null;
    target.sel3 = null;
    target.sel4 = null;
    target.sel5 = null;
    target.opt1 = null;
    target.opt2 = null;
    target.opt3 = null;
    target.opt4 = null;
    target.edit = null;
  }
}
