/*
 * Wires the views of a BlankPay activity. bind looks up each required view by id in source and
 * stores it in the matching target field. For leftbacklin, lookorder, edit and phone it also
 * attaches a click listener that forwards to target.onClick. unbind nulls every field that bind
 * set, so the target no longer holds views after teardown.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class BlankPay$$ViewBinder<T extends com.bralabex.ui.plantab.BlankPay> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so bind must run after the layout holding
    // these ids is inflated.
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // price is display-only and gets no listener, unlike the other four views.
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.lookorder, "field 'lookorder' and method 'onClick'");
    target.lookorder = finder.castView(view, R.id.lookorder, "field 'lookorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.leftbacklin = null;
    target.price = null;
    target.lookorder = null;
    target.edit = null;
    target.phone = null;
  }
}
