/*
 * Binds DataSigleSelService's list and two button rows. bind finds each required view by id in
 * source and assigns it to the target field. It also gives rightbt and leftbt click listeners that
 * call target.onClick and drop rapid repeat taps. unbind clears all three fields.
 */
package com.bralabex.ui.plantab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class DataSigleSelService$$ViewBinder<T extends com.bralabex.ui.plantab.DataSigleSelService> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list view gets no listener here; its item clicks are set by the activity in findview.
    view = finder.findRequiredView(source, R.id.moresel_listview, "field 'moreselListview'");
    target.moreselListview = finder.castView(view, R.id.moresel_listview, "field 'moreselListview'");
    view = finder.findRequiredView(source, R.id.rightbt, "field 'rightbt' and method 'onClick'");
    target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the views so the activity does not keep them after unbinding.
   */
  @Override public void unbind(T target) {
    target.moreselListview = null;
    target.rightbt = null;
    target.leftbt = null;
  }
}
