/*
 * Covers managing a discussion from inside its chat screen. Each test creates a discussion through
 * the kit, builds ConversationActivity from the launch intent, and waits until the static
 * ConversationActivity.plists holds every member. It then taps the right button to open
 * ChatAddOrDeleteMeb, whose grid lists member names followed by "+" and "−". The first test adds a
 * friend through GetDiscussionActivity, leaves the group, and expects the chat to close on resume.
 * The second removes a member in delete mode and checks the backend member list read through
 * discussion(id).
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.discussion;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bralabex.vo.ChatPeopleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class GroupChatManageTest {

    @Test
    public void aMemberSeesTheMembersAddsAFriendAndLeaves() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        Store.Account gang = f.user("小刚");
        // Both friendships are needed, because the add-member picker must list exactly two
        // friends.
        f.befriend(me, hong);
        f.befriend(me, gang);
        f.loginAs(me);

        // Only one invitee is named; with the creator included, the member count waited on below
        // is 2.
        RongIM.getInstance().createDiscussionChat(FriendsAndChat.app(), Collections.singletonList("" + hong.userID), "小明建立的群聊", null);
        Intent open = AppLauncher.nextScreen(2000);
        // The discussion id is read from the launch intent's targetId and used to look up members
        // in the backend.
        String id = open.getData().getQueryParameter("targetId");
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        View right = chat.get().findViewById(R.id.right);
        assertEquals(View.VISIBLE, right.getVisibility());
        // plists is static and filled after setup. Waiting for both members keeps the manage
        // screen from opening on a partial list.
        until(() -> ConversationActivity.plists.size() == 2);

        Tap.on(right);
        ActivityController<ChatAddOrDeleteMeb> manage = Robolectric.buildActivity(ChatAddOrDeleteMeb.class, started()).setup();
        GridView grid = manage.get().findViewById(R.id.edit_image);
        // Member names come first, and the grid always ends with the "+" and "−" cells.
        assertEquals(Arrays.asList("小明", "小红", "+", "−"), rowTexts(grid));

        Tap.on(manage.get().findViewById(R.id.add));
        GetDiscussionActivity add = Robolectric.buildActivity(GetDiscussionActivity.class, started()).setup().get();
        ListView friends = add.findViewById(R.id.listview);
        until(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // Row 1 is expected to be the friend who is not yet a member, as the membership check that
        // follows confirms.
        tapRow(friends, 1);
        Thread.sleep(510);
        Tap.on(add.findViewById(R.id.rightbt));
        // The same list object is checked again after leaving, so the test relies on it tracking
        // later membership changes.
        List<String> members = discussion(id).getMemberIdList();
        until(() -> members.contains("" + gang.userID));
        assertTrue(add.isFinishing());
        // pause then resume on the manage screen is what refreshes the grid with the added member.
        manage.pause().resume();
        assertEquals(Arrays.asList("小明", "小红", "小刚", "+", "−"), rowTexts(grid));

        Tap.on(manage.get().findViewById(R.id.out));
        until(() -> manage.get().isFinishing());
        // After leaving, only the two others remain, in this order; the viewer's id is gone.
        assertEquals(Arrays.asList("" + hong.userID, "" + gang.userID), members);
        // Resuming the chat after leaving the discussion makes it finish.
        chat.pause().resume();
        assertTrue(chat.get().isFinishing());
    }

    @Test
    public void aMemberRemovedInDeleteModeLeavesTheDiscussion() throws Exception {
        // No friendships here, because members are passed straight to createDiscussionChat.
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        Store.Account gang = f.user("小刚");
        f.loginAs(me);
        RongIM.getInstance().createDiscussionChat(FriendsAndChat.app(), Arrays.asList("" + hong.userID, "" + gang.userID), "小明建立的群聊", null);
        Intent open = AppLauncher.nextScreen(2000);
        String id = open.getData().getQueryParameter("targetId");
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();
        // The creator plus two invitees makes three members.
        until(() -> ConversationActivity.plists.size() == 3);
        Tap.on(chat.get().findViewById(R.id.right));
        ChatAddOrDeleteMeb manage = Robolectric.buildActivity(ChatAddOrDeleteMeb.class, started()).setup().get();
        GridView grid = manage.findViewById(R.id.edit_image);

        // Delete mode lets each member cell offer a remove control.
        Tap.on(manage.findViewById(R.id.delete));
        // at walks the adapter items until the name matches; with no match, getItem would run past
        // the end.
        int at = 0;
        while (!"小红".equals(((ChatPeopleBean) grid.getAdapter().getItem(at)).getName())) at++;
        // The cell's view is built fresh from the adapter, and its R.id.delte control is tapped.
        Tap.on(grid.getAdapter().getView(at, null, grid).findViewById(R.id.delte));
        until(() -> !rowTexts(grid).contains("小红"));
        // The removed member drops out of the backend list, leaving the viewer and the other
        // invitee in this order.
        assertEquals(Arrays.asList("" + me.userID, "" + gang.userID), discussion(id).getMemberIdList());
    }
}
