/*
 * Checks that a chat's "+" panel leads to the guide's plan list and that tapping a plan posts it
 * into the chat as a custom message. Setup logs the guide into both the backend and RongIM before
 * any conversation screen is built. The test clicks through the panel by visible text, reuses the
 * Intent the panel started for the list, waits for the one seeded plan, taps it, and reads the
 * conversation's last local message.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.page;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.bean.HealthApp;
import com.bralabex.ui.chatmyui.ConversationActivity;
import com.bralabex.vo.customMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;
import backend.FriendsAndChat;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;

/** From a chat's "+" panel, "我的方案" lists my plans and a tap sends one into the chat. */
@RunWith(RobolectricTestRunner.class)
public class SendPlanToChatJobTest {

    private Store.Account guide;

    /**
     * The IM token comes from the backend for this guide. Config.guide and the extension module
     * are set before ConversationActivity is built, because the panel entries are looked for as
     * soon as it exists.
     */
    @Before
    public void start() throws Exception {
        BackendServer.ensureStarted().reset();
        guide = guide("13800005201");
        login(guide);
        RongIM.connect(FriendsAndChat.imToken(guide), null);
        Config.guide = 1;
        HealthApp.setMyExtensionModule();
    }

    /**
     * A depth-first search over the view tree that returns the first TextView whose text equals
     * the given text exactly, or null. A text that is not found makes the caller's performClick
     * throw NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTappedPlanGoesIntoTheChatAndTheListCloses() throws Exception {
        long planID = plan(guide, "北海道雪季", 2, true, 1, "日本");
        // The targetId 20001 in this URI is the same id the messages are read back from below.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "rong://visitor.qmh.com.guide/conversation/private?targetId=20001&title=游客"));
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        View root = conversation.getWindow().getDecorView();
        withText(root, "+").performClick();
        withText(root, "我的方案").performClick();
        // The list is built from this exact Intent, so it sees the "sendmsg" type the chat put in.
        Intent open = AppLauncher.nextScreen(1000);
        assertEquals("sendmsg", open.getStringExtra("type"));

        final PlanFragmenActivity list = Robolectric.buildActivity(PlanFragmenActivity.class, open).setup().get();
        final ListView plans = page(list, PlanFragment1.class);
        // Only one plan was seeded, so exactly one row means the load has finished.
        until(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1);
        plans.performItemClick(null, 0, 0);
        // The list closes itself after sending, so waiting for isFinishing also waits for the
        // send.
        until(list::isFinishing);

        List<Message> sent = RongIMClient.getInstance().getLocalMessages(Conversation.ConversationType.PRIVATE, "20001");
        // The card is the newest local message in that private conversation.
        customMsg card = (customMsg) sent.get(sent.size() - 1).getContent();
        assertTrue(card.getMsgContent(), card.getMsgContent().contains("北海道雪季"));
        // The card's content holds escaped JSON, so the id appears between backslash-escaped
        // quotes: for plan id 7 the text contains \"msgID\":\"7\".
        assertTrue(card.getMsgContent(), card.getMsgContent().contains("\\\"msgID\\\":\\\"" + planID + "\\\""));
    }
}
