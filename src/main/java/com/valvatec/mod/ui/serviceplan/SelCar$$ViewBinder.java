/*
 * Binds the views of a SelCar screen to its fields and sends their clicks to one handler. bind
 * looks up each required view by id in source, casts it and stores it on target. The back, confirm
 * and add views get a listener that forwards taps to target.onClick. unbind nulls the same five
 * fields so the screen stops holding those views.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelCar$$ViewBinder<T extends SelCar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.right_lin, "field 'rightLin' and method 'onClick'");
    target.rightLin = finder.castView(view, R.id.right_lin, "field 'rightLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from the com.cjj R class rather than the app's own R, matching the @Bind
    // on SelCar.title.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.listview = null;
    target.rightLin = null;
    target.add = null;
    target.title = null;
  }
}
