/*
 * Connects the views of the airport service form layout to the matching fields of a
 * SendAirportServiceAdd activity and routes clicks on the clickable containers to its onClick
 * method. bind looks up each id in the source through the ButterKnife finder, casts the view to
 * the field's declared type and stores it on the target. For the clickable rows it also attaches a
 * debouncing listener that forwards the clicked view. unbind nulls the same fields, so it only
 * makes sense after bind has filled them.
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
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since only the fields
 * and the onClick method declared on SendAirportServiceAdd are touched.
 */
public class SendAirportServiceAdd$$ViewBinder<T extends SendAirportServiceAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each pair of lines below finds one view and then casts it into its
    // field.
    View view;
    // findRequiredView throws with the quoted description when the id is not in the layout, so a
    // layout that drops any of these ids stops bind at that point and leaves every later field
    // unset.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // castView casts to the field's type inferred from the assignment; a layout view of another
    // class makes the cast fail, and the description names the field involved.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // Every clickable id gets its own listener instance, and all of them call the same onClick,
    // which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.car_text, "field 'carText'");
    target.carText = finder.castView(view, R.id.car_text, "field 'carText'");
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
    view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
    target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
    view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
    target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
    view = finder.findRequiredView(source, R.id.edit4, "field 'edit4'");
    target.edit4 = finder.castView(view, R.id.edit4, "field 'edit4'");
    view = finder.findRequiredView(source, R.id.edit5, "field 'edit5'");
    target.edit5 = finder.castView(view, R.id.edit5, "field 'edit5'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.re_1, "field 're1' and method 'onClick'");
    target.re1 = finder.castView(view, R.id.re_1, "field 're1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the com.cjj resource class, not the app's own R, matching the @Bind on
    // the text2 field; the two must stay in step or the lookup targets another id.
    view = finder.findRequiredView(source, com.cjj.R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, com.cjj.R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.re_2, "field 're2' and method 'onClick'");
    target.re2 = finder.castView(view, R.id.re_2, "field 're2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.re_3, "field 're3' and method 'onClick'");
    target.re3 = finder.castView(view, R.id.re_3, "field 're3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.re_4, "field 're4' and method 'onClick'");
    target.re4 = finder.castView(view, R.id.re_4, "field 're4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_re, "field 'carRe' and method 'onClick'");
    target.carRe = finder.castView(view, R.id.car_re, "field 'carRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_re, "field 'tagRe' and method 'onClick'");
    target.tagRe = finder.castView(view, R.id.tag_re, "field 'tagRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit6, "field 'edit6'");
    target.edit6 = finder.castView(view, R.id.edit6, "field 'edit6'");
    view = finder.findRequiredView(source, R.id.edit7, "field 'edit7'");
    target.edit7 = finder.castView(view, R.id.edit7, "field 'edit7'");
    // The airport add row is clickable, and the activity's onClick opens the airport picker from
    // it.
    view = finder.findRequiredView(source, R.id.airport_add, "field 'airportAdd' and method 'onClick'");
    target.airportAdd = finder.castView(view, R.id.airport_add, "field 'airportAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.descrip, "field 'descrip' and method 'onClick'");
    target.descrip = finder.castView(view, R.id.descrip, "field 'descrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edit_image is the grid that lists pictures already stored for an edited service; it has no
    // click binding.
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
  }

  /**
   * Nulls every field set in bind so the activity drops its references to the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftbackLin = null;
    target.titleText = null;
    target.rightAdd = null;
    target.edit1 = null;
    target.carText = null;
    target.tagText = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.edit5 = null;
    target.text1 = null;
    target.re1 = null;
    target.text2 = null;
    target.re2 = null;
    target.text3 = null;
    target.re3 = null;
    target.text4 = null;
    target.re4 = null;
    target.carRe = null;
    target.tagRe = null;
    target.edit6 = null;
    target.edit7 = null;
    target.airportAdd = null;
    target.listview = null;
    target.img = null;
    target.imgRe = null;
    target.descrip = null;
    target.edit_image = null;
  }
}
