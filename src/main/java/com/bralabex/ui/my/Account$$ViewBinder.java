/*
 * Wires the Account screen's views to its fields and its click handler. bind looks up each
 * required view by id and casts it into the matching field of the target. For six of the seven
 * views it also installs a ButterKnife debouncing listener that forwards the click to
 * target.onClick. unbind nulls the same seven fields so the activity drops its view references,
 * and bind must run before any of those fields is read.
 */
package com.bralabex.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class Account$$ViewBinder<T extends Account> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws with the given description
    // when the id is missing from the layout, so a renamed id fails at bind time rather than on
    // first use.
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // Every clickable view funnels into the single target.onClick, which tells them apart by view
    // id, so a new clickable view also needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_rel, "field 'setRel' and method 'onClick'");
    target.setRel = finder.castView(view, R.id.set_rel, "field 'setRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_login_out, "field 'profileLoginOut' and method 'onClick'");
    target.profileLoginOut = finder.castView(view, R.id.profile_login_out, "field 'profileLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_psw, "field 'edit_psw' and method 'onClick'");
    target.edit_psw = finder.castView(view, R.id.edit_psw, "field 'edit_psw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bindwebchat, "field 'bindwebchat' and method 'onClick'");
    target.bindwebchat = finder.castView(view, R.id.bindwebchat, "field 'bindwebchat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_re, "field 'bind_phone_re' and method 'onClick'");
    target.bind_phone_re = finder.castView(view, R.id.bind_phone_re, "field 'bind_phone_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bindphone only gets a field and no listener, matching its absence from the @OnClick list in
    // Account; the enclosing bind_phone_re row takes the click.
    view = finder.findRequiredView(source, R.id.bindphone, "field 'bindphone'");
    target.bindphone = finder.castView(view, R.id.bindphone, "field 'bindphone'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind, so a field added there needs a matching line here.
    target.leftbackLin = null;
    target.setRel = null;
    target.profileLoginOut = null;
    target.edit_psw = null;
    target.bindwebchat = null;
    target.bind_phone_re = null;
    target.bindphone = null;
  }
}
