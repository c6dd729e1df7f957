/*
 * Connects a TicketAddOne screen to its layout. bind looks up every required view by id in the
 * given source, casts it to the type of the matching field and stores it on the target. For
 * sixteen of those views it also installs a debouncing listener that forwards the click to the
 * target's single onClick, which tells them apart by view id. unbind clears the same 27 field
 * references. bind must run after the layout is set and before any bound field is used; after
 * unbind every bound field is null.
 */
package com.raldarel.ui.ticket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.util.NoScrollListview;

import visitor.qmh.com.guide.R;

/**
 * T is TicketAddOne or a subclass, so the assignments below reach its package-private fields and
 * its public onClick; sharing the package with TicketAddOne is what lets this class assign those
 * fields.
 */
public class TicketAddOne$$ViewBinder<T extends TicketAddOne> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener is attached right after its lookup
        // and before view is reassigned, so it always lands on the view just found.
        View view;
        view = finder.findRequiredView(source, R.id.pricelistvie, "field 'pricelistvie'");
        // castView checks the found view against the field's declared type, here NoScrollListview,
        // so a layout element of another type fails during binding instead of at first use.
        target.pricelistvie = finder.castView(view, R.id.pricelistvie, "field 'pricelistvie'");
        // The description names both the field and the onClick method, so an error message shows
        // that both the field and the click binding depend on this id.
        view = finder.findRequiredView(source, R.id.leftback_lin, "field 'leftbackLin' and method 'onClick'");
        target.leftbackLin = finder.castView(view, R.id.leftback_lin, "field 'leftbackLin'");
        // DebouncingOnClickListener ignores further clicks until a re-enable task it posts has
        // run, which keeps a quick double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this method calls the same target.onClick with the clicked
                // view; the target picks the action by v.getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit1, "field 'edit1'");
        target.edit1 = finder.castView(view, R.id.edit1, "field 'edit1'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.img_re, "field 'imgRe' and method 'onClick'");
        target.imgRe = finder.castView(view, R.id.img_re, "field 'imgRe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_car, "field 'imgCar'");
        target.imgCar = finder.castView(view, R.id.img_car, "field 'imgCar'");
        view = finder.findRequiredView(source, R.id.img_re_car, "field 'imgReCar' and method 'onClick'");
        target.imgReCar = finder.castView(view, R.id.img_re_car, "field 'imgReCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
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
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancelmonth, "field 'cancelmonth' and method 'onClick'");
        target.cancelmonth = finder.castView(view, R.id.cancelmonth, "field 'cancelmonth'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // calendarCenter gets no listener; the activity only writes the displayed month's title
        // into it.
        view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
        target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
        view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft' and method 'onClick'");
        target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight' and method 'onClick'");
        target.calendarRight = finder.castView(view, R.id.calendarRight, "field 'calendarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The calendar gets no click listener here; TicketAddOne attaches its day-tap handler
        // itself in initcalend.
        view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
        target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
        view = finder.findRequiredView(source, R.id.add_more, "field 'addMore' and method 'onClick'");
        target.addMore = finder.castView(view, R.id.add_more, "field 'addMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_byday, "field 'add_byday' and method 'onClick'");
        target.add_byday = finder.castView(view, R.id.add_byday, "field 'add_byday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.editscensport, "field 'editscensport'");
        target.editscensport = finder.castView(view, R.id.editscensport, "field 'editscensport'");
        view = finder.findRequiredView(source, R.id.edittime, "field 'edittime'");
        target.edittime = finder.castView(view, R.id.edittime, "field 'edittime'");
        view = finder.findRequiredView(source, R.id.edit5, "field 'edit5'");
        target.edit5 = finder.castView(view, R.id.edit5, "field 'edit5'");
        // listview_des is bound without a listener; the activity sets its adapter when instruction
        // rows change.
        view = finder.findRequiredView(source, R.id.listview_des, "field 'listview_des'");
        target.listview_des = finder.castView(view, R.id.listview_des, "field 'listview_des'");
        view = finder.findRequiredView(source, R.id.add_notice, "field 'add_notice' and method 'onClick'");
        target.add_notice = finder.castView(view, R.id.add_notice, "field 'add_notice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.plansettext_re, "field 'plansettext_re' and method 'onClick'");
        target.plansettext_re = finder.castView(view, R.id.plansettext_re, "field 'plansettext_re'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.plansettext, "field 'plansettext'");
        target.plansettext = finder.castView(view, R.id.plansettext, "field 'plansettext'");
        view = finder.findRequiredView(source, R.id.count_click, "field 'count_click' and method 'onClick'");
        target.count_click = finder.castView(view, R.id.count_click, "field 'count_click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding: is_can_giveother is a TextView used as an on/off switch, and its click
        // goes through the same onClick.
        view = finder.findRequiredView(source, R.id.is_can_giveother, "field 'is_can_giveother' and method 'onClick'");
        target.is_can_giveother = finder.castView(view, R.id.is_can_giveother, "field 'is_can_giveother'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After this runs, any code in TicketAddOne that touches a bound field sees null, so
        // unbind belongs after the screen has stopped using its views.
        target.pricelistvie = null;
        target.leftbackLin = null;
        target.edit1 = null;
        target.img = null;
        target.imgRe = null;
        target.imgCar = null;
        target.imgReCar = null;
        target.save = null;
        target.send = null;
        target.right = null;
        target.cancelmonth = null;
        target.calendarCenter = null;
        target.calendarLeft = null;
        target.calendarRight = null;
        target.calendar = null;
        target.addMore = null;
        target.add_byday = null;
        target.editscensport = null;
        target.edittime = null;
        target.edit5 = null;
        target.listview_des = null;
        target.add_notice = null;
        target.delete = null;
        target.plansettext_re = null;
        target.plansettext = null;
        target.count_click = null;
        target.is_can_giveother = null;
    }
}
