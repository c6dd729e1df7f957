/*
 * Connects the activity's view fields to the inflated layout and releases them again. bind looks
 * up each id in source, casts the view to the field's type and stores it on target. It also gives
 * the finish and add views debounced click listeners that both forward to the target's single
 * onClick. unbind clears the same six fields so the activity no longer holds the views.
 */
package com.bralabex.ui.plantab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.bralabex.util.HorizontalListView;

import visitor.qmh.com.guide.R;

public class SelOtherActivity$$ViewBinder<T extends com.bralabex.ui.plantab.SelOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds error messages: a missing id or a view of the wrong type
    // stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    target.finish = (TextView) finder.castView(view, R.id.finish, "field 'finish'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    // This id comes from the refresh library's R class, not the app's, matching the field's @Bind
    // annotation. The layout must still contain a view with that id.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = (LinearLayout) finder.castView(view, R.id.add, "field 'add'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_listview, "field 'cityListview'");
    target.cityListview = (HorizontalListView) finder.castView(view, R.id.city_listview, "field 'cityListview'");
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.finish = null;
    target.listview = null;
    target.materialRefreshLayout = null;
    target.title = null;
    target.add = null;
    target.cityListview = null;
  }
}
