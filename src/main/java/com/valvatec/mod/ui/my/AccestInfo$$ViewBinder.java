/*
 * Connects the AccestInfo screen to its layout. bind looks up each required view by id, stores it
 * in the matching field of the target, and gives the eight tappable rows and buttons a click
 * listener that forwards to the target's single onClick method. unbind clears the same eighteen
 * fields, so the activity stops holding view references. bind must run after the layout is set and
 * before any of those fields are read, which is why the activity calls ButterKnife.bind right
 * after setContentView.
 */
package com.valvatec.mod.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * The type parameter lets a subclass of AccestInfo use this binder too, because it only touches
 * fields and the onClick method declared on AccestInfo.
 */
public class AccestInfo$$ViewBinder<T extends AccestInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is bound in two steps. findRequiredView fetches the view and fails with the quoted
   * description when the id is absent from the layout, then castView converts it to the field's
   * declared type. The one local view is reused for every pair, so each listener is attached
   * straight after its cast, while view still refers to that control.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftback_lin' and method 'onClick'");
    target.leftback_lin = finder.castView(view, R.id.leftback_lin, "field 'leftback_lin'");
    // The debouncing base class drops a click that arrives while an earlier click is still being
    // handled. Every handler here calls the same onClick, which then tells the controls apart by
    // switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text inputs and display labels get no listener; the activity only reads or writes their
    // values.
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.sex_text, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.sex_re, "field 'sexRe' and method 'onClick'");
    target.sexRe = finder.castView(view, R.id.sex_re, "field 'sexRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bir_text, "field 'birText'");
    target.birText = finder.castView(view, R.id.bir_text, "field 'birText'");
    view = finder.findRequiredView(source, R.id.bir_re, "field 'birRe' and method 'onClick'");
    target.birRe = finder.castView(view, R.id.bir_re, "field 'birRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_text, "field 'countryText'");
    target.countryText = finder.castView(view, R.id.country_text, "field 'countryText'");
    view = finder.findRequiredView(source, R.id.country_re, "field 'countryRe' and method 'onClick'");
    target.countryRe = finder.castView(view, R.id.country_re, "field 'countryRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_text, "field 'idcardText'");
    target.idcardText = finder.castView(view, R.id.idcard_text, "field 'idcardText'");
    view = finder.findRequiredView(source, R.id.idcard_re, "field 'idcardRe' and method 'onClick'");
    target.idcardRe = finder.castView(view, R.id.idcard_re, "field 'idcardRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idedit, "field 'idedit'");
    target.idedit = finder.castView(view, R.id.idedit, "field 'idedit'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.time_re, "field 'timeRe' and method 'onClick'");
    target.timeRe = finder.castView(view, R.id.time_re, "field 'timeRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.desedit, "field 'desedit'");
    target.desedit = finder.castView(view, R.id.desedit, "field 'desedit'");
    view = finder.findRequiredView(source, R.id.contract_text, "field 'contractText'");
    target.contractText = finder.castView(view, R.id.contract_text, "field 'contractText'");
    view = finder.findRequiredView(source, R.id.contract_re, "field 'contractRe' and method 'onClick'");
    target.contractRe = finder.castView(view, R.id.contract_re, "field 'contractRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding is the grid for photos already stored on the server; the activity gives it
    // an adapter only after the verification data has loaded.
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
  }

  /**
   * Clears all eighteen fields assigned in bind, in the same order; the click listeners set in
   * bind are not removed from the views here.
   */
  @Override public void unbind(T target) {
    target.leftback_lin = null;
    target.rightAdd = null;
    target.edit1 = null;
    target.sexText = null;
    target.sexRe = null;
    target.birText = null;
    target.birRe = null;
    target.countryText = null;
    target.countryRe = null;
    target.idcardText = null;
    target.idcardRe = null;
    target.idedit = null;
    target.timeText = null;
    target.timeRe = null;
    target.desedit = null;
    target.contractText = null;
    target.contractRe = null;
    target.edit_image = null;
  }
}
