package com.valvatec.mod.ui.serviceplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.PrivatePlanExInfo;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.RequestPlanDetail;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Calls;
import backend.GuidePlanApi;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Guides and their plans on the stand-in server, made through its own endpoints, for the plan tests. */
final class GuidePlanFixture {

    private GuidePlanFixture() {
    }

    static BackendServer server() {
        return BackendServer.get();
    }

    /** A guide's account (not logged in). */
    static Store.Account guide(String phone) {
        return server().store().createAccount("0086", phone, "2");
    }

    /** Logs the app in as this user, as the login screens leave it. */
    static void login(Store.Account a) {
        Config.tocken = server().store().newToken(a.userID);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "" + a.userID);
    }

    /**
     * A saved plan of the owner (createType 1 custom itinerary, 2 by day) starting in that country,
     * published when asked; the app stays logged in as before.
     */
    static long plan(Store.Account owner, String name, int createType, boolean publish, int countryID, String country)
            throws Exception {
        String before = Config.tocken;
        Config.tocken = server().store().newToken(owner.userID);
        try {
            ApiService.HttpService api = ApiService.getHttpService();
            Calls<PlanDetailResposeVo> created = new Calls<>();
            api.createNewPlan("" + owner.userID, "" + createType, "2", created);
            PlanDetailBean bean = created.await().getDatas().getPlanDetailBean();
            bean.setPlanName(name);
            PlanSchedule schedule = new PlanSchedule();
            schedule.setDays(3);
            schedule.setStartCountryID(countryID);
            schedule.setStartCountryCn(country);
            bean.setPlanSchedule(schedule);
            bean.setPrivatePlanExInfo(new PrivatePlanExInfo());
            RequestPlanDetail request = new RequestPlanDetail();
            request.setPlanDetailBean(bean);
            Calls<ResposePartVo> saved = new Calls<>();
            api.editPlanDetail(request, saved);
            assertEquals(0, saved.await().getStatus());
            if (publish) {
                Calls<ResposePartVo> published = new Calls<>();
                api.editPlanStatus("" + bean.getPlanID(), "" + owner.userID, "4", published);
                assertEquals(0, published.await().getStatus());
            }
            return bean.getPlanID();
        } finally {
            Config.tocken = before;
        }
    }

    /** The plan as the server keeps it now (null when it is gone). */
    static PlanDetailBean stored(long planID) throws Exception {
        Calls<PlanDetailResposeVo> c = new Calls<>();
        ApiService.getHttpService().getPlanDetail("" + planID, "", c);
        return c.await().getStatus() == 0 ? c.result.getDatas().getPlanDetailBean() : null;
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The texts of a list's rows, as the list shows them (the name view of each row). */
    static String rows(AdapterView<?> list, int nameId) {
        StringBuilder sb = new StringBuilder();
        if (list.getAdapter() == null) {
            return "";
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(sb.length() == 0 ? "" : ",").append(((TextView) row.findViewById(nameId)).getText());
        }
        return sb.toString();
    }

    /** The list of one page of "my plans". */
    static ListView page(PlanFragmenActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Opens "my plans" as the hub's "see all" link does, taps the plan of that name on the page
     * and returns the Intent of the detail screen the tap starts.
     */
    static Intent tapPlan(Class<? extends Fragment> pageClass, final String name) throws Exception {
        PlanFragmenActivity screen = Robolectric.buildActivity(PlanFragmenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanFragmenActivity.class)).setup().get();
        final ListView list = page(screen, pageClass);
        until(() -> rows(list, R.id.name).contains(name));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PlanListBean) list.getAdapter().getItem(i)).getPlanName())) {
                list.performItemClick(null, i, i);
            }
        }
        return AppLauncher.nextScreen(1000);
    }

    /** A w x h PNG picture file on the device (its colour from the name), as a camera or gallery leaves one. */
    static File pictureFile(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff000000 | name.hashCode());
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The size of a stored picture, "w x h". */
    static String pictureSize(String url) {
        byte[] bytes = GuidePlanApi.GuidePlans.of(server()).picture(url);
        if (bytes == null) {
            return "none";
        }
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return b.getWidth() + "x" + b.getHeight();
    }

    /**
     * Taps a button the screen guards with User.isFastDoubleClick, which drops a tap coming within
     * half a second of the last one it let through: the last one is moved a second back, as a
     * user's taps are apart (the test's clock hardly moves between taps).
     */
    static void tapGuarded(View v) throws Exception {
        Field last = User.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Math.min(SystemClock.uptimeMillis(), System.currentTimeMillis()) - 1000);
        Tap.on(v);
    }

    /** The shown text of a view of the screen. */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
