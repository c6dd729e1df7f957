/*
 * Attaches the views of a WalletOrder screen to its fields and routes their clicks to its handler,
 * then detaches them again. bind looks up each id in source through the ButterKnife finder and
 * casts the view into the matching target field. For five views (back row, pay, wallet, Alipay row
 * and WeChat row) it also installs a debounced listener that forwards to target.onClick. unbind
 * nulls every field that bind set, and bind has to run before WalletOrder reads any of them.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WalletOrder$$ViewBinder<T extends com.valvatec.mod.ui.wallet.WalletOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each id is found, cast into its field, and, when
    // clickable, given a listener on that same view.
    View view;
    // findRequiredView throws when the id is absent from source, so all fourteen views must exist
    // in the inflated layout; the text argument only names the field in that error.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // A debounced listener drops further clicks on any debounced view until the main thread runs
    // the re-enable it posts after a click, so a quick double tap reaches onClick once; all five
    // listeners share that one onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from the com.cjj R class rather than the app's own R, matching the @Bind
    // on the field.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.havemoney, "field 'havemoney'");
    target.havemoney = finder.castView(view, R.id.havemoney, "field 'havemoney'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet, "field 'wallet' and method 'onClick'");
    target.wallet = finder.castView(view, R.id.wallet, "field 'wallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commenttext, "field 'commenttext'");
    target.commenttext = finder.castView(view, R.id.commenttext, "field 'commenttext'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.sel_bg2, "field 'selBg2'");
    target.selBg2 = finder.castView(view, R.id.sel_bg2, "field 'selBg2'");
    view = finder.findRequiredView(source, R.id.sel_bg1, "field 'selBg1'");
    target.selBg1 = finder.castView(view, R.id.sel_bg1, "field 'selBg1'");
    view = finder.findRequiredView(source, R.id.sel_alpay, "field 'selAlpay' and method 'onClick'");
    target.selAlpay = finder.castView(view, R.id.sel_alpay, "field 'selAlpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon3, "field 'icon3'");
    target.icon3 = finder.castView(view, R.id.icon3, "field 'icon3'");
    view = finder.findRequiredView(source, R.id.sel_bg3, "field 'selBg3'");
    target.selBg3 = finder.castView(view, R.id.sel_bg3, "field 'selBg3'");
    view = finder.findRequiredView(source, R.id.uint, "field 'uint'");
    target.uint = finder.castView(view, R.id.uint, "field 'uint'");
    view = finder.findRequiredView(source, R.id.sel_webchat, "field 'selWebchat' and method 'onClick'");
    target.selWebchat = finder.castView(view, R.id.sel_webchat, "field 'selWebchat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this runs every bound field is null, so WalletOrder must not touch its views again;
    // clearing them lets the views be released with the activity.
    target.leftbackLin = null;
    target.title = null;
    target.havemoney = null;
    target.pay = null;
    target.wallet = null;
    target.commenttext = null;
    target.edit = null;
    target.selBg2 = null;
    target.selBg1 = null;
    target.selAlpay = null;
    target.icon3 = null;
    target.selBg3 = null;
    target.uint = null;
    target.selWebchat = null;
  }
}
