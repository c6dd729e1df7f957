/*
 * Wires the views of a SearchCity activity. bind looks up each required view by id in the source,
 * casts it, and stores it in the matching package-visible field of the target. For leftbt, delte
 * and yes it also attaches a debouncing click listener that forwards to target.onClick. unbind
 * clears all six fields so the target no longer holds the views, but the listeners stay set on the
 * views. bind must run before any of these fields is read.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SearchCity$$ViewBinder<T extends SearchCity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if the view is missing or has the wrong
    // type. A layout that lacks this id therefore fails inside bind instead of leaving a null
    // field to fail later.
    view = (View) finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = (TextView) finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.yes, "field 'yes' and method 'onClick'");
    target.yes = (TextView) finder.castView(view, R.id.yes, "field 'yes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = (EditText) finder.castView(view, R.id.input, "field 'input'");
    view = (View) finder.findRequiredView(source, R.id.titleRl, "field 'titleRl'");
    target.titleRl = (RelativeLayout) finder.castView(view, R.id.titleRl, "field 'titleRl'");
    // The field name does not follow the id here: R.id.listview fills listviewCity.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listviewCity'");
    target.listviewCity = (ListView) finder.castView(view, R.id.listview, "field 'listviewCity'");
  }

  public void unbind(T target) {
    target.leftbt = null;
    target.delte = null;
    target.yes = null;
    target.input = null;
    target.titleRl = null;
    target.listviewCity = null;
  }
}
