/*
 * Binds NoticeDialog's two buttons, title and info text to their views by id. bind finds each
 * required view and casts it into the matching target field, and fails with the field name if a
 * layout id is missing. unbind clears all four fields.
 */
package com.bralabex.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class NoticeDialog$$ViewBinder<T extends NoticeDialog> implements ButterKnife.ViewBinder<T> {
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
   * Setting the fields to null drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.btnCancel = null;
    target.btnOk = null;
    target.dialog_title = null;
    target.tx_info = null;
  }
}
