/*
 * Checks the logged-in change-password screen against the backend. Before each test an account is
 * created and marked as logged in through the userid preference; the test then types the old and
 * new passwords and confirms. Success shows as the account's stored MD5 hash plus the uinPassword
 * preference, while a refusal leaves the hash untouched and the screen open.
 */
package com.bralabex.ui.login;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.prefs;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import net.steamcrafted.loadtoast.LoadToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private Store.Account me;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        me = account("13800008888", "secret1");
        loggedIn(me);
    }

    /** As the account screen's "change password" row opens it. */
    private EditPswActivityNew screen() {
        return open(EditPswActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), EditPswActivityNew.class));
    }

    @Test
    public void theOldPasswordLetsTheUserSetANewOne() throws Exception {
        EditPswActivityNew s = screen();
        type(s, R.id.pwd_edit, "secret1");
        type(s, R.id.pwd_new, "secret2");
        // Waits out the screens' half-second guard so that this tap is not dropped.
        pause();
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        until("the screen closes", s::isFinishing);
        assertEquals(Store.md5("secret2"), me.passWordMD5);
        assertEquals("secret2", prefs().getString("uinPassword", ""));
    }

    @Test
    public void anEmptyNewPasswordOrAWrongOldOneChangesNothing() throws Exception {
        final EditPswActivityNew s = screen();
        type(s, R.id.pwd_edit, "secret1");
        // With only the old password typed, the refusal toast is checked without waiting, so this
        // case is decided on the screen before any answer from the server.
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());

        type(s, R.id.pwd_edit, "guess");
        type(s, R.id.pwd_new, "secret2");
        pause();
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        // The refusal appears only on the loading toast, which is found by its view tag, and the
        // wait ends once that toast shows the cross mark.
        final TextView pill = (TextView) s.getWindow().getDecorView().findViewWithTag(LoadToast.VIEW_TAG);
        until("the check is refused", () -> pill.getText().toString().equals("\u2717"));
        assertEquals(Store.md5("secret1"), me.passWordMD5);
        assertFalse(s.isFinishing());
    }
}
