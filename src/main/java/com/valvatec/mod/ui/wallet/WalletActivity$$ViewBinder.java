/*
 * Connects WalletActivity's fields to views in its layout. bind finds each required view by id,
 * casts it to the field's type and, for the back row and the right, getmoney, setmoney, walletSafe
 * and left texts, attaches a debouncing listener that calls target.onClick. The list, scroll view,
 * refresh layout, auto-cash row and balance text are bound without listeners. unbind clears all
 * eleven fields, so the activity keeps no view reference after it.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

public class WalletActivity$$ViewBinder<T extends com.valvatec.mod.ui.wallet.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // castView fails with a message naming the field when the view found under the id is not the
    // field's type.
    target.listview = (NoScrollListview) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    // The view is found under the id refresh but stored in materialRefreshLayout, and the
    // description string uses the field name, so an error points at the Java field.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = (LinearLayout) finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops rapid repeat taps, so one tap starts at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.is_auto_cash, "field 'is_auto_cash'");
    target.is_auto_cash = (LinearLayout) finder.castView(view, R.id.is_auto_cash, "field 'is_auto_cash'");
    view = (View) finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.getmoney, "field 'getmoney' and method 'onClick'");
    target.getmoney = (TextView) finder.castView(view, R.id.getmoney, "field 'getmoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.setmoney, "field 'setmoney' and method 'onClick'");
    target.setmoney = (TextView) finder.castView(view, R.id.setmoney, "field 'setmoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) finder.castView(view, R.id.money, "field 'money'");
    view = (View) finder.findRequiredView(source, R.id.wallet_safe, "field 'walletSafe' and method 'onClick'");
    target.walletSafe = (TextView) finder.castView(view, R.id.wallet_safe, "field 'walletSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left is forwarded to the same onClick as the others; what a tap does then depends on
    // WalletActivity's switch.
    view = (View) finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (TextView) finder.castView(view, R.id.left, "field 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the released views be collected, and any later use of them fails at
    // once.
    target.listview = null;
    target.scrollview = null;
    target.materialRefreshLayout = null;
    target.leftbackLin = null;
    target.is_auto_cash = null;
    target.right = null;
    target.getmoney = null;
    target.setmoney = null;
    target.money = null;
    target.walletSafe = null;
    target.left = null;
  }
}
