/*
 * Connects each view field and click handler of MyBaseInfo to its layout view. bind looks up 30
 * views by resource id, casts each one to its field's type and stores it on the target. The four
 * clickable views also get a listener that forwards clicks to the target's single onClick method.
 * unbind sets every one of those fields back to null. bind must run after the target's layout is
 * set, because every lookup is required and fails when its id cannot be found.
 */
package com.valvatec.mod.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * ButterKnife uses this binder for MyBaseInfo and any subclass of it, so subclasses inherit the
 * same 30 field assignments.
 */
public class MyBaseInfo$$ViewBinder<T extends MyBaseInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup follows the same two steps: findRequiredView locates the view in source, and
   * castView converts it to the field's declared type. The quoted description is only used in the
   * error message when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view also receives a click
    // listener further down.
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    // The same found view is used for the field and for the click listener, so both refer to one
    // widget.
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops rapid repeat taps, then hands the view to target.onClick,
      // which tells the four clickable views apart by their id.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webchat, "field 'webchat'");
    target.webchat = finder.castView(view, R.id.webchat, "field 'webchat'");
    view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
    target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
    view = finder.findRequiredView(source, R.id.avat, "field 'avat'");
    target.avat = finder.castView(view, R.id.avat, "field 'avat'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // editbase gets the same debounced forwarding to onClick as leftbackLin.
    view = finder.findRequiredView(source, R.id.editbase, "field 'editbase' and method 'onClick'");
    target.editbase = finder.castView(view, R.id.editbase, "field 'editbase'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.truename, "field 'truename'");
    target.truename = finder.castView(view, R.id.truename, "field 'truename'");
    // accred is clickable, so it gets a listener as well as a field.
    view = finder.findRequiredView(source, R.id.accred, "field 'accred' and method 'onClick'");
    target.accred = finder.castView(view, R.id.accred, "field 'accred'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.bir, "field 'bir'");
    target.bir = finder.castView(view, R.id.bir, "field 'bir'");
    view = finder.findRequiredView(source, R.id.nowaddress, "field 'nowaddress'");
    target.nowaddress = finder.castView(view, R.id.nowaddress, "field 'nowaddress'");
    view = finder.findRequiredView(source, R.id.oldaddress, "field 'oldaddress'");
    target.oldaddress = finder.castView(view, R.id.oldaddress, "field 'oldaddress'");
    view = finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = finder.castView(view, R.id.country, "field 'country'");
    view = finder.findRequiredView(source, R.id.commpany, "field 'commpany'");
    target.commpany = finder.castView(view, R.id.commpany, "field 'commpany'");
    view = finder.findRequiredView(source, R.id.profess, "field 'profess'");
    target.profess = finder.castView(view, R.id.profess, "field 'profess'");
    view = finder.findRequiredView(source, R.id.tagtext, "field 'tagtext'");
    target.tagtext = finder.castView(view, R.id.tagtext, "field 'tagtext'");
    // editpic is the fourth and last view whose clicks go to onClick.
    view = finder.findRequiredView(source, R.id.editpic, "field 'editpic' and method 'onClick'");
    target.editpic = finder.castView(view, R.id.editpic, "field 'editpic'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view is bound only as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.title_re, "field 'title_re'");
    target.title_re = finder.castView(view, R.id.title_re, "field 'title_re'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.desripe, "field 'desripe'");
    target.desripe = finder.castView(view, R.id.desripe, "field 'desripe'");
    view = finder.findRequiredView(source, R.id.useraccounttext, "field 'useraccounttext'");
    target.useraccounttext = finder.castView(view, R.id.useraccounttext, "field 'useraccounttext'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // The five star views are bound one by one. MyBaseInfo sets each star's background separately
    // from the rating value.
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    view = finder.findRequiredView(source, R.id.trueinfo, "field 'trueinfo'");
    target.trueinfo = finder.castView(view, R.id.trueinfo, "field 'trueinfo'");
    view = finder.findRequiredView(source, R.id.constant, "field 'constant'");
    target.constant = finder.castView(view, R.id.constant, "field 'constant'");
    view = finder.findRequiredView(source, R.id.img_accunt, "field 'img_accunt'");
    target.img_accunt = finder.castView(view, R.id.img_accunt, "field 'img_accunt'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target no longer holds references to its
   * views. Click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.webchat = null;
    target.adView = null;
    target.avat = null;
    target.name = null;
    target.editbase = null;
    target.truename = null;
    target.accred = null;
    target.sex = null;
    target.bir = null;
    target.nowaddress = null;
    target.oldaddress = null;
    target.country = null;
    target.commpany = null;
    target.profess = null;
    target.tagtext = null;
    target.editpic = null;
    target.title_re = null;
    target.tag = null;
    target.desripe = null;
    target.useraccounttext = null;
    target.phone = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.trueinfo = null;
    target.constant = null;
    target.img_accunt = null;
  }
}
