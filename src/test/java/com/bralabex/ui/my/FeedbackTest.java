/*
 * Tests the feedback screen against a local backend that is reset before each test, so the
 * server's feedback list starts empty. Setup creates an account and puts its user ID into the
 * shared static profile `Config.info`, which the screen reads when it sends. Teardown puts a fresh
 * profile back so the next test does not inherit that user. One test checks that a filled-in form
 * reaches the server with all four values; the other checks that a missing name is refused.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.type;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralabex.bean.Config;
import com.valvatec.mod.vo.Guider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private AccountApi area;
    private Store.Account me;

    @Before
    public void start() {
        BackendServer server = BackendServer.ensureStarted();
        // Clearing the shared server here makes the count of exactly one feedback below depend on
        // this test alone.
        server.reset();
        area = AccountApi.of(server);
        me = account("13800006060", "secret1");
        // the profile the home screen loads on each return to it
        Config.info = new Guider();
        Config.info.setUserID(me.userID);
    }

    @After
    public void stop() {
        // `Config.info` is static and outlives the test, so it is replaced to keep this account's
        // ID out of later tests.
        Config.info = new Guider();
    }

    private FeedBackActivity screen() {
        return open(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
    }

    @Test
    public void theFeedbackIsKeptWithItsUser() throws Exception {
        final FeedBackActivity s = screen();
        type(s, R.id.edit1, "王小明");
        type(s, R.id.edit2, "13800006060");
        type(s, R.id.edit3, "希望增加更多城市");
        pause();
        Tap.on(s.findViewById(R.id.rightbt));
        // The screen finishes only after the send, so waiting for `isFinishing` orders the server
        // checks after the request.
        until("the feedback is sent", s::isFinishing);
        assertEquals(1, area.feedbacks().size());
        AccountApi.Feedback f = area.feedbacks().get(0);
        // The server stores the user ID as text, so the numeric ID is turned into a string for the
        // comparison.
        assertEquals("" + me.userID, f.userID);
        assertEquals("王小明", f.trueName);
        assertEquals("13800006060", f.contactInfo);
        assertEquals("希望增加更多城市", f.content);
    }

    @Test
    public void anEmptyFieldIsAskedForAndNothingIsSent() throws Exception {
        FeedBackActivity s = screen();
        type(s, R.id.edit2, "13800006060");
        type(s, R.id.edit3, "希望增加更多城市");
        Tap.on(s.findViewById(R.id.rightbt));
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        // The short sleep gives a wrongly started send time to arrive, so an empty list means
        // nothing was sent.
        Thread.sleep(200);
        assertTrue(area.feedbacks().isEmpty());
    }
}
