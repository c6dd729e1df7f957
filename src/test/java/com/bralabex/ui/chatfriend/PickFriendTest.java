/*
 * Tests the friend pickers. Single-pick screens return the chosen friend to their caller, and the
 * share picker sends the plan held in Config.shareVo as a chat card to each ticked friend. Setup
 * makes hong and gang friends of me and signs me in. Each test builds a picker, waits for its
 * rows, taps them and reads either the result intent or the chat client's local messages.
 */
package com.bralabex.ui.chatfriend;

import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.vo.customMsg;
import com.valvatec.mod.vo.ShareVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class PickFriendTest {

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
    public void aTicketGoesToAFriendPickedFromTheListOrFoundBySearch() throws Exception {
        // TickeGiveOtherActivity's two pickers, both single-pick ("siglesel")
        Activity pick = Robolectric.buildActivity(SelMyFriendSigleOrMoreActivity.class,
                new Intent(FriendsAndChat.app(), SelMyFriendSigleOrMoreActivity.class).putExtra("type", "siglesel")).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        until(() -> rowTexts(list).equals(Arrays.asList("小红", "小刚")));
        // Rows keep the order hong, gang, so row 1 is gang. A single-pick tap finishes at once
        // with RESULT_OK, with his id in the userid extra and his name in useriname.
        tapRow(list, 1);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("" + gang.userID, shadowOf(pick).getResultIntent().getStringExtra("userid"));
        assertEquals("小刚", shadowOf(pick).getResultIntent().getStringExtra("useriname"));

        Activity search = Robolectric.buildActivity(SearchFriendAndSelActivity.class,
                new Intent(FriendsAndChat.app(), SearchFriendAndSelActivity.class).putExtra("type", "siglesel")).setup().get();
        // Waits 510 ms before the search tap, as the other search screen tests do, then looks hong
        // up by phone number.
        Thread.sleep(510);
        ((EditText) search.findViewById(R.id.edit)).setText(hong.phoneNumber);
        Tap.on(search.findViewById(R.id.right));
        ListView found = search.findViewById(R.id.listview);
        until(() -> rowTexts(found).equals(Arrays.asList("小红")));
        tapRow(found, 0);
        // A friend found by search is returned with the same two extras as a listed one.
        assertEquals("" + hong.userID, shadowOf(search).getResultIntent().getStringExtra("userid"));
        assertEquals("小红", shadowOf(search).getResultIntent().getStringExtra("useriname"));
    }

    @Test
    public void aSharedPlanGoesAsACardToEveryTickedFriend() throws Exception {
        // The share picker reads the plan from the static Config.shareVo, so it is filled before
        // the screen is built. Its msgID 3502 and msgType 3 must show up in the sent cards.
        Config.shareVo = new ShareVo();
        Config.shareVo.setSharetitle("京都红叶季");
        Config.shareVo.setSharecontent("京都红叶季");
        Config.shareVo.setMsgID("3502");
        Config.shareVo.setMsgType("3");
        Config.shareVo.setPlanType("1");
        Config.shareVo.setGuideID("" + me.userID);
        // ShareAndMyfriend's "my friends"
        Activity pick = Robolectric.buildActivity(SelMyFriendActivity.class, new Intent(FriendsAndChat.app(), SelMyFriendActivity.class)).setup().get();
        ListView list = pick.findViewById(R.id.listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Sending with no friend ticked is refused with the choose-a-friend toast, checked at
        // once.
        Tap.on(pick.findViewById(R.id.right));
        assertEquals("请选择好友！", ShadowToast.getTextOfLatestToast());
        // On this picker a row tap ticks the friend instead of returning, so both are ticked
        // before sending.
        tapRow(list, 0);
        tapRow(list, 1);
        Tap.on(pick.findViewById(R.id.right));

        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        Intent chat = started();
        assertTrue(chat.getDataString().startsWith("rong://visitor.qmh.com.guide/conversation/private?targetId="));
        for (Store.Account friend : Arrays.asList(hong, gang)) {
            // Each friend's message may land later, so the test waits for it before reading. Its
            // msgContent is the card JSON, which must hold the title, the type and the plan id.
            until(() -> !RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + friend.userID).isEmpty());
            List<Message> sent = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + friend.userID);
            String card = ((customMsg) sent.get(0).getContent()).getMsgContent();
            assertTrue(card, card.contains("\"msgTitle\":\"京都红叶季\"") && card.contains("\"msgType\":\"3\"") && card.contains("3502"));
        }
    }
}
