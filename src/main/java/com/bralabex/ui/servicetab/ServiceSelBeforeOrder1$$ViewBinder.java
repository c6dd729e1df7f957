/*
 * Implements ButterKnife's view binder for ServiceSelBeforeOrder1. bind looks up each required
 * view by id in the source through the Finder, casts it into the matching field on the target, and
 * gives the clickable ones a debouncing listener that forwards to the target's single onClick.
 * unbind clears the same fields again. bind must run before the activity touches any bound field,
 * because the fields stay null until then.
 */
package com.bralabex.ui.servicetab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * The type parameter is bounded by the activity class, so this binder can fill the fields of that
 * activity or of any subclass.
 */
public class ServiceSelBeforeOrder1$$ViewBinder<T extends com.bralabex.ui.servicetab.ServiceSelBeforeOrder1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed at once by its cast and,
    // where needed, its listener.
    View view;
    // The description string names the field and method being bound, so a missing id fails with a
    // message naming the field rather than a bare null later on.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
      target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
      // The debouncing listener drops rapid repeat clicks. It forwards the view to target.onClick,
      // which picks the action by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This id comes from com.cjj.R instead of the app's R. The activity's @Bind annotation uses
    // the same id, so the two must stay in step.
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
    view = finder.findRequiredView(source, R.id.alltime, "field 'alltime'");
      target.alltime = finder.castView(view, R.id.alltime, "field 'alltime'");
    // two_time_sel is only given a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.two_time_sel, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
      // Exactly the fields assigned in bind are set to null here. The click listeners stay
      // attached to the views themselves.
      target.leftbt = null;
      target.time = null;
      target.timeSel = null;
      target.peoplenum = null;
      target.peopleSel = null;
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
