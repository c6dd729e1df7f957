/*
 * Binds SelCityActivityNewSigle. It fills listviewCity, titlet (id from com.cjj.R) and right_click
 * from the source by id. Clicks on right_click and leftbt go through debouncing listeners to the
 * single target.onClick, which tells them apart by view id. leftbt gets a listener but no field,
 * so unbind clears only the three fields.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelCityActivityNewSigle$$ViewBinder<T extends SelCityActivityNewSigle> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = (GridView) finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    view = (View) finder.findRequiredView(source, com.cjj.R.id.title, "field 'titlet'");
    target.titlet = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'titlet'");
    view = (View) finder.findRequiredView(source, R.id.right_click, "field 'right_click' and method 'onClick'");
    target.right_click = (TextView) finder.castView(view, R.id.right_click, "field 'right_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debouncing listener ignores any further click until the main thread re-enables clicks
    // after the current one, so a quick double tap does not call onClick twice.
    view = (View) finder.findRequiredView(source, R.id.leftbt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public void unbind(T target) {
    target.listviewCity = null;
    target.titlet = null;
    target.right_click = null;
  }
}
