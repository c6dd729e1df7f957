/*
 * Binds ten views of a WalletDetailActivity by resource id into its fields and makes the back row
 * call the target's no-argument onClick(). Every lookup is required, so the layout must contain
 * each id before bind runs. unbind clears the same ten fields.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WalletDetailActivity$$ViewBinder<T extends WalletDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the finder's error when the id is missing, naming both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // Repeat taps are debounced before onClick runs, so a burst of taps on the back row finishes
    // the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining nine views only display data and get no listener.
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.ordernum, "field 'ordernum'");
    target.ordernum = finder.castView(view, R.id.ordernum, "field 'ordernum'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.have_money, "field 'haveMoney'");
    target.haveMoney = finder.castView(view, R.id.have_money, "field 'haveMoney'");
    view = finder.findRequiredView(source, R.id.remark_re, "field 'remark_re'");
    target.remark_re = finder.castView(view, R.id.remark_re, "field 'remark_re'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
  }

  /**
   * Releases the view references; the listener set on the back row stays on that view.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.money = null;
    target.type = null;
    target.time = null;
    target.num = null;
    target.ordernum = null;
    target.name = null;
    target.haveMoney = null;
    target.remark_re = null;
    target.remark = null;
  }
}
