/*
 * Binds the views of ServiceTab's layout to its fields and sends taps on seven of them to its
 * onClick. ServiceTab's call to ButterKnife.bind(this) in onCreate runs bind, with the activity as
 * the source searched for views. Each field is looked up by id and cast to its declared type.
 * Click targets get a listener that forwards to the single onClick method. unbind releases the
 * same fields in the same order.
 */
package com.valvatec.mod.ui.serviceplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import visitor.qmh.com.guide.R;

/**
 * The binder reads and writes the target's fields directly, so those fields must stay non-private
 * and in this package. T lets the same binder accept ServiceTab or a subclass.
 */
public class ServiceTab$$ViewBinder<T extends com.valvatec.mod.ui.serviceplan.ServiceTab> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from the inflated
   * layout. A removed or renamed id therefore shows up here, when the activity binds, rather than
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    // castView converts the found view to the field's declared type, SwipeRefreshLayout here. A
    // layout element of another type fails at this point, and the error names the field.
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.planlistview, "field 'planlistview'");
    target.planlistview = finder.castView(view, R.id.planlistview, "field 'planlistview'");
    view = finder.findRequiredView(source, R.id.playlistview, "field 'playlistview'");
    target.playlistview = finder.castView(view, R.id.playlistview, "field 'playlistview'");
    view = finder.findRequiredView(source, R.id.carlistview, "field 'carlistview'");
    target.carlistview = finder.castView(view, R.id.carlistview, "field 'carlistview'");
    view = finder.findRequiredView(source, R.id.servicelistview, "field 'servicelistview'");
    target.servicelistview = finder.castView(view, R.id.servicelistview, "field 'servicelistview'");
    view = finder.findRequiredView(source, R.id.locallistview, "field 'locallistview'");
    target.locallistview = finder.castView(view, R.id.locallistview, "field 'locallistview'");
    view = finder.findRequiredView(source, R.id.add_service, "field 'add_service' and method 'onClick'");
    target.add_service = finder.castView(view, R.id.add_service, "field 'add_service'");
    // Every click target forwards to the same target.onClick, which tells the views apart by their
    // id. The debouncing wrapper drops a tap that arrives before an earlier debounced tap has
    // finished dispatching, so a quick double tap starts one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allplan, "field 'allplan' and method 'onClick'");
    target.allplan = finder.castView(view, R.id.allplan, "field 'allplan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allplay, "field 'allplay' and method 'onClick'");
    target.allplay = finder.castView(view, R.id.allplay, "field 'allplay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allcar, "field 'allcar' and method 'onClick'");
    target.allcar = finder.castView(view, R.id.allcar, "field 'allcar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allservice, "field 'allservice' and method 'onClick'");
    target.allservice = finder.castView(view, R.id.allservice, "field 'allservice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allloacl, "field 'allloacl' and method 'onClick'");
    target.allloacl = finder.castView(view, R.id.allloacl, "field 'allloacl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These containers are bound without a listener. Of this group only localrecommend, bound
    // below, forwards clicks.
    view = finder.findRequiredView(source, R.id.tripsPlan, "field 'tripsPlan'");
    target.tripsPlan = finder.castView(view, R.id.tripsPlan, "field 'tripsPlan'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.getcar, "field 'getcar'");
    target.getcar = finder.castView(view, R.id.getcar, "field 'getcar'");
    view = finder.findRequiredView(source, R.id.oneservice, "field 'oneservice'");
    target.oneservice = finder.castView(view, R.id.oneservice, "field 'oneservice'");
    view = finder.findRequiredView(source, R.id.localrecommend, "field 'localrecommend' and method 'onClick'");
    target.localrecommend = finder.castView(view, R.id.localrecommend, "field 'localrecommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The grid of creation entries. Its adapter and item clicks are set up by the activity in
    // initservicetype, after binding.
    view = finder.findRequiredView(source, R.id.sel_service_type, "field 'sel_service_type'");
    target.sel_service_type = finder.castView(view, R.id.sel_service_type, "field 'sel_service_type'");
  }

  /**
   * Clears all 18 references taken in bind, so the views can be collected once the activity is
   * gone. Listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.swipeContainer = null;
    target.planlistview = null;
    target.playlistview = null;
    target.carlistview = null;
    target.servicelistview = null;
    target.locallistview = null;
    target.add_service = null;
    target.allplan = null;
    target.allplay = null;
    target.allcar = null;
    target.allservice = null;
    target.allloacl = null;
    target.tripsPlan = null;
    target.play = null;
    target.getcar = null;
    target.oneservice = null;
    target.localrecommend = null;
    target.sel_service_type = null;
  }
}
