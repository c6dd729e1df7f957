/*
 * ButterKnife binder for SelResigtType. It stores five views in the target's fields, and for four
 * of them also adds a debounced click listener that calls target.onClick. unbind sets the same
 * five fields back to null.
 */
package com.valvatec.mod.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class SelResigtType$$ViewBinder<T extends SelResigtType> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Requires the view to exist in the layout; the description is used in the error message
        // if it is missing.
        view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
        target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title is only stored in a field; it gets no click listener, matching the ids listed
        // in the activity's @OnClick.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.person, "field 'person' and method 'onClick'");
        target.person = finder.castView(view, R.id.person, "field 'person'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.commpany, "field 'commpany' and method 'onClick'");
        target.commpany = finder.castView(view, R.id.commpany, "field 'commpany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scenicspot, "field 'scenicspot' and method 'onClick'");
        target.scenicspot = finder.castView(view, R.id.scenicspot, "field 'scenicspot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind set; the listeners on the views stay.
     */
    @Override
    public void unbind(T target) {
        target.leftbackLin = null;
        target.title = null;
        target.person = null;
        target.commpany = null;
        target.scenicspot = null;
    }
}
