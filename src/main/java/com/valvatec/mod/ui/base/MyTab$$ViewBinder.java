/*
 * ButterKnife binder for MyTab. It finds seven views in the source, stores each in the matching
 * target field, and gives every one a debounced click listener that calls target.onClick. MyTab
 * calls ButterKnife.bind after setContentView, so the views exist when this runs. unbind clears
 * the same seven fields so the activity's views are no longer held through them.
 */
package com.valvatec.mod.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class MyTab$$ViewBinder<T extends MyTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup in turn; each listener captures the final
        // target, not this variable.
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.ava, "field 'ava' and method 'onClick'");
        // castView casts the found view to the field's declared type, here ImageView, and uses the
        // same description if the cast fails.
        target.ava = finder.castView(view, R.id.ava, "field 'ava'");
        // DebouncingOnClickListener lets through only one click at a time, so a quick double tap
        // cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.myattenion, "field 'myattenion' and method 'onClick'");
        target.myattenion = finder.castView(view, R.id.myattenion, "field 'myattenion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mypcket, "field 'mypcket' and method 'onClick'");
        target.mypcket = finder.castView(view, R.id.mypcket, "field 'mypcket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.myplan, "field 'myplan' and method 'onClick'");
        target.myplan = finder.castView(view, R.id.myplan, "field 'myplan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.myorder, "field 'myorder' and method 'onClick'");
        target.myorder = finder.castView(view, R.id.myorder, "field 'myorder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
        target.help = finder.castView(view, R.id.help, "field 'help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The listener is set on every bound view, but MyTab.onClick only reacts to some of their
        // ids.
        view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
        target.setting = finder.castView(view, R.id.setting, "field 'setting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay on the views.
        target.ava = null;
        target.myattenion = null;
        target.mypcket = null;
        target.myplan = null;
        target.myorder = null;
        target.help = null;
        target.setting = null;
    }
}
