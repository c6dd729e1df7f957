/*
 * Binds the twenty annotated view fields of SendCarAdd to the views of its inflated layout, and
 * hooks seven of those views to the activity's single onClick handler. bind runs the same two
 * steps for every field: it looks the view up by resource id, then casts it into the field. For
 * clickable views it also attaches a debounced listener that forwards to target.onClick with the
 * tapped view, so SendCarAdd tells its buttons apart by view id. unbind clears every field that
 * bind set, in the same order.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.photosel.NoScrollGridView;

import visitor.qmh.com.guide.R;

/**
 * ButterKnife.bind(this) in SendCarAdd.onCreate routes to this class's bind, with the activity as
 * both target and source.
 */
public class SendCarAdd$$ViewBinder<T extends SendCarAdd> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the steps only matters for failure: the first id missing from the layout stops
   * binding, and every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once, naming the field and method in the description string, if
    // the layout has no view with this id. No field is left null here.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // castView checks the view against the field's declared type (LinearLayout here) and reports a
    // mismatch using the description text.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops repeat clicks that arrive before its debounce
            // resets. This gives each of the seven wired views one layer of double-tap protection
            // before SendCarAdd's own isclick check.
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
    target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
    view = finder.findRequiredView(source, R.id.edit4, "field 'edit4'");
    target.edit4 = finder.castView(view, R.id.edit4, "field 'edit4'");
    view = finder.findRequiredView(source, R.id.car_text, "field 'carText'");
    target.carText = finder.castView(view, R.id.car_text, "field 'carText'");
    view = finder.findRequiredView(source, R.id.car_re, "field 'carRe' and method 'onClick'");
    target.carRe = finder.castView(view, R.id.car_re, "field 'carRe'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.time_re, "field 'timeRe' and method 'onClick'");
    target.timeRe = finder.castView(view, R.id.time_re, "field 'timeRe'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.num_text, "field 'numText'");
    target.numText = finder.castView(view, R.id.num_text, "field 'numText'");
    view = finder.findRequiredView(source, R.id.num_text1, "field 'numText1'");
    target.numText1 = finder.castView(view, R.id.num_text1, "field 'numText1'");
    view = finder.findRequiredView(source, R.id.space_text, "field 'spaceText'");
    target.spaceText = finder.castView(view, R.id.space_text, "field 'spaceText'");
    view = finder.findRequiredView(source, R.id.lever_text, "field 'leverText'");
    target.leverText = finder.castView(view, R.id.lever_text, "field 'leverText'");
    view = finder.findRequiredView(source, R.id.lever_re, "field 'leverRe' and method 'onClick'");
    target.leverRe = finder.castView(view, R.id.lever_re, "field 'leverRe'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.num_text3, "field 'numText3'");
    target.numText3 = finder.castView(view, R.id.num_text3, "field 'numText3'");
    view = finder.findRequiredView(source, R.id.num_re3, "field 'numRe3' and method 'onClick'");
    target.numRe3 = finder.castView(view, R.id.num_re3, "field 'numRe3'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    ((View) view)
        .setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views after unbinding. Touching any
   * of these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.titleText = null;
    target.rightAdd = null;
    target.edit1 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.carText = null;
    target.carRe = null;
    target.timeText = null;
    target.timeRe = null;
    target.numText = null;
    target.numText1 = null;
    target.spaceText = null;
    target.leverText = null;
    target.leverRe = null;
    target.numText3 = null;
    target.numRe3 = null;
    target.img = null;
    target.imgRe = null;
    target.edit_image = null;
  }
}
