/*
 * Connects each view of the plan screen's layout to its field on PlanAddOneGuest, and sends clicks
 * on the listed views to that activity's single onClick, which tells them apart by view id.
 * ButterKnife.bind(this) in the activity's onCreate runs bind after setContentView, with the
 * activity as both target and source. unbind clears the fields again. A layout that lacks any id
 * used here makes bind throw, so a layout change must keep each id or drop both its lookup and its
 * field.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * The type bound lets this binder serve PlanAddOneGuest or any subclass. It writes the activity's
 * package-private fields directly, so the two classes must share a package.
 */
public class PlanAddOneGuest$$ViewBinder<T extends PlanAddOneGuest> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws with the given description when the id is
   * absent. castView then casts to the field's declared type, so a view of the wrong class fails
   * here rather than at first use. No lookup depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
    target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener drops further clicks until the main thread has run again after the
    // first one, so a quick double tap reaches onClick once. Each listener passes the clicked view
    // through unchanged, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    // img shows the cover picture, and its container imgRe takes the click that opens the picture
    // picker. imgCar and imgReCar pair up the same way for the second picture.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_car, "field 'imgCar'");
    target.imgCar = finder.castView(view, R.id.img_car, "field 'imgCar'");
    view = finder.findRequiredView(source, R.id.img_re_car, "field 'imgReCar' and method 'onClick'");
    target.imgReCar = finder.castView(view, R.id.img_re_car, "field 'imgReCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gvTag holds the tag grid and gv_cities the passing-city grid. Both fields are declared as
    // NoScrollGridView, which castView checks.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    view = finder.findRequiredView(source, R.id.gv_cities, "field 'gv_cities'");
    target.gv_cities = finder.castView(view, R.id.gv_cities, "field 'gv_cities'");
    view = finder.findRequiredView(source, R.id.day_text, "field 'dayText'");
    target.dayText = finder.castView(view, R.id.day_text, "field 'dayText'");
    view = finder.findRequiredView(source, R.id.day_sel, "field 'daySel' and method 'onClick'");
    target.daySel = finder.castView(view, R.id.day_sel, "field 'daySel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_text, "field 'cityText'");
    target.cityText = finder.castView(view, R.id.city_text, "field 'cityText'");
    view = finder.findRequiredView(source, R.id.city_sel, "field 'citySel' and method 'onClick'");
    target.citySel = finder.castView(view, R.id.city_sel, "field 'citySel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plan_descripe_sel, "field 'planDescripeSel' and method 'onClick'");
    target.planDescripeSel = finder.castView(view, R.id.plan_descripe_sel, "field 'planDescripeSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel, "field 'editSel' and method 'onClick'");
    target.editSel = finder.castView(view, R.id.edit_sel, "field 'editSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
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
    view = finder.findRequiredView(source, R.id.cancelmonth, "field 'cancelmonth' and method 'onClick'");
    target.cancelmonth = finder.castView(view, R.id.cancelmonth, "field 'cancelmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // calendarCenter only shows the month label, so it gets a field but no listener. The arrows on
    // either side of it both get listeners that step the month.
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = finder.castView(view, R.id.calendarRight, "field 'calendarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.add_more, "field 'addMore' and method 'onClick'");
    target.addMore = finder.castView(view, R.id.add_more, "field 'addMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_byday, "field 'add_byday' and method 'onClick'");
    target.add_byday = finder.castView(view, R.id.add_byday, "field 'add_byday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edit11 and edit2 to edit5 are the five note fields, which the editor results and the save
    // code address by keys 1 to 5. edit1 is the plan name, not the first note.
    view = finder.findRequiredView(source, R.id.edit11, "field 'edit11'");
    target.edit11 = finder.castView(view, R.id.edit11, "field 'edit11'");
    view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
    target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
    view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
    target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
    view = finder.findRequiredView(source, R.id.edit4, "field 'edit4'");
    target.edit4 = finder.castView(view, R.id.edit4, "field 'edit4'");
    view = finder.findRequiredView(source, R.id.edit5, "field 'edit5'");
    target.edit5 = finder.castView(view, R.id.edit5, "field 'edit5'");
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
    // The layout ids here end in 1 while the fields do not: is_show_price1 fills is_show_price,
    // price_switch1 fills price_switch, isprice1 fills isprice, and price_edit1 fills price_edit.
    // Searching by id name will not find the field.
    view = finder.findRequiredView(source, R.id.is_show_price1, "field 'is_show_price'");
    target.is_show_price = finder.castView(view, R.id.is_show_price1, "field 'is_show_price'");
    view = finder.findRequiredView(source, R.id.price_switch1, "field 'price_switch' and method 'onClick'");
    target.price_switch = finder.castView(view, R.id.price_switch1, "field 'price_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isprice1, "field 'isprice'");
    target.isprice = finder.castView(view, R.id.isprice1, "field 'isprice'");
    view = finder.findRequiredView(source, R.id.price_edit1, "field 'price_edit'");
    target.price_edit = finder.castView(view, R.id.price_edit1, "field 'price_edit'");
    // Each of the five note rows forwards to onClick, which opens the editor for the note with the
    // same number.
    view = finder.findRequiredView(source, R.id.edit_sel_1, "field 'edit_sel_1' and method 'onClick'");
    target.edit_sel_1 = finder.castView(view, R.id.edit_sel_1, "field 'edit_sel_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_2, "field 'edit_sel_2' and method 'onClick'");
    target.edit_sel_2 = finder.castView(view, R.id.edit_sel_2, "field 'edit_sel_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_3, "field 'edit_sel_3' and method 'onClick'");
    target.edit_sel_3 = finder.castView(view, R.id.edit_sel_3, "field 'edit_sel_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_4, "field 'edit_sel_4' and method 'onClick'");
    target.edit_sel_4 = finder.castView(view, R.id.edit_sel_4, "field 'edit_sel_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel_5, "field 'edit_sel_5' and method 'onClick'");
    target.edit_sel_5 = finder.castView(view, R.id.edit_sel_5, "field 'edit_sel_5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // is_can_copy and help are looked up only to attach the click listener. No field receives
    // them, so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.is_can_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity keeps no references to its views after
   * unbinding. Listeners already set on the views stay attached, and through them the views still
   * reach the target.
   */
  @Override public void unbind(T target) {
    target.pricelistvie = null;
    target.leftbackLin = null;
    target.edit1 = null;
    target.img = null;
    target.imgRe = null;
    target.imgCar = null;
    target.imgReCar = null;
    target.gvTag = null;
    target.gv_cities = null;
    target.dayText = null;
    target.daySel = null;
    target.cityText = null;
    target.citySel = null;
    target.planDescripeSel = null;
    target.editSel = null;
    target.save = null;
    target.send = null;
    target.right = null;
    target.cancelmonth = null;
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
    target.addMore = null;
    target.add_byday = null;
    target.edit11 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.edit5 = null;
    target.plansel = null;
    target.bind_phone_re = null;
    target.bindphone = null;
    target.is_show_price = null;
    target.price_switch = null;
    target.isprice = null;
    target.price_edit = null;
    target.edit_sel_1 = null;
    target.edit_sel_2 = null;
    target.edit_sel_3 = null;
    target.edit_sel_4 = null;
    target.edit_sel_5 = null;
  }
}
