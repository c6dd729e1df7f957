/*
 * Binds the fields of a SendHostelServiceAdd instance to views in its inflated layout, and sends
 * clicks from 17 of those views to the target's single onClick method. bind looks up each id
 * through the ButterKnife Finder against source, casts the view to the field's declared type and
 * stores it. For each clickable id it also attaches a DebouncingOnClickListener that forwards the
 * clicked view. unbind runs after bind and sets back to null each of the 40 fields that bind
 * assigned. The click ids here are the same 17 listed in the activity's @OnClick annotation.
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
 * T is bounded by the activity class, so the binder can assign its package-private view fields
 * directly from the same package.
 */
public class SendHostelServiceAdd$$ViewBinder<T extends com.valvatec.mod.ui.serviceplan.SendHostelServiceAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each lookup in turn. The cast result goes into the field, while the listener
    // is attached to the uncast view, which is the same object.
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // DebouncingOnClickListener ignores further clicks from any such listener until its re-enable
    // runnable, posted to the main thread, has run. A quick double tap on the back area therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, which picks its action by
        // switching on p0.getId().
        target.onClick(p0);
      }
    });
    // The header label gets only a field and no listener; onCreate writes the intent's title into
    // it.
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
    // The edit fields get no listeners; the submit branch of onClick reads their text when it
    // validates and builds the upload.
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
    // Each textN / re_N pair is a label plus the row around it. Only the row gets a listener, and
    // it opens a picker whose result is written back into the label.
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
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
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
    // carRe and tagRe are clickable rows. tagText is not filled from here: onResume and the detail
    // load write the chosen country and city into it.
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
    view = finder.findRequiredView(source, R.id.servicetype_text, "field 'servicetypeText'");
    target.servicetypeText = finder.castView(view, R.id.servicetype_text, "field 'servicetypeText'");
    view = finder.findRequiredView(source, R.id.servicetype_re, "field 'servicetypeRe' and method 'onClick'");
    target.servicetypeRe = finder.castView(view, R.id.servicetype_re, "field 'servicetypeRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gvTag is cast to NoScrollGridView. The activity fills it with the tag adapter and toggles
    // tags on item clicks, not through this binder.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    // Each count and time row below follows the same pattern: the label is bound without a
    // listener, and the row around it is bound with one.
    view = finder.findRequiredView(source, R.id.peoplenum_text, "field 'peoplenumText'");
    target.peoplenumText = finder.castView(view, R.id.peoplenum_text, "field 'peoplenumText'");
    view = finder.findRequiredView(source, R.id.peoplenum_re, "field 'peoplenumRe' and method 'onClick'");
    target.peoplenumRe = finder.castView(view, R.id.peoplenum_re, "field 'peoplenumRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roomnum_text, "field 'roomnumText'");
    target.roomnumText = finder.castView(view, R.id.roomnum_text, "field 'roomnumText'");
    view = finder.findRequiredView(source, R.id.roomnum_re, "field 'roomnumRe' and method 'onClick'");
    target.roomnumRe = finder.castView(view, R.id.roomnum_re, "field 'roomnumRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bednum_text, "field 'bednumText'");
    target.bednumText = finder.castView(view, R.id.bednum_text, "field 'bednumText'");
    view = finder.findRequiredView(source, R.id.bednum_re, "field 'bednumRe' and method 'onClick'");
    target.bednumRe = finder.castView(view, R.id.bednum_re, "field 'bednumRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toiletnum_text, "field 'toiletnumText'");
    target.toiletnumText = finder.castView(view, R.id.toiletnum_text, "field 'toiletnumText'");
    view = finder.findRequiredView(source, R.id.toiletnum_re, "field 'toiletnumRe' and method 'onClick'");
    target.toiletnumRe = finder.castView(view, R.id.toiletnum_re, "field 'toiletnumRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intime_text, "field 'intimeText'");
    target.intimeText = finder.castView(view, R.id.intime_text, "field 'intimeText'");
    view = finder.findRequiredView(source, R.id.intime_re, "field 'intimeRe' and method 'onClick'");
    target.intimeRe = finder.castView(view, R.id.intime_re, "field 'intimeRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.outtime_text, "field 'outtimeText'");
    target.outtimeText = finder.castView(view, R.id.outtime_text, "field 'outtimeText'");
    view = finder.findRequiredView(source, R.id.outtime_re, "field 'outtimeRe' and method 'onClick'");
    target.outtimeRe = finder.castView(view, R.id.outtime_re, "field 'outtimeRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img shows the cover picture, and imgRe is the tappable row that opens the cover picker.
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
    // descrip is bound both as a field and as a click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.descrip, "field 'descrip' and method 'onClick'");
    target.descrip = finder.castView(view, R.id.descrip, "field 'descrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edit_image is the grid that lists pictures already stored on the server; it gets an adapter
    // only in edit mode.
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
  }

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
    target.servicetypeText = null;
    target.servicetypeRe = null;
    target.gvTag = null;
    target.peoplenumText = null;
    target.peoplenumRe = null;
    target.roomnumText = null;
    target.roomnumRe = null;
    target.bednumText = null;
    target.bednumRe = null;
    target.toiletnumText = null;
    target.toiletnumRe = null;
    target.intimeText = null;
    target.intimeRe = null;
    target.outtimeText = null;
    target.outtimeRe = null;
    target.img = null;
    target.imgRe = null;
    target.descrip = null;
    target.edit_image = null;
  }
}
