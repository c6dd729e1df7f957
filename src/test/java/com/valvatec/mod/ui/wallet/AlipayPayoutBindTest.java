/*
 * Runs the wallet's bank screen against a reset backend. Trying to bind Alipay leaves the row
 * unbound, because no authorisation code comes back. An account bound directly through bindAlipay
 * is then unbound through a confirm dialog and the payment password. The server's stored Alipay ID
 * is read after both steps and must be empty.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.idle;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.WalletApi;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Binding an Alipay payout account (Alipay's authorisation answers nothing here) and unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayoutBindTest {

    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
    }

    @Test
    public void alipayStaysUnboundWithoutItsAuthorisationAndABoundAccountIsUnbound() throws Exception {
        long me = user(server, "13800002222", "导游小王");
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class));
        Tap.on(wallet.findViewById(R.id.right));
        BankActivity bank = next(wallet, BankActivity.class);
        TextView label = bank.findViewById(R.id.aplresult);
        // The label's text comes from the server, so waiting for "未绑定" means the bank screen has
        // loaded.
        until(() -> label.getText().toString().equals("未绑定"));

        Tap.on(label);
        password(bank);
        // One signed string on the server shows the app had the authorisation request signed. The
        // sleep and idle let any late callback run before checking that nothing changed.
        until(() -> WalletApi.signedStrings(server).size() == 1);
        Thread.sleep(1000);
        idle();
        assertEquals("未绑定", label.getText().toString());
        assertEquals("", WalletApi.aliPayID(server, me));

        // the account bound with the code Alipay's authorisation gives on a phone
        bindAlipay(me);
        Tap.on(wallet.findViewById(R.id.right));
        BankActivity again = next(wallet, BankActivity.class);
        TextView unbind = again.findViewById(R.id.aplresult);
        // After the direct bind, the reopened screen offers "解绑" in the same row.
        until(() -> unbind.getText().toString().equals("解绑"));

        Tap.on(unbind);
        NoticeDialogCommon sure = next(again, NoticeDialogCommon.class);
        Tap.on(sure.findViewById(R.id.btn_ok));
        // The dialog is dismissed back to again before the payment password is typed there.
        back(sure, again);
        password(again);
        // The label falls back to "未绑定" only once the server has accepted the unbind.
        until(() -> unbind.getText().toString().equals("未绑定"));
        assertEquals("未绑定", unbind.getText().toString());
        assertEquals("", WalletApi.aliPayID(server, me));
    }
}
