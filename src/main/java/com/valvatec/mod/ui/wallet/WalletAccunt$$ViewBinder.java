/*
 * Binds the wallet-security screen's views into a WalletAccunt instance. bind looks up each
 * required view by id in the source, casts it into the matching field and, for the back row, the
 * account row and the password row, attaches a click listener that forwards to the target's
 * onClick. unbind nulls the same five fields, so the activity's view fields read null until bind
 * runs again.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WalletAccunt$$ViewBinder<T extends com.valvatec.mod.ui.wallet.WalletAccunt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = (LinearLayout) finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setAsk and setPsw are only status labels, so they get no listener.
    view = (View) finder.findRequiredView(source, R.id.set_ask, "field 'setAsk'");
    target.setAsk = (TextView) finder.castView(view, R.id.set_ask, "field 'setAsk'");
    view = (View) finder.findRequiredView(source, R.id.account_rel, "field 'accountRel' and method 'onClick'");
    target.accountRel = (RelativeLayout) finder.castView(view, R.id.account_rel, "field 'accountRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.set_psw, "field 'setPsw'");
    target.setPsw = (TextView) finder.castView(view, R.id.set_psw, "field 'setPsw'");
    view = (View) finder.findRequiredView(source, R.id.set_rel, "field 'setRel' and method 'onClick'");
    target.setRel = (RelativeLayout) finder.castView(view, R.id.set_rel, "field 'setRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftbackLin = null;
    target.setAsk = null;
    target.accountRel = null;
    target.setPsw = null;
    target.setRel = null;
  }
}
