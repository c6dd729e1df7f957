/*
 * Binds the QR page's avatar, scan button, info text and QR image into MyQrCodeImg's fields and
 * forwards a tap on scan to its no-argument onClick. unbind clears the same four fields.
 */
package com.bralabex.ui.my;

import android.view.View;

import visitor.qmh.com.guide.R;

public class MyQrCodeImg$$ViewBinder<T extends com.bralabex.ui.my.MyQrCodeImg> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avat, "field 'avat'");
    target.avat = finder.castView(view, R.id.avat, "field 'avat'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'onClick'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view p0 is dropped because the target's onClick takes no parameters.
        target.onClick();
      }
    });
    // The layout id info fills the field named infotext, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.info, "field 'infotext'");
    target.infotext = finder.castView(view, R.id.info, "field 'infotext'");
    view = finder.findRequiredView(source, R.id.qrimg, "field 'qrimg'");
    target.qrimg = finder.castView(view, R.id.qrimg, "field 'qrimg'");
  }

  @Override public void unbind(T target) {
    target.avat = null;
    target.scan = null;
    target.infotext = null;
    target.qrimg = null;
  }
}
