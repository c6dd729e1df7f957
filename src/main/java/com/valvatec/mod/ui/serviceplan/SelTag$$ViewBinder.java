/*
 * Binds the four views that SelTag uses by id: the back row, the tag list, the confirm row and the
 * add button. Binding fails if any of them is missing. The three clickable views get debouncing
 * listeners that drop rapid repeat taps and forward each accepted click to the activity's single
 * onClick. That method tells the views apart by id. Unbind clears all four fields, and the
 * activity must not use them after that.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelTag$$ViewBinder<T extends SelTag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method so that a missing view gives a clear
    // binding error.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The confirm row is wired to the same onClick, which returns the selection.
    view = finder.findRequiredView(source, R.id.right_lin, "field 'rightLin' and method 'onClick'");
    target.rightLin = finder.castView(view, R.id.right_lin, "field 'rightLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The add button is also sent to onClick, where it opens the dialog for a new tag.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.listview = null;
    target.rightLin = null;
    target.add = null;
  }
}
