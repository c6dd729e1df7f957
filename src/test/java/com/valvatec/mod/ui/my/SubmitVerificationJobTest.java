/*
 * Covers identity verification (AccestInfo) opened from the accred row of MyBaseInfo. The main
 * test fills each field and hands two ID photos over through Bimp.drr and the
 * com.task.updateimgsel broadcast. It signs the contract, then checks the stored idno, validity,
 * photos and identified value, and that the profile shows 认证中 after a pause and resume. It also
 * checks that a later profile save with an empty true name still leaves the form showing the
 * submitted name. A second test makes the server refuse a bad token, so the form stays open and
 * nothing is stored.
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
import android.widget.EditText;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.ui.bottomdialog.CooperationBottomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit.mime.TypedFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Calls;
import backend.GuideApi;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Submit identity verification from my profile; the profile then shows 认证中. */
@RunWith(RobolectricTestRunner.class)
public class SubmitVerificationJobTest {

    @Test
    public void submitsAndTheProfileShowsUnderReview() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800004444");
        MyBaseInfo profile = openProfile();
        AccestInfo form = openForm(profile);

        // The refusal is asserted at once with nothing filled in, so the true-name check fires on
        // the tap itself.
        Tap.on(form.findViewById(R.id.right_add));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        fill(form);
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right_add));
        waitFor(form::isFinishing);

        Map<String, Object> p = GuideApi.profile(BackendServer.get(), a.userID);
        assertEquals("110101199001020011", p.get("idno"));
        // The picker returns 2030-01-01, and the stored validTime has 00:00:00 appended.
        assertEquals("2030-01-01 00:00:00", p.get("validTime"));
        assertEquals(2, ((List<?>) p.get("verifyPhotoUrls")).size());
        // identified must be 2 on the server after submission; the label check below depends on
        // the screen reading it back.
        assertEquals(2, p.get("identified"));

        // Resetting Config.info to 0 first means the label can only turn to 认证中 if the resumed
        // screen reloads from the server.
        Config.info.setIdentified(0);
        profileScreen.pause().resume(); // back on the profile, it reloads
        waitFor(() -> "认证中".equals(((TextView) profile.findViewById(R.id.accred)).getText().toString()));

        // a profile saved after it with its own 真实姓名 empty leaves the ID's name
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        // The cover file's content is arbitrary; the save only needs a part to upload.
        Files.write(cover.toPath(), new byte[] {1, 2, 3});
        Calls<ResposePartVo> save = new Calls<>();
        // This profile save goes through the app's ApiService directly, with trueName sent empty,
        // and the test expects status 0.
        ApiService.getHttpService().updatePersonalImfForUsernoava(new TypedFile("image/jpeg", cover), "导游", "",
                a.userID + "", "1", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", save);
        assertEquals(0, save.await().getStatus());
        assertEquals("", GuideApi.profile(BackendServer.get(), a.userID).get("trueName"));
        AccestInfo again = openForm(profile);
        // The reopened form still shows the name submitted for verification, even though the
        // profile's trueName is now empty.
        waitFor(() -> "张三".equals(((EditText) again.findViewById(R.id.edit1)).getText().toString()));
    }

    @Test
    public void aRefusalByTheServerKeepsTheForm() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800005555");
        AccestInfo form = openForm(openProfile());
        fill(form);
        // An invalid token makes the server refuse the submission, so the failure toast appears,
        // the form stays open and idno stays unset.
        Config.tocken = "not-a-token";
        GuideProfileFixture.guardedTap(form.findViewById(R.id.right_add));
        waitFor(() -> "失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        assertNull(GuideApi.profile(BackendServer.get(), a.userID).get("idno"));
    }

    /**
     * Holds the controller built by the latest openProfile call, so a test can pause and resume
     * that same profile screen.
     */
    private ActivityController<MyBaseInfo> profileScreen;

    private MyBaseInfo openProfile() {
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("iseditinfo", "yes");
        profileScreen = Robolectric.buildActivity(MyBaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBaseInfo.class)).setup();
        MyBaseInfo profile = profileScreen.get();
        // The fixture resets Config.info, so this waits until the profile load has filled in the
        // user id before any row is tapped.
        waitFor(() -> Config.info.getUserID() != null);
        return profile;
    }

    private static AccestInfo openForm(MyBaseInfo profile) throws Exception {
        Tap.on(profile.findViewById(R.id.accred));
        Intent i = shadowOf(profile).getNextStartedActivity();
        AccestInfo form = Robolectric.buildActivity(AccestInfo.class, i).setup().get();
        // A looper pass alone does not wait for work on other threads, so the form first gets real
        // time before the looper runs once.
        Thread.sleep(200);
        waitFor(() -> true);
        return form;
    }

    private static void fill(AccestInfo form) throws Exception {
        ((EditText) form.findViewById(R.id.edit1)).setText("张三");
        answer(form, R.id.sex_re, new Intent().putExtra("sel", "男"));
        answer(form, R.id.bir_re, new Intent().putExtra("chosenDate", "1990-01-02"));
        answer(form, R.id.country_re, new Intent().putExtra("result", "中国").putExtra("cityid", "86"));
        answer(form, R.id.idcard_re, new Intent().putExtra("sel", "身份证"));
        ((EditText) form.findViewById(R.id.idedit)).setText("110101199001020011");
        answer(form, R.id.time_re, new Intent().putExtra("chosenDate", "2030-01-01"));

        // the album hands over the two ID photos it picked and says so
        for (int n = 0; n < 2; n++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id" + n + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Photos arrive the way the album delivers them: paths go into Bimp.drr, and the
            // broadcast tells the form to pick them up.
            Bimp.drr.add(f.getPath());
        }
        form.sendBroadcast(new Intent("com.task.updateimgsel"));
        // Bimp.bmp reaching two shows the form has loaded both paths before the contract is
        // signed.
        waitFor(() -> Bimp.bmp.size() == 2);

        Tap.on(form.findViewById(R.id.contract_re));
        Intent ci = shadowOf(form).getNextStartedActivityForResult().intent;
        CooperationBottomActivity contract = Robolectric.buildActivity(CooperationBottomActivity.class, ci).setup().get();
        waitFor(() -> ((TextView) contract.findViewById(R.id.content)).getText().length() > 0);
        contract.findViewById(R.id.agree).performClick();
        shadowOf(form).receiveResult(ci, shadowOf(contract).getResultCode(), shadowOf(contract).getResultIntent());
        // The 已同意 label confirms the agree result from CooperationBottomActivity reached the form.
        assertEquals("已同意", ((TextView) form.findViewById(R.id.contract_text)).getText().toString());
    }

    /** Taps a picker row and answers as the picker does. */
    private static void answer(Activity form, int row, Intent result) {
        Tap.on(form.findViewById(row));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
    }
}
