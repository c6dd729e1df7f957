/*
 * Drives the small pick and input screens under Robolectric, each opened through a real Intent
 * with its extras, and checks what they hand back through the result Intent or through the
 * activity they start. Each test begins from a reset backend server, because the area-code wheel
 * fetches its list from that server when Config.areaCodeList is empty. The helpers open a screen
 * fully set up, read its OK result after asserting that it is finishing, and turn a NumberPicker
 * by small scrolls until it shows the wanted index.
 */
package com.bralabex.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.ui.plantab.SelDatayActivityNew;
import com.bralabex.vo.AreaCodeVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The small pick and input dialogs hand back what was picked or typed. */
@RunWith(RobolectricTestRunner.class)
public class PickDialogsTest {

    /**
     * The application context that every Intent in these tests is built from, set again before
     * each test.
     */
    private Context app;

    @Before
    public void start() {
        // Resets the shared backend so that data loaded by one test, such as the area codes,
        // cannot carry over into the next.
        BackendServer.ensureStarted().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() runs create, start and resume, so the returned screen has its views laid out and
     * ready for clicks.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent i) {
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Reads a screen's answer and fails unless the screen called finish with RESULT_OK, so a
     * screen that stays open or cancels never yields an Intent here.
     */
    private static Intent result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    /**
     * Scrolls by -4 pixels while the value is below the target and by +4 while it is above, until
     * the wheel shows the target value. The 5000-step cap stops a wheel that never reaches it from
     * looping forever, and the assert then reports the miss. For example, a wheel at 0 spun to 1
     * scrolls by -4 until its value becomes 1.
     */
    private static void spin(NumberPicker wheel, int value) {
        for (int i = 0; i < 5000 && wheel.getValue() != value; i++) {
            wheel.scrollBy(0, wheel.getValue() < value ? -4 : 4);
        }
        assertEquals(value, wheel.getValue());
    }

    @Test
    public void theWheelsTheAreaCodeAndTheDateHandBackThePick() throws Exception {
        // the security question the wallet shows is already chosen: confirming keeps it and its index
        Intent ask = new Intent(app, SelSex.class).putExtra("type", "8").putExtra("hintdata", "你最喜欢的宠物叫什么名字？");
        // Type 8 with a hint preselects that entry, so confirming without spinning returns the
        // hint itself, with its position sent as the string "2" rather than an int extra.
        SelSex question = open(SelSex.class, ask);
        question.findViewById(R.id.yes).performClick();
        assertEquals("你最喜欢的宠物叫什么名字？", result(question).getStringExtra("result"));
        assertEquals("2", result(question).getStringExtra("pos"));
        // Type 7 with an empty hint starts on the first role, so spinning to index 1 picks the
        // next role and pos comes back as "1".
        SelSex role = open(SelSex.class, new Intent(app, SelSex.class).putExtra("type", "7").putExtra("hintdata", ""));
        spin(role.findViewById(R.id.selpicker), 1);
        role.findViewById(R.id.yes).performClick();
        assertEquals("旅游达人", result(role).getStringExtra("result"));
        assertEquals("1", result(role).getStringExtra("pos"));

        // the area codes come from the server when none are known yet
        Config.areaCodeList = new ArrayList<AreaCodeVo>();
        // The hint preselects an entry, but the wheel has no labels until the server's list
        // arrives, which is why the loop below waits.
        SelCountry codes = open(SelCountry.class, new Intent(app, SelCountry.class).putExtra("type", "1").putExtra("hintdata", "中国0086"));
        NumberPicker wheel = codes.findViewById(R.id.selpicker);
        // Idles the main looper every 10 ms, for at most five seconds, until the server's answer
        // has filled the wheel's labels; a null label array means the list has not arrived yet.
        for (long end = System.currentTimeMillis() + 5000; wheel.getDisplayedValues() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The target is looked up by its label rather than at a fixed index, because its index
        // depends on the order in which the server returns the codes.
        int japan = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf("日本0081");
        spin(wheel, japan);
        codes.findViewById(R.id.yes).performClick();
        // The result of this dialog is an index into Config.areaCodeList, the list it filled from
        // the server, not the code itself, so the test resolves the index there to check the code.
        int picked = Integer.parseInt(result(codes).getStringExtra("result"));
        assertEquals("0081", Config.areaCodeList.get(picked).getAreaCode());

        // a birthday
        SelDatayActivityNew date = open(SelDatayActivityNew.class,
                new Intent(app, SelDatayActivityNew.class).putExtra("type", "2").putExtra("time", ""));
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1990, 4, 20);
        // DatePicker months count from 0, so the month 4 set above comes back as 05 in the
        // yyyy-MM-dd form: 1990, 4, 20 becomes 1990-05-20.
        date.findViewById(R.id.dete).performClick();
        assertEquals("1990-05-20", result(date).getStringExtra("chosenDate"));
    }

    @Test
    public void theRoleWheelConfirmedUntouchedHandsBackTheRoleItShows() {
        // a new plan's role row is still empty: confirming the wheel as shown picks its first role
        SelSex role = open(SelSex.class, new Intent(app, SelSex.class).putExtra("type", "7").putExtra("hintdata", ""));
        // No spin happens here, so the wheel stays at index 0 and pos comes back as the string
        // "0".
        role.findViewById(R.id.yes).performClick();
        assertEquals("游客", result(role).getStringExtra("result"));
        assertEquals("0", result(role).getStringExtra("pos"));
    }

    @Test
    public void theTextDialogsHandBackTheTextAndRefuseAnEmptyOne() {
        EditDialogActivity nick = open(EditDialogActivity.class,
                new Intent(app, EditDialogActivity.class).putExtra("type", "nick").putExtra("hint", ""));
        EditText field = nick.findViewById(R.id.dialog_title);
        // Confirming while the field is empty shows a toast and leaves the dialog open.
        Tap.on(nick.findViewById(R.id.btn_right));
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        // The field keeps only the first six of the seven characters typed, so the nickname handed
        // back is the shortened text.
        field.setText("小游游旅行达人");
        assertEquals("小游游旅行达", field.getText().toString());
        Tap.on(nick.findViewById(R.id.btn_right));
        assertEquals("小游游旅行达", result(nick).getStringExtra("result"));

        // a plan's long texts: the current text is shown and the edited one goes back with its slot
        EditActivity refund = open(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("pos", "1").putExtra("content", "出发前7天可全额退款"));
        // pos "1" picks the title this screen shows, and the content extra pre-fills the field.
        assertEquals("编辑退订政策", ((TextView) refund.findViewById(R.id.title)).getText().toString());
        EditText text = refund.findViewById(R.id.edit);
        assertEquals("出发前7天可全额退款", text.getText().toString());
        // An emptied text is refused, so the screen stays open.
        text.setText("");
        Tap.on(refund.findViewById(R.id.right));
        assertFalse(refund.isFinishing());
        text.setText("出发前3天可退一半");
        Tap.on(refund.findViewById(R.id.right));
        // pos goes back unchanged so that the caller knows which slot the edited text belongs to.
        assertEquals("1", result(refund).getStringExtra("pos"));
        assertEquals("出发前3天可退一半", result(refund).getStringExtra("result"));

        // The second EditActivity takes its title from titlecontent, and its result carries only
        // the text, with no slot.
        com.valvatec.mod.ui.edit.EditActivity line = open(com.valvatec.mod.ui.edit.EditActivity.class,
                new Intent(app, com.valvatec.mod.ui.edit.EditActivity.class).putExtra("titlecontent", "服务名称"));
        assertEquals("服务名称", ((TextView) line.findViewById(R.id.title)).getText().toString());
        ((EditText) line.findViewById(R.id.edit)).setText("京都一日游");
        Tap.on(line.findViewById(R.id.right));
        assertEquals("京都一日游", result(line).getStringExtra("result"));
    }

    @Test
    public void thePhoneDialogDialsTheNumberAndTheNoticeShowsThePolicy() {
        // The num extra is shown exactly as given, and on OK it becomes a tel: URI in an
        // ACTION_DIAL Intent, which opens the dialer and does not place the call.
        PhoneDialog call = open(PhoneDialog.class, new Intent(app, PhoneDialog.class).putExtra("num", "13800138000"));
        assertEquals("13800138000", ((TextView) call.findViewById(R.id.tx_info)).getText().toString());
        call.findViewById(R.id.btn_ok).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getData().toString());
        assertTrue(call.isFinishing());
        // A fresh dialog: cancel starts no activity and only closes the dialog.
        PhoneDialog no = open(PhoneDialog.class, new Intent(app, PhoneDialog.class).putExtra("num", "13800138000"));
        no.findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(no).getNextStartedActivity());
        assertTrue(no.isFinishing());

        // Opened with no extras, the notice shows its fixed title, and cancel still sets
        // RESULT_OK.
        NoticeDialog notice = open(NoticeDialog.class, new Intent(app, NoticeDialog.class));
        assertEquals("退订政策", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
        Tap.on(notice.findViewById(R.id.btn_cancel));
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
    }
}
