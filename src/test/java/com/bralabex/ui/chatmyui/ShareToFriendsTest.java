/*
 * Checks sharing from web pages. A share link handed to a page's WebViewClient starts the
 * ShareWeiXin sheet. The sheet's two external targets are checked through ShareSDK log lines, and
 * its friend row starts SelMyFriendActivity. sendToHong ticks the only friend, waits for a card in
 * that private conversation, and parses the inner card back out of the outer card's msgContent.
 * One test starts from HomeWebview through share() with SHARE. The other starts from
 * WebviewLocalActivity with PLAN_SHARE and checks that guideID and planType survive into the
 * card's keyStr.
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.tapRow;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.HomeWebview;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.ui.chatfriend.SelMyFriendActivity;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.customMsg;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import visitor.qmh.com.guide.R;

/** Share a page to WeChat, WeChat Moments or friends in the app. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendsTest {

    /** The requests page's share link (index.html). */
    private static final String SHARE = "travel://shareNative.do?title=%E4%BA%AC%E9%83%BD%E7%BA%A2%E5%8F%B6%E5%AD%A3%C2%B7%E4%B8%89%E6%97%A5%E8%87%AA%E7%94%B1%E8%A1%8C"
            + "&imgUrl=upload/plan/3502.jpg&content=%E6%B8%85%E6%B0%B4%E5%AF%BA%E3%80%81%E5%B2%9A%E5%B1%B1%E3%80%81%E4%BC%8F%E8%A7%81%E7%A8%BB%E8%8D%B7%EF%BC%8C%E4%B8%80%E6%AC%A1%E8%B5%B0%E9%81%8D"
            + "&shareUrl=&msgID=4210&msgType=0&regionID=2101&guideID=1187&planType=0";

    /** The plan page's share link (index.html), as a chat card's WebviewLocalActivity shows it. */
    private static final String PLAN_SHARE = SHARE.replace("&msgID=4210&msgType=0&", "&msgID=3502&msgType=3&").replace("planType=0", "planType=1");

    /**
     * Assigned in start before each test, with exactly one friend, which sendToHong depends on.
     */
    private FriendsAndChat f;
    private Store.Account me;
    private Store.Account hong;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        me = f.user("小明");
        hong = f.user("小红");
        f.befriend(me, hong);
        f.loginAs(me);
        // This static flag is set before any page is built in these tests.
        Config.isshowupdate = true;
    }

    private Intent share() {
        // share builds the home page and returns the intent that handling SHARE starts.
        HomeWebview home = Robolectric.buildActivity(HomeWebview.class, new Intent(FriendsAndChat.app(), HomeWebview.class)).setup().get();
        // Drains every intent started during home setup, so the next read is the one the share
        // link caused.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        WebView web = home.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHARE);
        // This intent is the one each ShareWeiXin sheet in the tests is built from.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Picks 小红, the only friend, on the friend picker and sends: the card she got. */
    private customMsg sendToHong(Activity pick) throws Exception {
        ListView list = pick.findViewById(R.id.listview);
        // Exactly one friend row must load before row 0 can stand for her.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        tapRow(list, 0);
        visitor.qmh.com.guide.Tap.on(pick.findViewById(R.id.right));

        // The send may land after the tap, so the test waits until her conversation has a message.
        until(() -> !RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + hong.userID).isEmpty());
        List<Message> sent = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + hong.userID);
        // The stored message is the outer card; its msgContent is the inner card's JSON, which is
        // parsed back into a customMsg.
        return new Gson().fromJson(((customMsg) sent.get(sent.size() - 1).getContent()).getMsgContent(), customMsg.class);
    }

    @Test
    public void aCardSharedFromALocalPageKeepsItsGuideAndPlanType() throws Exception {
        // A local plan page opened the way a chat card opens one, with itemID 3502 in its url.
        Intent local = new Intent(FriendsAndChat.app(), WebviewLocalActivity.class).putExtra("url", "index.html#!/planDetail?itemID=3502&native=1");
        WebviewLocalActivity page = Robolectric.buildActivity(WebviewLocalActivity.class, local).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // PLAN_SHARE is SHARE with two replacements: "&msgID=4210&msgType=0&" becomes
        // "&msgID=3502&msgType=3&", and planType=0 becomes planType=1.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PLAN_SHARE);
        // The sheet is built from the intent the local page started for the link.
        Activity sheet = Robolectric.buildActivity(ShareWeiXin.class, shadowOf(page).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.sharefriend).performClick();
        Activity pick = Robolectric.buildActivity(SelMyFriendActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        customMsg inner = sendToHong(pick);
        KeyStrVo keys = new Gson().fromJson(inner.getKeyStr(), KeyStrVo.class);
        // guideID 1187 and planType 1 from PLAN_SHARE must both reach keyStr.
        assertEquals("1187", keys.getGuideID());
        assertEquals("1", keys.getPlanType());
    }

    @Test
    public void aRecommendationGoesToWeChatToMomentsAndAsACardToAFriend() throws Exception {
        // One sheet intent is reused for three separate sheets, so each target starts from the
        // same extras.
        Intent sheet = share();
        Activity wx = Robolectric.buildActivity(ShareWeiXin.class, sheet).setup().get();
        wx.findViewById(R.id.share_wx).performClick();
        Activity moments = Robolectric.buildActivity(ShareWeiXin.class, sheet).setup().get();
        moments.findViewById(R.id.share_wxp).performClick();
        // Each external target finishes its sheet after sharing.
        assertTrue(wx.isFinishing() && moments.isFinishing());
        // Title and text match the link's title and content parameters, and imageUrl is
        // Config.imgUrl followed by the link's relative imgUrl.
        String card = "title=京都红叶季·三日自由行, text=清水寺、岚山、伏见稻荷，一次走遍, url=http://www.travelshare.example, imageUrl="
                + Config.imgUrl + "upload/plan/3502.jpg";
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        // The last two ShareSDK log entries follow the click order: the chat target first, then
        // the moments target.
        assertEquals("Wechat share: ShareParams{type=4, " + card + ", imageData=false}", shared.get(shared.size() - 2).msg);
        assertEquals("WechatMoments share: ShareParams{type=4, " + card + ", imageData=false}", shared.get(shared.size() - 1).msg);

        Activity friends = Robolectric.buildActivity(ShareWeiXin.class, sheet).setup().get();
        View row = friends.findViewById(R.id.sharefriend);
        // This sheet shows the friend row, so in-app sharing is offered.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent pickIntent = shadowOf(friends).getNextStartedActivity();
        assertEquals(SelMyFriendActivity.class.getName(), pickIntent.getComponent().getClassName());
        Activity pick = Robolectric.buildActivity(SelMyFriendActivity.class, pickIntent).setup().get();
        customMsg inner = sendToHong(pick);
        assertEquals("京都红叶季·三日自由行", inner.getMsgTitle());
        // The card's msgType 0 comes from the link's msgType=0, and its keyStr msgID 4210 comes
        // from msgID=4210.
        assertEquals("0", inner.getMsgType());
        KeyStrVo keys = new Gson().fromJson(inner.getKeyStr(), KeyStrVo.class);
        assertEquals("4210", keys.getMsgID());
        assertEquals("1187", keys.getGuideID());
        // After sending, the picker starts the private chat with the friend who got the card.
        Intent chat = shadowOf(pick).getNextStartedActivity();
        assertEquals("" + hong.userID, chat.getData().getQueryParameter("targetId"));
    }
}
