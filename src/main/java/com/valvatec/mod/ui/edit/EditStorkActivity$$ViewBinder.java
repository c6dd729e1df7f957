/*
 * Connects EditStorkActivity's views to its layout. bind finds each required view by id in source
 * and stores it in the target field. Debouncing listeners that call target.onClick go on the
 * right-hand view and the finish view. unbind nulls all seven fields.
 */
package com.valvatec.mod.ui.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class EditStorkActivity$$ViewBinder<T extends EditStorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back area is only stored and gets no click listener, so tapping it never reaches
    // onClick; on this screen, the finish view closes it.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name, both prices and price3 are plain lookups without listeners; any missing view makes
    // findRequiredView fail with its quoted description.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.price3, "field 'price3'");
    target.price3 = finder.castView(view, R.id.price3, "field 'price3'");
  }

  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.right = null;
    target.finish = null;
    target.name = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
  }
}
