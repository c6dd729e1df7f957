package com.bralabex.ui.plantab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.DaySchedule;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResultResposeVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.vo.DailyStockInfo;
import com.valvatec.mod.vo.RequestPlanDetail;
import com.valvatec.mod.vo.SingleStockInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.Tap;

/** What the trip-plan and booking tests share: a logged-in user, waiting, following screens. */
public final class TripTestKit {

    private TripTestKit() {
    }

    /** A new account logged in on the device as the app leaves it after a login. */
    public static Store.Account loginNewUser(BackendServer server, String phone) {
        Store.Account a = server.store().createAccount("0086", phone, "1");
        Context app = RuntimeEnvironment.getApplication();
        PrefInstance.getInstance(app).saveString("userid", "" + a.userID);
        Config.tocken = server.store().newToken(a.userID);
        Config.username = "";
        return a;
    }

    /**
     * A plan of the user's own as the plan editor saves it (createType 1, the given planType), one
     * day per city; the user's login token is left in place.
     */
    public static long savedPlan(BackendServer server, Store.Account owner, String planType, String name, String... cities)
            throws InterruptedException {
        Config.tocken = server.store().newToken(owner.userID);
        Calls<PlanDetailResposeVo> made = new Calls<>();
        ApiService.getHttpService().createNewPlan("" + owner.userID, "1", planType, made);
        long planID = made.await().getDatas().getPlanDetailBean().getPlanID();
        PlanSchedule schedule = new PlanSchedule();
        schedule.setPlanID(planID);
        List<DaySchedule> days = new ArrayList<>();
        for (String c : cities) {
            SchedulePlaceBean city = new SchedulePlaceBean();
            city.setCityNameCn(c);
            city.setCountryNameCn("日本");
            DaySchedule day = new DaySchedule();
            day.setCityList(new ArrayList<>(Collections.singletonList(city)));
            day.setSpotList(new ArrayList<SchedulePlaceBean>());
            days.add(day);
        }
        schedule.setDaySchedule(days);
        schedule.setDays(cities.length);
        RequestPlanSchedule request = new RequestPlanSchedule();
        request.setPlanName(name);
        request.setPlanScheduleInfo(schedule);
        Calls<ResultResposeVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanScheduleDetail(request, saved);
        assertEquals(0, saved.await().getStatus());
        return planID;
    }

    /**
     * A guide's published kind of plan (planType 2) of the given days, saved through the plan form
     * (editPlanDetail) with one stock on date (yyyy-MM-dd): adult and kid price, places.
     */
    public static long guidePlan(BackendServer server, Store.Account guide, String name, int days, String date,
            double adultPrice, double kidPrice, int places) throws InterruptedException {
        Config.tocken = server.store().newToken(guide.userID);
        Calls<PlanDetailResposeVo> made = new Calls<>();
        ApiService.getHttpService().createNewPlan("" + guide.userID, "1", "2", made);
        PlanDetailBean plan = made.await().getDatas().getPlanDetailBean();
        plan.setPlanName(name);
        PlanSchedule schedule = new PlanSchedule();
        schedule.setPlanID(plan.getPlanID());
        schedule.setDays(days);
        plan.setPlanSchedule(schedule);
        SingleStockInfo stock = new SingleStockInfo();
        stock.setSpendName("标准套餐");
        stock.setAdultPrice(adultPrice);
        stock.setKidPrice(kidPrice);
        stock.setStockQuantity(places);
        stock.setScheduleDate(date.replace("-", ""));
        DailyStockInfo day = new DailyStockInfo();
        day.setScheduleDate(date.replace("-", ""));
        day.setStockInfoList(new ArrayList<>(Collections.singletonList(stock)));
        plan.setPlanStockInfoList(new ArrayList<>(Collections.singletonList(day)));
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(plan);
        Calls<ResposePartVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanDetail(request, saved);
        assertEquals(0, saved.await().getErrcode());
        return plan.getPlanID();
    }

    public static PlanDetailBean planOnServer(long planID, long reader) throws InterruptedException {
        Calls<PlanDetailResposeVo> plan = new Calls<>();
        ApiService.getHttpService().getPlanDetail("" + planID, "" + reader, plan);
        PlanDetailResposeVo answer = plan.await();
        return answer.getDatas() == null ? null : answer.getDatas().getPlanDetailBean();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the last action started, which must be cls, opened with its Intent. */
    public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        Intent intent = AppLauncher.nextScreen(3000);
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    public static void back(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The row view at position of a list that shows all its rows. */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the item at position of an adapter view, as a tap on its cell does. */
    public static void tapItem(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
        idle();
    }

    /** Taps a button that ignores a tap coming within half a second of the last (User.isFastDoubleClick). */
    public static void press(View button) throws InterruptedException {
        Thread.sleep(510);
        Tap.on(button);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
