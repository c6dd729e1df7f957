/*
 * Generated binding for AboutActivity: bind fetches the three required views by id, casts them
 * into the activity's fields and routes clicks on leftbt and versionIsNew to its onClick; unbind
 * clears those fields again.
 */
package com.bralabex.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class AboutActivity$$ViewBinder<T extends com.bralabex.ui.my.AboutActivity> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so the layout set in onCreate must
        // contain all three views before binding.
        view = finder.findRequiredView(source, R.id.leftbt, "field 'leftbt' and method 'onClick'");
        target.leftbt = finder.castView(view, R.id.leftbt, "field 'leftbt'");
        // Debounced, so a quick second tap on leftbt is dropped rather than calling onClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.version_isNew, "field 'versionIsNew' and method 'onClick'");
        target.versionIsNew = finder.castView(view, R.id.version_isNew, "field 'versionIsNew'");
        // versionIsNew gets the same listener, so its clicks reach onClick even though that method
        // acts on leftbt only.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.version_isNewTv, "field 'version_isNewTv'");
        target.version_isNewTv = finder.castView(view, R.id.version_isNewTv, "field 'version_isNewTv'");
    }

    @Override
    public void unbind(T target) {
        target.leftbt = null;
        target.versionIsNew = null;
        target.version_isNewTv = null;
    }
}
