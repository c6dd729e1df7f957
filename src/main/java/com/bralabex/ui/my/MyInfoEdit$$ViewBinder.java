/*
 * Wires the MyInfoEdit screen's views into its fields and sends taps on the back button and on the
 * avatar, nickname, name and sex rows to the target's single onClick(View), which tells them apart
 * by view id. bind runs once per inflated layout. For each id it looks the view up in the source,
 * casts it to the field's type and stores it on the target. unbind sets the same thirteen fields
 * back to null.
 */
package com.bralabex.ui.my;

import android.view.View;

import visitor.qmh.com.guide.R;

public class MyInfoEdit$$ViewBinder<T extends com.bralabex.ui.my.MyInfoEdit> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source layout, so every id below must
   * exist in the layout that was inflated. The quoted description appears only in that error
   * message, and in castView's error when the view has a different type than the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local View is reused for every lookup, so each listener has to be attached right after
    // its own lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous one, so very fast repeat taps do not reach onClick twice in that window.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Passes the clicked view through so the target's onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleRl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.titleRl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.ava, "field 'ava'");
    target.ava = finder.castView(view, R.id.ava, "field 'ava'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'rightImg'");
    target.rightImg = finder.castView(view, R.id.right_img, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.ava_click, "field 'avaClick' and method 'onClick'");
    target.avaClick = finder.castView(view, R.id.ava_click, "field 'avaClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nick_text, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.nick_text, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.nick_click, "field 'nickClick' and method 'onClick'");
    target.nickClick = finder.castView(view, R.id.nick_click, "field 'nickClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.name_click, "field 'nameClick' and method 'onClick'");
    target.nameClick = finder.castView(view, R.id.name_click, "field 'nameClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_text, "field 'sexText'");
    target.sexText = finder.castView(view, R.id.sex_text, "field 'sexText'");
    view = finder.findRequiredView(source, R.id.sex_img, "field 'sexImg'");
    target.sexImg = finder.castView(view, R.id.sex_img, "field 'sexImg'");
    view = finder.findRequiredView(source, R.id.sex_click, "field 'sexClick' and method 'onClick'");
    target.sexClick = finder.castView(view, R.id.sex_click, "field 'sexClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // cityClick is only stored as a field, and no click handler is attached to it here.
    view = finder.findRequiredView(source, R.id.city_click, "field 'cityClick'");
    target.cityClick = finder.castView(view, R.id.city_click, "field 'cityClick'");
  }

  /**
   * Clears the references so the views of a destroyed activity can be collected. After this call
   * the fields are null and any method call on them throws.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.titleRl = null;
    target.ava = null;
    target.rightImg = null;
    target.avaClick = null;
    target.nickText = null;
    target.nickClick = null;
    target.nameText = null;
    target.nameClick = null;
    target.sexText = null;
    target.sexImg = null;
    target.sexClick = null;
    target.cityClick = null;
  }
}
