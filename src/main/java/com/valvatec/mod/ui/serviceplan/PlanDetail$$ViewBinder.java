/*
 * Connects the plan detail screen's layout views to PlanDetail's fields and sends their clicks to
 * its single onClick method. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on target. Eight of the views also get a listener that forwards
 * to target.onClick. adView, pricetext, planname, tagtext, rightPop and scroll are only stored.
 * unbind clears the same fourteen fields, so it belongs after bind, and target should not use
 * those views afterwards.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanDetail$$ViewBinder<T extends com.valvatec.mod.ui.serviceplan.PlanDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string when the id is
    // missing from the layout, so a layout without leftback_lin cannot bind at all; every lookup
    // below works the same way.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // castView converts the view to the field's declared type. The local view is reused by the
    // next lookup, so the listener has to be attached before view is reassigned.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener drops rapid repeated taps before forwarding them. Every forwarded
    // click reaches target.onClick, which tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_lin, "field 'rightLin' and method 'onClick'");
    target.rightLin = finder.castView(view, R.id.right_lin, "field 'rightLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // adView is only stored; no click goes through this binder for it.
    view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pricetext, "field 'pricetext'");
    target.pricetext = finder.castView(view, R.id.pricetext, "field 'pricetext'");
    view = finder.findRequiredView(source, R.id.planname, "field 'planname'");
    target.planname = finder.castView(view, R.id.planname, "field 'planname'");
    view = finder.findRequiredView(source, R.id.tagtext, "field 'tagtext'");
    target.tagtext = finder.castView(view, R.id.tagtext, "field 'tagtext'");
    view = finder.findRequiredView(source, R.id.plan_descripe_sel, "field 'planDescripeSel' and method 'onClick'");
    target.planDescripeSel = finder.castView(view, R.id.plan_descripe_sel, "field 'planDescripeSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sel, "field 'editSel' and method 'onClick'");
    target.editSel = finder.castView(view, R.id.edit_sel, "field 'editSel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rightPop and scroll are only stored; PlanDetail gives scroll its own touch listener in
    // onCreate.
    view = finder.findRequiredView(source, R.id.right_pop, "field 'rightPop'");
    target.rightPop = finder.castView(view, R.id.right_pop, "field 'rightPop'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
  }

  /**
   * Nulls the fields so target no longer refers to the views; the click listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.rightLin = null;
    target.adView = null;
    target.edit = null;
    target.pricetext = null;
    target.planname = null;
    target.tagtext = null;
    target.planDescripeSel = null;
    target.editSel = null;
    target.share = null;
    target.comment = null;
    target.delte = null;
    target.rightPop = null;
    target.scroll = null;
  }
}
