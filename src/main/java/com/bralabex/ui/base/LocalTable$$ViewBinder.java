/*
 * Wires LocalTable's views once its layout is set. Four fields are looked up by ID and cast. Three
 * of them also get a click listener that forwards to the target's single onClick, which switches
 * on the view's ID. unbind drops all four references.
 */
package com.bralabex.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class LocalTable$$ViewBinder<T extends LocalTable> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The debouncing listener collapses rapid repeat taps, so one burst of taps does not open a
    // screen twice. The target is final so the anonymous listener can reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.selcountry, "field 'selcountry' and method 'onClick'");
    target.selcountry = finder.castView(view, R.id.selcountry, "field 'selcountry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The list gets no listener here; the activity fills it later through its adapter.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.leftbt = null;
    target.selcountry = null;
    target.search = null;
    target.listview = null;
  }
}
