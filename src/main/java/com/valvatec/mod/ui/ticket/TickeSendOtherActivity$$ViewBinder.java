/*
 * Wires TickeSendOtherActivity's views for ButterKnife. bind looks up each ID in the source and
 * casts the view into the matching target field. For leftbt, right_add and selpeople it also
 * installs a click listener that forwards to target.onClick(View). unbind clears those eight
 * fields. Binding must come after the layout is set, because every lookup here is required.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class TickeSendOtherActivity$$ViewBinder<T extends TickeSendOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the inflated layout. The description
    // string only feeds that error message, naming the field and method the view was meant for.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. All three
    // clickable views route into the single onClick(View), which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound with no listener are only stored in fields; the activity reads or writes them
    // directly.
    view = finder.findRequiredView(source, R.id.poiname, "field 'poiname'");
    target.poiname = finder.castView(view, R.id.poiname, "field 'poiname'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.peoples, "field 'peoples'");
    target.peoples = finder.castView(view, R.id.peoples, "field 'peoples'");
    view = finder.findRequiredView(source, R.id.selpeople, "field 'selpeople' and method 'onClick'");
    target.selpeople = finder.castView(view, R.id.selpeople, "field 'selpeople'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ticketnums, "field 'ticketnums'");
    target.ticketnums = finder.castView(view, R.id.ticketnums, "field 'ticketnums'");
    view = finder.findRequiredView(source, R.id.countlistview, "field 'countlistview'");
    target.countlistview = finder.castView(view, R.id.countlistview, "field 'countlistview'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once unbinding runs.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.rightAdd = null;
    target.poiname = null;
    target.price = null;
    target.peoples = null;
    target.selpeople = null;
    target.ticketnums = null;
    target.countlistview = null;
  }
}
