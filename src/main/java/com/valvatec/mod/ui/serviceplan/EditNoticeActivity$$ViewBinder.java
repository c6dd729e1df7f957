/*
 * Hooks EditNoticeActivity to its layout: the back row and the five notice rows are found, cast
 * and given a listener that calls the one onClick, and the five notice texts are bound without
 * one. Each lookup is required, so bind must come after setContentView, as onCreate does before it
 * fills the texts.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds EditNoticeActivity's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class EditNoticeActivity$$ViewBinder<T extends EditNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type makes findRequiredView or castView fail with the
    // quoted description, naming the field at bind time.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows edit_sel_1..edit_sel_5 reach onClick, which opens EditActivity with pos "1".."5"; the
    // debouncing listener drops a second tap posted before the first is handled, so one tap starts
    // one editor.
    view = finder.findRequiredView(source, R.id.edit_sel_1, "field 'editSel1' and method 'onClick'");
    target.editSel1 = finder.castView(view, R.id.edit_sel_1, "field 'editSel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_2, "field 'editSel2' and method 'onClick'");
    target.editSel2 = finder.castView(view, R.id.edit_sel_2, "field 'editSel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_3, "field 'editSel3' and method 'onClick'");
    target.editSel3 = finder.castView(view, R.id.edit_sel_3, "field 'editSel3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_4, "field 'editSel4' and method 'onClick'");
    target.editSel4 = finder.castView(view, R.id.edit_sel_4, "field 'editSel4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_5, "field 'editSel5' and method 'onClick'");
    target.editSel5 = finder.castView(view, R.id.edit_sel_5, "field 'editSel5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // notice1..notice5 only display text: show() writes notice pos into array slot pos - 1, so
    // notice1 holds the policy and notice5 the notice.
    view = finder.findRequiredView(source, R.id.notice1, "field 'notice1'");
    target.notice1 = finder.castView(view, R.id.notice1, "field 'notice1'");
    view = finder.findRequiredView(source, R.id.notice2, "field 'notice2'");
    target.notice2 = finder.castView(view, R.id.notice2, "field 'notice2'");
    view = finder.findRequiredView(source, R.id.notice3, "field 'notice3'");
    target.notice3 = finder.castView(view, R.id.notice3, "field 'notice3'");
    view = finder.findRequiredView(source, R.id.notice4, "field 'notice4'");
    target.notice4 = finder.castView(view, R.id.notice4, "field 'notice4'");
    view = finder.findRequiredView(source, R.id.notice5, "field 'notice5'");
    target.notice5 = finder.castView(view, R.id.notice5, "field 'notice5'");
  }

  /**
   * Clears all eleven fields bind set; the listeners remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.editSel1 = null;
    target.editSel2 = null;
    target.editSel3 = null;
    target.editSel4 = null;
    target.editSel5 = null;
    target.notice1 = null;
    target.notice2 = null;
    target.notice3 = null;
    target.notice4 = null;
    target.notice5 = null;
  }
}
