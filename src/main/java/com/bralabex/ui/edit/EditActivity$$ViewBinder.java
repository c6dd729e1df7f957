/*
 * Binds EditActivity's views by id and sends clicks on the back and confirm views to its onClick;
 * unbind clears the same four fields.
 */
package com.bralabex.ui.edit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin' and method 'onClick'");
    target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
    // The debouncing listener ignores clicks that follow one still in progress, so a fast double
    // tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  /**
   * Nulls the bound fields so the activity holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.leftbacklin = null;
    target.title = null;
    target.right = null;
    target.edit = null;
  }
}
