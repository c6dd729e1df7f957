/*
 * Publishes companion services (type "2") through SendCompanionServiceAdd in three ways: with
 * photos from pickPhotos and then edited, with a photo taken by the camera, and with one album
 * path that can no longer be read. formWithoutPictures, filledForm and submit build, complete and
 * send the form, and all three tests share them. The static Bimp lists hold the picked paths and
 * bitmaps across the activity's lifecycle. Each test checks the result through
 * CharteredCarServiceTest's list and detail helpers.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.detail;
import static com.valvatec.mod.ui.serviceplan.CharteredCarServiceTest.list;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.bralabex.photosel.Bimp;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ServiceListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Publish a companion service, then edit it. */
@RunWith(RobolectricTestRunner.class)
public class CompanionServiceTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    /** The form as SelServiceSend opens it, filled in up to the pictures. */
    static ActivityController<SendCompanionServiceAdd> formWithoutPictures() throws Exception {
        ActivityController<SendCompanionServiceAdd> c = start(SendCompanionServiceAdd.class,
                intent(SendCompanionServiceAdd.class).putExtra("title", "陪游服务").putExtra("type", "2"));
        SendCompanionServiceAdd form = c.get();
        // Waits for the form's start-up load to fill text4 before anything is typed.
        until(() -> !text(form, R.id.text4).isEmpty());
        type(form, R.id.edit1, "大阪中文导游");
        pickPlace(c, "日本", 81, "大阪", 8102);
        type(form, R.id.edit2, "800");
        type(form, R.id.edit3, "8");
        type(form, R.id.edit7, "100");
        return c;
    }

    /** The form as SelServiceSend opens it, filled in up to the policies. */
    static ActivityController<SendCompanionServiceAdd> filledForm() throws Exception {
        ActivityController<SendCompanionServiceAdd> c = formWithoutPictures();
        pickPhotos(c, "guide1");
        return c;
    }

    /**
     * Pauses first so the submit tap is not taken as a double tap, then waits for the form to
     * close.
     */
    static void submit(SendCompanionServiceAdd form) throws Exception {
        pause();
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCompanionServiceIsPublishedThenEditedWithItsSavedValues() throws Exception {
        long me = guide("13900000005");
        SendCompanionServiceAdd form = filledForm().get();
        submit(form);

        ServiceListBean listed = list(me).get(0);
        assertEquals("大阪中文导游", listed.getServiceName());
        assertEquals(2, listed.getServiceTypeID());
        // A service time of 8 is the "8" typed into edit3.
        assertEquals(8, (int) detail(listed.getServiceID()).getServices().getServiceTime());

        SendCompanionServiceAdd edit = start(SendCompanionServiceAdd.class, intent(SendCompanionServiceAdd.class)
                .putExtra("title", "陪游服务").putExtra("type", "2").putExtra("planid", "" + listed.getServiceID())
                .putExtra("isedit", "edit")).get();
        until(() -> text(edit, R.id.edit1).equals("大阪中文导游"));
        // The saved price comes back as the double 800.0 and is shown that way.
        assertEquals("800.0", text(edit, R.id.edit2));
        assertEquals("日本|大阪", text(edit, R.id.tag_text));
        type(edit, R.id.edit2, "900");
        // a new cover replaces the saved one
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("cover"));
        submit(edit);
        assertEquals(900.0, detail(listed.getServiceID()).getServices().getPrimaryPrice(), 0);
        assertEquals(1, list(me).size());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedWithTheService() throws Exception {
        long me = guide("13900000015");
        ActivityController<SendCompanionServiceAdd> c = formWithoutPictures();
        SendCompanionServiceAdd form = c.get();
        // the add cell's sheet starts the camera, which writes the shot where it was told
        GridView grid = (GridView) form.findViewById(R.id.gv_image);
        // The last grid cell is the add cell; clicking it opens a popup whose camera item starts
        // the capture intent.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The form is stopped while the camera is in front and restarted before the result
        // arrives. Meanwhile the shot is written to the EXTRA_OUTPUT path, with its folder created
        // first so Files.copy has somewhere to write.
        c.pause().stop();
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.getParentFile().mkdirs();
        Files.copy(picture("kyoto").toPath(), shot.toPath());
        c.restart();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        c.start().resume();
        // Two cells mean the new photo plus the add cell.
        until(() -> grid.getAdapter().getCount() == 2);
        submit(form);

        ServiceListBean listed = list(me).get(0);
        assertEquals("大阪中文导游", listed.getServiceName());
        assertEquals(1, detail(listed.getServiceID()).getServicePictures().size());
    }

    @Test
    public void aPictureThatCannotBeReadIsLeftOutAndTheServiceIsPublished() throws Exception {
        long me = guide("13900000025");
        ActivityController<SendCompanionServiceAdd> c = formWithoutPictures();
        SendCompanionServiceAdd form = c.get();
        // the album hands back a picture that is gone by the time the form reads it, and one that is there
        c.pause().stop();
        // Two paths go straight into the static Bimp.drr while the form is stopped: one to a cache
        // file that was never written, and one to a real picture.
        Bimp.drr.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        Bimp.drr.add(picture("deer").getPath());
        c.restart().start().resume();
        // After resuming, the form keeps only what it could read, one bitmap and one path, so the
        // missing file is dropped before submit.
        until(() -> Bimp.bmp.size() == 1 && Bimp.drr.size() == 1);
        submit(form);

        ServiceListBean listed = list(me).get(0);
        assertEquals("大阪中文导游", listed.getServiceName());
        // Only the readable picture reaches the server.
        assertEquals(1, detail(listed.getServiceID()).getServicePictures().size());
    }
}
