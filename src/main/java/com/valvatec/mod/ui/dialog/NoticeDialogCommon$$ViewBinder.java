/*
 * Generated ButterKnife binder that assigns NoticeDialogCommon's four view fields from the given
 * source on bind and sets them back to null on unbind.
 */
package com.valvatec.mod.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class NoticeDialogCommon$$ViewBinder<T extends NoticeDialogCommon> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup and cast happen field by field, and findRequiredView throws if an id is absent from the
   * layout, so bind fails early instead of leaving a field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.tx_info, "field 'tx_info'");
    target.tx_info = finder.castView(view, R.id.tx_info, "field 'tx_info'");
  }

  /**
   * Clearing the fields releases the target's hold on the views.
   */
  @Override public void unbind(T target) {
    target.btnCancel = null;
    target.btnOk = null;
    target.dialog_title = null;
    target.tx_info = null;
  }
}
