/*
 * Wires the views of PlanSelBeforeOrderNew's layout into its fields through ButterKnife and sends
 * clicks on seven of them to the activity's single onClick method. bind looks up each view by id
 * in source, casts it to the field's declared type and assigns it. For clickable views it also
 * attaches a DebouncingOnClickListener that passes the clicked view on, so onClick tells the views
 * apart by id. unbind reverses only the field assignments, nulling all twenty fields.
 */
package com.bralabex.ui.plantab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.photosel.NoScrollGridView;

import visitor.qmh.com.guide.R;

/**
 * The bound T lets this binder serve PlanSelBeforeOrderNew or a subclass. Fields are assigned
 * directly on target, so they cannot be private.
 */
public class PlanSelBeforeOrderNew$$ViewBinder<T extends com.bralabex.ui.plantab.PlanSelBeforeOrderNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Right after a cast it still holds the view
    // just found, which is why setOnClickListener is called on it rather than on the field.
    View view;
    // findRequiredView throws when the id is absent from source, and the description string
    // appears only in that error message. Every id here must therefore exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is released,
    // so a quick double tap opens a child screen only once. Each clickable view gets its own
    // listener instance, and every one calls the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is taken from the com.cjj R class instead of the app's own R, matching the @Bind
    // annotation on the field.
    view = finder.findRequiredView(source, com.cjj.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.cjj.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_sel, "field 'timeSel' and method 'onClick'");
    target.timeSel = finder.castView(view, R.id.time_sel, "field 'timeSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.peoplenum, "field 'peoplenum'");
    target.peoplenum = finder.castView(view, R.id.peoplenum, "field 'peoplenum'");
    view = finder.findRequiredView(source, R.id.people_sel, "field 'peopleSel' and method 'onClick'");
    target.peopleSel = finder.castView(view, R.id.people_sel, "field 'peopleSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.peoplenum1, "field 'peoplenum1'");
    target.peoplenum1 = finder.castView(view, R.id.peoplenum1, "field 'peoplenum1'");
    view = finder.findRequiredView(source, R.id.people_sel1, "field 'peopleSel1' and method 'onClick'");
    target.peopleSel1 = finder.castView(view, R.id.people_sel1, "field 'peopleSel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_sel, "field 'serviceSel' and method 'onClick'");
    target.serviceSel = finder.castView(view, R.id.service_sel, "field 'serviceSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tags, "field 'tags'");
    target.tags = finder.castView(view, R.id.tags, "field 'tags'");
    view = finder.findRequiredView(source, R.id.cars, "field 'cars'");
    target.cars = finder.castView(view, R.id.cars, "field 'cars'");
    view = finder.findRequiredView(source, R.id.guide_re, "field 'guideRe'");
    target.guideRe = finder.castView(view, R.id.guide_re, "field 'guideRe'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.days_sel, "field 'days_sel' and method 'onClick'");
    target.days_sel = finder.castView(view, R.id.days_sel, "field 'days_sel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.price_text1, "field 'price_text1'");
    target.price_text1 = finder.castView(view, R.id.price_text1, "field 'price_text1'");
    view = finder.findRequiredView(source, R.id.price_text2, "field 'price_text2'");
    target.price_text2 = finder.castView(view, R.id.price_text2, "field 'price_text2'");
    // The view with id edit_stock is stored in the field edit_image, and the description strings
    // use the field name.
    view = finder.findRequiredView(source, R.id.edit_stock, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_stock, "field 'edit_image'");
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.leftbt = null;
    target.time = null;
    target.timeSel = null;
    target.peoplenum = null;
    target.peopleSel = null;
    target.peoplenum1 = null;
    target.peopleSel1 = null;
    target.serviceSel = null;
    target.nextStep = null;
    target.ava = null;
    target.name = null;
    target.tags = null;
    target.cars = null;
    target.guideRe = null;
    target.money = null;
    target.days_sel = null;
    target.days = null;
    target.price_text1 = null;
    target.price_text2 = null;
    target.edit_image = null;
  }
}
