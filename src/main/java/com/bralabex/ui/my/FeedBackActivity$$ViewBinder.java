/*
 * Binds FeedBackActivity's views. The two buttons get fields plus debouncing listeners that call
 * target.onClick, while the three text fields are only looked up and cast into fields. unbind
 * nulls the same five fields.
 */
package com.bralabex.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and the
    // method in its message.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightbt, "field 'rightbt' and method 'onClick'");
    target.rightbt = finder.castView(view, R.id.rightbt, "field 'rightbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit fields need no listener, since FeedBackActivity reads their text only when rightbt
    // is clicked.
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
    target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
    view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
    target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields set in bind.
    target.leftbt = null;
    target.rightbt = null;
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
  }
}
