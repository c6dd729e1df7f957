/*
 * Binds the nickname screen's views: it finds the back button, text field and confirm button in
 * the source by id, casts each into the target's field, and sends clicks on both buttons to the
 * target's single onClick. unbind clears the same three fields.
 */
package com.bralabex.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

@SuppressWarnings("unchecked")
public class EditNick$$ViewBinder<T extends EditNick> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = (LinearLayout) finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // The debouncing listener filters rapid repeated taps before forwarding to onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The text field gets no listener; it is only stored for reading.
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = (EditText) finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.confirmPwdBtn, "field 'confirmPwdBtn' and method 'onClick'");
    target.confirmPwdBtn = (LinearLayout) finder.castView(view, R.id.confirmPwdBtn, "field 'confirmPwdBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.leftbt = null;
    target.pwdEdit = null;
    target.confirmPwdBtn = null;
  }
}
