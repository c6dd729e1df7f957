/*
 * Looks up each view field of SelCountryActivityNew by resource ID in an inflated hierarchy, casts
 * it to the field's declared type and stores it on the activity. It also gives fifteen clickable
 * views debouncing listeners that all forward to the activity's single onClick. bind must run
 * after the layout is in place, because every lookup is required and fails when the ID is absent.
 * unbind later clears the stored view fields again; the two methods share nothing but the target's
 * fields.
 */
package com.bralabex.ui.selcountry;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.NoScrollGridView;
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

/**
 * The type bound lets bind and unbind write the activity's package-private view fields and call
 * onClick on it, or on any subclass, without casts.
 */
public class SelCountryActivityNew$$ViewBinder<T extends SelCountryActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity the finder searches its window content, given as source. target and finder are
   * final so the anonymous listeners below can still call target.onClick after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: when no view carries the ID the finder throws, and the quoted
    // description names the field in that error. The view variable is reused for every lookup, so
    // each listener must be attached before view is reassigned.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // castView converts to the field's declared type, here NoScrollGridView. If the layout holds a
    // view of another class under this ID, bind throws with the same description rather than
    // storing a mismatched view.
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.text5, "field 'text5'");
    target.text5 = finder.castView(view, R.id.text5, "field 'text5'");
    view = finder.findRequiredView(source, R.id.text6, "field 'text6'");
    target.text6 = finder.castView(view, R.id.text6, "field 'text6'");
    view = finder.findRequiredView(source, R.id.text7, "field 'text7'");
    target.text7 = finder.castView(view, R.id.text7, "field 'text7'");
    // The description names both the field and onClick because this one view is stored in a field
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.text1_re, "field 'text1_re' and method 'onClick'");
    target.text1_re = finder.castView(view, R.id.text1_re, "field 'text1_re'");
    // ButterKnife's debouncing listener turns clicks off until the main thread re-enables them,
    // and the flag is shared by all such listeners. Two quick taps, even on two different bound
    // views, therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, so onClick can switch on its ID; every listener in bind forwards
        // to this same method.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text2_re, "field 'text2_re' and method 'onClick'");
    target.text2_re = finder.castView(view, R.id.text2_re, "field 'text2_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text3_re, "field 'text3_re' and method 'onClick'");
    target.text3_re = finder.castView(view, R.id.text3_re, "field 'text3_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text4_re, "field 'text4_re' and method 'onClick'");
    target.text4_re = finder.castView(view, R.id.text4_re, "field 'text4_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text5_re, "field 'text5_re' and method 'onClick'");
    target.text5_re = finder.castView(view, R.id.text5_re, "field 'text5_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text6_re, "field 'text6_re' and method 'onClick'");
    target.text6_re = finder.castView(view, R.id.text6_re, "field 'text6_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text7_re, "field 'text7_re' and method 'onClick'");
    target.text7_re = finder.castView(view, R.id.text7_re, "field 'text7_re'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven num views are the per-tab count badges that the activity shows, hides and
    // recolours from its selection maps.
    view = finder.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = finder.castView(view, R.id.num1, "field 'num1'");
    view = finder.findRequiredView(source, R.id.num2, "field 'num2'");
    target.num2 = finder.castView(view, R.id.num2, "field 'num2'");
    view = finder.findRequiredView(source, R.id.num3, "field 'num3'");
    target.num3 = finder.castView(view, R.id.num3, "field 'num3'");
    view = finder.findRequiredView(source, R.id.num4, "field 'num4'");
    target.num4 = finder.castView(view, R.id.num4, "field 'num4'");
    view = finder.findRequiredView(source, R.id.num5, "field 'num5'");
    target.num5 = finder.castView(view, R.id.num5, "field 'num5'");
    view = finder.findRequiredView(source, R.id.num6, "field 'num6'");
    target.num6 = finder.castView(view, R.id.num6, "field 'num6'");
    view = finder.findRequiredView(source, R.id.num7, "field 'num7'");
    target.num7 = finder.castView(view, R.id.num7, "field 'num7'");
    // allRel must be a ScrollView, listviewCity a GridView and edit an EditText to match the
    // activity's fields. Changing a view's class in the layout needs the field type changed too.
    view = finder.findRequiredView(source, R.id.all_rel, "field 'allRel'");
    target.allRel = finder.castView(view, R.id.all_rel, "field 'allRel'");
    view = finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    // The activity's onClick switch has no case for right_click, so a click on it reaches the
    // default branch.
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
    view = finder.findRequiredView(source, R.id.yes, "field 'yes' and method 'onClick'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.restart, "field 'restart' and method 'onClick'");
    target.restart = finder.castView(view, R.id.restart, "field 'restart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_click, "field 'country_click' and method 'onClick'");
    target.country_click = finder.castView(view, R.id.country_click, "field 'country_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_text, "field 'country_text'");
    target.country_text = finder.castView(view, R.id.country_text, "field 'country_text'");
    view = finder.findRequiredView(source, R.id.righticon1, "field 'righticon1'");
    target.righticon1 = finder.castView(view, R.id.righticon1, "field 'righticon1'");
    view = finder.findRequiredView(source, R.id.day_click, "field 'day_click' and method 'onClick'");
    target.day_click = finder.castView(view, R.id.day_click, "field 'day_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.day_text, "field 'day_text'");
    target.day_text = finder.castView(view, R.id.day_text, "field 'day_text'");
    view = finder.findRequiredView(source, R.id.righticon2, "field 'righticon2'");
    target.righticon2 = finder.castView(view, R.id.righticon2, "field 'righticon2'");
    view = finder.findRequiredView(source, R.id.theme_click, "field 'theme_click' and method 'onClick'");
    target.theme_click = finder.castView(view, R.id.theme_click, "field 'theme_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.theme_text, "field 'theme_text'");
    target.theme_text = finder.castView(view, R.id.theme_text, "field 'theme_text'");
    view = finder.findRequiredView(source, R.id.righticon3, "field 'righticon3'");
    target.righticon3 = finder.castView(view, R.id.righticon3, "field 'righticon3'");
    // sel_country, selpicker1_lin1 and selpicker1_lin2 are the three panels the activity opens and
    // closes from country_click, day_click and theme_click.
    view = finder.findRequiredView(source, R.id.sel_country, "field 'sel_country'");
    target.sel_country = finder.castView(view, R.id.sel_country, "field 'sel_country'");
    view = finder.findRequiredView(source, R.id.days_list, "field 'days_list'");
    target.days_list = finder.castView(view, R.id.days_list, "field 'days_list'");
    view = finder.findRequiredView(source, R.id.theme_list, "field 'theme_list'");
    target.theme_list = finder.castView(view, R.id.theme_list, "field 'theme_list'");
    view = finder.findRequiredView(source, R.id.selpicker1_lin1, "field 'selpicker1_lin1'");
    target.selpicker1_lin1 = finder.castView(view, R.id.selpicker1_lin1, "field 'selpicker1_lin1'");
    view = finder.findRequiredView(source, R.id.selpicker1_lin2, "field 'selpicker1_lin2'");
    target.selpicker1_lin2 = finder.castView(view, R.id.selpicker1_lin2, "field 'selpicker1_lin2'");
    // yes1 and yes2 are bound without click handlers; only yes reaches the confirm branch of
    // onClick.
    view = finder.findRequiredView(source, R.id.yes1, "field 'yes1'");
    target.yes1 = finder.castView(view, R.id.yes1, "field 'yes1'");
    view = finder.findRequiredView(source, R.id.yes2, "field 'yes2'");
    target.yes2 = finder.castView(view, R.id.yes2, "field 'yes2'");
    // leftbt has no field. Its view is looked up only to attach the listener, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.leftbt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set, so the activity keeps no view references afterwards. The click
   * listeners are not removed, and they still reach target through the views that hold them.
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
    target.text1_re = null;
    target.text2_re = null;
    target.text3_re = null;
    target.text4_re = null;
    target.text5_re = null;
    target.text6_re = null;
    target.text7_re = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.allRel = null;
    target.listviewCity = null;
    target.edit = null;
    target.right_click = null;
    target.delte = null;
    target.yes = null;
    target.restart = null;
    target.country_click = null;
    target.country_text = null;
    target.righticon1 = null;
    target.day_click = null;
    target.day_text = null;
    target.righticon2 = null;
    target.theme_click = null;
    target.theme_text = null;
    target.righticon3 = null;
    target.sel_country = null;
    target.days_list = null;
    target.theme_list = null;
    target.selpicker1_lin1 = null;
    target.selpicker1_lin2 = null;
    target.yes1 = null;
    target.yes2 = null;
  }
}
