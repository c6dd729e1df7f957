/*
 * Tests the seller's ticket reminder dates end to end: dates are picked on TicketNoticeEdit's
 * calendar and saved, then listed on TicketNotice and deleted from its grid. Each step is checked
 * against the dates the backend returns for the seller. The setup logs the seller in. The second
 * test clears Config.tocken for one save, expects a refusal and then puts the token back.
 */
package com.raldarel.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.User;
import com.raldarel.bean.ResposeTicketNoticeVo;
import com.raldarel.bean.TicketNoticeVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The seller's ticket reminder dates, added on the calendar and deleted from the grid. */
@RunWith(RobolectricTestRunner.class)
public class TicketNoticeDatesTest {

    private BackendServer server;
    private Store.Account seller;

    @Before
    public void start() {
        server = server();
        seller = user(server, "13900000041", "景区老板");
        login(server, seller);
    }

    /**
     * Fetches the seller's reminder entries and keeps only their dates, in the server's order, so
     * tests compare against a plain list of date strings.
     */
    private List<String> stored() throws InterruptedException {
        Calls<ResposeTicketNoticeVo> c = new Calls<>();
        ApiService.getHttpService().getTickAlarmInfo("" + seller.userID, c);
        List<String> dates = new ArrayList<>();
        for (TicketNoticeVo v : c.await().getDatas().getTickAlarmInfoList()) dates.add(v.getAlarmDate());
        return dates;
    }

    @Test
    public void datesTappedOnTheCalendarAreSavedAndOneDeletedFromTheGridIsGone() throws Exception {
        ActivityController<TicketNotice> screen = Robolectric.buildActivity(TicketNotice.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketNotice.class)).setup();
        TicketNotice notice = screen.get();
        Tap.on(notice.rightAdd);
        final TicketNoticeEdit edit = next(TicketNoticeEdit.class);
        until(() -> edit.gvTag.getAdapter() != null);
        String today = day(0);
        // Falls in the next month, so reaching it needs calendarRight, and day 15 exists in every
        // month.
        String later = LocalDate.now().plusMonths(1).withDayOfMonth(15).toString();
        Tap.on(edit.calendar.findViewWithTag(today));
        // Today is tapped twice, yet the grid must hold two dates after the later one is added, so
        // a repeated tap neither duplicates nor removes today.
        Tap.on(edit.calendar.findViewWithTag(today));
        Tap.on(edit.calendarRight);
        Tap.on(edit.calendar.findViewWithTag(later));
        assertEquals(2, edit.gvTag.getAdapter().getCount());
        Tap.on(edit.rightAdd);
        until(edit::isFinishing);
        assertEquals("编辑成功！", toast());
        List<String> both = new ArrayList<>();
        both.add(today);
        both.add(later);
        // The stored list must match in order, with today first.
        assertEquals(both, stored());

        // The list screen is paused and resumed before the grid is expected to hold both saved
        // dates.
        screen.pause().resume();
        until(() -> notice.gvTag.getAdapter() != null && notice.gvTag.getAdapter().getCount() == 2);
        // Builds the first grid cell straight from the adapter; its text is the date, a space and
        // User.getWeek of that date.
        View first = notice.gvTag.getAdapter().getView(0, null, notice.gvTag);
        assertEquals(today + " " + User.getWeek(today), text(first, R.id.text));
        Tap.on(first.findViewById(R.id.delete));
        until(() -> "删除成功！".equals(toast()));
        // After the delete only the later date remains, as the first and only entry.
        assertEquals(later, stored().get(0));
        assertEquals(1, stored().size());
    }

    @Test
    public void theServerRefusesTheDatesOfAUserWhoseLoginHasLapsed() throws Exception {
        final TicketNoticeEdit edit = open(new Intent(RuntimeEnvironment.getApplication(), TicketNoticeEdit.class));
        until(() -> edit.gvTag.getAdapter() != null);
        Tap.on(edit.calendar.findViewWithTag(day(0)));
        // The token is saved here and restored before the closing read, so only the save runs
        // without it.
        String token = Config.tocken;
        Config.tocken = "";
        Tap.on(edit.rightAdd);
        until(() -> "失败请重试！".equals(toast()));
        assertFalse(edit.isFinishing());
        Config.tocken = token;
        assertEquals(0, stored().size());
    }
}
