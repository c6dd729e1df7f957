/*
 * Feeds incoming Rong IM text messages through the app's receiving hooks and checks what each kind
 * of text triggers. FriendsAndChat sets up the accounts, the login and the friend records on the
 * test backend before each message arrives. A "请求加你为好友" text lights the friends-screen badge and
 * stores "1" under "friendisred". A "同意加你为好友" text makes the friend list reload. A booking text
 * from 10000001 starts PlayerService, which plays the notification sound once and stops itself.
 * The last two tests cover a request that arrives while the friends screen is closed, and one the
 * user sends.
 */
package com.bralabex.receive;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.text;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.service.PlayerService;
import com.bralabex.ui.chatmyui.ConversationActivity;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.util.PrefInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class IncomingHooksTest {

    /**
     * Uses the sender id both as the conversation target and as the sender, as a private message
     * from that user would carry.
     */
    private static void arrives(String from, String text) {
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, TextMessage.obtain(text));
    }

    @Test
    public void aFriendRequestLightsTheBadgeAnAcceptanceReloadsTheFriendsAndABookingChimes() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        Store.Account gang = f.user("小刚");
        f.loginAs(me);
        // setup() takes the screen through to resumed, so its receivers and first load are in
        // place before any message arrives.
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, new Intent(FriendsAndChat.app(), MyFriendActivity.class)).setup().get();
        View badge = friends.findViewById(R.id.red_re);
        ListView list = friends.findViewById(R.id.listview);
        // Waits for the first load, so that a later change of rows can only come from a reload.
        until(() -> list.getAdapter() != null);

        // The request is recorded on the backend first, so the screen finds it when the text
        // prompts it to look.
        f.ask(hong, me);
        arrives("" + hong.userID, "小红请求加你为好友");
        until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", PrefInstance.getInstance(FriendsAndChat.app()).getString("friendisred", ""));

        f.ask(me, gang);
        // Answering with "1" records the acceptance on the backend that the reload reads.
        f.answer(gang, me, "1");
        arrives("" + gang.userID, "小刚同意加你为好友");
        until(() -> rowTexts(list).contains("小刚"));

        // The booking notice comes from the sender id 10000001, not from a friend.
        arrives("10000001", "游客小红预定了您的方案，请等待游客完成支付");
        // The service start happens asynchronously, so the test polls for it before taking the
        // intent.
        until(() -> shadowOf(FriendsAndChat.app()).peekNextStartedService() != null);
        Intent chime = shadowOf(FriendsAndChat.app()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), chime.getComponent().getClassName());
        assertEquals(Config.PlayerMag.PLAY_MAG, chime.getIntExtra("MSG", 0));

        // the service plays the notification sound once, then stops
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FriendsAndChat.app(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(800, 0));
        // The media info registered above gives the sound a length of 800 ms with no preparation
        // delay. The service is run with exactly the intent the hook sent.
        ServiceController<PlayerService> player = Robolectric.buildService(PlayerService.class, chime).create().startCommand(0, 1);
        assertTrue(!shadowOf(player.get()).isStoppedBySelf());
        // One second of looper time passes the 800 ms playback end, after which the service has
        // stopped itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(player.get()).isStoppedBySelf());
    }

    @Test
    public void aFriendRequestThatCameWhileTheFriendsScreenWasClosedShowsItsMarkerThere() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        f.loginAs(me);
        f.ask(hong, me);
        arrives("" + hong.userID, "小红请求加你为好友");
        // Drains the main looper, so the hook's work is finished before the friends screen is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();

        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, new Intent(FriendsAndChat.app(), MyFriendActivity.class)).setup().get();
        assertEquals(View.VISIBLE, friends.findViewById(R.id.red_re).getVisibility());
        assertNotNull(friends.findViewById(R.id.red_re).getBackground());
        // Once the opened screen shows the marker, the stored flag reads empty again.
        assertEquals("", PrefInstance.getInstance(FriendsAndChat.app()).getString("friendisred", ""));
    }

    @Test
    public void aFriendRequestTextISendMarksNoRequestOnMyOwnSide() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account hong = f.user("小红");
        f.loginAs(me);
        RongIM.getInstance().startConversation(FriendsAndChat.app(), Conversation.ConversationType.PRIVATE, "" + hong.userID, "小红");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000)).setup().get();
        View screen = chat.getWindow().getDecorView();
        // The first EditText on the conversation screen is the input box.
        find(screen, EditText.class, e -> true).setText("小明请求加你为好友");
        text(screen, "发送").performClick();
        ListView list = find(screen, ListView.class, l -> true);
        // Waits until the sent text is shown in the message list, so it has gone through the send
        // path.
        until(() -> rowTexts(list).contains("小明请求加你为好友"));

        // The same words sent by the user set no flag, unlike the identical text received from
        // another user.
        assertEquals("", PrefInstance.getInstance(FriendsAndChat.app()).getString("friendisred", ""));
    }
}
