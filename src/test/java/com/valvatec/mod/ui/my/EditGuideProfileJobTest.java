/*
 * Tests the guide profile editor (BaseInfoEdit) against BackendServer, reaching it the way a user
 * does. MyBaseInfo is opened with the iseditinfo preference set, and its editbase tap yields the
 * intent the editor is built from. fill answers each picker row by replaying a result into the
 * editor, writes for each picture row a JPEG whose width encodes the row's request code, and signs
 * the contract through a real CooperationBottomActivity. Each test then saves through guardedTap,
 * runs the main looper with waitFor, and reads the stored profile back through GuideApi.
 */
package com.valvatec.mod.ui.my;

import static com.valvatec.mod.ui.my.GuideProfileFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.ui.base.SelResigtType;
import com.valvatec.mod.ui.bottomdialog.CooperationBottomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.GuideApi;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Edit the guide profile, contact and verification data from my profile, in one save. */
@RunWith(RobolectricTestRunner.class)
public class EditGuideProfileJobTest {

    @Test
    public void savesProfileContactAndVerification() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800007777");
        BaseInfoEdit form = openEditor();

        fill(form);
        ((EditText) form.findViewById(R.id.webchat_edit)).setText("");
        // The refusal toast is asserted at once, with no looper wait, so the empty-WeChat check
        // must fire on the tap itself.
        Tap.on(form.findViewById(R.id.right));
        assertEquals("请输入微信！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.webchat_edit)).setText("wx_guide");
        // guardedTap moves the clock past the app's double-tap guard, so this tap is not swallowed
        // as a repeat of the tap just above.
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right));
        waitFor(form::isFinishing);
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());

        // The read-back waits until comment is stored instead of trusting the form's finish alone.
        waitFor(() -> GuideApi.profile(BackendServer.get(), a.userID).get("comment") != null);
        Map<String, Object> p = GuideApi.profile(BackendServer.get(), a.userID);
        assertEquals("新名字", p.get("userName"));
        assertEquals("guide_2024", p.get("userAccount"));
        assertEquals("wx_guide", p.get("weChat"));
        assertEquals("g@example.com", p.get("email"));
        assertEquals("110101199001020011", p.get("idno"));
        assertEquals("熟悉北京", p.get("comment"));
        // nationality stores the cityid extra of the country picker ("86"), not the displayed
        // country name.
        assertEquals("86", p.get("nationality"));
        // The avatar is stored under a name the server chooses, so only its .jpg ending is
        // checked.
        assertTrue(((String) p.get("avatarPicURL")).endsWith(".jpg"));
    }

    @Test
    public void anAccountNameAlreadySetIsRefused() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800008888");
        // Presetting userAccount on the server makes the save that sends a new account name fail.
        GuideApi.setProfile(BackendServer.get(), a.userID, "userAccount", "first_name");
        BaseInfoEdit form = openEditor();
        fill(form);
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right));
        waitFor(() -> "失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        assertEquals("first_name", GuideApi.profile(BackendServer.get(), a.userID).get("userAccount"));
        // No coverPicURL after the failed save shows that the refused request stored none of the
        // form's pictures either.
        assertNull(GuideApi.profile(BackendServer.get(), a.userID).get("coverPicURL"));
    }

    @Test
    public void theRegistrationTypeChosenIsSavedWithTheProfile() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800006666");
        SelResigtType chooser = Robolectric.buildActivity(SelResigtType.class,
                new Intent(RuntimeEnvironment.getApplication(), SelResigtType.class)).setup().get();
        // Here the editor is reached from SelResigtType instead of the profile, and the commpany
        // choice must end up stored as registerType "2".
        Tap.on(chooser.findViewById(R.id.commpany));
        BaseInfoEdit form = Robolectric.buildActivity(BaseInfoEdit.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        fill(form);
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right));
        waitFor(form::isFinishing);
        assertEquals("2", GuideApi.profile(BackendServer.get(), a.userID).get("registerType"));
    }

    @Test
    public void theSavedValidityReopensSoOnlyTheNicknameCanBeChanged() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800009999");
        BaseInfoEdit form = openEditor();
        fill(form);
        ((EditText) form.findViewById(R.id.truename_edit)).setText("张三");
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right));
        waitFor(form::isFinishing);
        waitFor(() -> GuideApi.profile(BackendServer.get(), a.userID).get("validTime") != null);

        BaseInfoEdit again = openEditor();
        TextView validity = again.findViewById(R.id.time_text);
        // The second editor must load the stored validTime back from the server before the
        // nickname is changed and saved again.
        waitFor(() -> validity.getText().toString().equals("2030-01-01"));
        ((EditText) again.findViewById(R.id.nick_edit)).setText("又改名");
        GuideProfileFixture.guardedTap(again.findViewById(R.id.right));
        waitFor(again::isFinishing);
        // Only the nickname is changed in this second save, and the new userName must be stored.
        assertEquals("又改名", GuideApi.profile(BackendServer.get(), a.userID).get("userName"));
    }

    /**
     * The four pictures of one save are stored each as itself, none over another, also
     * when they are written in one millisecond (FileUtil instrumented: it reads Robolectric's
     * clock, which stands still while the save runs).
     */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.bralabex.util")
    public void eachPictureOfOneSaveIsStoredAsItself() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800005555");
        BaseInfoEdit form = openEditor();
        fill(form);
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right));
        waitFor(() -> form.isFinishing() && GuideApi.profile(BackendServer.get(), a.userID).get("verifyPhotoUrls") != null);
        Map<String, Object> p = GuideApi.profile(BackendServer.get(), a.userID);
        List<?> idPhotos = (List<?>) p.get("verifyPhotoUrls");
        // picture writes each shot 40 + request code pixels wide, so avatar (15), cover (2) and
        // the two ID photos (11, 12) must come back 55, 42, 51 and 52 wide. Two equal widths would
        // mean one file overwrote another.
        assertEquals(Arrays.asList(55, 42, 51, 52), Arrays.asList(width(p.get("avatarPicURL")),
                width(p.get("coverPicURL")), width(idPhotos.get(0)), width(idPhotos.get(1))));
    }

    /**
     * Fetches the stored bytes by name from the server and decodes them, so the width is that of
     * the file actually kept.
     */
    private static int width(Object name) {
        byte[] b = GuideApi.picture(BackendServer.get(), (String) name);
        return BitmapFactory.decodeByteArray(b, 0, b.length).getWidth();
    }

    /**
     * The fixture clears iseditinfo; here it is set to yes before MyBaseInfo is built, and the
     * editbase tap must then start the editor.
     */
    private static BaseInfoEdit openEditor() {
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("iseditinfo", "yes");
        MyBaseInfo profile = Robolectric.buildActivity(MyBaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBaseInfo.class)).setup().get();
        // The fixture resets Config.info to an empty Guider, so this waits until the profile load
        // has filled in the user id.
        waitFor(() -> Config.info.getUserID() != null);
        Tap.on(profile.findViewById(R.id.editbase));
        BaseInfoEdit form = Robolectric.buildActivity(BaseInfoEdit.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // A condition that is already true still runs the main looper once, letting the editor's
        // queued startup work run before fill.
        waitFor(() -> true);
        return form;
    }

    private static void fill(BaseInfoEdit form) throws IOException {
        // Request codes 15, 2, 11 and 12 are the ones these rows must use, since picture asserts
        // each one.
        picture(form, R.id.img_re, 15);
        picture(form, R.id.img_re_car, 2);
        picture(form, R.id.imgcard_re, 11);
        picture(form, R.id.imgcard_re1, 12);
        ((EditText) form.findViewById(R.id.nick_edit)).setText("新名字");
        ((EditText) form.findViewById(R.id.dengniyouname)).setText("guide_2024");
        answer(form, R.id.sex_re, new Intent().putExtra("sel", "男"));
        answer(form, R.id.bir_re, new Intent().putExtra("chosenDate", "1990-01-02"));
        answer(form, R.id.country_re, new Intent().putExtra("result", "中国").putExtra("cityid", "86"));
        ((EditText) form.findViewById(R.id.edit1)).setText("张三");
        answer(form, R.id.idcard_re, new Intent().putExtra("sel", "身份证"));
        ((EditText) form.findViewById(R.id.idedit)).setText("110101199001020011");
        answer(form, R.id.time_re, new Intent().putExtra("chosenDate", "2030-01-01"));
        ((EditText) form.findViewById(R.id.des_edit)).setText("熟悉北京");
        ((EditText) form.findViewById(R.id.webchat_edit)).setText("wx_guide");
        ((EditText) form.findViewById(R.id.mail_edit)).setText("g@example.com");

        // The contract is signed by running CooperationBottomActivity for real. Its content must
        // load before agree is clicked, and its result code and intent are then delivered to the
        // editor as the answer to its request.
        Tap.on(form.findViewById(R.id.contract_re));
        Intent ci = shadowOf(form).getNextStartedActivityForResult().intent;
        CooperationBottomActivity contract = Robolectric.buildActivity(CooperationBottomActivity.class, ci).setup().get();
        waitFor(() -> ((TextView) contract.findViewById(R.id.content)).getText().length() > 0);
        contract.findViewById(R.id.agree).performClick();
        shadowOf(form).receiveResult(ci, shadowOf(contract).getResultCode(), shadowOf(contract).getResultIntent());
    }

    /** A picture row: the picker hands back the file of a shot 40 + request pixels wide. */
    private static void picture(Activity form, int row, int request) throws IOException {
        Tap.on(form.findViewById(row));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // A row that starts its picker with another request code fails here, before the widths are
        // ever compared.
        assertEquals(request, picker.requestCode);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + request + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40 + request, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries a file: URI into the cache directory, as a picker returning a chosen
        // file would.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /**
     * The row's picker activity never runs; whatever intent the row started is answered at once
     * with RESULT_OK and the given extras.
     */
    private static void answer(Activity form, int row, Intent result) {
        Tap.on(form.findViewById(row));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
    }
}
