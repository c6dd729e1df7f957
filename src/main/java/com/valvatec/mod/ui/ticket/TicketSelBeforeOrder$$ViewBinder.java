/*
 * Connects the ticket-ordering activity's annotated view fields to the views in its inflated
 * layout, and sends clicks on five of those views to the activity's single onClick handler. bind
 * must run after the layout is set, because each lookup is a required one. unbind clears every
 * field that bind assigned, so the activity stops holding references to views once binding ends.
 * The order of lookups only decides which missing view gets reported first.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

/**
 * The type parameter lets the same binder serve TicketSelBeforeOrder or any subclass, because it
 * only touches the fields and onClick method declared on it.
 */
public class TicketSelBeforeOrder$$ViewBinder<T extends TicketSelBeforeOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches in, which for an activity is the activity itself;
   * every assignment writes a package-visible field on target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description when the id is absent
    // from the layout. The "and method 'onClick'" wording marks views that also receive a click
    // listener below.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    // castView converts the found View to the declared field type, here a LinearLayout, and
    // reports the quoted field name if the types do not match.
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // A DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled. All five listeners share one handler, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticketname, "field 'ticketname'");
    target.ticketname = finder.castView(view, R.id.ticketname, "field 'ticketname'");
    view = finder.findRequiredView(source, R.id.ticketprice, "field 'ticketprice'");
    target.ticketprice = finder.castView(view, R.id.ticketprice, "field 'ticketprice'");
    view = finder.findRequiredView(source, R.id.lastnum, "field 'lastnum'");
    target.lastnum = finder.castView(view, R.id.lastnum, "field 'lastnum'");
    view = finder.findRequiredView(source, R.id.ticketdate, "field 'ticketdate'");
    target.ticketdate = finder.castView(view, R.id.ticketdate, "field 'ticketdate'");
    view = finder.findRequiredView(source, R.id.calendarlistview, "field 'calendarlistview'");
    target.calendarlistview = finder.castView(view, R.id.calendarlistview, "field 'calendarlistview'");
    view = finder.findRequiredView(source, R.id.subduction, "field 'subduction' and method 'onClick'");
    target.subduction = finder.castView(view, R.id.subduction, "field 'subduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticketnum, "field 'ticketnum'");
    target.ticketnum = finder.castView(view, R.id.ticketnum, "field 'ticketnum'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.look_msg, "field 'lookMsg' and method 'onClick'");
    target.lookMsg = finder.castView(view, R.id.look_msg, "field 'lookMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view = finder.findRequiredView(source, R.id.phoneedit, "field 'phoneedit'");
    target.phoneedit = finder.castView(view, R.id.phoneedit, "field 'phoneedit'");
    view = finder.findRequiredView(source, R.id.emailedit, "field 'emailedit'");
    target.emailedit = finder.castView(view, R.id.emailedit, "field 'emailedit'");
    view = finder.findRequiredView(source, R.id.title_remark, "field 'titleRemark'");
    target.titleRemark = finder.castView(view, R.id.title_remark, "field 'titleRemark'");
    view = finder.findRequiredView(source, R.id.remarkedit, "field 'remarkedit'");
    target.remarkedit = finder.castView(view, R.id.remarkedit, "field 'remarkedit'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  /**
   * Nulls exactly the 17 fields that bind assigned, and in the same order. It leaves the click
   * listeners on the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.ticketname = null;
    target.ticketprice = null;
    target.lastnum = null;
    target.ticketdate = null;
    target.calendarlistview = null;
    target.subduction = null;
    target.ticketnum = null;
    target.add = null;
    target.lookMsg = null;
    target.nameedit = null;
    target.phoneedit = null;
    target.emailedit = null;
    target.titleRemark = null;
    target.remarkedit = null;
    target.nextStep = null;
    target.money = null;
  }
}
