/*
 * Binds the order screen's views to the fields of the activity it is given, and wires two of those
 * views to that activity's click handler. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target, so a layout missing any of these ids fails at bind
 * time. unbind clears the same fields again, so the target holds no view references afterwards.
 */
package com.bralabex.ui.servicetab;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SchelueServiceUpOrder$$ViewBinder<T extends com.bralabex.ui.servicetab.SchelueServiceUpOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field (and the method) so that a missing view is
    // reported by name. The one view variable is reused for every lookup, so the listener below
    // must be attached before view is reassigned.
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // The debouncing listener drops a click that arrives too close behind one it has just handled.
    // It then forwards the view to the target's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = finder.castView(view, R.id.images, "field 'images'");
    view = finder.findRequiredView(source, R.id.planname, "field 'planname'");
    target.planname = finder.castView(view, R.id.planname, "field 'planname'");
    view = finder.findRequiredView(source, R.id.totalmoney, "field 'totalmoney'");
    target.totalmoney = finder.castView(view, R.id.totalmoney, "field 'totalmoney'");
    view = finder.findRequiredView(source, R.id.policytext, "field 'policytext'");
    target.policytext = finder.castView(view, R.id.policytext, "field 'policytext'");
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view = finder.findRequiredView(source, R.id.phoneedit, "field 'phoneedit'");
    target.phoneedit = finder.castView(view, R.id.phoneedit, "field 'phoneedit'");
    view = finder.findRequiredView(source, R.id.emailedit, "field 'emailedit'");
    target.emailedit = finder.castView(view, R.id.emailedit, "field 'emailedit'");
    view = finder.findRequiredView(source, R.id.remarkedit, "field 'remarkedit'");
    target.remarkedit = finder.castView(view, R.id.remarkedit, "field 'remarkedit'");
    view = finder.findRequiredView(source, R.id.uporder, "field 'uporder' and method 'onClick'");
    target.uporder = finder.castView(view, R.id.uporder, "field 'uporder'");
    // The submit view uses the same forwarding, so leftbacklin and uporder share one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
  }

  /**
   * Clears each of the eleven fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.leftbacklin = null;
    target.images = null;
    target.planname = null;
    target.totalmoney = null;
    target.policytext = null;
    target.nameedit = null;
    target.phoneedit = null;
    target.emailedit = null;
    target.remarkedit = null;
    target.uporder = null;
    target.city = null;
  }
}
