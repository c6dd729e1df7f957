/*
 * Connects PlanDetailWebView's annotated fields to the views of its inflated layout and sends taps
 * on them to its one onClick handler. bind looks up each view by id in source, casts it to the
 * field's type and stores it on the target. Eight of the eleven views also get a debouncing click
 * listener that passes the tapped view to target.onClick, which dispatches on the view id. unbind
 * clears all eleven fields, so it only makes sense after bind.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class PlanDetailWebView$$ViewBinder<T extends PlanDetailWebView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one view local is reused for every lookup; each listener captures target rather than
        // view, so reassigning view later does not change earlier listeners. The description
        // passed with each id goes into the error Butter Knife raises when the layout lacks that
        // id, so binding stops there instead of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
        target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
        // All eight listeners call the same target.onClick, which tells the buttons apart by
        // getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id comes from the com.cjj library's R class, not the app's, so the inflated layout
        // must contain a view with that library id.
        view = finder.findRequiredView(source, com.cjj.R.id.title, "field 'title'");
        target.title = finder.castView(view, com.cjj.R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.right_lin, "field 'rightLin' and method 'onClick'");
        target.rightLin = finder.castView(view, R.id.right_lin, "field 'rightLin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
        target.send = finder.castView(view, R.id.send, "field 'send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
        target.delte = finder.castView(view, R.id.delte, "field 'delte'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rightPop gets no listener here; the activity shows and hides it from the rightLin tap
        // and from touches on the web view.
        view = finder.findRequiredView(source, R.id.right_pop, "field 'rightPop'");
        target.rightPop = finder.castView(view, R.id.right_pop, "field 'rightPop'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field, including those without listeners; the listeners already set
        // on the views are not removed.
        target.webview = null;
        target.leftbackLin = null;
        target.title = null;
        target.rightLin = null;
        target.send = null;
        target.add = null;
        target.edit = null;
        target.delte = null;
        target.share = null;
        target.comment = null;
        target.rightPop = null;
    }
}
