/*
 * Generated binding for VerifyImageCode: bind looks up each annotated view by resource id, casts
 * it into the matching field of the target activity, and wires the close and refrsh views to the
 * target's single onClick method. unbind clears the same eight fields. bind must run after the
 * activity's layout is set, because every lookup is required.
 */
package com.bralabex.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

public class VerifyImageCode$$ViewBinder<T extends com.bralabex.ui.login.VerifyImageCode>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is missing from the layout; the description string
		// only labels the field and method in that error.
		view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
		target.close = finder.castView(view, R.id.close, "field 'close'");
		// The debouncing listener drops repeat clicks that arrive before the previous click has
		// finished, so a double tap does not call onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.refrsh, "field 'refrsh' and method 'onClick'");
		target.refrsh = finder.castView(view, R.id.refrsh, "field 'refrsh'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
		target.edit = finder.castView(view, R.id.edit, "field 'edit'");
		view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
		target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
		view = finder.findRequiredView(source, R.id.edit2, "field 'edit2'");
		target.edit2 = finder.castView(view, R.id.edit2, "field 'edit2'");
		view = finder.findRequiredView(source, R.id.edit3, "field 'edit3'");
		target.edit3 = finder.castView(view, R.id.edit3, "field 'edit3'");
		view = finder.findRequiredView(source, R.id.edit4, "field 'edit4'");
		target.edit4 = finder.castView(view, R.id.edit4, "field 'edit4'");
		view = finder.findRequiredView(source, R.id.img, "field 'img'");
		target.img = finder.castView(view, R.id.img, "field 'img'");
	}

	@Override
	public void unbind(T target) {
		target.close = null;
		target.refrsh = null;
		target.edit = null;
		target.edit1 = null;
		target.edit2 = null;
		target.edit3 = null;
		target.edit4 = null;
		target.img = null;
	}
}
