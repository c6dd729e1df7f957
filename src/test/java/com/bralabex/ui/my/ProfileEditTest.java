/*
 * Tests editing the profile through the dialogs it opens, and the separate nickname screen. The
 * dialogs run as separate activities, so each result is handed back to the profile by hand, as
 * `onActivityResult` would. The nickname screen is checked both ways: with an empty field it shows
 * a toast and stays open; with a name it saves, finishes, and changes the logged-in account's
 * stored name.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.next;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.ui.dialog.EditDialogActivity;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.login.EditNick;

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
public class ProfileEditTest {

    @Before
    public void start() {
        // The profile dialog test uses no account, but the backend is still cleared so state from
        // earlier tests does not leak in.
        BackendServer.ensureStarted().reset();
    }

    @Test
    public void theNicknameAndSexPickedInTheDialogsAreShown() throws Exception {
        MyInfoEdit profile = open(MyInfoEdit.class, new Intent(RuntimeEnvironment.getApplication(), MyInfoEdit.class));
        Tap.on(profile.findViewById(R.id.nick_click));
        // The intent the tap started is kept because the same intent must be passed back with the
        // result.
        Intent nick = next(EditDialogActivity.class);
        EditDialogActivity edit = open(EditDialogActivity.class, nick);
        type(edit, R.id.dialog_title, "旅行者");
        Tap.on(edit.findViewById(R.id.btn_right));
        // Without this hand-back the profile never receives the nickname, and the text view keeps
        // its old value.
        shadowOf(profile).receiveResult(nick, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("旅行者", ((TextView) profile.findViewById(R.id.nick_text)).getText().toString());

        Tap.on(profile.findViewById(R.id.sex_click));
        Intent sex = next(SelSex.class);
        SelSex wheel = open(SelSex.class, sex);
        // Calling the value-change callback directly simulates turning the wheel from index 0 to
        // index 1 without driving the picker's touch handling.
        wheel.onValueChange((NumberPicker) wheel.findViewById(R.id.selpicker), 0, 1); // turned to 女
        Tap.on(wheel.findViewById(R.id.yes));
        shadowOf(profile).receiveResult(sex, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        assertEquals("女", ((TextView) profile.findViewById(R.id.sex_text)).getText().toString());
    }

    @Test
    public void theNicknameScreenSavesANameAndRefusesAnEmptyOne() throws Exception {
        Store.Account me = account("13800007070", "secret1");
        // Logging in ties the nickname save to this account on the server.
        loggedIn(me);
        final EditNick s = open(EditNick.class, new Intent(RuntimeEnvironment.getApplication(), EditNick.class));
        // This tap is made with the field still empty, so the screen must refuse it.
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        type(s, R.id.pwd_edit, "小明");
        pause();
        Tap.on(s.findViewById(R.id.confirmPwdBtn));
        until("the name is saved", s::isFinishing);
        // `me` is the store's own record, so the server's save shows on it directly.
        assertEquals("小明", me.userName);
    }
}
