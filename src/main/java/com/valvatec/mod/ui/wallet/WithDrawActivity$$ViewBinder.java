/*
 * Connects each view of the withdraw screen's layout to the matching field of a WithDrawActivity
 * and wires up its clicks. bind looks up every id in source, casts the view to the field's
 * declared type and assigns it. For the four ids that the activity's onClick handles, bind also
 * installs a listener that forwards the click to target.onClick. unbind clears the same thirteen
 * fields so the activity no longer holds its views. bind needs the layout to be set first, because
 * every lookup is required.
 */
package com.valvatec.mod.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, and it still holds the clickable view when that
        // view's listener is attached just below.
        View view;
        // A required lookup fails with an error that names this description when the id is absent,
        // rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
        target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.conten, "field 'conten'");
        target.conten = finder.castView(view, R.id.conten, "field 'conten'");
        view = finder.findRequiredView(source, R.id.blank_re, "field 'blankRe' and method 'onClick'");
        target.blankRe = finder.castView(view, R.id.blank_re, "field 'blankRe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.blank_add, "field 'blank_add' and method 'onClick'");
        target.blank_add = finder.castView(view, R.id.blank_add, "field 'blank_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two edit texts and the remaining display views get no listener; the activity reads
        // or updates them itself.
        view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
        target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
        view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
        target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
        view = finder.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onClick'");
        target.withdraw = finder.castView(view, R.id.withdraw, "field 'withdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.blank_lin, "field 'blankLin'");
        target.blankLin = finder.castView(view, R.id.blank_lin, "field 'blankLin'");
        view = finder.findRequiredView(source, R.id.icon1, "field 'icon1'");
        target.icon1 = finder.castView(view, R.id.icon1, "field 'icon1'");
        view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
        view = finder.findRequiredView(source, R.id.noselbank, "field 'noselbank'");
        target.noselbank = finder.castView(view, R.id.noselbank, "field 'noselbank'");
        view = finder.findRequiredView(source, R.id.accurt, "field 'accurt'");
        target.accurt = finder.castView(view, R.id.accurt, "field 'accurt'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the listeners set in bind are left on their
        // views.
        target.leftbackLin = null;
        target.title = null;
        target.conten = null;
        target.blankRe = null;
        target.blank_add = null;
        target.edit1 = null;
        target.edit2 = null;
        target.withdraw = null;
        target.blankLin = null;
        target.icon1 = null;
        target.text1 = null;
        target.noselbank = null;
        target.accurt = null;
    }
}
