package com.valvatec.mod.ui.serviceplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.valvatec.mod.vo.ResposePoiListVo;
import com.valvatec.mod.vo.TravelSpots;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.PolicyBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import retrofit.mime.TypedFile;

/**
 * What the tests of the guide's services, facilities and recommendations share: a logged-in
 * guide, screens started with the Intent the screen before built, results handed back, and the
 * pickers that stand outside these tests (place, album, cover) answered as they answer.
 */
public final class ServiceScreens {

    private ServiceScreens() {
    }

    /** Starts the stand-in afresh and logs in a new guide (the id the app keeps and its token). */
    public static long guide(String phone) {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        Store.Account a = server.store().createAccount("0086", phone, "2");
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "" + a.userID);
        Config.tocken = server.store().newToken(a.userID);
        Config.info = new Guider();
        Config.city = new SchedulePlaceBean();
        Config.policyBean1 = new PolicyBean();
        Config.policyBean2 = new PolicyBean();
        Config.policyBean3 = new PolicyBean();
        Config.policyBean4 = new PolicyBean();
        Config.bmp.clear();
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        ShadowToast.reset();
        return a.userID;
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /** The screen the given one started last, started with the very Intent it built. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Answers the screen the form started for a result (a picker outside these tests) with data. */
    public static void answer(Activity form, Class<?> picker, Intent data) {
        Intent i = shadowOf(form).getNextStartedActivity();
        assertNotNull("nothing started from " + form.getClass().getSimpleName(), i);
        assertEquals(picker.getName(), i.getComponent().getClassName());
        shadowOf(form).receiveResult(i, Activity.RESULT_OK, data);
        idle();
    }

    /** A picture file such as the album or camera gives. */
    public static File picture(String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** What SelImgActivity returns for a picture taken from the gallery. */
    public static Intent pictureResult(String name) throws Exception {
        return new Intent().setData(Uri.fromFile(picture(name)));
    }

    /**
     * The place picker (SelCountryActivity type 1) leaves the place in Config.city and the form
     * reads it when it comes back to the front.
     */
    public static void pickPlace(ActivityController<? extends Activity> form, String country, int countryID,
            String city, int cityID) {
        form.pause().stop();
        Config.city.setCountryNameCn(country);
        Config.city.setCountryID(countryID);
        Config.city.setCityNameCn(city);
        Config.city.setCityID(cityID);
        form.restart().start().resume();
        idle();
    }

    /** The album adds the chosen files to Bimp.drr; the form decodes them when it comes back. */
    public static void pickPhotos(ActivityController<? extends Activity> form, String... names) throws Exception {
        form.pause().stop();
        for (String n : names) {
            Bimp.drr.add(picture(n).getPath());
        }
        form.restart().start().resume();
        until(() -> Bimp.bmp.size() == Bimp.drr.size());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps row pos of a list, as a finger does. */
    public static void tapRow(AdapterView<?> list, int pos) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(pos, null, list);
        list.performItemClick(row, pos, adapter.getItemId(pos));
        idle();
    }

    /** Waits until the list has an adapter with at least n rows. */
    public static void untilRows(AdapterView<?> list, int n) throws InterruptedException {
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
        assertNotNull("the list got no rows", list.getAdapter());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Runs the main looper for a while, so that answers still on the way arrive. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    public static void untilToast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps guarded by User.isFastDoubleClick must be half a second apart. */
    public static void pause() throws InterruptedException {
        Thread.sleep(550);
    }

    private static TypedFile file(String name) throws Exception {
        return new TypedFile("application/octet-stream", picture(name));
    }

    /**
     * A service of the logged-in guide made through the server as the forms make one (create, then
     * upload), published when asked; returns its id.
     */
    public static long service(long userID, String type, String name, boolean publish) throws Exception {
        Calls<ServiceCreatResponseVo> created = new Calls<>();
        ApiService.getHttpService().createNewService("" + userID, type, created);
        long id = created.await().getDatas().getServiceId();
        Map<String, String> param = new HashMap<>();
        param.put("primaryPrice", "300");
        Calls<ResposePartVo> up = new Calls<>();
        ApiService.getHttpService().uploadService(file("service-" + id), null, null, null, null, null, null, null,
                null, null, "" + id, name, "" + userID, type, "", param, up);
        assertEquals(0, up.await().getErrcode());
        if (publish) {
            Calls<ResposePartVo> pub = new Calls<>();
            ApiService.getHttpService().updateServiceStatus("" + id, "4", pub);
            assertEquals(0, pub.await().getErrcode());
        }
        return id;
    }

    /** A local recommendation of the logged-in guide made as addSpots makes one, published when asked. */
    public static long spot(long userID, String type, String name, boolean publish) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("userID", "" + userID);
        param.put("nameCh", name);
        param.put("nameEn", "spot");
        param.put("spotsTypeID", type);
        Calls<ResposePoiDetailVo> added = new Calls<>();
        ApiService.getHttpService().addSpots(file("spot-" + name), null, null, null, null, null, null, null, null,
                null, param, added);
        long id = added.await().getDatas().getSpotsID();
        if (publish) {
            Calls<ResposePartVo> pub = new Calls<>();
            ApiService.getHttpService().updateSpotsStatus("" + id, "2", pub);
            assertEquals(0, pub.await().getErrcode());
        }
        return id;
    }

    /** The spot as the server keeps it now. */
    public static ResposePoiDetailVo.Datas storedSpot(long id) throws Exception {
        Calls<ResposePoiDetailVo> c = new Calls<>();
        ApiService.getHttpService().getSpotsDetailForVisitorPOI("" + id, "", c);
        return c.await().getDatas();
    }

    /** The guide's recommendations as the server lists them, newest first. */
    public static List<TravelSpots> spots(long userID) throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("guiderID", "" + userID);
        Calls<ResposePoiListVo> c = new Calls<>();
        ApiService.getHttpService().getSpotsForVisitorPOI(q, c);
        return c.await().getDatas().getSpotsList();
    }

    /** Adds a facility of the logged-in guide through the server, as SendCarAdd/SendFacilityAdd do. */
    public static void facility(long userID, String type, String name, String brand) throws Exception {
        Calls<ResposePartVo> c = new Calls<>();
        ApiService.getHttpService().uploadFacilitiesCar(file("facility-" + name), null, null, null, null, null, null, null, null, null,
                "" + userID, "0", type, name, brand, "卡罗拉", "", "2018", "5", "4", "2", "1", "3", "", c);
        assertEquals(0, c.await().getErrcode());
    }
}
