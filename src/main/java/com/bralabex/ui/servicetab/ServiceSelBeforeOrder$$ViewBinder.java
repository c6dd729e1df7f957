/*
 * Wires the activity's layout to its fields and its click handler. bind looks up each required
 * view by resource id, casts it into the matching field of the target, and attaches a listener to
 * each of the six clickable views that forwards the click to the target's single onClick method.
 * unbind reverses the field assignments so the target no longer holds these views. bind must run
 * after the target's layout has been set, because every lookup is required and fails if the id is
 * absent.
 */
package com.bralabex.ui.servicetab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class ServiceSelBeforeOrder$$ViewBinder<T extends ServiceSelBeforeOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is not found in source, so a layout lacking any
   * of these ids stops binding at that point, with the description string naming the field or
   * method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onClick once; the target then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_sel, "field 'timeSel' and method 'onClick'");
    target.timeSel = finder.castView(view, R.id.time_sel, "field 'timeSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.peoplenum, "field 'peoplenum'");
    target.peoplenum = finder.castView(view, R.id.peoplenum, "field 'peoplenum'");
    view = finder.findRequiredView(source, R.id.people_sel, "field 'peopleSel' and method 'onClick'");
    target.peopleSel = finder.castView(view, R.id.people_sel, "field 'peopleSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.service_sel, "field 'serviceSel' and method 'onClick'");
    target.serviceSel = finder.castView(view, R.id.service_sel, "field 'serviceSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.alltime, "field 'alltime'");
    target.alltime = finder.castView(view, R.id.alltime, "field 'alltime'");
    // two_time_sel has no field on the target, only the click forward, which is why unbind has no
    // entry for it.
    view = finder.findRequiredView(source, R.id.two_time_sel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fifteen view fields; the click listeners stay attached to the views themselves, but
   * the target no longer refers to the layout through these fields.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.time = null;
    target.timeSel = null;
    target.peoplenum = null;
    target.peopleSel = null;
    target.line = null;
    target.serviceSel = null;
    target.nextStep = null;
    target.ava = null;
    target.name = null;
    target.tags = null;
    target.cars = null;
    target.guideRe = null;
    target.money = null;
    target.alltime = null;
  }
}
