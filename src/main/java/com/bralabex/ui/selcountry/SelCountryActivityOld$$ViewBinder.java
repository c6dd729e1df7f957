/*
 * Binds the views of SelCountryActivityOld to its fields and sends clicks on eleven of them to its
 * single onClick method. bind runs once per layout and unbind clears the same seventeen fields.
 * Each binding looks up a required view by ID, casts it to the field's type and stores it. Where
 * the activity handles clicks, the binding also attaches a listener that forwards to onClick.
 * Because the activity's code reads these fields, bind must complete before any of that code runs.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * Generic over T so one binder serves SelCountryActivityOld and any subclass, with the fields and
 * onClick reached on the concrete target.
 */
public class SelCountryActivityOld$$ViewBinder<T extends SelCountryActivityOld> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the seventeen IDs in one fixed order and reuses the local view for each lookup. That is
   * why each setOnClickListener call must come directly after its own findRequiredView, before
   * view is reassigned. The description strings only appear in the error that the finder reports
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this ID, so a missing view stops binding here
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes too soon after the previous
    // one, so a double tap runs onClick once. p0 is the clicked view, and onClick switches on its
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only get fields: the activity attaches its list and scroll listeners to them
    // itself.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.list_text_top, "field 'list_text_top'");
    target.list_text_top = finder.castView(view, R.id.list_text_top, "field 'list_text_top'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1' and method 'onClick'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text2, "field 'text2' and method 'onClick'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text3, "field 'text3' and method 'onClick'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text4, "field 'text4' and method 'onClick'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text5, "field 'text5' and method 'onClick'");
    target.text5 = finder.castView(view, R.id.text5, "field 'text5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text6, "field 'text6' and method 'onClick'");
    target.text6 = finder.castView(view, R.id.text6, "field 'text6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text7, "field 'text7' and method 'onClick'");
    target.text7 = finder.castView(view, R.id.text7, "field 'text7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seltag, "field 'seltag'");
    target.seltag = finder.castView(view, R.id.seltag, "field 'seltag'");
    view = finder.findRequiredView(source, R.id.all_rel, "field 'allRel'");
    target.allRel = finder.castView(view, R.id.all_rel, "field 'allRel'");
    view = finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // right_click, delte and cancel_text share onClick with the jump labels, so any new clickable
    // ID needs a case there as well.
    view = finder.findRequiredView(source, R.id.right_click, "field 'right_click' and method 'onClick'");
    target.right_click = finder.castView(view, R.id.right_click, "field 'right_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_text, "field 'cancel_text' and method 'onClick'");
    target.cancel_text = finder.castView(view, R.id.cancel_text, "field 'cancel_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field that bind filled back to null so the target no longer holds the view tree; no
   * listener is removed here.
   */
  @Override public void unbind(T target) {
    target.leftbt = null;
    target.listview = null;
    target.list_text_top = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.seltag = null;
    target.allRel = null;
    target.listviewCity = null;
    target.edit = null;
    target.right_click = null;
    target.delte = null;
    target.cancel_text = null;
  }
}
