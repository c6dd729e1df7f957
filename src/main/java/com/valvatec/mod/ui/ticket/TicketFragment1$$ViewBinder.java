/*
 * Wires TicketFragment1's view fields to the inflated layout and clears them again. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. The send1,
 * send2 and checkticket views also get a debounced click listener that forwards to target.onClick,
 * which switches on the view id. unbind nulls every field bind set, and the fragment's network
 * callbacks test those fields for null to tell that its view is gone.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;

import visitor.qmh.com.guide.R;

public class TicketFragment1$$ViewBinder<T extends TicketFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and puts this text
    // in its message, so a layout without send1 fails here at bind time.
    view = finder.findRequiredView(source, R.id.send1, "field 'send1' and method 'onClick'");
    target.send1 = finder.castView(view, R.id.send1, "field 'send1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send2, "field 'send2' and method 'onClick'");
    target.send2 = finder.castView(view, R.id.send2, "field 'send2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field checkticketext holds the view whose id is checkticket; onClick matches on
    // R.id.checkticket, not on the field name.
    view = finder.findRequiredView(source, R.id.checkticket, "field 'checkticketext' and method 'onClick'");
    target.checkticketext = finder.castView(view, R.id.checkticket, "field 'checkticketext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.selmore, "field 'selmore'");
    target.selmore = finder.castView(view, R.id.selmore, "field 'selmore'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottom_btn'");
    target.bottom_btn = finder.castView(view, R.id.bottom_btn, "field 'bottom_btn'");
  }

  @Override public void unbind(T target) {
    target.send1 = null;
    target.send2 = null;
    target.checkticketext = null;
    target.listview = null;
    target.selmore = null;
    target.materialRefreshLayout = null;
    target.bottom_btn = null;
  }
}
