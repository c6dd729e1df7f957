/*
 * Checks the full path from the chat's "+" panel to an order card sent into the open chat. After
 * the app's extension module is registered, the test opens a private chat, expands the panel, and
 * compares its entries in order. Tapping the orders entry starts a local web page. The test builds
 * that page and feeds its WebViewClient the SHARE_ORDER link as if the page had followed it. The
 * page must finish, the card must show in the still-open chat's list as the last stored message
 * from the viewer, and tapping that card must open an order detail url built from the link's
 * msgID.
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.started;
import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.text;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.HealthApp;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.vo.customMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class ChatPanelSendTest {

    /** The "发送订单" link of the order page in assets/index.html. */
    private static final String SHARE_ORDER = "travel://share.do?msgID=8801&title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C"
            + "&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA%E3%80%81%E5%B2%9A%E5%B1%B1%E3%80%81%E4%BC%8F%E8%A7%81%E7%A8%BB%E8%8D%B7%EF%BC%8C%E4%B8%80%E6%AC%A1%E8%B5%B0%E9%81%8D"
            + "&msgType=7&guideID=1187&planType=0";

    @Test
    public void anOrderPickedFromThePanelIsSentAsACardIntoTheOpenChat() throws Exception {
        FriendsAndChat f = new FriendsAndChat();
        Store.Account me = f.user("小明");
        Store.Account friend = f.user("小红");
        f.loginAs(me);
        // The module is registered before the chat screen is built; the panel entries asserted
        // below are read from that screen.
        HealthApp.setMyExtensionModule();

        RongIM.getInstance().startConversation(FriendsAndChat.app(), Conversation.ConversationType.PRIVATE, "" + friend.userID, "小红");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, AppLauncher.nextScreen(2000)).setup().get();
        View screen = chat.getWindow().getDecorView();
        // text finds the view labelled "+" under the decor view; clicking it must leave the
        // HorizontalScrollView visible.
        text(screen, "+").performClick();
        HorizontalScrollView panel = find(screen, HorizontalScrollView.class, v -> true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        List<String> entries = new ArrayList<>();
        // Entries are read from the scroll view's first child, and each child is cast to TextView,
        // so any other kind of child view would throw ClassCastException here.
        ViewGroup row = (ViewGroup) panel.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) entries.add(((TextView) row.getChildAt(i)).getText().toString());
        // List equality, so both the labels and their order are fixed.
        assertEquals(Arrays.asList("我的行囊", "我的行程", "我的收藏", "图片", "起草定制服务", "定制服务列表", "我的订单"), entries);

        text(panel, "我的订单").performClick();
        Intent orders = started();
        // The orders page url carries the viewer's userID plus native=1.
        assertEquals("index.html#!/order?userID=" + me.userID + "&native=1", orders.getStringExtra("url"));
        WebviewLocalActivity page = Robolectric.buildActivity(WebviewLocalActivity.class, orders).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Calling shouldOverrideUrlLoading on the shadow's client makes the page handle the link
        // without loading any HTML.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHARE_ORDER);
        assertTrue(page.isFinishing());

        // The list comes from the decor view captured before the panel detour, so the card has to
        // appear in the chat that stayed open.
        ListView list = find(screen, ListView.class, l -> true);
        until(() -> rowTexts(list).contains("京都红叶季·三日自由行"));
        List<Message> stored = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + friend.userID);
        // The last stored message is taken as the card just sent.
        Message card = stored.get(stored.size() - 1);
        assertEquals("" + me.userID, card.getSenderUserId());
        // msgContent holds the inner card's JSON, so finding "msgType":"7" confirms that the
        // link's msgType=7 was carried into the card.
        assertTrue(((customMsg) card.getContent()).getMsgContent().contains("\"msgType\":\"7\""));

        // Tapping row stored.size() - 1 assumes list rows and stored messages match one to one and
        // share the same order.
        tapRow(list, stored.size() - 1);
        // Traced: msgID=8801 in the link becomes orderid=8801, written in lowercase, followed by
        // the viewer's userID and native=1.
        assertEquals("index.html#!/orderdetail?orderid=8801&userID=" + me.userID + "&native=1", started().getStringExtra("url"));
    }
}
