/*
 * Connects BankActivity's layout to its fields. bind looks up ten views by id in the given source,
 * casts each one to its field's type and stores it on the target. Seven of those views are wired
 * to the target's single onClick, which tells them apart by view id. unbind clears the same ten
 * fields so the activity no longer holds those views; the click listeners stay attached to the
 * views themselves.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class BankActivity$$ViewBinder<T extends BankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its quoted description if the id is missing from the source, so the
   * layout must contain every one of these ids before bind runs. The one view variable is reused
   * for each id in turn, so the listener is always attached to the view just looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ali_re, "field 'ali_re' and method 'onClick'");
    target.ali_re = finder.castView(view, R.id.ali_re, "field 'ali_re'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webchat_re, "field 'webchat_re' and method 'onClick'");
    target.webchat_re = finder.castView(view, R.id.webchat_re, "field 'webchat_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selBg1 and selBg2 only get their fields set and take no clicks; BankActivity uses them to
    // show which payout row is selected.
    view = finder.findRequiredView(source, R.id.sel_bg1, "field 'selBg1'");
    target.selBg1 = finder.castView(view, R.id.sel_bg1, "field 'selBg1'");
    view = finder.findRequiredView(source, R.id.aplresult, "field 'aplresult' and method 'onClick'");
    target.aplresult = finder.castView(view, R.id.aplresult, "field 'aplresult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_bg2, "field 'selBg2'");
    target.selBg2 = finder.castView(view, R.id.sel_bg2, "field 'selBg2'");
    view = finder.findRequiredView(source, R.id.webchatresult, "field 'webchatresult' and method 'onClick'");
    target.webchatresult = finder.castView(view, R.id.webchatresult, "field 'webchatresult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yes, "field 'yes' and method 'onClick'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten fields are reset to null. Once this runs, no target code that touches these views
   * may run.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.ali_re = null;
    target.webchat_re = null;
    target.leftbackLin = null;
    target.right = null;
    target.selBg1 = null;
    target.aplresult = null;
    target.selBg2 = null;
    target.webchatresult = null;
    target.yes = null;
  }
}
