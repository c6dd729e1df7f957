/*
 * Connects PlanEdite's thirteen annotated view fields to the views of its layout and sends clicks
 * on six of those views to its onClick. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it in the field. unbind later clears the same fields.
 * The text passed with each lookup only describes the field, and the method where one is bound, in
 * the error raised when a view is missing or has the wrong type.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanEdite$$ViewBinder<T extends com.bralabex.ui.plantab.PlanEdite> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in PlanEdite.onCreate, after setContentView. The order of the
   * lookups does not matter, but every id must be present, because findRequiredView throws when a
   * view is missing.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This message names both the field and the onClick method, since this one view fills the
    // field and also gets a click listener.
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession. All six
    // clickable views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.planname_edit, "field 'plannameEdit'");
    target.plannameEdit = finder.castView(view, R.id.planname_edit, "field 'plannameEdit'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.change_orders, "field 'changeOrders' and method 'onClick'");
    target.changeOrders = finder.castView(view, R.id.change_orders, "field 'changeOrders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plansel, "field 'plansel'");
    target.plansel = finder.castView(view, R.id.plansel, "field 'plansel'");
    view = finder.findRequiredView(source, R.id.bind_phone_re, "field 'bind_phone_re' and method 'onClick'");
    target.bind_phone_re = finder.castView(view, R.id.bind_phone_re, "field 'bind_phone_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindphone, "field 'bindphone'");
    target.bindphone = finder.castView(view, R.id.bindphone, "field 'bindphone'");
    view = finder.findRequiredView(source, R.id.is_show_price, "field 'is_show_price'");
    target.is_show_price = finder.castView(view, R.id.is_show_price, "field 'is_show_price'");
    view = finder.findRequiredView(source, R.id.price_switch, "field 'price_switch' and method 'onClick'");
    target.price_switch = finder.castView(view, R.id.price_switch, "field 'price_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isprice, "field 'isprice'");
    target.isprice = finder.castView(view, R.id.isprice, "field 'isprice'");
    view = finder.findRequiredView(source, R.id.price_edit, "field 'price_edit'");
    target.price_edit = finder.castView(view, R.id.price_edit, "field 'price_edit'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views. Any code that
   * reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.leftbacklin = null;
    target.rightAdd = null;
    target.plannameEdit = null;
    target.listview = null;
    target.changeOrders = null;
    target.add = null;
    target.plansel = null;
    target.bind_phone_re = null;
    target.bindphone = null;
    target.is_show_price = null;
    target.price_switch = null;
    target.isprice = null;
    target.price_edit = null;
  }
}
