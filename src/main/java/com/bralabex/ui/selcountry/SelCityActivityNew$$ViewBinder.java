/*
 * Binds SelCityActivityNew. It fills listviewCity and titlet from the source by id, taking
 * titlet's id from com.cjj.R instead of the app's R. Clicks on leftbt go through a debouncing
 * listener to target.onClick. leftbt gets no field, so unbind clears only the two fields.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelCityActivityNew$$ViewBinder<T extends SelCityActivityNew> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = (GridView) finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    view = (View) finder.findRequiredView(source, com.cjj.R.id.title, "field 'titlet'");
    target.titlet = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'titlet'");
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
  }
}
