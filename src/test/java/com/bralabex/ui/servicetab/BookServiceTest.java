/*
 * Books a guide's service through the client screens against the test backend and checks the order
 * the server stores. The @Before step resets the server and creates a guide and a published
 * service whose id every test uses. One path runs from the service page through the date-and-days
 * picker, the people picker and the contact form to the pay screen. Another starts from a service
 * card received in a chat. The other tests cover a missing date, a logged-out user, an unknown
 * service id and picking the days again. Screens are followed through AppLauncher.nextScreen and
 * TripTestKit.next, and results are handed back with back().
 */
package com.bralabex.ui.servicetab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bralabex.bean.Config;
import com.bralabex.ui.bottomdialog.SelPeople;
import com.bralabex.ui.chatmyui.ConversationActivity;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;
import com.google.gson.Gson;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.ui.serviceplan.ServiceScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.FriendsAndChat;
import backend.OrderApi;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** A guide's service booked from its page (date and days, people, contact form, order) or from a chat card. */
@RunWith(RobolectricTestRunner.class)
public class BookServiceTest {

    /**
     * Reset and filled again by start() before each test.
     */
    private BackendServer server;
    private Store.Account guide;
    /**
     * The id of the service created in start(); the tests open it, or add 1000 to get an id the
     * server does not know.
     */
    private long serviceID;

    @Before
    public void start() throws Exception {
        // The server is started once and reset here, so accounts and orders from earlier tests do
        // not count, for example in orders().size().
        server = BackendServer.ensureStarted();
        server.reset();
        guide = server.store().createAccount("0086", "13800009201", "2");
        guide.userName = "导游小王";
        Config.tocken = server.store().newToken(guide.userID);
        // The token set just above is the guide's, so the service is created as the guide; tests
        // that need a buyer log one in afterwards.
        serviceID = ServiceScreens.service(guide.userID, "2", "东京陪游", true);
    }

    /** ServiceSelBeforeOrder as HomeWebview's service.do opens it, the service read. */
    private ServiceSelBeforeOrder page() throws InterruptedException {
        // Opens the page with the extras it reads, then waits on guide_re, which the tests treat
        // as the sign that the service has been read.
        ServiceSelBeforeOrder a = open(new Intent(RuntimeEnvironment.getApplication(), ServiceSelBeforeOrder.class)
                .putExtra("planid", "" + serviceID).putExtra("guideid", "" + guide.userID).putExtra("type", "2"));
        until(() -> a.findViewById(R.id.guide_re).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Opens the date picker, sets the date (when given) and three days, and confirms. */
    private static void dateAndDays(ServiceSelBeforeOrder a, Calendar date) throws InterruptedException {
        // The picker is started for a result, and back() hands its choice to the page.
        Tap.on(a.findViewById(R.id.time_sel));
        SelDatayActivityService picker = next(SelDatayActivityService.class);
        // With a null date the picker keeps its current date; the first test checks that a second
        // pick this way leaves the earlier date on the page.
        if (date != null) {
            ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(date.get(Calendar.YEAR),
                    date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        NumberPicker days = picker.findViewById(R.id.selpicker);
        // The value-change listener is called directly with new value 2, which this page prices as
        // three days: the total goes from 300.0 to 900.0.
        shadowOf(days).getOnValueChangeListener().onValueChange(days, 0, 2);
        Tap.on(picker.findViewById(R.id.dete));
        back(a, picker);
    }

    @Test
    public void threeDaysForThreeAdultsAndAChildAreOrderedAtTheServicesDailyPrice() throws Exception {
        Store.Account me = loginNewUser(server, "13800009202");
        ServiceSelBeforeOrder a = page();
        assertEquals("导游小王", text(a, R.id.name));
        // Before any days are picked the total is one day at the service's daily price, 300.0.
        assertEquals("总价：300.0元", text(a, R.id.money));
        Calendar fifth = Calendar.getInstance();
        fifth.add(Calendar.MONTH, 1);
        // The 5th of next month; %tF formats it as yyyy-MM-dd, the form the page shows and the
        // server stores.
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        String day = String.format("%tF", fifth);
        dateAndDays(a, fifth);
        assertEquals(day, text(a, R.id.time));
        dateAndDays(a, null);
        assertEquals(day, text(a, R.id.time));
        // Three days at 300.0 each gives 900.0.
        assertEquals("总价：900.0元", text(a, R.id.money));

        Tap.on(a.findViewById(R.id.people_sel));
        SelPeople people = next(SelPeople.class);
        NumberPicker adults = people.findViewById(R.id.selpicker);
        NumberPicker kids = people.findViewById(R.id.selpicker1);
        // The picker listeners are called directly; the page then shows three adults and one
        // child.
        shadowOf(adults).getOnValueChangeListener().onValueChange(adults, 3, 2);
        shadowOf(kids).getOnValueChangeListener().onValueChange(kids, 0, 1);
        Tap.on(people.findViewById(R.id.yes));
        back(a, people);
        assertEquals("成人3人,儿童1人", text(a, R.id.peoplenum));

        Tap.on(a.findViewById(R.id.next_step));
        ServiceUpOrder form = next(ServiceUpOrder.class);
        ((EditText) form.findViewById(R.id.nameedit)).setText("李雷");
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009202");
        ((EditText) form.findViewById(R.id.emailedit)).setText("lilei@example.com");
        // The order button ignores taps that come within half a second of the last one, so press()
        // waits first.
        press(form.findViewById(R.id.uporder));
        Intent pay = AppLauncher.nextScreen(5000);

        assertEquals(PlanOrderSelPayOld.class.getName(), pay.getComponent().getClassName());
        // The amount passed to payment is still 900.0, so the number of people does not change the
        // price, only the days do.
        assertEquals("900.0", pay.getStringExtra("costMoney"));
        // Reads the stored order by the number the pay screen received.
        Map<String, Object> order = OrderApi.of(server).order(pay.getStringExtra("orderNo"));
        assertEquals(me.userID, order.get("visitid"));
        assertEquals(1, order.get("ordertype"));
        assertEquals(3, order.get("traveldays"));
        Map<?, ?> detail = (Map<?, ?>) ((List<?>) order.get("orderdetails")).get(0);
        // Inside orderdetails the counts come back as doubles.
        assertEquals(3.0, detail.get("adultNum"));
        assertEquals(1.0, detail.get("kidNum"));
        assertEquals(day, ((List<?>) detail.get("schedules")).get(0));
    }

    @Test
    public void aServiceCardReceivedInAChatBooksThatService() throws Exception {
        Store.Account me = loginNewUser(server, "13800009204");
        // The client must be connected as the buyer for the incoming card to land in this
        // conversation.
        RongIM.connect(FriendsAndChat.imToken(me), null);
        KeyStrVo key = new KeyStrVo();
        key.setMsgID("" + serviceID);
        key.setGuideID("" + guide.userID);
        key.setPlanType("9");
        customMsg card = new customMsg();
        card.setMsgTitle("东京陪游");
        card.setMsgContent("陪你逛东京");
        card.setMsgType("9");
        card.setKeyStr(new Gson().toJson(key));
        customMsg wrapped = new customMsg();
        // The card is wrapped twice: its JSON is the content of an outer message, and the service
        // id, guide and type "9" are themselves JSON inside keyStr.
        wrapped.setMsgContent(new Gson().toJson(card));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "" + guide.userID,
                "" + guide.userID, wrapped);
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE,
                "" + guide.userID, "导游小王");
        // startConversation starts a screen, and it is built from the intent nextScreen returns.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000))
                .setup().get();
        // The predicate accepts any list, so the first ListView found in the chat window is taken
        // as the message list.
        ListView rows = FriendsAndChat.find(chat.getWindow().getDecorView(), ListView.class, l -> true);
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        FriendsAndChat.tapRow(rows, 0);
        SchelueServiceUpOrder form = next(SchelueServiceUpOrder.class);
        // The form loads the service asynchronously; the name appearing shows it has loaded.
        until(() -> text(form, R.id.planname).equals("东京陪游"));
        ((EditText) form.findViewById(R.id.nameedit)).setText("李雷");
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009204");
        press(form.findViewById(R.id.uporder));
        Intent pay = AppLauncher.nextScreen(5000);

        assertEquals(PlanOrderSelPayOld.class.getName(), pay.getComponent().getClassName());
        Map<String, Object> order = OrderApi.of(server).order(pay.getStringExtra("orderNo"));
        assertEquals(serviceID, order.get("servicetripid"));
        assertEquals(guide.userID, order.get("guideid"));
        assertEquals(me.userID, order.get("visitid"));
        // No days were picked on this path, and the order carries the one-day price of 300.0.
        assertEquals(300.0, order.get("costMoney"));
    }

    @Test
    public void aDateIsNeededAndALoggedOutUserIsSentToLogIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty stored userid counts as logged out.
        PrefInstance.getInstance(app).saveString("userid", "");
        ServiceSelBeforeOrder a = page();
        Tap.on(a.findViewById(R.id.next_step));
        // Without a date, next step only shows this prompt.
        assertEquals("请选择时间！", toast());
        dateAndDays(a, null);
        Tap.on(a.findViewById(R.id.next_step));
        ServiceUpOrder form = next(ServiceUpOrder.class);
        ((EditText) form.findViewById(R.id.nameedit)).setText("李雷");
        ((EditText) form.findViewById(R.id.phoneedit)).setText("13800009203");
        ((EditText) form.findViewById(R.id.emailedit)).setText("lilei@example.com");
        press(form.findViewById(R.id.uporder));
        // After the form the logged-out user is sent to log in and no order is created.
        assertEquals(LoginActivity.class.getName(), AppLauncher.nextScreen(1000).getComponent().getClassName());
        assertEquals(0, OrderApi.of(server).orders().size());
    }

    @Test
    public void aServiceTheServerDoesNotKnowStopsAtTheServicePrompt() throws Exception {
        // serviceID + 1000 is an id the server does not hold, so the service is never read.
        ServiceSelBeforeOrder a = open(new Intent(RuntimeEnvironment.getApplication(), ServiceSelBeforeOrder.class)
                .putExtra("planid", "" + (serviceID + 1000)).putExtra("guideid", "" + guide.userID).putExtra("type", "2"));
        dateAndDays(a, null);
        Tap.on(a.findViewById(R.id.next_step));
        // Even with date and days set, next step stops at the prompt to choose a service, no
        // screen starts, and guide_re stays hidden.
        assertEquals("请选择服务！", toast());
        assertEquals(null, AppLauncher.nextScreen(1000));
        assertEquals(View.GONE, a.findViewById(R.id.guide_re).getVisibility());
    }

    @Test
    public void daysPickedAgainAfterComingBackFromTheFormArePricedAtTheDailyPrice() throws Exception {
        loginNewUser(server, "13800009205");
        ServiceSelBeforeOrder a = page();
        dateAndDays(a, null);
        assertEquals("总价：900.0元", text(a, R.id.money));
        Tap.on(a.findViewById(R.id.next_step));
        // The form receives the page's 900.0 total.
        assertEquals("900.0", text(next(ServiceUpOrder.class), R.id.totalmoney));

        // back from the form, the same three days picked again
        dateAndDays(a, null);
        // Picking the same three days again after the form gives the same 900.0 and not a doubled
        // or stale sum.
        assertEquals("总价：900.0元", text(a, R.id.money));
        Tap.on(a.findViewById(R.id.next_step));
        assertEquals("900.0", text(next(ServiceUpOrder.class), R.id.totalmoney));
    }
}
