/*
 * Connects a SearchFriendAndSelActivity to its layout by looking up ten views by resource id and
 * storing each, cast to its field type, in the target. Five of them (leftback_lin, right, delte,
 * scan, scanimg) also get a debouncing listener that forwards to the activity's single onClick.
 * unbind later sets all ten fields back to null. The ids and field names match the other search
 * screen's binder, so both layouts must define the same set of ids.
 */
package com.bralabex.ui.chatfriend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchFriendAndSelActivity$$ViewBinder<T extends SearchFriendAndSelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the source lacks this id, findRequiredView throws, and the quoted description identifies
    // the field and method in the error message.
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, visitor.qmh.com.guide.R.id.leftback_lin, "field 'leftbackLin'");
    // Rapid repeated taps are filtered by the debouncing listener before onClick runs, so the
    // handler sees at most one of a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from com.cjj.R, not the app's R class like the other ids.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, visitor.qmh.com.guide.R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, visitor.qmh.com.guide.R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, visitor.qmh.com.guide.R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, visitor.qmh.com.guide.R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.re_edit, "field 're_edit'");
    target.re_edit = finder.castView(view, visitor.qmh.com.guide.R.id.re_edit, "field 're_edit'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.scan, "field 'scan' and method 'onClick'");
    target.scan = finder.castView(view, visitor.qmh.com.guide.R.id.scan, "field 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.accunt, "field 'accunt'");
    target.accunt = finder.castView(view, visitor.qmh.com.guide.R.id.accunt, "field 'accunt'");
    view = finder.findRequiredView(source, visitor.qmh.com.guide.R.id.scanimg, "field 'scanimg' and method 'onClick'");
    target.scanimg = finder.castView(view, visitor.qmh.com.guide.R.id.scanimg, "field 'scanimg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this the activity holds no view references; anything reading these fields later gets
   * null.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.title = null;
    target.right = null;
    target.edit = null;
    target.delte = null;
    target.listview = null;
    target.re_edit = null;
    target.scan = null;
    target.accunt = null;
    target.scanimg = null;
  }
}
