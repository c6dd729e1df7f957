/*
 * Checks that custom cards arriving in a private chat show their texts and that tapping each card
 * starts the right page. The helper chat asks the kit to open a conversation, builds
 * ConversationActivity from the intent that request fires, and returns the screen's message list.
 * The test seeds one plan card from the friend, checks its rows and the local page it opens, then
 * seeds an order notice and a payment notice from the id 10000001 and checks both rows and both
 * targets. Accounts, login, view lookups and started-intent reads all come from the
 * backend.FriendsAndChat fixture.
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.OrderMsg;
import com.bralabex.vo.WletMsg;
import com.bralabex.vo.customMsg;
import com.google.gson.Gson;
import com.valvatec.mod.ui.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import visitor.qmh.com.guide.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class ChatCardsTest {

    /** Opens the chat with id as the kit does and returns its message list. */
    private static ListView chat(String id, String title) throws Exception {
        // This call only requests the launch, so it must come before nextScreen, which picks up
        // the intent the request fires and hands it to the activity built on the next line.
        RongIM.getInstance().startConversation(FriendsAndChat.app(), Conversation.ConversationType.PRIVATE, id, title);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000)).setup().get();
        // The predicate accepts any ListView, so the first list found under the decor view is
        // taken to be the message list.
        return find(screen.getWindow().getDecorView(), ListView.class, l -> true);
    }

    @Test
    public void planOrderAndWalletCardsShowTheirTextsAndOpenTheirPages() throws Exception {
        // One fresh fixture per test, so accounts and messages from other tests are not in play
        // here.
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account friend = f.user("小红");
        // Logging in as the first account makes it the viewer; its userID reappears at the end of
        // the expected plan url.
        f.loginAs(me);

        // a plan card, wrapped as the app sends it: the inner card's JSON is the outer card's msgContent
        KeyStrVo key = new KeyStrVo();
        key.setMsgID("3502");
        key.setGuideID("1187");
        key.setPlanType("1");
        customMsg card = new customMsg();
        card.setMsgTitle("京都红叶季");
        card.setMsgContent("清水寺、岚山");
        card.setMsgType("3");
        // keyStr carries the KeyStrVo as Gson JSON; its msgID, guideID and planType come back as
        // itemID=3502, guideID=1187 and planType=1 in the url asserted below.
        card.setKeyStr(new Gson().toJson(key));
        customMsg wrapped = new customMsg();
        wrapped.setMsgContent(new Gson().toJson(card));
        // Sender and target are both the friend's id, so the card lands in the very conversation
        // that chat opens next.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "" + friend.userID, "" + friend.userID, wrapped);

        ListView plan = chat("" + friend.userID, "小红");
        // The check goes through until rather than a single assert. Title and content must both
        // appear, which proves the outer card was unwrapped to reach the inner one.
        until(() -> rowTexts(plan).containsAll(Arrays.asList("京都红叶季", "清水寺、岚山")));
        // Row 0 is the plan card because it is the only message in this conversation.
        tapRow(plan, 0);
        Intent page = started();
        assertEquals(WebviewLocalActivity.class.getName(), page.getComponent().getClassName());
        // Traced: msgID 3502 gives itemID=3502, guideID 1187 stays guideID=1187, planType 1 stays
        // planType=1, then come the viewer's userID and native=1.
        assertEquals("index.html#!/planDetail?itemID=3502&guideID=1187&planType=1&userID=" + me.userID + "&native=1",
                page.getStringExtra("url"));

        // the system account's order and payment notices
        OrderMsg order = new OrderMsg();
        order.setContent("订单88已支付");
        order.setOrderID("88");
        WletMsg paid = new WletMsg();
        paid.setDate("2024-05-01 10:00");
        paid.setReason("方案收入");
        paid.setMoney("+120.00");
        paid.setPayer("小红");
        // The order notice is received before the payment notice. The taps below expect rows in
        // that arrival order, so row 0 is the order and row 1 is the payment.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "10000001", "10000001", order);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "10000001", "10000001", paid);

        ListView notices = chat("10000001", "10000001");
        // The payment row shows reason and money as they are set, while payer and date get the
        // label prefixes 付款人： and 时间：.
        until(() -> rowTexts(notices).containsAll(Arrays.asList("订单88已支付", "方案收入", "+120.00", "付款人：小红", "时间：2024-05-01 10:00")));
        tapRow(notices, 0);
        page = started();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The orderID set on the notice, 88, and not its content text, becomes the orderID
        // parameter of the asset page url.
        assertEquals("file:///android_asset/guide_index.html#!/orderdetail?native=1&orderID=88", page.getStringExtra("url"));
        tapRow(notices, 1);
        // Only the target class of the payment row's intent is checked; its extras are not.
        assertEquals(WalletActivity.class.getName(), started().getComponent().getClassName());
    }
}
