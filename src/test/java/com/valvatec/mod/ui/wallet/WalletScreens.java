package com.valvatec.mod.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.idle;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.UserWalletSecurity;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.RequestUserWalletSecurity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;

/** What the wallet tests share: a logged-in user, wallet security set through the server, and moving between screens. */
public final class WalletScreens {

    private WalletScreens() {
    }

    /** A new account with this phone and name. */
    public static long user(BackendServer server, String phone, String name) {
        Store.Account a = server.store().createAccount("0086", phone, "2");
        a.userName = name;
        a.passWordMD5 = MD5Util.getMD5String("login1");
        return a.userID;
    }

    /** The user is logged in as after LoginActivity: the id the app keeps and the login token it sends. */
    public static void logIn(BackendServer server, long userID) throws InterruptedException {
        SCREENS.clear(); // a new test: the screens of the last one are gone
        pause(); // a tap of the test before must not make this test's first tap a double click
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("userid", "" + userID);
        Config.tocken = server.store().newToken(userID);
        Config.info = new Guider();
    }

    /** Types the payment password 123456 on the PswInput that from opened; from is shown again. */
    public static void password(Activity from) throws InterruptedException {
        PswInput psw = next(from, PswInput.class);
        type(psw, R.id.edit, "123456");
        until(psw::isFinishing);
        back(psw, from);
    }

    /** Binds the Alipay account of the code Alipay's authorisation gives on a phone, as the app sends it. */
    public static void bindAlipay(long userID) throws Exception {
        Map<String, String> code = new HashMap<>();
        code.put("auth_code", "2088102146225135");
        code.put("userID", "" + userID);
        Calls<ResposePartVo> bound = new Calls<>();
        ApiService.getHttpService().bindAliPayUserInfo(code, bound);
        assertEquals(0, bound.await().getErrcode());
    }

    /** Sets question 0 with this answer and the payment password through the server, as WalletAsk and SetWalletPsw do. */
    public static void secure(BackendServer server, long userID, String answer, String password) throws Exception {
        Store.Account a = server.store().account(userID);
        Calls<RegistVerVo> sms = new Calls<>();
        ApiService.getHttpService().verify(a.areaCode, a.phoneNumber, sms);
        sms.await();
        UserWalletSecurity ws = new UserWalletSecurity();
        ws.setUserID(userID);
        ws.setQuestion(0);
        ws.setAnswerMD5(MD5Util.getMD5String(answer));
        ws.setAuthCode(MD5Util.getMD5String(server.store().lastSms(a.areaCode, a.phoneNumber)));
        RequestUserWalletSecurity body = new RequestUserWalletSecurity();
        body.setUserWalletSecurity(ws);
        Calls<ResposePartVo> qa = new Calls<>();
        ApiService.getHttpService().editWalletSecurityQA(body, qa);
        assertEquals(0, qa.await().getErrcode());
        UserWalletSecurity pw = new UserWalletSecurity();
        pw.setUserID(userID);
        pw.setPassWordMD5(MD5Util.getMD5String(password));
        body.setUserWalletSecurity(pw);
        Calls<ResposePartVo> set = new Calls<>();
        ApiService.getHttpService().editWalletSecurityPwd(body, set);
        assertEquals(0, set.await().getErrcode());
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new IdentityHashMap<>();

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.put(c.get(), c);
        return c.get();
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The screen the given one started last, started with the very Intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Hands the finished screen's result back to the screen that started it for a result, which then resumes. */
    public static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        returned(child, parent);
    }

    /** The finished screen goes away and the one below it comes back (paused while covered, resumed now). */
    public static void returned(Activity child, Activity parent) {
        ActivityController<?> c = SCREENS.remove(child);
        if (c != null && child.isFinishing()) c.pause().stop().destroy();
        ActivityController<?> p = SCREENS.get(parent);
        if (p != null) p.pause().resume();
        idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }
}
