/*
 * Looks up each annotated view of a WalletAsk in the given source by resource id and stores it in
 * the matching field of the target. For four of those views it also wires a click listener that
 * forwards to the target's single onClick(View) handler. Every lookup is required, so bind must
 * run after the layout is set. unbind clears the same nine fields, so the activity no longer holds
 * views.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WalletAsk$$ViewBinder<T extends WalletAsk> implements ButterKnife.ViewBinder<T> {
  /**
   * An id missing from the layout makes the finder fail with the description string, which names
   * the field and, for clickable views, the onClick method as well.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, so
    // rapid taps reach onClick once, and the target then branches on the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_ask, "field 'setAsk'");
    target.setAsk = finder.castView(view, R.id.set_ask, "field 'setAsk'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ask_rel, "field 'askRel' and method 'onClick'");
    target.askRel = finder.castView(view, R.id.ask_rel, "field 'askRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.authedit, "field 'authedit'");
    target.authedit = finder.castView(view, R.id.authedit, "field 'authedit'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.datarelay, "field 'datarelay'");
    target.datarelay = finder.castView(view, R.id.datarelay, "field 'datarelay'");
    view = finder.findRequiredView(source, R.id.mobile_auth, "field 'mobile_auth' and method 'onClick'");
    target.mobile_auth = finder.castView(view, R.id.mobile_auth, "field 'mobile_auth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.setAsk = null;
    target.right = null;
    target.askRel = null;
    target.edit = null;
    target.authedit = null;
    target.phone = null;
    target.datarelay = null;
    target.mobile_auth = null;
  }
}
