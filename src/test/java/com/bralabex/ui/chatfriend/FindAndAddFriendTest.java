/*
 * Tests the friend search screen with the shared friends-and-chat fixture: one signed-in account
 * looks others up by phone number, user id or a scanned code and asks them as friends. Each step
 * types into the screen or taps a row button, then polls with until for the list rows or the
 * latest toast. The fixture's requestsTo confirms what the backend stored.
 */
package com.bralabex.ui.chatfriend;

import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.ui.my.QrActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.FriendsAndChat;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class FindAndAddFriendTest {

    private FriendsAndChat f;
    private Store.Account me;
    private Store.Account hong;
    private Store.Account gang;
    private SearchFriendActivity screen;
    private ListView list;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        me = f.user("小明");
        hong = f.user("小红");
        gang = f.user("小刚");
        f.loginAs(me);
        // me is signed in before the screen is built, so every search runs as that account.
        screen = Robolectric.buildActivity(SearchFriendActivity.class, new Intent(FriendsAndChat.app(), SearchFriendActivity.class)).setup().get();
        list = screen.findViewById(R.id.listview);
    }

    /** Types key and taps search (the screen drops taps less than half a second apart). */
    private void search(String key) throws InterruptedException {
        Thread.sleep(510);
        ((EditText) screen.findViewById(R.id.edit)).setText(key);
        Tap.on(screen.findViewById(R.id.right));
    }

    /**
     * Waits out the half-second tap window, then clicks the apply button on row 0. getView with no
     * recycled view builds a fresh row bound to row 0's data.
     */
    private void apply() throws InterruptedException {
        Thread.sleep(510);
        list.getAdapter().getView(0, null, list).findViewById(R.id.yes).performClick();
    }

    @Test
    public void aFriendFoundByPhoneIsAskedAndOneScannedFromHisCodeIsFound() throws Exception {
        search(hong.phoneNumber);
        until(() -> rowTexts(list).equals(Arrays.asList("小红", "申请")));
        apply();
        // After applying, the row's button shows its applied text, and the backend holds exactly
        // one request to hong, from me.
        until(() -> rowTexts(list).equals(Arrays.asList("小红", "已申请")));
        assertEquals(Collections.singletonList("小明"), f.requestsTo(hong));

        Tap.on(screen.findViewById(R.id.scan));
        QrActivityNew scanner = Robolectric.buildActivity(QrActivityNew.class, started()).setup().get();
        ((EditText) scanner.findViewById(R.id.qr_code)).setText("friends.example/addf?dnyUserID=" + gang.userID);
        scanner.findViewById(R.id.qr_ok).performClick();
        SearchFriendActivity scanned = Robolectric.buildActivity(SearchFriendActivity.class, started()).setup().get();
        ListView found = scanned.findViewById(R.id.listview);
        until(() -> rowTexts(found).equals(Arrays.asList("小刚", "申请")));
        // A screen opened from a code hides its re_edit area.
        assertEquals(View.GONE, scanned.findViewById(R.id.re_edit).getVisibility());
    }

    @Test
    public void anEmptyKeyAnUnknownOneAndAskingAFriendAgainAreTurnedDown() throws Exception {
        f.befriend(me, gang);
        search("");
        // The empty-key toast is checked without polling, so it must appear during the tap itself.
        assertEquals("请输入内容搜索！", ShadowToast.getTextOfLatestToast());
        search("13900009999");
        until(() -> "搜索没有结果！".equals(ShadowToast.getTextOfLatestToast()));

        // gang is already a friend, yet a search by user id still shows the apply button; only the
        // apply is refused, and the row keeps that button.
        search("" + gang.userID);
        until(() -> rowTexts(list).equals(Arrays.asList("小刚", "申请")));
        apply();
        until(() -> "你们已经是好友".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("小刚", "申请"), rowTexts(list));
    }
}
