/*
 * Tests the friend list screen: tapping a row opens that friend's page, and swiping a row reveals
 * a delete button whose confirmation dialog is driven by hand. Setup makes two friendships, one
 * started by each side, signs in and waits until both names are listed. swipeAndDelete replays a
 * finger swipe and clicks the revealed button. It then builds the dialog activity from the intent
 * the list started for a result, taps OK and hands the dialog's result code back to the list.
 */
package com.bralabex.ui.chatfriend;

import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.text;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.valvatec.mod.ui.base.WebViewBaseInfo;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.FriendsAndChat;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class FriendListDeleteTest {

    private FriendsAndChat f;
    private Store.Account me;
    private Store.Account hong;
    private Store.Account gang;
    private MyFriendActivity screen;
    private ListView list;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        me = f.user("小明");
        hong = f.user("小红");
        gang = f.user("小刚");
        // The accounts are passed to befriend in opposite orders, so both directions of a
        // friendship are on the list.
        f.befriend(me, hong);
        f.befriend(gang, me);
        f.loginAs(me);
        screen = Robolectric.buildActivity(MyFriendActivity.class, new Intent(FriendsAndChat.app(), MyFriendActivity.class)).setup().get();
        list = screen.findViewById(R.id.listview);
        until(() -> rowTexts(list).containsAll(Arrays.asList("小红", "小刚")));
    }

    /** Swipes the row left as a finger does, taps its 删除 and confirms in the dialog that opens. */
    private void swipeAndDelete(int position) throws Exception {
        // A row view exists only once the list has laid out that many children.
        until(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // Touches start 10 px inside the right edge at the row's vertical middle. Ten moves of 40
        // px every 10 ms, then an up at 400 px, make a 400 px leftward swipe over 200 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 400, y, 0));
        View content = ((ViewGroup) row).getChildAt(0);
        // The row's first child is the sliding content; a negative left means the swipe opened and
        // the delete button shows.
        until(() -> content.getLeft() < 0);
        text(row, "删除").performClick();

        // Robolectric does not run started activities, so the dialog is built from the same
        // intent, confirmed, and its result code delivered back with receiveResult.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NoticeDialogCommon.class.getName(), ask.intent.getComponent().getClassName());
        NoticeDialogCommon dialog = Robolectric.buildActivity(NoticeDialogCommon.class, ask.intent).setup().get();
        Tap.on(dialog.findViewById(R.id.btn_ok));
        shadowOf(screen).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), null);
    }

    @Test
    public void aTappedFriendOpensHisPageAndASwipedOneIsDeletedForBoth() throws Exception {
        // Row 0 is hong and row 1 is gang, so the tap opens hong's page and the swipe below
        // deletes gang.
        tapRow(list, 0);
        Intent page = started();
        assertEquals(WebViewBaseInfo.class.getName(), page.getComponent().getClassName());
        assertEquals("" + hong.userID, page.getStringExtra("userID"));

        swipeAndDelete(1);
        until(() -> !rowTexts(list).contains("小刚"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Both sides lose the friendship: me keeps only hong, and gang's list is empty.
        assertEquals(Collections.singletonList("小红"), f.friendsOf(me));
        assertEquals(Collections.emptyList(), f.friendsOf(gang));
    }

    @Test
    public void deletingAFriendshipTheOtherHasEndedIsRefusedAndTheListCatchesUp() throws Exception {
        // gang ends the friendship first, so the delete from me gets a failure toast, yet the row
        // still leaves the list and me keeps only hong.
        f.answer(gang, me, "2");
        swipeAndDelete(1);
        until(() -> !rowTexts(list).contains("小刚"));
        assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("小红"), f.friendsOf(me));
    }

    @Test
    public void withoutTheLoginTokenTheServerGivesNoFriends() throws Exception {
        // With an empty token the test polls until the adapter is set, then expects 0 rows and the
        // no-friends toast.
        Config.tocken = "";
        MyFriendActivity again = Robolectric.buildActivity(MyFriendActivity.class, new Intent(FriendsAndChat.app(), MyFriendActivity.class)).setup().get();
        ListView none = again.findViewById(R.id.listview);
        until(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
        assertEquals("没有好友！", ShadowToast.getTextOfLatestToast());
    }
}
