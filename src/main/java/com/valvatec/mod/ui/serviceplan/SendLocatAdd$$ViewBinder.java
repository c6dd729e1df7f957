/*
 * Connects SendLocatAdd's eighteen bound fields to views of its layout. Clicks from seven of them
 * (back, right_add, the place row, the address row, the cover row, the more-info toggle and send)
 * go to the activity's single onClick, which tells them apart by view id. bind visits each id in
 * turn: it looks up the view, casts it into the target's field and, for a clickable view, attaches
 * a listener that drops rapid repeat clicks. unbind clears all eighteen fields.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Binds SendLocatAdd's fields and click handlers to its views; ButterKnife.bind runs it.
 */
public class SendLocatAdd$$ViewBinder<T extends SendLocatAdd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so
    // guide_activity_add_food must hold every id bound here.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
    target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
    view = finder.findRequiredView(source, R.id.editen, "field 'editen'");
    target.editen = finder.castView(view, R.id.editen, "field 'editen'");
    // The place row is the clickable part, while the chosen place is written into tag_text, which
    // is bound next.
    view = finder.findRequiredView(source, R.id.tag_re, "field 'tagRe' and method 'onClick'");
    target.tagRe = finder.castView(view, R.id.tag_re, "field 'tagRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_text, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.tag_text, "field 'tagText'");
    view = finder.findRequiredView(source, R.id.address_re, "field 'addressRe' and method 'onClick'");
    target.addressRe = finder.castView(view, R.id.address_re, "field 'addressRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.edit6, "field 'edit6'");
    target.edit6 = finder.castView(view, R.id.edit6, "field 'edit6'");
    view = finder.findRequiredView(source, R.id.edit5, "field 'edit5'");
    target.edit5 = finder.castView(view, R.id.edit5, "field 'edit5'");
    view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
    target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The toggle and the section it shows or hides are bound as a pair, because onClick reads
    // linGoneInfo's visibility to choose the next state.
    view = finder.findRequiredView(source, R.id.show_gone_info, "field 'showGoneInfo' and method 'onClick'");
    target.showGoneInfo = finder.castView(view, R.id.show_gone_info, "field 'showGoneInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_gone_info, "field 'linGoneInfo'");
    target.linGoneInfo = finder.castView(view, R.id.lin_gone_info, "field 'linGoneInfo'");
    view = finder.findRequiredView(source, R.id.edit4, "field 'edit4'");
    target.edit4 = finder.castView(view, R.id.edit4, "field 'edit4'");
    // No click handler is bound for the label grid; SendLocatAdd sets the grid's item listener
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gvTag'");
    target.gvTag = finder.castView(view, R.id.gv_tag, "field 'gvTag'");
    // send and right_add both reach onClick, where send leads to save(true) and right_add leads to
    // save(false).
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, including gvTag, whose adapter and item listener the
   * activity set.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.titleText = null;
    target.rightAdd = null;
    target.edit1 = null;
    target.editen = null;
    target.tagRe = null;
    target.tagText = null;
    target.addressRe = null;
    target.addressText = null;
    target.edit6 = null;
    target.edit5 = null;
    target.imgRe = null;
    target.img = null;
    target.showGoneInfo = null;
    target.linGoneInfo = null;
    target.edit4 = null;
    target.gvTag = null;
    target.send = null;
  }
}
