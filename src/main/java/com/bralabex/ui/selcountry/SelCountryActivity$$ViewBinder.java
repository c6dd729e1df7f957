/*
 * Connects SelCountryActivity's layout to its fields at runtime. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target. For the ten clickable
 * views (the seven continent tabs, right_click, delte and leftbt) it also attaches a listener that
 * forwards to the single target.onClick. unbind clears the same fifteen fields. bind has to run
 * before the activity reads any of these fields; SelCountryActivity calls ButterKnife.bind right
 * after setContentView.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelCountryActivity$$ViewBinder<T extends SelCountryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from the layout, so a
   * renamed or removed id shows up here at bind time rather than as a null field later. The
   * description strings are used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The same view is both stored in the field and given a listener. Every listener calls the one
    // onClick, which tells the views apart by getId().
    view = finder.findRequiredView(source, R.id.text1, "field 'text1' and method 'onClick'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks, so a quick double tap on a tab or button reaches onClick once.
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
    // These fields get no click listener here. The activity itself gives the grids item-click
    // listeners and the edit box a TextWatcher.
    view = finder.findRequiredView(source, R.id.all_rel, "field 'allRel'");
    target.allRel = finder.castView(view, R.id.all_rel, "field 'allRel'");
    view = finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // right_click and the two buttons after it share the same forwarding listener as the tabs, so
    // all button handling lives in the activity's onClick switch.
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
    view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
    target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views, which live as
   * long as the layout does.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.allRel = null;
    target.listviewCity = null;
    target.edit = null;
    target.right_click = null;
    target.delte = null;
    target.leftbt = null;
    target.title = null;
  }
}
