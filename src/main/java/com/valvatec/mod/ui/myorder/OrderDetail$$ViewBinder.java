/*
 * Connects OrderDetail's annotated view fields and its click handler to the inflated layout. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. For seven of the ids it also attaches a debounced click listener that
 * passes the clicked view to target.onClick, where the view id decides the action. unbind clears
 * every field that bind set, so the target no longer holds any of those views.
 */
package com.valvatec.mod.ui.myorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * The type parameter lets this binder serve OrderDetail or any subclass, since it only writes
 * fields and calls onClick declared on OrderDetail.
 */
public class OrderDetail$$ViewBinder<T extends OrderDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides whether source is an activity or a view. Each findRequiredView fails with the
   * quoted description when the id is absent, so a layout missing one of these ids stops binding
   * there and the later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds both; the
    // text is used only in the failure message.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // castView converts the view to the field's declared type, here LinearLayout, so a layout that
    // uses a different widget type for this id fails here rather than at first use.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The listener captures the final target, so clicks always reach the activity that was bound.
    // Debouncing drops repeat clicks that arrive before the main thread has run again after the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to the next listener are display-only fields: they are only looked up
    // and cast.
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
    // This uses the same pattern as the back button. lookMsg, moreDetailClick, chatVisttor,
    // editOrder, refauseOrder and acceptOrder each get their own listener, and all of them lead
    // into the single onClick.
    view = finder.findRequiredView(source, R.id.look_msg, "field 'lookMsg' and method 'onClick'");
    target.lookMsg = finder.castView(view, R.id.look_msg, "field 'lookMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_detail_click, "field 'moreDetailClick' and method 'onClick'");
    target.moreDetailClick = finder.castView(view, R.id.more_detail_click, "field 'moreDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_detail, "field 'moreDetail'");
    target.moreDetail = finder.castView(view, R.id.more_detail, "field 'moreDetail'");
    view = finder.findRequiredView(source, R.id.chat_visttor, "field 'chatVisttor' and method 'onClick'");
    target.chatVisttor = finder.castView(view, R.id.chat_visttor, "field 'chatVisttor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bline1, "field 'bline1'");
    target.bline1 = finder.castView(view, R.id.bline1, "field 'bline1'");
    view = finder.findRequiredView(source, R.id.edit_order, "field 'editOrder' and method 'onClick'");
    target.editOrder = finder.castView(view, R.id.edit_order, "field 'editOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bline2, "field 'bline2'");
    target.bline2 = finder.castView(view, R.id.bline2, "field 'bline2'");
    view = finder.findRequiredView(source, R.id.refause_order, "field 'refauseOrder' and method 'onClick'");
    target.refauseOrder = finder.castView(view, R.id.refause_order, "field 'refauseOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bline3, "field 'bline3'");
    target.bline3 = finder.castView(view, R.id.bline3, "field 'bline3'");
    view = finder.findRequiredView(source, R.id.accept_order, "field 'acceptOrder' and method 'onClick'");
    target.acceptOrder = finder.castView(view, R.id.accept_order, "field 'acceptOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This releases the activity's references to the view tree. The listeners set in bind stay
   * attached to the views themselves.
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
    target.editOrder = null;
    target.bline2 = null;
    target.refauseOrder = null;
    target.bline3 = null;
    target.acceptOrder = null;
  }
}
