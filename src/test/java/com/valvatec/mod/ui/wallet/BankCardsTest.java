/*
 * Takes a bank card through its whole life on the wallet's bank screen. It is added with a bank
 * chosen from a list and an SMS code. It is then reopened from the list and edited, and finally
 * removed after a confirm dialog and the payment password. smsAndSave does the SMS step for both
 * adding and editing, and shows waits until the list holds a given number of rows. After each save
 * the backend store's card list is read directly, so bankName, bankAccountID and the holder's name
 * are checked as stored.
 */
package com.valvatec.mod.ui.wallet;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.pause;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.until;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.untilToast;
import static com.valvatec.mod.ui.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Adding a bank card with an SMS code, editing it and removing it with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    private static final String PHONE = "13800002222";
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.ensureStarted();
        server.reset();
    }

    private void smsAndSave(AddBankActivity add) throws Exception {
        // Clears earlier toasts so untilToast waits for this send's toast and not a leftover one.
        ShadowToast.reset();
        Tap.on(add.findViewById(R.id.mobile_auth));
        untilToast("发送验证码成功");
        // The code is the one the backend recorded as last sent to 0086 and PHONE, the number
        // typed in mobile_edit.
        type(add, R.id.mobile_auth_edit, server.store().lastSms("0086", PHONE));
        pause();
        Tap.on(add.findViewById(R.id.confirmPwdBtn));
        until(add::isFinishing);
    }

    private static void shows(BankActivity bank, int count) throws Exception {
        ListView list = bank.findViewById(R.id.listview);
        // A null adapter counts as not yet loaded, even when count is 0.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        assertEquals(count, list.getAdapter().getCount());
    }

    private static String holder(ListView list) {
        // Builds row 0's view from the adapter and reads its name field, so the list must hold at
        // least one row.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aCardIsAddedEditedAndRemoved() throws Exception {
        long me = user(server, PHONE, "导游小王");
        logIn(server, me);
        secure(server, me, "张老师", "123456");
        WalletActivity wallet = open(WalletActivity.class, intent(WalletActivity.class));
        Tap.on(wallet.findViewById(R.id.right));
        BankActivity bank = next(wallet, BankActivity.class);
        shows(bank, 0);

        Tap.on(bank.findViewById(R.id.right));
        AddBankActivity add = next(bank, AddBankActivity.class);
        Tap.on(add.findViewById(R.id.name_re));
        SelSigle banks = next(add, SelSigle.class);
        // yes confirms the list's current choice, which the stored bankName shows to be 中国银行.
        Tap.on(banks.findViewById(R.id.yes));
        back(banks, add);
        type(add, R.id.edit_banknum, "6217000010002000");
        type(add, R.id.mobile_edit, PHONE);
        type(add, R.id.name_edit, "王小明");
        smsAndSave(add);
        returned(add, bank);
        List<Map<String, Object>> stored = server.store().bankCards(me);
        assertEquals(1, stored.size());
        assertEquals("中国银行", stored.get(0).get("bankName"));
        // The id is kept to prove that editing updates this card instead of adding a second one.
        Object id = stored.get(0).get("bankAccountID");

        shows(bank, 1);
        ListView list = bank.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AddBankActivity edit = next(bank, AddBankActivity.class);
        assertEquals("6217000010002000", ((TextView) edit.findViewById(R.id.edit_banknum)).getText().toString());
        type(edit, R.id.name_edit, "王大明");
        // The mobile number is typed again on the edit screen, because smsAndSave reads the code
        // sent to PHONE.
        type(edit, R.id.mobile_edit, PHONE);
        smsAndSave(edit);
        returned(edit, bank);
        stored = server.store().bankCards(me);
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).get("bankAccountID"));
        // Still one card with the same id, now holding the new holder name.
        assertEquals("王大明", stored.get(0).get("userNameOfAccount"));

        // The list row changes only after the bank screen has reloaded, so the test waits for the
        // new name.
        until(() -> holder(list).equals("王大明"));
        assertEquals("王大明", holder(list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.unbind).performClick();
        NoticeDialogCommon sure = next(bank, NoticeDialogCommon.class);
        Tap.on(sure.findViewById(R.id.btn_ok));
        returned(sure, bank);
        PswInput psw = next(bank, PswInput.class);
        type(psw, R.id.edit, "123456");
        // The password prompt finishes once "123456" is accepted. The unbind result then shows as
        // a toast back on the bank screen.
        until(psw::isFinishing);
        back(psw, bank);
        untilToast("解除绑定成功！");
        // the list is read again from the server after the toast
        until(() -> list.getAdapter().getCount() == 0);
        returned(psw, bank);
        shows(bank, 0);
    }
}
