package com.valvatec.mod.ui.ticket;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.cjj.MaterialRefreshLayout;
import com.raldarel.bean.RequestTicketDetail;
import com.raldarel.bean.ResultTicketEditVo;
import com.raldarel.bean.TicketDailyStockInfo;
import com.raldarel.bean.TicketDetail;
import com.raldarel.bean.TicketInstruction;
import com.raldarel.bean.TicketStatues;
import com.valvatec.mod.vo.ResposePoiDetailVo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import backend.TicketApi;
import retrofit.mime.TypedFile;
import visitor.qmh.com.guide.AppLauncher;

/** What the ticket tests share: users, tickets and sales on the stand-in server, waiting, screens. */
public final class TicketKit {

    private static long nextOrder = 9001;

    /** The order number of the last sell(...). */
    public static long lastOrder;

    private TicketKit() {
    }

    /** A fresh server (every area's data cleared). */
    public static BackendServer server() {
        BackendServer s = BackendServer.ensureStarted();
        s.reset();
        Config.tocken = "";
        return s;
    }

    public static Store.Account user(BackendServer server, String phone, String name) {
        Store.Account a = server.store().createAccount("0086", phone, "1");
        a.userName = name;
        return a;
    }

    /** The user is logged in on the device, as the app leaves it after a login. */
    public static void login(BackendServer server, Store.Account a) {
        Context app = RuntimeEnvironment.getApplication();
        PrefInstance.getInstance(app).saveString("userid", "" + a.userID);
        Config.tocken = server.store().newToken(a.userID);
    }

    /** "yyyy-MM-dd" of today plus days. */
    public static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /**
     * The seller's ticket type, saved and (when publish) published through the ticket endpoints;
     * days are pairs of day offset and price, each day with 20 in stock. Leaves the seller logged in.
     */
    public static long ticket(BackendServer server, Store.Account seller, String type, boolean transferable,
            boolean publish, long spotID, double... dayPrice) throws InterruptedException {
        login(server, seller);
        TicketDetail d = new TicketDetail();
        d.setUserID(seller.userID);
        d.setTicketType(type);
        d.setSellerName("景区售票处");
        d.setValidTime(3);
        d.setDescription(type + "说明");
        d.setNontransferable(transferable ? 1 : 0);
        TicketInstruction i = new TicketInstruction();
        i.setName("入园");
        i.setContent("凭票入园");
        d.setTicketInstructionList(Collections.singletonList(i));
        d.setBelongToSpotsIDList(spotID == 0 ? new ArrayList<Long>() : Collections.singletonList(spotID));
        List<TicketDailyStockInfo> days = new ArrayList<>();
        for (int k = 0; k + 1 < dayPrice.length; k += 2) {
            TicketDailyStockInfo s = new TicketDailyStockInfo();
            s.setScheduleDate(day((int) dayPrice[k]).replace("-", ""));
            s.setTicketPrice(dayPrice[k + 1]);
            s.setStockQuantity(20);
            days.add(s);
        }
        d.setTicketDailyStockInfoList(days);
        RequestTicketDetail req = new RequestTicketDetail();
        req.setTicketDetail(d);
        Calls<ResultTicketEditVo> saved = new Calls<>();
        ApiService.getHttpService().editTicketDetail(req, saved);
        long id = saved.await().getDatas().getTicketID();
        if (publish) {
            TicketStatues st = new TicketStatues();
            st.setTicketID(id);
            st.setStatus(TicketApi.PUBLISHED);
            Calls<ResposePartVo> done = new Calls<>();
            ApiService.getHttpService().updateTicketStatus(st, done);
            assertEquals(0, done.await().getErrcode());
        }
        return id;
    }

    /** The seller's published scenic spot (ServiceApi's addSpots and updateSpotsStatus); its id. Leaves the seller logged in. */
    public static long spot(BackendServer server, Store.Account seller, String name) throws Exception {
        login(server, seller);
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("userID", "" + seller.userID);
        fields.put("nameCh", name);
        fields.put("nameEn", "Spot");
        fields.put("spotsTypeID", "1");
        fields.put("countryID", "1");
        fields.put("countryName", "中国");
        fields.put("cityID", "12");
        fields.put("cityName", "杭州");
        Calls<ResposePoiDetailVo> added = new Calls<>();
        ApiService.getHttpService().addSpots(new TypedFile("application/octet-stream", cover), null, null, null, null,
                null, null, null, null, null, fields, added);
        long id = added.await().getDatas().getSpotsID();
        Calls<ResposePartVo> published = new Calls<>();
        ApiService.getHttpService().updateSpotsStatus("" + id, "2", published);
        assertEquals(0, published.await().getErrcode());
        return id;
    }

    /** A paid order of amount tickets for the day: the buyer's e-tickets, by number. */
    public static List<String> sell(BackendServer server, long ticketID, Store.Account buyer, int day, int amount,
            double price) {
        lastOrder = nextOrder++;
        return TicketApi.of(server).orderPaid(lastOrder, buyer.userID, ticketID, day(day), amount, price, false);
    }

    /** Lets the next guarded tap through (User.isFastDoubleClick drops taps within 500 ms). */
    public static void unguard() {
        try {
            Field f = User.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pulls each list down (a reload starts), leaves the screen before any answer has come, then
     * lets the answers come.
     */
    public static void reloadAndLeave(ActivityController<?> screen, ListView... lists) throws InterruptedException {
        for (ListView list : lists) {
            View refresh = (View) list.getParent();
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 100; y <= 600; y += 250) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
            assertTrue("no reload", ((MaterialRefreshLayout) refresh).isRefreshing());
        }
        screen.pause().stop().destroy();
        Thread.sleep(1000);
        idle();
    }

    /** The screen the last action started, which must be cls. */
    public static Intent started(Class<?> cls) throws InterruptedException {
        Intent intent = AppLauncher.nextScreen(3000);
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
