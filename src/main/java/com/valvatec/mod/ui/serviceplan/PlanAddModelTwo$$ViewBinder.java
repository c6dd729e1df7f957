/*
 * Wires the plan-editing activity to its layout. bind looks up each view by resource id in the
 * given source, casts it to the type of the matching field and stores it on the target. For each
 * clickable view it also attaches a listener that forwards the click to the target's single
 * onClick method, and unbind later clears the same fields. The target's content view has to be set
 * before bind runs, because every lookup is a required one and fails when the id is not in the
 * source. The activity's @Bind and @OnClick annotations and the ids used here must stay in step.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.photosel.NoScrollGridView;

import visitor.qmh.com.guide.R;

/**
 * The type parameter is bounded by the activity so that bind and unbind can assign its
 * package-private view fields directly. That access needs the binder to sit in the activity's
 * package.
 */
public class PlanAddModelTwo$$ViewBinder<T extends PlanAddModelTwo> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. The quoted description strings name the field
   * and method involved and matter only for the error message raised when a view is missing or has
   * the wrong type. They do not change the binding itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is both a field and a click target is looked up once, stored, and then given its
    // listener, in that order. Every listener here calls the same target.onClick, which picks its
    // branch by view id, so a new clickable view needs a listener in this method and a matching
    // case there.
    view = finder.findRequiredView(source, R.id.edit_schuele, "field 'editSchuele' and method 'onClick'");
    // castView casts the found view to the field's declared type. The edit_schuele view must
    // therefore be a TextView, or binding stops with the description in the error.
    target.editSchuele = finder.castView(view, R.id.edit_schuele, "field 'editSchuele'");
    // DebouncingOnClickListener wraps the click so that a quick repeated tap is not dispatched
    // twice. It passes the clicked view on to doClick so that onClick can read its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views, such as the day count and the start and end city labels, get a field but
    // no listener; the activity sets their text.
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.startcity, "field 'startcity'");
    target.startcity = finder.castView(view, R.id.startcity, "field 'startcity'");
    view = finder.findRequiredView(source, R.id.endcity, "field 'endcity'");
    target.endcity = finder.castView(view, R.id.endcity, "field 'endcity'");
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = finder.castView(view, R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.charact_edit, "field 'charact_edit'");
    target.charact_edit = finder.castView(view, R.id.charact_edit, "field 'charact_edit'");
    // The back row forwards to onClick like the other buttons, and there it behaves the same as
    // the hardware back key.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edit1 holds the plan name, which the activity checks before opening the schedule editor and
    // sends on save.
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // imgRe and imgReCar are the tappable frames around the two picture views; the pictures
    // themselves, img and imgCar, only receive bitmaps.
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
    // gvTag and edit_image are grids of the NoScrollGridView type from the photo library, so the
    // cast targets that class rather than a platform widget.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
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
    // save, send and right are clickable text views routed through the same onClick as every other
    // button.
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
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
    view = finder.findRequiredView(source, R.id.cancelmonth, "field 'cancelmonth' and method 'onClick'");
    target.cancelmonth = finder.castView(view, R.id.cancelmonth, "field 'cancelmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calendar header label and the calendar widget are plain fields; only the left and right
    // arrows around them are clickable.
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
    // addMore and add_byday each open a price screen from onClick, passing the current plan id.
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
    // is_show_price and isprice are layouts that the copy and price switches show or hide; only
    // the switches themselves carry listeners.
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
    // The help view is bound only for its click. No field receives it, so it has no matching line
    // in unbind.
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field assigned in bind to null, in the same order, so the target keeps no
   * references to the views. Any field added to bind needs a line here too. After this call the
   * activity's view fields are null, so code that touches them must not run later.
   */
  @Override public void unbind(T target) {
    target.editSchuele = null;
    target.days = null;
    target.startcity = null;
    target.endcity = null;
    target.des = null;
    target.charact_edit = null;
    target.leftbackLin = null;
    target.edit1 = null;
    target.img = null;
    target.imgRe = null;
    target.imgCar = null;
    target.imgReCar = null;
    target.gvTag = null;
    target.dayText = null;
    target.daySel = null;
    target.cityText = null;
    target.citySel = null;
    target.planDescripeSel = null;
    target.editSel = null;
    target.save = null;
    target.send = null;
    target.right = null;
    target.edit_image = null;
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
    target.is_show_price = null;
    target.price_switch = null;
    target.is_can_copy = null;
    target.isprice = null;
    target.price_edit = null;
    target.edit_sel_1 = null;
    target.edit_sel_2 = null;
    target.edit_sel_3 = null;
    target.edit_sel_4 = null;
    target.edit_sel_5 = null;
  }
}
