/*
 * Tests TicketAddOne for creating and editing ticket types. New types are opened with a fixed
 * "sportid" of 7, as from the tab; existing ones get an empty "sportid" and their id as "planid".
 * Results are checked by reading the ticket detail back from the server. The tests cover saving a
 * new type with a price for today or for a later day, and how priced days are marked on the form's
 * calendar and changed through the one-day editor. They also cover unpublishing, deleting after a
 * confirmation dialog, and the refusal of an empty type or a validity of zero days.
 */
package com.raldarel.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static com.valvatec.mod.ui.ticket.TicketKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayNew;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.ResposeTicketVo;
import com.raldarel.bean.TicketDetail;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.edit.EditStorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import backend.TicketApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Create, edit, publish, unpublish and delete a ticket type in TicketAddOne. */
@RunWith(RobolectricTestRunner.class)
public class TicketTypeEditTest {

    private BackendServer server;
    private Store.Account seller;

    @Before
    public void start() {
        server = server();
        seller = user(server, "13900000011", "景区老板");
    }

    private TicketAddOne openNew() {
        // as TicketMasterTab1's "addticket" opens it once the seller has a spot
        return open(new Intent(RuntimeEnvironment.getApplication(), TicketAddOne.class).putExtra("sportid", "7"));
    }

    /**
     * Returns only after the type field shows text, the sign that the existing ticket has loaded
     * into the form.
     */
    private TicketAddOne openToEdit(long ticketID) throws InterruptedException {
        // as a row of TicketMasterTab1 opens it
        final TicketAddOne edit = open(new Intent(RuntimeEnvironment.getApplication(), TicketAddOne.class)
                .putExtra("sportid", "").putExtra("planid", "" + ticketID));
        until(() -> edit.edit1.getText().length() > 0);
        return edit;
    }

    /**
     * Returns null when the response has no datas, which is how the delete test sees that the
     * ticket is gone.
     */
    private TicketDetail stored(long ticketID) throws InterruptedException {
        Calls<ResposeTicketDetailVo> c = new Calls<>();
        ApiService.getHttpService().getTicketDetail("" + ticketID, c);
        ResposeTicketDetailVo v = c.await();
        return v.getDatas() == null ? null : v.getDatas().getTicketDetail();
    }

    @Test
    public void aNewTicketTypeIsSavedWithTodaysPriceAndPublishedWithoutTouchingTheOneEditedBefore() throws Exception {
        long old = ticket(server, seller, "老票", true, true, 0, 0, 50);
        // An existing type is opened and left first, so the test can confirm at the end that
        // saving the new form did not change it.
        TicketAddOne before = openToEdit(old);
        Tap.on(before.leftbackLin);

        TicketAddOne add = openNew();
        add.edit1.setText("成人票");
        add.editscensport.setText("景区售票处");
        add.edittime.setText("2");
        add.edit5.setText("含讲解");
        Tap.on(add.add_byday);
        CalendarPlanPriceOnedayNew day = next(CalendarPlanPriceOnedayNew.class);
        // No day is chosen on the by-day screen, so this first price row applies to today, as the
        // schedule date check below expects.
        View price = row((ListView) day.findViewById(R.id.pricelistvie), 0);
        ((EditText) price.findViewById(R.id.price1)).setText("88");
        ((EditText) price.findViewById(R.id.price3)).setText("30");
        Tap.on(day.findViewById(R.id.rightbt));
        assertTrue(day.isFinishing());
        Tap.on(add.add_notice);
        View notice = row(add.listview_des, 0);
        ((EditText) notice.findViewById(R.id.name)).setText("入园方式");
        ((EditText) notice.findViewById(R.id.content)).setText("刷身份证");
        // One tap on is_can_giveother is expected to store nontransferable as 1.
        Tap.on(add.is_can_giveother);
        unguard();
        Tap.on(add.send);
        until(add::isFinishing);
        assertEquals("成功！", toast());

        Calls<ResposeTicketVo> mine = new Calls<>();
        ApiService.getHttpService().getTicketInfoList("" + seller.userID, "0", "1", mine);
        // The list holds the old ticket and the new one, and index 0 is taken as the new one.
        assertEquals(2, mine.await().getDatas().getTicketInfoList().size());
        long id = mine.result.getDatas().getTicketInfoList().get(0).getTicketID();
        TicketDetail saved = stored(id);
        assertEquals("成人票", saved.getTicketType());
        assertEquals("景区售票处", saved.getSellerName());
        assertEquals(2, (int) saved.getValidTime());
        assertEquals(1, (int) saved.getNontransferable());
        assertEquals("入园方式", saved.getTicketInstructionList().get(0).getName());
        // The spot id 7 from openNew's extra is stored as the spot the ticket belongs to.
        assertEquals(7L, (long) saved.getBelongToSpotsIDList().get(0));
        // The stored schedule date has no dashes, so day(0) is compared with its dashes removed.
        assertEquals(day(0).replace("-", ""), saved.getTicketDailyStockInfoList().get(0).getScheduleDate());
        assertEquals(88.0, saved.getTicketDailyStockInfoList().get(0).getTicketPrice(), 0);
        assertEquals(30, (int) saved.getTicketDailyStockInfoList().get(0).getStockQuantity());
        // Publishing is checked after the form has closed, so the status is polled until it reads
        // PUBLISHED; an InterruptedException counts as not yet.
        until(() -> {
            try {
                return stored(id).getTicketStatus() == TicketApi.PUBLISHED;
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertEquals("老票", stored(old).getTicketType());
    }

    @Test
    public void aTicketPricedByDayOnlyOnAnotherDayIsSavedWithThatDay() throws Exception {
        login(server, seller);
        TicketAddOne add = openNew();
        add.edit1.setText("成人票");
        add.editscensport.setText("景区售票处");
        add.edittime.setText("2");
        Tap.on(add.add_notice);
        ((EditText) row(add.listview_des, 0).findViewById(R.id.name)).setText("入园方式");
        ((EditText) row(add.listview_des, 0).findViewById(R.id.content)).setText("刷身份证");
        Tap.on(add.add_byday);
        CalendarPlanPriceOnedayNew byDay = next(CalendarPlanPriceOnedayNew.class);
        Tap.on(byDay.findViewById(R.id.calendarRight));
        // Day 10 of next month is reached with calendarRight and selected by clicking its tagged
        // view directly.
        String day10 = LocalDate.now().plusMonths(1).withDayOfMonth(10).toString();
        byDay.findViewById(R.id.calendar).findViewWithTag(day10).performClick();
        Tap.on(byDay.findViewById(R.id.add_price));
        // add_price adds a price row for the selected day, and tapping its name opens
        // EditStorkActivity, where name, price and stock are entered.
        Tap.on(row((ListView) byDay.findViewById(R.id.pricelistvie), 0).findViewById(R.id.name));
        EditStorkActivity quote = next(EditStorkActivity.class);
        ((EditText) quote.findViewById(R.id.name)).setText("成人");
        ((EditText) quote.findViewById(R.id.price1)).setText("88");
        ((EditText) quote.findViewById(R.id.price3)).setText("30");
        press(quote.findViewById(R.id.right));
        Tap.on(byDay.findViewById(R.id.rightbt));
        unguard();
        Tap.on(add.send);
        until(add::isFinishing);

        Calls<ResposeTicketVo> mine = new Calls<>();
        ApiService.getHttpService().getTicketInfoList("" + seller.userID, "0", "1", mine);
        TicketDetail saved = stored(mine.await().getDatas().getTicketInfoList().get(0).getTicketID());
        // Only the chosen day is saved, so the list has a single entry and none for today.
        assertEquals(1, saved.getTicketDailyStockInfoList().size());
        assertEquals(day10.replace("-", ""), saved.getTicketDailyStockInfoList().get(0).getScheduleDate());
        assertEquals(88.0, saved.getTicketDailyStockInfoList().get(0).getTicketPrice(), 0);
    }

    @Test
    public void aDayPricedByDayIsMarkedOnTheTicketsCalendarAndItsOneDayEditorSaves() throws Exception {
        TicketAddOne add = openNew();
        Tap.on(add.add_byday);
        CalendarPlanPriceOnedayNew byDay = next(CalendarPlanPriceOnedayNew.class);
        ((EditText) row((ListView) byDay.findViewById(R.id.pricelistvie), 0).findViewById(R.id.price1)).setText("88");
        Tap.on(byDay.findViewById(R.id.rightbt));
        TextView today = add.calendar.findViewWithTag(day(0));
        // A priced day's calendar cell ends with a newline, the yuan sign and the price.
        assertTrue(today.getText().toString().endsWith("\n¥88"));

        Tap.on(today);
        // Tapping a marked day opens CalendarPlanPriceOnedayActivity; changing its price to 66
        // must update the same cell without reopening the form.
        CalendarPlanPriceOnedayActivity oneDay = next(CalendarPlanPriceOnedayActivity.class);
        ((EditText) row((ListView) oneDay.findViewById(R.id.pricelistvie), 0).findViewById(R.id.price1)).setText("66");
        Tap.on(oneDay.findViewById(R.id.rightbt));
        assertTrue(oneDay.isFinishing());
        assertTrue(today.getText().toString().endsWith("\n¥66"));
    }

    /** Every day priced in one 按天添加 visit is marked, a day left unpriced is not. */
    @Test
    public void allDaysPricedInOneByDayVisitAreMarkedAndAnUnpricedOneIsNot() throws Exception {
        TicketAddOne add = openNew();
        Tap.on(add.add_byday);
        CalendarPlanPriceOnedayNew byDay = next(CalendarPlanPriceOnedayNew.class);
        ListView prices = (ListView) byDay.findViewById(R.id.pricelistvie);
        ((EditText) row(prices, 0).findViewById(R.id.price1)).setText("88");
        String priced = LocalDate.now().plusMonths(1).withDayOfMonth(15).toString();
        String unpriced = LocalDate.now().plusMonths(1).withDayOfMonth(16).toString();
        Tap.on(byDay.findViewById(R.id.calendarRight));
        Tap.on(byDay.findViewById(R.id.calendar).findViewWithTag(priced));
        Tap.on(byDay.findViewById(R.id.add_price));
        ((EditText) row(prices, 0).findViewById(R.id.price1)).setText("66");
        Tap.on(byDay.findViewById(R.id.calendar).findViewWithTag(unpriced));
        Tap.on(byDay.findViewById(R.id.add_price));
        Tap.on(byDay.findViewById(R.id.rightbt));

        assertTrue(((TextView) add.calendar.findViewWithTag(day(0))).getText().toString().endsWith("\n¥88"));
        Tap.on(add.calendarRight);
        assertTrue(((TextView) add.calendar.findViewWithTag(priced)).getText().toString().endsWith("\n¥66"));
        // An unpriced day is recognised by having no background rather than by its text.
        assertEquals(null, ((TextView) add.calendar.findViewWithTag(unpriced)).getBackground());
    }

    @Test
    public void anEditedTicketTypeIsUnpublishedThenDeletedAfterTheQuestion() throws Exception {
        long id = ticket(server, seller, "成人票", true, true, 0, 0, 80);
        TicketAddOne edit = openToEdit(id);
        // A published ticket's send button shows the unpublish label, so tapping it here
        // unpublishes the ticket while saving the new name.
        assertEquals("取消发布", edit.send.getText().toString());
        assertEquals("景区售票处", edit.editscensport.getText().toString());
        edit.edit1.setText("成人票(淡季)");
        unguard();
        Tap.on(edit.send);
        until(edit::isFinishing);
        until(() -> {
            try {
                return stored(id).getTicketStatus() == TicketApi.DRAFT;
            } catch (InterruptedException e) {
                return false;
            }
        });
        assertEquals("成人票(淡季)", stored(id).getTicketType());

        TicketAddOne again = openToEdit(id);
        // Once the ticket is a draft, the same button shows the publish label instead.
        assertEquals("马上发布", again.send.getText().toString());
        unguard();
        Tap.on(again.delete);
        NoticeDialogCommon question = next(NoticeDialogCommon.class);
        assertEquals("7", question.getIntent().getStringExtra("type"));
        Tap.on(question.findViewById(R.id.btn_ok));
        // Hands the dialog's result back to TicketAddOne, which must then finish and report the
        // deletion.
        back(again, question);
        until(again::isFinishing);
        assertEquals("删除成功！", toast());
        assertEquals(null, stored(id));
    }

    @Test
    public void savingNeedsATypeAndTheServerRefusesAValidityOfNoDays() throws Exception {
        long id = ticket(server, seller, "成人票", true, false, 0, 0, 80);
        TicketAddOne edit = openToEdit(id);
        edit.edit1.setText("");
        unguard();
        Tap.on(edit.save);
        // An empty type is refused with a toast at once, without any wait.
        assertEquals("请输入类型！", toast());

        edit.edit1.setText("团体票");
        edit.edittime.setText("0");
        unguard();
        Tap.on(edit.save);
        until(() -> "失败请重试！".equals(toast()));
        // A validity of 0 passes the screen but the server refuses it, and the stored type is
        // still the original, so neither save changed the ticket.
        assertEquals("成人票", stored(id).getTicketType());
    }
}
