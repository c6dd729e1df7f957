/*
 * Checks how ticked friends turn into a chat. Through SelMyFriendSigleOrMoreActivity, one tick
 * opens a private chat and two ticks create a discussion titled with the viewer's name. Through
 * GetDiscussionActivity, every ticked friend is sent even when one of them is a member of the
 * group currently open in ConversationActivity. start gives each test a fresh fixture in which the
 * viewer is friends with two accounts and is logged in. Discussion membership is read back with
 * discussion(targetId) and compared as a set.
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.discussion;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.valvatec.mod.vo.Guider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class GroupChatStartTest {

    /**
     * Assigned in start before each test.
     */
    private FriendsAndChat f;
    private Store.Account me;
    private Store.Account hong;
    private Store.Account gang;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        me = f.user("小明");
        hong = f.user("小红");
        gang = f.user("小刚");
        f.befriend(me, hong);
        f.befriend(me, gang);
        f.loginAs(me);
    }

    @Test
    public void oneTickedFriendGivesAPrivateChatAndTwoAGroupChat() throws Exception {
        // Config.info is static; the user name set here is the one the group title below starts
        // with.
        Config.info = new Guider();
        Config.info.setUserName("小明");
        // the home page's showChat.do
        Intent open = new Intent(FriendsAndChat.app(), SelMyFriendSigleOrMoreActivity.class);
        // The bare intent opens the picker with no extras.
        Activity pick = Robolectric.buildActivity(SelMyFriendSigleOrMoreActivity.class, open).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        // The two friends must be loaded before any row can be ticked.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tapRow(list, 0);
        // The confirm button counts the ticks: one ticked friend gives 确定(1).
        assertEquals("确定(1)", ((TextView) pick.findViewById(R.id.right)).getText().toString());
        Tap.on(pick.findViewById(R.id.right));
        // With one tick, the result is a private chat URI whose targetId is the friend's id and
        // whose title is the friend's name.
        Uri chat = started().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("" + hong.userID, chat.getQueryParameter("targetId"));
        assertEquals("小红", chat.getQueryParameter("title"));

        // A new picker from the same intent, so the earlier tick is not carried over.
        pick = Robolectric.buildActivity(SelMyFriendSigleOrMoreActivity.class, open).setup().get();
        ListView again = pick.findViewById(R.id.listview);
        until(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        tapRow(again, 0);
        tapRow(again, 1);
        // A ticked row shows ✓ before the name, which gives four texts for two rows.
        assertEquals(Arrays.asList("✓", "小红", "✓", "小刚"), rowTexts(again));
        Tap.on(pick.findViewById(R.id.right));
        // The discussion's launch intent is read with nextScreen, not started(), since it comes
        // through the kit's discussion request.
        Intent group = AppLauncher.nextScreen(2000);
        assertEquals("/conversation/discussion", group.getData().getPath());
        assertEquals("小明建立的群聊", group.getData().getQueryParameter("title"));
        // Sets ignore member order; the creator counts as a member along with both friends.
        assertEquals(new HashSet<>(Arrays.asList("" + me.userID, "" + hong.userID, "" + gang.userID)), new HashSet<>(discussion(group.getData().getQueryParameter("targetId")).getMemberIdList()));
    }

    @Test
    public void aGroupStartedFromTheChatListTakesEveryTickedFriendEvenOneOfTheGroupSeenBefore() throws Exception {
        // a group with 小红, open in the chat screen (which keeps its members)
        RongIM.getInstance().createDiscussionChat(FriendsAndChat.app(), Collections.singletonList("" + hong.userID), "小红的群聊", null);
        // Building the chat screen for that group fills ConversationActivity.plists with its two
        // members.
        Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000)).setup();
        until(() -> ConversationActivity.plists.size() == 2);

        // the chat list's "create group chat"
        GetDiscussionActivity pick = Robolectric.buildActivity(GetDiscussionActivity.class, new Intent(FriendsAndChat.app(), GetDiscussionActivity.class)).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        // Also waits for the picker's name field, which the expected group title below begins
        // with.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && pick.name.equals("小明"));
        // Confirming with nothing ticked must only show the toast 请选择好友！.
        Tap.on(pick.findViewById(R.id.rightbt));
        assertEquals("请选择好友！", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        tapRow(list, 1);
        // Both friends are ticked, including the one already in the group held in plists.
        assertEquals(Arrays.asList("✓", "小红", "✓", "小刚"), rowTexts(list));
        Thread.sleep(510);
        Tap.on(pick.findViewById(R.id.rightbt));
        Intent group = AppLauncher.nextScreen(2000);
        assertEquals("小明建立的群聊", group.getData().getQueryParameter("title"));
        // All three accounts end up as members, so the friend already in plists was not filtered
        // out.
        assertEquals(new HashSet<>(Arrays.asList("" + me.userID, "" + hong.userID, "" + gang.userID)), new HashSet<>(discussion(group.getData().getQueryParameter("targetId")).getMemberIdList()));
        // The picker finishes once the discussion has been requested.
        assertTrue(pick.isFinishing());
    }
}
