/*
 * Connects the edit-profile activity to its layout. bind looks up each required view by resource
 * ID in source, casts it to the type of the matching field on target and stores it there. For the
 * sixteen rows listed in the activity's @OnClick annotation, bind also attaches a debounced
 * listener that passes the clicked view to target.onClick, which switches on the view ID. unbind
 * later nulls all forty-four fields that bind set. Nothing here reads field values, so the only
 * ordering need is that bind runs after the layout is inflated and before the activity touches any
 * field.
 */
package com.valvatec.mod.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.util.RoundImageView;

import visitor.qmh.com.guide.R;

/**
 * Generic over T extends BaseInfoEdit, so one binder serves the activity and any subclass of it.
 * It assigns the fields directly, which works because those fields are package-private and this
 * class sits in the same package.
 */
public class BaseInfoEdit$$ViewBinder<T extends BaseInfoEdit> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails when source has no view with the ID, and
   * castView fails when the view is not of the field's declared type. The quoted text only names
   * the field, and the method if any, for that error message, so renaming a field without updating
   * the text changes nothing but the message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached before the next lookup
    // reassigns it, so a setOnClickListener call moved below the following findRequiredView would
    // land on the wrong view.
    View view;
    // Account-name field; the activity may fill and disable it, and the save checks its length.
    view = finder.findRequiredView(source, R.id.dengniyouname, "field 'dengniyouname'");
    target.dengniyouname = finder.castView(view, R.id.dengniyouname, "field 'dengniyouname'");
    view = finder.findRequiredView(source, R.id.webchat_edit, "field 'webchat_edit'");
    target.webchat_edit = finder.castView(view, R.id.webchat_edit, "field 'webchat_edit'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The avatar row. Its description names both the field and onClick because the same lookup
    // feeds the field and the listener. A click opens the image picker whose result the activity
    // stores under map key "1".
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    // DebouncingOnClickListener ignores a click that arrives before the re-enable task posted
    // after the previous click has run, so a fast double tap reaches onClick once. The method to
    // override is doClick, not onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener in this method passes the clicked view on unchanged, which is what lets
          // one onClick method serve all rows. target is the captured final parameter, so the
          // listener keeps the activity reachable for as long as the view keeps the listener.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_car, "field 'imgCar'");
    target.imgCar = finder.castView(view, R.id.img_car, "field 'imgCar'");
    // Cover row. Its picker result is stored under key "2", which the save needs before it sends
    // anything.
    view = finder.findRequiredView(source, R.id.img_re_car, "field 'imgReCar' and method 'onClick'");
    target.imgReCar = finder.castView(view, R.id.img_re_car, "field 'imgReCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sel_areacode, "field 'sel_areacode' and method 'onClick'");
    target.sel_areacode = finder.castView(view, R.id.sel_areacode, "field 'sel_areacode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nick_edit, "field 'nickEdit'");
    target.nickEdit = finder.castView(view, R.id.nick_edit, "field 'nickEdit'");
    view = finder.findRequiredView(source, R.id.truename_edit, "field 'truenameEdit'");
    target.truenameEdit = finder.castView(view, R.id.truename_edit, "field 'truenameEdit'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.sex_re, "field 'sexRe' and method 'onClick'");
    target.sexRe = finder.castView(view, R.id.sex_re, "field 'sexRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bir, "field 'bir'");
    target.bir = finder.castView(view, R.id.bir, "field 'bir'");
    view = finder.findRequiredView(source, R.id.bir_re, "field 'birRe' and method 'onClick'");
    target.birRe = finder.castView(view, R.id.bir_re, "field 'birRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nowaddress_text, "field 'nowaddressText'");
    target.nowaddressText = finder.castView(view, R.id.nowaddress_text, "field 'nowaddressText'");
    view = finder.findRequiredView(source, R.id.nowaddress_re, "field 'nowaddressRe' and method 'onClick'");
    target.nowaddressRe = finder.castView(view, R.id.nowaddress_re, "field 'nowaddressRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oldaddress_text, "field 'oldaddressText'");
    target.oldaddressText = finder.castView(view, R.id.oldaddress_text, "field 'oldaddressText'");
    view = finder.findRequiredView(source, R.id.oldaddress_re, "field 'oldaddressRe' and method 'onClick'");
    target.oldaddressRe = finder.castView(view, R.id.oldaddress_re, "field 'oldaddressRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.country_text, "field 'countryText'");
    target.countryText = finder.castView(view, R.id.country_text, "field 'countryText'");
    view = finder.findRequiredView(source, R.id.country_re, "field 'countryRe' and method 'onClick'");
    target.countryRe = finder.castView(view, R.id.country_re, "field 'countryRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_edit, "field 'companyEdit'");
    target.companyEdit = finder.castView(view, R.id.company_edit, "field 'companyEdit'");
    view = finder.findRequiredView(source, R.id.profess_edit, "field 'professEdit'");
    target.professEdit = finder.castView(view, R.id.profess_edit, "field 'professEdit'");
    view = finder.findRequiredView(source, R.id.des_edit, "field 'desEdit'");
    target.desEdit = finder.castView(view, R.id.des_edit, "field 'desEdit'");
    view = finder.findRequiredView(source, R.id.mail_edit, "field 'mail_edit'");
    target.mail_edit = finder.castView(view, R.id.mail_edit, "field 'mail_edit'");
    view = finder.findRequiredView(source, R.id.areacode, "field 'areacodetext'");
    target.areacodetext = finder.castView(view, R.id.areacode, "field 'areacodetext'");
    view = finder.findRequiredView(source, R.id.tag_re, "field 'tag_re' and method 'onClick'");
    target.tag_re = finder.castView(view, R.id.tag_re, "field 'tag_re'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tag_text'");
    target.tag_text = finder.castView(view, R.id.tag_text, "field 'tag_text'");
    // Back row; onClick sets a canceled result and finishes.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // Save action; onClick runs the form checks here and then starts the upload requests.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_image, "field 'edit_image'");
    target.edit_image = finder.castView(view, R.id.edit_image, "field 'edit_image'");
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.idcard_text, "field 'idcardText'");
    target.idcardText = finder.castView(view, R.id.idcard_text, "field 'idcardText'");
    view = finder.findRequiredView(source, R.id.idcard_re, "field 'idcardRe' and method 'onClick'");
    target.idcardRe = finder.castView(view, R.id.idcard_re, "field 'idcardRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.idedit, "field 'idedit'");
    target.idedit = finder.castView(view, R.id.idedit, "field 'idedit'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.time_re, "field 'timeRe' and method 'onClick'");
    target.timeRe = finder.castView(view, R.id.time_re, "field 'timeRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contract_text, "field 'contractText'");
    target.contractText = finder.castView(view, R.id.contract_text, "field 'contractText'");
    view = finder.findRequiredView(source, R.id.contract_re, "field 'contractRe' and method 'onClick'");
    target.contractRe = finder.castView(view, R.id.contract_re, "field 'contractRe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // First ID-photo row; its picker result becomes key "3" and is shown in image1.
    view = finder.findRequiredView(source, R.id.imgcard_re, "field 'imgcard_re' and method 'onClick'");
    target.imgcard_re = finder.castView(view, R.id.imgcard_re, "field 'imgcard_re'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This ID comes from a library's R class rather than the app's R. If the layout lacks that
    // view, bind throws here, and no later field is set.
    view = finder.findRequiredView(source, com.cjj.R.id.image, "field 'image1'");
    target.image1 = finder.castView(view, com.cjj.R.id.image, "field 'image1'");
    view = finder.findRequiredView(source, R.id.delet, "field 'delet'");
    target.delet = finder.castView(view, R.id.delet, "field 'delet'");
    // Second ID-photo row; its picker result becomes key "4" and is shown in image2.
    view = finder.findRequiredView(source, R.id.imgcard_re1, "field 'imgcard_re1' and method 'onClick'");
    target.imgcard_re1 = finder.castView(view, R.id.imgcard_re1, "field 'imgcard_re1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Field image2 is bound to R.id.image1, and field image1 to the library's image ID, so field
    // names and resource names are offset by one.
    view = finder.findRequiredView(source, R.id.image1, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image1, "field 'image2'");
    view = finder.findRequiredView(source, R.id.delet1, "field 'delet1'");
    target.delet1 = finder.castView(view, R.id.delet1, "field 'delet1'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views. Every
   * field assigned in bind appears here, so a field added to bind needs a matching line.
   */
  @Override
  public void unbind(T target) {
    target.dengniyouname = null;
    target.webchat_edit = null;
    target.img = null;
    target.imgRe = null;
    target.imgCar = null;
    target.imgReCar = null;
    target.sel_areacode = null;
    target.nickEdit = null;
    target.truenameEdit = null;
    target.sex = null;
    target.sexRe = null;
    target.bir = null;
    target.birRe = null;
    target.nowaddressText = null;
    target.nowaddressRe = null;
    target.oldaddressText = null;
    target.oldaddressRe = null;
    target.countryText = null;
    target.countryRe = null;
    target.companyEdit = null;
    target.professEdit = null;
    target.desEdit = null;
    target.mail_edit = null;
    target.areacodetext = null;
    target.tag_re = null;
    target.tag_text = null;
    target.leftbackLin = null;
    target.phone = null;
    target.right = null;
    target.edit_image = null;
    target.edit1 = null;
    target.idcardText = null;
    target.idcardRe = null;
    target.idedit = null;
    target.timeText = null;
    target.timeRe = null;
    target.contractText = null;
    target.contractRe = null;
    target.imgcard_re = null;
    target.image1 = null;
    target.delet = null;
    target.imgcard_re1 = null;
    target.image2 = null;
    target.delet1 = null;
  }
}
