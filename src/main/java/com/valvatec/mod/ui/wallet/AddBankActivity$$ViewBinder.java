/*
 * Connects AddBankActivity's view fields and click handling to its inflated layout. bind looks up
 * each required view by id in source, casts it into the matching field of target, and for four of
 * those views installs a debouncing listener that forwards to target.onClick. unbind clears the
 * same ten fields, so it belongs after a matching bind.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class AddBankActivity$$ViewBinder<T extends AddBankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from the
   * layout, so the layout must contain all ten ids; the quoted string is only used in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The same listener pattern repeats for nameRe, mobileAuth and confirmPwdBtn. Every listener
    // calls the single onClick, which branches on the view id, and the debouncing base drops a
    // rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nameText, editBanknum and the other plain fields get no listener; only the views the
    // activity lists in its @OnClick set are wired for clicks.
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.name_re, "field 'nameRe' and method 'onClick'");
    target.nameRe = finder.castView(view, R.id.name_re, "field 'nameRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_banknum, "field 'editBanknum'");
    target.editBanknum = finder.castView(view, R.id.edit_banknum, "field 'editBanknum'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    view = finder.findRequiredView(source, R.id.mobile_auth_edit, "field 'mobileAuthEdit'");
    target.mobileAuthEdit = finder.castView(view, R.id.mobile_auth_edit, "field 'mobileAuthEdit'");
    view = finder.findRequiredView(source, R.id.name_edit, "field 'name_edit'");
    target.name_edit = finder.castView(view, R.id.name_edit, "field 'name_edit'");
    view = finder.findRequiredView(source, R.id.datarelay, "field 'datarelay'");
    target.datarelay = finder.castView(view, R.id.datarelay, "field 'datarelay'");
    view = finder.findRequiredView(source, R.id.mobile_auth, "field 'mobileAuth' and method 'onClick'");
    target.mobileAuth = finder.castView(view, R.id.mobile_auth, "field 'mobileAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn' and method 'onClick'");
    target.confirmPwdBtn = finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to these views;
   * the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.nameText = null;
    target.nameRe = null;
    target.editBanknum = null;
    target.mobileEdit = null;
    target.mobileAuthEdit = null;
    target.name_edit = null;
    target.datarelay = null;
    target.mobileAuth = null;
    target.confirmPwdBtn = null;
  }
}
