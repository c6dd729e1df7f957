/*
 * Exercises a one-to-one chat between a tourist account and a guide account. start builds a fresh
 * fixture before each test, creates both accounts and logs in as the tourist. The test checks that
 * the kit's launch intent resolves to ConversationActivity through the package manager, and that
 * the title changes from the passed "undefined" to the guide's name. It then sends a text through
 * the input and the send button, injects the guide's reply, and checks the stored message and the
 * row texts. Last, it checks that tapping the guide's name on his message opens WebViewBaseInfo
 * for his userID with showChat set to "0".
 */
package com.bralabex.ui.chatmyui;

import static backend.FriendsAndChat.find;
import static backend.FriendsAndChat.rowTexts;
import static backend.FriendsAndChat.text;
import static backend.FriendsAndChat.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatec.mod.ui.base.WebViewBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

@RunWith(RobolectricTestRunner.class)
public class ChatWithGuideTest {

    /**
     * Fields are assigned in start, so each test gets its own fixture and accounts.
     */
    private FriendsAndChat f;
    private Store.Account tourist;
    private Store.Account guide;

    @Before
    public void start() throws Exception {
        f = new FriendsAndChat();
        tourist = f.user("小明");
        guide = f.user("导游老王");
        f.loginAs(tourist);
    }

    @Test
    public void aTouristWritesToAGuideWhoAnswersAndTheGuidesNameOpensHisPage() throws Exception {
        // "chat" on the guide's page: the kit opens rong://<package>/conversation/private, which the manifest gives to ConversationActivity
        RongIM.getInstance().startConversation(FriendsAndChat.app(), Conversation.ConversationType.PRIVATE, "" + guide.userID, "undefined");
        // The intent fired by startConversation is taken here instead of being built by hand, so
        // the routing check below tests the real launch.
        Intent open = AppLauncher.nextScreen(2000);
        // resolveActivity checks that the manifest maps the kit's intent to ConversationActivity;
        // merely having an intent would not prove that.
        assertEquals(ConversationActivity.class.getName(),
                FriendsAndChat.app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        TextView title = chat.findViewById(R.id.title);
        // The conversation was started with the title "undefined", so seeing the guide's name
        // shows the screen looked the name up on its own.
        until(() -> title.getText().toString().equals("导游老王"));

        // The first EditText under the decor view is taken to be the message input.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, e -> true);
        input.setText("明天几点出发？");
        text(chat.getWindow().getDecorView(), "发送").performClick();
        // The reply is received only after the send, so the tourist's message comes first in
        // storage and in the rows.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "" + guide.userID, "" + guide.userID,
                TextMessage.obtain("早上八点，酒店门口见"));
        ListView list = find(chat.getWindow().getDecorView(), ListView.class, l -> true);
        until(() -> rowTexts(list).contains("早上八点，酒店门口见"));

        // get(0) is expected to be the tourist's message because it was stored before the reply
        // arrived.
        Message sent = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "" + guide.userID).get(0);
        assertEquals("" + tourist.userID, sent.getSenderUserId());
        assertEquals("明天几点出发？", ((TextMessage) sent.getContent()).getContent());
        // Each message gives two rows: a sender label, then the text. The tourist's label is the
        // tourist's userID, while the guide's label is his name.
        assertEquals(java.util.Arrays.asList("" + tourist.userID, "明天几点出发？", "导游老王", "早上八点，酒店门口见"), rowTexts(list));

        // the guide's name on his message stands for his portrait: it opens his page, without a second chat button
        text(list.getAdapter().getView(1, null, list), "导游老王").performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewBaseInfo.class.getName(), page.getComponent().getClassName());
        assertEquals("" + guide.userID, page.getStringExtra("userID"));
        // showChat "0" is the extra that leaves the chat button off the guide's page.
        assertEquals("0", page.getStringExtra("showChat"));
    }
}
