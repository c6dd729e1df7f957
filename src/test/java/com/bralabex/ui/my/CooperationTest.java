/*
 * Robolectric tests of the cooperation agreement against the reset test backend. The tests publish
 * contract texts through AccountApi, which returns their ids. They open CooperationActivity with
 * an optional type and contractID, and check the text, the button label and the signed contract
 * the server records. A guide signs the current agreement, then sees the signed one, not a newer
 * one, and withdraws it. The verification sheet returns the current id on agree. Tourists, and
 * guides without an id, see fixed texts.
 */
package com.bralabex.ui.my;

import static com.bralabex.ui.login.AccountSteps.account;
import static com.bralabex.ui.login.AccountSteps.loggedIn;
import static com.bralabex.ui.login.AccountSteps.open;
import static com.bralabex.ui.login.AccountSteps.pause;
import static com.bralabex.ui.login.AccountSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvatec.mod.ui.bottomdialog.CooperationBottomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AccountApi;
import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class CooperationTest {

    /**
     * Used to publish contracts and to read which one a user signed.
     */
    private AccountApi area;

    @Before
    public void start() {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        area = AccountApi.of(server);
    }

    private CooperationActivity agreement(String type, String contractID) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CooperationActivity.class);
        // A null type adds neither extra, as a tourist's screen is opened.
        if (type != null) i.putExtra("type", type).putExtra("contractID", contractID);
        return open(CooperationActivity.class, i);
    }

    @Test
    public void aGuideSignsTheCurrentAgreementAndLaterWithdrawsIt() throws Exception {
        Store.Account guide = account("13800005050", "secret1");
        loggedIn(guide);
        // The id returned is the one the server records once the guide signs.
        long current = area.publishContract("合作协议第二版：服务费按订单结算。");

        CooperationActivity a = agreement("guide", "1");
        final TextView button = (TextView) a.findViewById(R.id.cancel_constant);
        until("the current agreement is shown", () -> button.getText().toString().equals("同意"));
        assertEquals("合作协议第二版：服务费按订单结算。", ((TextView) a.findViewById(R.id.content)).getText().toString());
        pause();
        Tap.on(button);
        until("it is signed", a::isFinishing);
        // Signing records the current contract's id for the guide.
        assertEquals(current, area.signedContract(guide.userID));

        area.publishContract("合作协议第三版");
        // The signed id is passed, so after a newer version is published the screen must still
        // show the signed text.
        final CooperationActivity again = agreement("guide", "" + current);
        final TextView content = (TextView) again.findViewById(R.id.content);
        until("the signed agreement is shown", () -> content.getText().toString().equals("合作协议第二版：服务费按订单结算。"));
        assertEquals("解除绑定", ((TextView) again.findViewById(R.id.cancel_constant)).getText().toString());
        pause();
        Tap.on(again.findViewById(R.id.cancel_constant));
        until("it is withdrawn", again::isFinishing);
        // After withdrawal the server reports 0 for this user.
        assertEquals(0, area.signedContract(guide.userID));
    }

    @Test
    public void theVerificationSheetReturnsTheCurrentAgreementOnAgree() throws Exception {
        long current = area.publishContract("合作协议第二版");
        // as the verification form's "agreement" row opens it
        final CooperationBottomActivity sheet = open(CooperationBottomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CooperationBottomActivity.class));
        until("the agreement is shown", () -> ((TextView) sheet.findViewById(R.id.content)).getText().toString().equals("合作协议第二版"));
        Tap.on(sheet.findViewById(R.id.agree));
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The id comes back as a string in the contractid extra.
        assertEquals("" + current, shadowOf(sheet).getResultIntent().getStringExtra("contractid"));
    }

    @Test
    public void touristsAndGuidesWithoutAnAgreementSeeTheFixedTextsOnly() {
        CooperationActivity tourist = agreement(null, null);
        assertTrue(((TextView) tourist.findViewById(R.id.content)).getText().toString().contains("服务条款"));
        // An empty contractID means no agreement: fixed text shows and the button is hidden.
        CooperationActivity guide = agreement("guide", "");
        assertTrue(((TextView) guide.findViewById(R.id.content)).getText().toString().startsWith("甲方："));
        assertEquals(View.GONE, guide.findViewById(R.id.cancel_constant).getVisibility());
    }
}
