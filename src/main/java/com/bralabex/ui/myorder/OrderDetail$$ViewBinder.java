/*
 * Wires an OrderDetail activity's layout into its fields. bind looks up each id through the
 * Finder, casts the view to the field's declared type and stores it on the target. For five of the
 * views it also installs a click listener that forwards to target.onClick. unbind clears the same
 * nineteen fields, so the target stops holding views. Each lookup is required and fails when the
 * id is absent, so bind must run after the layout has been set.
 */
package com.bralabex.ui.myorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * T is bounded by OrderDetail, so this binder serves OrderDetail or a subclass, and every field it
 * writes must be reachable from this package.
 */
public class OrderDetail$$ViewBinder<T extends com.bralabex.ui.myorder.OrderDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the view is missing. It names
    // both the field and the onClick method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // castView converts to the field's type, a LinearLayout here. A layout whose leftback_lin is
    // another kind of view fails at this point rather than at first use.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every clickable view routes to the single onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // The points, connecting lines and labels of the step indicator are bound without listeners.
    // OrderDetail.init recolours them according to the order type.
    view = finder.findRequiredView(source, R.id.point1, "field 'point1'");
    target.point1 = finder.castView(view, R.id.point1, "field 'point1'");
    view = finder.findRequiredView(source, R.id.lines1, "field 'lines1'");
    target.lines1 = finder.castView(view, R.id.lines1, "field 'lines1'");
    view = finder.findRequiredView(source, R.id.point2, "field 'point2'");
    target.point2 = finder.castView(view, R.id.point2, "field 'point2'");
    view = finder.findRequiredView(source, R.id.lines21, "field 'lines21'");
    target.lines21 = finder.castView(view, R.id.lines21, "field 'lines21'");
    view = finder.findRequiredView(source, R.id.lines22, "field 'lines22'");
    target.lines22 = finder.castView(view, R.id.lines22, "field 'lines22'");
    view = finder.findRequiredView(source, R.id.point3, "field 'point3'");
    target.point3 = finder.castView(view, R.id.point3, "field 'point3'");
    view = finder.findRequiredView(source, R.id.point4, "field 'point4'");
    target.point4 = finder.castView(view, R.id.point4, "field 'point4'");
    view = finder.findRequiredView(source, R.id.lines3, "field 'lines3'");
    target.lines3 = finder.castView(view, R.id.lines3, "field 'lines3'");
    view = finder.findRequiredView(source, R.id.tx1, "field 'tx1'");
    target.tx1 = finder.castView(view, R.id.tx1, "field 'tx1'");
    view = finder.findRequiredView(source, R.id.tx2, "field 'tx2'");
    target.tx2 = finder.castView(view, R.id.tx2, "field 'tx2'");
    view = finder.findRequiredView(source, R.id.tx3, "field 'tx3'");
    target.tx3 = finder.castView(view, R.id.tx3, "field 'tx3'");
    view = finder.findRequiredView(source, R.id.tx4, "field 'tx4'");
    target.tx4 = finder.castView(view, R.id.tx4, "field 'tx4'");
    view = finder.findRequiredView(source, R.id.look_msg, "field 'lookMsg' and method 'onClick'");
    target.lookMsg = finder.castView(view, R.id.look_msg, "field 'lookMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This row toggles the panel bound next as moreDetail, which itself gets no listener.
    view = finder.findRequiredView(source, R.id.more_detail_click, "field 'moreDetailClick' and method 'onClick'");
    target.moreDetailClick = finder.castView(view, R.id.more_detail_click, "field 'moreDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_detail, "field 'moreDetail'");
    target.moreDetail = finder.castView(view, R.id.more_detail, "field 'moreDetail'");
    // chatVisttor and acceptOrder are hooked like the other buttons. What a click does on them
    // depends on onClick's switch for their ids.
    view = finder.findRequiredView(source, R.id.chat_visttor, "field 'chatVisttor' and method 'onClick'");
    target.chatVisttor = finder.castView(view, R.id.chat_visttor, "field 'chatVisttor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bline1, "field 'bline1'");
    target.bline1 = finder.castView(view, R.id.bline1, "field 'bline1'");
    view = finder.findRequiredView(source, R.id.accept_order, "field 'acceptOrder' and method 'onClick'");
    target.acceptOrder = finder.castView(view, R.id.accept_order, "field 'acceptOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, in the same order, releasing the view references. The click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.point1 = null;
    target.lines1 = null;
    target.point2 = null;
    target.lines21 = null;
    target.lines22 = null;
    target.point3 = null;
    target.point4 = null;
    target.lines3 = null;
    target.tx1 = null;
    target.tx2 = null;
    target.tx3 = null;
    target.tx4 = null;
    target.lookMsg = null;
    target.moreDetailClick = null;
    target.moreDetail = null;
    target.chatVisttor = null;
    target.bline1 = null;
    target.acceptOrder = null;
  }
}
