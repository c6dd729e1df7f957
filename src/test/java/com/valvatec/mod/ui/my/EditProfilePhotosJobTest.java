/*
 * Walks the photo editor reached from MyBaseInfo's editpic row. Saving with no picture is refused
 * with a toast. Then two bitmaps are added through SelImgActivity results, and the save must
 * finish the screen and leave two picture URLs in the server profile. Each pick comes back as a
 * Bitmap in the data extra, not as a file.
 */
package com.valvatec.mod.ui.my;

import static com.valvatec.mod.ui.my.GuideProfileFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.GuideApi;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Edit my profile photos from my profile; nothing chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfilePhotosJobTest {

    @Test
    public void addsTakenPhotosAndSaves() {
        Store.Account a = GuideProfileFixture.guide("13800006666");
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("iseditinfo", "yes");
        MyBaseInfo profile = Robolectric.buildActivity(MyBaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBaseInfo.class)).setup().get();
        waitFor(() -> Config.info.getUserID() != null);
        Tap.on(profile.findViewById(R.id.editpic));
        BaseInfoEditPic screen = Robolectric.buildActivity(BaseInfoEditPic.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();

        // The refusal toast is read immediately, so the empty-selection check must happen on the
        // click itself.
        screen.findViewById(R.id.right).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // Each pass must start SelImgActivity from the add button. Widths of 30 and 31 make the
        // two returned bitmaps differ.
        for (int n = 0; n < 2; n++) {
            screen.findViewById(R.id.add).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(SelImgActivity.class.getName(), pick.getComponent().getClassName());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(30 + n, 20, Bitmap.Config.ARGB_8888)));
        }
        // The grid adapter must hold exactly one item per pick before saving, and the same two
        // must then reach the server's picurls.
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv_image)).getAdapter().getCount());
        screen.findViewById(R.id.right).performClick();
        waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((List<?>) GuideApi.profile(BackendServer.get(), a.userID).get("picurls")).size());
    }
}
