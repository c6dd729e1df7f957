/*
 * Binds the three @Bind fields of EditDialogActivity to their views by id. bind finds each
 * required view and casts it into the target field. unbind sets the fields back to null.
 */
package com.bralabex.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class EditDialogActivity$$ViewBinder<T extends EditDialogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the named field when the id is missing from the layout, so a layout
   * without one of these ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
  }

  @Override public void unbind(T target) {
    target.dialog_title = null;
    target.btn_left = null;
    target.btn_right = null;
  }
}
