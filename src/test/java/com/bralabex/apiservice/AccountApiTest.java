/*
 * Tests the account calls of ApiService against a local BackendServer under Robolectric:
 * registering by SMS code, logging in by password, and authorising by token. Each test starts from
 * an empty server and an empty Config.tocken. Every call goes through a Calls callback whose await
 * drives the main looper until the answer arrives. register chains verify, registlogin and
 * resetpassword, and the login and token tests build on it.
 */
package com.bralabex.apiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bralabex.bean.Config;
import com.bralabex.util.MD5Util;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.RegistVerVo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResposeTockenVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.AuthApi;
import backend.BackendServer;
import backend.Calls;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static final String PHONE = "13800001111";
    private BackendServer server;
    private ApiService.HttpService api;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        // Reset the shared server and clear the token before each test, so no account or login
        // from an earlier test leaks in.
        server.reset();
        Config.tocken = "";
        api = ApiService.getHttpService();
    }

    /**
     * Builds the parameter map the login call takes for PHONE; the password is sent only as its
     * MD5 hash.
     */
    private Map<String, String> passwordLogin(String password) {
        Map<String, String> param = new HashMap<>();
        param.put("areaCode", "0086");
        param.put("phoneNumber", PHONE);
        param.put("userType", "1");
        param.put("passWordMD5", MD5Util.getMD5String(password));
        return param;
    }

    /** Registers PHONE with the SMS code the server sent and sets its password, as RegisterActivityNew does. */
    private long register(String password) throws Exception {
        Calls<RegistVerVo> sms = new Calls<>();
        api.verify("0086", PHONE, sms);
        assertEquals(0, sms.await().getErrcode());
        // The server keeps the code it sent, so the test reads it back instead of receiving an
        // SMS.
        String code = server.store().lastSms("0086", PHONE);

        Calls<RegistVerVo> reg = new Calls<>();
        // The code is hashed the same way as a password before it is sent; the reply carries the
        // new userID.
        api.registlogin("0086", PHONE, "1", MD5Util.getMD5String(code), reg);
        long userID = reg.await().getDatas().getUserID();

        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + userID);
        param.put("passWordMD5", MD5Util.getMD5String(password));
        Calls<RegistVerVo> set = new Calls<>();
        // Sets the password on the account just created, so that password logins for PHONE can
        // succeed.
        api.resetpassword(param, set);
        assertEquals(0, set.await().getErrcode());
        return userID;
    }

    @Test
    public void aPhoneRegistersWithItsSmsCodeThenLogsInWithItsPassword() throws Exception {
        long userID = register("secret1");

        Calls<RegistVerVo> ok = new Calls<>();
        api.login(passwordLogin("secret1"), ok);
        assertEquals(0, ok.await().getErrcode());
        // Checks that the login found the same account register created, not merely that it
        // succeeded.
        assertEquals(userID, ok.result.getDatas().getUserID());

        Calls<RegistVerVo> wrong = new Calls<>();
        api.login(passwordLogin("secret2"), wrong);
        assertNotEquals(0, wrong.await().getErrcode());
    }

    @Test
    public void aWrongSmsCodeRegistersNobody() throws Exception {
        Calls<RegistVerVo> sms = new Calls<>();
        api.verify("0086", PHONE, sms);
        sms.await();
        Calls<RegistVerVo> reg = new Calls<>();
        // A hash of a string that is not the sent code must be refused, and the login that follows
        // shows no account was made.
        api.registlogin("0086", PHONE, "1", MD5Util.getMD5String("not the code"), reg);
        assertNotEquals(0, reg.await().getErrcode());

        Calls<RegistVerVo> login = new Calls<>();
        api.login(passwordLogin("anything"), login);
        assertNotEquals(0, login.await().getErrcode());
    }

    @Test
    public void theLoginTokenIsSentAsTheAuthorizationHeader() throws Exception {
        long userID = register("secret1");
        Calls<ResposeTockenVo> token = new Calls<>();
        api.getlogintoken("" + userID, MD5Util.getMD5String("secret1"), token);
        Config.tocken = token.await().getDatas().getToken();
        // User.getsignurl returns the stored token unchanged, which the test takes as the header
        // value.
        assertEquals(Config.tocken, User.getsignurl());

        // changing the password with only the token: the server accepts it for the token's user alone
        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + userID);
        param.put("passWordMD5", MD5Util.getMD5String("secret3"));
        Calls<RegistVerVo> change = new Calls<>();
        api.resetpassword(param, change);
        assertEquals(0, change.await().getErrcode());

        // With the token cleared, the same request must fail with AuthApi.NOT_LOGGED_IN, showing
        // the earlier success rested on the token.
        Config.tocken = null;
        Calls<RegistVerVo> refused = new Calls<>();
        api.resetpassword(param, refused);
        assertEquals(AuthApi.NOT_LOGGED_IN, refused.await().getErrcode());
    }

    @Test
    public void prefsKeepWhatALoginSavedForTheNextStart() {
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("uidNo", PHONE);
        assertEquals(PHONE, PrefInstance.getInstance(RuntimeEnvironment.getApplication()).getString("uidNo", ""));
        // Saving uidNo must not create userid; nothing in this test logged in, so that key reads
        // as the empty default.
        assertTrue(PrefInstance.getInstance(RuntimeEnvironment.getApplication()).getString("userid", "").isEmpty());
    }
}
