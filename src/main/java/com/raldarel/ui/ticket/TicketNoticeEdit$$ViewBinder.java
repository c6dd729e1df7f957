/*
 * Binds the views of TicketNoticeEdit's layout into its @Bind fields and wires its clicks for
 * ButterKnife. bind looks up each required id in source and casts it into the matching target
 * field. For the four ids that TicketNoticeEdit lists in @OnClick, it also attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind nulls the same seven
 * fields, so the target must not touch them after unbinding.
 */
package com.raldarel.ui.ticket;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarViewNew2;

import visitor.qmh.com.guide.R;

public class TicketNoticeEdit$$ViewBinder<T extends TicketNoticeEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is missing from the
    // layout, so every bound id must exist.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // gvTag, calendarCenter and calendar are bound as fields only; they get no click listener.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = finder.castView(view, R.id.calendarRight, "field 'calendarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.rightAdd = null;
    target.gvTag = null;
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
  }
}
