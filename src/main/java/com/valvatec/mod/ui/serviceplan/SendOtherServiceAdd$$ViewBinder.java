/*
 * Connects SendOtherServiceAdd to the views of its layout. bind looks up each view by id, casts it
 * into the matching activity field, and gives the clickable rows a listener that forwards to the
 * activity's single onClick, which tells them apart by view id. It has to run after
 * setContentView, because it reads views from the content that is already set. unbind clears the
 * same fields, so the activity no longer holds its views once it is unbound.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds SendOtherServiceAdd's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class SendOtherServiceAdd$$ViewBinder<T extends SendOtherServiceAdd> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is made on source with the id, then cast to the field's type. The quoted
   * description names the field, and the method where there is one, so that ButterKnife can say
   * which binding failed if the id is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Some views are both a field and a click target. Their description names both, and the
    // listener is attached to the same view right after the cast.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on another.
    // submit adds its own guards on top of this (isclick and User.isFastDoubleClick).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached here; onCreate sets the text from the "title" extra or from
    // defaultTitle().
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // In onClick, this view leads to submit().
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    // The place row opens SelCountryActivity; the chosen place comes back through Config.city.
    view = finder.findRequiredView(source, R.id.tag_re, "field 'tagRe' and method 'onClick'");
    target.tagRe = finder.castView(view, R.id.tag_re, "field 'tagRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
    // The vehicle row is wired for every form, but onCreate hides it (GONE) unless withCar() is
    // true, so in the other forms it takes no clicks.
    view = finder.findRequiredView(source, R.id.car_re, "field 'carRe' and method 'onClick'");
    target.carRe = finder.castView(view, R.id.car_re, "field 'carRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_text, "field 'carText'");
    target.carText = finder.castView(view, R.id.car_text, "field 'carText'");
    // The edit fields get no listener; submit reads their text.
    view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
    target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
    view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
    target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
    view = finder.findRequiredView(source, R.id.edit7, "field 'edit7'");
    target.edit7 = finder.castView(view, R.id.edit7, "field 'edit7'");
    // re_1 to re_4 all call the same onClick. Its switch starts PolicyActivity with request code
    // 2, or CostActivity with request codes 3, 4 and 5.
    view = finder.findRequiredView(source, R.id.re_1, "field 're1' and method 'onClick'");
    target.re1 = finder.castView(view, R.id.re_1, "field 're1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.re_2, "field 're2' and method 'onClick'");
    target.re2 = finder.castView(view, R.id.re_2, "field 're2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.re_3, "field 're3' and method 'onClick'");
    target.re3 = finder.castView(view, R.id.re_3, "field 're3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.re_4, "field 're4' and method 'onClick'");
    target.re4 = finder.castView(view, R.id.re_4, "field 're4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.edit5, "field 'edit5'");
    target.edit5 = finder.castView(view, R.id.edit5, "field 'edit5'");
    // Opens SelImgActivity with request code 7; the picture that comes back is shown in img.
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ImageView that CoverPicture is built on in onCreate.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Nulls the same 22 fields that bind set. The listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.titleText = null;
    target.rightAdd = null;
    target.edit1 = null;
    target.tagRe = null;
    target.tagText = null;
    target.carRe = null;
    target.carText = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit7 = null;
    target.re1 = null;
    target.text1 = null;
    target.re2 = null;
    target.text2 = null;
    target.re3 = null;
    target.text3 = null;
    target.re4 = null;
    target.text4 = null;
    target.edit5 = null;
    target.imgRe = null;
    target.img = null;
  }
}
