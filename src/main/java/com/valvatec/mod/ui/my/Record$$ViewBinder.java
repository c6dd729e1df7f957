/*
 * Binds the views of the record screen layout into the fields of a Record activity and sends the
 * clicks of seven of them to Record.onClick. bind runs once the layout is inflated, and each
 * lookup fills exactly one field. unbind sets the same thirteen fields back to null, so the
 * activity stops holding the views. The two methods must be kept in step whenever a field is added
 * or removed.
 */
package com.valvatec.mod.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.util.RoundImageView;

import visitor.qmh.com.guide.R;

public class Record$$ViewBinder<T extends Record> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string, and the finder puts it in its error when a required
   * id is missing from the source layout, so a missing view fails at bind time rather than later
   * as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
    target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
    // A debouncing listener ignores a repeated click that arrives before its reset has run, so a
    // fast double tap reaches onClick only once; every clickable view forwards to the same
    // onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_add, "field 'rightAdd' and method 'onClick'");
    target.rightAdd = finder.castView(view, R.id.right_add, "field 'rightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv1 and tv1 are only bound, with no listener, because Record reads them for the playback
    // animation and the duration label.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.voice_lin, "field 'voiceLin' and method 'onClick'");
    target.voiceLin = finder.castView(view, R.id.voice_lin, "field 'voiceLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.canrecord, "field 'canrecord'");
    target.canrecord = finder.castView(view, R.id.canrecord, "field 'canrecord'");
    view = finder.findRequiredView(source, R.id.canplay, "field 'canplay'");
    target.canplay = finder.castView(view, R.id.canplay, "field 'canplay'");
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'onClick'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delte, "field 'delte' and method 'onClick'");
    target.delte = finder.castView(view, R.id.delte, "field 'delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.startrecord, "field 'startrecord' and method 'onClick'");
    target.startrecord = finder.castView(view, R.id.startrecord, "field 'startrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deletlocal, "field 'deletlocal' and method 'onClick'");
    target.deletlocal = finder.castView(view, R.id.deletlocal, "field 'deletlocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // time is the one id taken from the com.cjj R class instead of the app's own, so the recording
    // timer must exist under that package's id in the inflated layout.
    view = finder.findRequiredView(source, com.cjj.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.cjj.R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.avat, "field 'avat'");
    target.avat = finder.castView(view, R.id.avat, "field 'avat'");
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.leftbackLin = null;
    target.rightAdd = null;
    target.iv1 = null;
    target.tv1 = null;
    target.voiceLin = null;
    target.canrecord = null;
    target.canplay = null;
    target.play = null;
    target.delte = null;
    target.startrecord = null;
    target.deletlocal = null;
    target.time = null;
    target.avat = null;
  }
}
