/*
 * Binds ChatAddOrDeleteMeb's six views by id: bind looks up each required view in source, casts it
 * into the matching target field, and for five of them attaches a DebouncingOnClickListener that
 * forwards the click to target.onClick. unbind sets those same six fields back to null.
 */
package com.bralabex.ui.chatmyui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.photosel.NoScrollGridView;

import visitor.qmh.com.guide.R;

public class ChatAddOrDeleteMeb$$ViewBinder<T extends ChatAddOrDeleteMeb> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error that findRequiredView or castView throws when the
    // id is missing from the layout or the view has a different type, so it names the field that
    // failed.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // edit_image gets no listener; its contents come from the adapter that ChatAddOrDeleteMeb.show
    // sets on it.
    view = finder.findRequiredView(source, R.id.edit_image, "field 'editImage'");
    target.editImage = finder.castView(view, R.id.edit_image, "field 'editImage'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.out, "field 'out' and method 'onClick'");
    target.out = finder.castView(view, R.id.out, "field 'out'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners attached in bind stay on the views.
    target.leftbackLin = null;
    target.rightAdd = null;
    target.editImage = null;
    target.delete = null;
    target.add = null;
    target.out = null;
  }
}
