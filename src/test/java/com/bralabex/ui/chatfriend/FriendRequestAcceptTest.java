/*
 * Tests answering a friend request. Setup has hong ask me and signs me in, and requests builds the
 * request screen from an intent and returns its list. The first test reaches that screen from the
 * friend list, accepts, and checks both sides are friends and the request is gone. The second has
 * hong withdraw before the tap and expects a refusal, then the no-data toast on reopening.
 */
package com.bralabex.ui.chatfriend;

import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.FriendsAndChat;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestAcceptTest {

    private FriendsAndChat f;
    private Store.Account me;
    private Store.Account hong;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        me = f.user("小明");
        hong = f.user("小红");
        f.ask(hong, me);
        f.loginAs(me);
    }

    private ListView requests(Intent open) {
        return Robolectric.buildActivity(MyFriendApplyActivity.class, open).setup().get().findViewById(R.id.listview);
    }

    /** Taps 同意 (the adapter drops taps less than half a second apart). */
    private static void tapAccept(ListView list) throws InterruptedException {
        Thread.sleep(510);
        list.getAdapter().getView(0, null, list).findViewById(R.id.yes).performClick();
    }

    @Test
    public void anAcceptedRequestMakesAFriendOnBothSides() throws Exception {
        ActivityController<MyFriendActivity> friends = Robolectric.buildActivity(MyFriendActivity.class,
                new Intent(FriendsAndChat.app(), MyFriendActivity.class)).setup();
        // The myapply button starts the request screen; started() returns that intent, which
        // requests then builds.
        Tap.on(friends.get().findViewById(R.id.myapply));

        ListView list = requests(started());
        until(() -> rowTexts(list).equals(Arrays.asList("小红", "同意")));
        tapAccept(list);
        until(() -> rowTexts(list).equals(Arrays.asList("小红", "已同意")));
        // Accepting adds the friendship both ways and clears the pending request.
        assertEquals(Collections.singletonList("小红"), f.friendsOf(me));
        assertEquals(Collections.singletonList("小明"), f.friendsOf(hong));
        assertEquals(Collections.emptyList(), f.requestsTo(me));

        // back on the friend list, which reloads as it comes back
        friends.pause().resume();
        ListView mine = friends.get().findViewById(R.id.listview);
        until(() -> rowTexts(mine).contains("小红"));
    }

    @Test
    public void aWithdrawnRequestCannotBeAcceptedAndNoRequestsSaysSo() throws Exception {
        Intent open = new Intent(FriendsAndChat.app(), MyFriendApplyActivity.class);
        ListView list = requests(open);
        until(() -> rowTexts(list).contains("同意"));
        // hong withdraws after the row has loaded, so the accept button is still shown when
        // tapped.
        f.answer(hong, me, "2");
        tapAccept(list);
        until(() -> "没有该好友申请".equals(ShadowToast.getTextOfLatestToast()));
        // The refused tap leaves the row as it was.
        assertEquals(Arrays.asList("小红", "同意"), rowTexts(list));
        assertEquals(Collections.emptyList(), f.friendsOf(me));

        // Building the screen again from the same intent finds no requests and shows the no-data
        // toast.
        requests(open);
        until(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
