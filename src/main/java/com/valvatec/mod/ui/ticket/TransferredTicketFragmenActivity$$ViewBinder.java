/*
 * Binds the activity's header and text views from the inflated layout: two LinearLayout fields and
 * five TextView fields. The ids for title and text2 come from com.cjj.R, while the other five come
 * from the app's own R class. If a view is missing or of the wrong type, bind fails for that
 * field. unbind sets all seven fields back to null.
 */
package com.valvatec.mod.ui.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class TransferredTicketFragmenActivity$$ViewBinder<T extends TransferredTicketFragmenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    // title is looked up by an id from the com.cjj.R class, not the app R class, so the layout
    // must carry that id.
    view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
    target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.leftback, "field 'leftback'");
    target.leftback = finder.castView(view, R.id.leftback, "field 'leftback'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    // text2 also uses the com.cjj.R id, just like title.
    view = finder.findRequiredView(source, com.cjj.R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, com.cjj.R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.text3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
  }

  @Override public void unbind(T target) {
    target.rightAdd = null;
    target.title = null;
    target.leftback = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
  }
}
