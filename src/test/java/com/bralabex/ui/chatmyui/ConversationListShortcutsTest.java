/*
 * Checks the conversation list as a guide account sees it: a private chat, a SYSTEM notice, and a
 * welcome message from the service account Config.serviceImId2. open builds a fresh
 * ConversationListActivity on each call and returns the list inside R.id.conversationlist. The
 * test opens the list twice, so it can check that the welcome is stored once and is not added
 * again. Between the two opens it checks the data URIs that row taps start, and the "+" popup's
 * friends shortcut.
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.util.PrefInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class ConversationListShortcutsTest {

    /**
     * Each call builds a new activity, so the second call goes through the screen's setup again
     * against the same stored messages.
     */
    private static ListView open() throws Exception {
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class,
                new Intent(FriendsAndChat.app(), ConversationListActivity.class)).setup().get();
        return find(screen.findViewById(R.id.conversationlist), ListView.class, l -> true);
    }

    @Test
    public void aGuideSeesHisChatsAndTheServiceWelcomeOnceOpensAChatAndReachesHisFriends() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account guide = f.user("导游老王");
        Store.Account tourist = f.user("小明");
        f.loginAs(guide);
        // Config.guide is a static flag set before the list is built, alongside the preference
        // below, so the list sees a guide account.
        Config.guide = 1;
        PrefInstance.getInstance(FriendsAndChat.app()).saveString("is_addchatguide", "");
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "" + tourist.userID, "" + tourist.userID,
                TextMessage.obtain("您好，想订五月的行程"));
        // A SYSTEM conversation from 10000001, so the list holds both conversation types the taps
        // below tell apart.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.SYSTEM, "10000001", "10000001",
                TextMessage.obtain("系统维护通知"));

        ListView list = open();
        // Waits for the welcome text and the tourist's message together, since either may be added
        // after setup.
        until(() -> rowTexts(list).contains("有什么可以帮助您？") && rowTexts(list).contains("您好，想订五月的行程"));
        // Exactly one message is stored in the service conversation after the first open.
        assertEquals(1, RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, Config.serviceImId2).size());

        // a private chat opens as the kit opens it; a system one as SYSTEM, titled with its id
        int privateRow = -1;
        // Rows have no fixed order, so the adapter items are scanned for the tourist's target id.
        // If none matches, privateRow stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Conversation c = (Conversation) list.getAdapter().getItem(i);
            if (c.getTargetId().equals("" + tourist.userID)) privateRow = i;
        }
        tapRow(list, privateRow);
        // Traced: the rong scheme, the app package, and the path /conversation/private, with
        // targetId and title both set to the tourist's userID, because the title is the id.
        assertEquals("rong://visitor.qmh.com.guide/conversation/private?targetId=" + tourist.userID + "&title=" + tourist.userID,
                started().getDataString());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every SYSTEM row is tapped. There is one here, and its URI uses path
            // /conversation/system with id 10000001 as both targetId and title.
            if (((Conversation) list.getAdapter().getItem(i)).getConversationType() == Conversation.ConversationType.SYSTEM) tapRow(list, i);
        }
        assertEquals("rong://visitor.qmh.com.guide/conversation/system?targetId=10000001&title=10000001", started().getDataString());

        // the "+" shortcuts
        View screen = list.getRootView();
        // Tapping right_add must show the right_pop popup.
        Tap.on(screen.findViewById(R.id.right_add));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_pop).getVisibility());
        Tap.on(screen.findViewById(R.id.myfriend));
        assertEquals(MyFriendActivity.class.getName(), started().getComponent().getClassName());
        // Choosing the friends entry both starts MyFriendActivity and hides the popup again.
        assertEquals(View.GONE, screen.findViewById(R.id.right_pop).getVisibility());

        // the welcome is inserted once
        ListView again = open();
        until(() -> rowTexts(again).contains("有什么可以帮助您？"));
        assertEquals(1, RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, Config.serviceImId2).size());
    }
}
