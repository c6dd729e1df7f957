/*
 * Connects the views of a PlanAddOne screen to its fields and sends their taps to its single
 * onClick method. bind looks up each id in the source through the Finder, casts the view into the
 * matching field, and for clickable views adds a debouncing listener that passes the tapped view
 * on. unbind then nulls the same fields. bind has to run after the target's layout holds these
 * ids, and unbind undoes only the field assignments.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Typed to PlanAddOne or a subclass, so the assignments below write the target's package-visible
 * fields directly. The target must declare a field of a compatible type for each id cast here.
 */
public class PlanAddOne$$ViewBinder<T extends PlanAddOne> implements ButterKnife.ViewBinder<T> {
  /**
   * Repeats a two-step pattern per id. findRequiredView resolves the id inside source and fails
   * with the quoted description when the layout lacks it. castView then converts the view to the
   * field's type and fails on a mismatch. Because each lookup is required, a layout missing any id
   * listed here stops binding at that id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every id. A listener must be attached before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
    target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
    // The description names both the field and the method because this view also gets a click
    // listener. The text only appears in a failure message.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view itself is passed on, so onClick has to branch on view.getId() to tell
        // which control fired. A new clickable id needs both a listener here and a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // img_re and img_re_car are the tappable frames around the two pictures. The ImageViews bound
    // just before each of them only display.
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
    // The two grids and the price list are bound only as fields. Grid item taps are set up by the
    // activity after binding, not routed through onClick.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    view = finder.findRequiredView(source, R.id.gv_cities, "field 'gv_cities'");
    target.gv_cities = finder.castView(view, R.id.gv_cities, "field 'gv_cities'");
    view = finder.findRequiredView(source, R.id.day_text, "field 'dayText'");
    target.dayText = finder.castView(view, R.id.day_text, "field 'dayText'");
    // day_sel and city_sel are the tappable rows. dayText and cityText only show the chosen
    // values, which the activity rewrites.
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
    // calendarCenter only shows the month title, so it gets no listener. The arrows on either side
    // of it do.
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
    // The calendar view is bound as a plain field. Its day taps go through its own listener, set
    // after binding.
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
    // is_show_price and isprice are containers whose visibility the two switches change. Only the
    // switches themselves receive clicks.
    view = finder.findRequiredView(source, R.id.is_show_price, "field 'is_show_price'");
    target.is_show_price = finder.castView(view, R.id.is_show_price, "field 'is_show_price'");
    view = finder.findRequiredView(source, R.id.price_switch, "field 'price_switch' and method 'onClick'");
    target.price_switch = finder.castView(view, R.id.price_switch, "field 'price_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.is_can_copy, "field 'is_can_copy' and method 'onClick'");
    target.is_can_copy = finder.castView(view, R.id.is_can_copy, "field 'is_can_copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isprice, "field 'isprice'");
    target.isprice = finder.castView(view, R.id.isprice, "field 'isprice'");
    view = finder.findRequiredView(source, R.id.price_edit, "field 'price_edit'");
    target.price_edit = finder.castView(view, R.id.price_edit, "field 'price_edit'");
    // edit11 and edit2 to edit5 hold the five notice texts. The edit_sel_1 to edit_sel_5 rows
    // bound below open an editor for them.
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
    // help is only clickable and no field receives it. That is why its description mentions just
    // the method, and why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, releasing the target's references to the views.
   * Afterwards, target code that reads those fields sees null.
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
    target.is_show_price = null;
    target.price_switch = null;
    target.is_can_copy = null;
    target.isprice = null;
    target.price_edit = null;
    target.edit11 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.edit5 = null;
    target.edit_sel_1 = null;
    target.edit_sel_2 = null;
    target.edit_sel_3 = null;
    target.edit_sel_4 = null;
    target.edit_sel_5 = null;
  }
}
