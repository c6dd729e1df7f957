/*
 * Binds the three views the activity's layout must provide to the activity's annotated fields by
 * resource id, and clears them again on unbind. The quoted field text names the field in the error
 * raised when a required view is missing.
 */
package com.valvatec.mod.ui.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class WebViewBaseInfo$$ViewBinder<T extends WebViewBaseInfo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = (View) finder.findRequiredView(source, R.id.leftbacklin, "field 'leftbacklin'");
        target.leftbacklin = finder.castView(view, R.id.leftbacklin, "field 'leftbacklin'");
        view = (View) finder.findRequiredView(source, R.id.titleR2, "field 'titleR2'");
        target.titleR2 = finder.castView(view, R.id.titleR2, "field 'titleR2'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released even if the activity object is still
        // held.
        target.webview = null;
        target.leftbacklin = null;
        target.titleR2 = null;
    }
}
