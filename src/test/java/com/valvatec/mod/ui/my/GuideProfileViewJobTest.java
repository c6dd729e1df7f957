/*
 * Seeds a guide's profile on the server and checks that MyBaseInfo shows it: names, the phone with
 * its country code, the verified and contract labels, and the star row. It then clicks the
 * carousel page in view and checks that ImagePagerActivity receives the full image URLs and the
 * clicked index. Its indicator must read that position counted from one.
 */
package com.valvatec.mod.ui.my;

import static com.valvatec.mod.ui.my.GuideProfileFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralabex.bean.Config;
import com.valvatec.mod.imagelook.ImagePagerActivity;
import com.valvatec.mod.ui.advert.ImageCycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;
import backend.GuideApi;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** View my guide profile, its picture carousel and a picture full size (tab 3 of the guide home). */
@RunWith(RobolectricTestRunner.class)
public class GuideProfileViewJobTest {

    @Test
    public void showsTheStoredProfileAndOpensAPictureFullSize() {
        Store.Account a = GuideProfileFixture.guide("13800001111");
        BackendServer s = BackendServer.get();
        GuideApi.setProfile(s, a.userID, "trueName", "张三");
        GuideApi.setProfile(s, a.userID, "picurls", Arrays.asList("p/1.jpg", "p/2.jpg", "p/3.jpg"));
        // With star set to 7, the fourth star must show the star_harf drawable; only that one star
        // is checked.
        GuideApi.setProfile(s, a.userID, "star", 7);
        // identified, contractID and verifyResult set together are what the screen must show as
        // 已认证 and 已签署.
        GuideApi.setProfile(s, a.userID, "identified", 1);
        GuideApi.setProfile(s, a.userID, "contractID", 5L);
        GuideApi.setProfile(s, a.userID, "verifyResult", 1);

        MyBaseInfo screen = Robolectric.buildActivity(MyBaseInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBaseInfo.class)).setup().get();
        // The screen fills from the server asynchronously; the other labels are read only after
        // the accred label has changed.
        waitFor(() -> "已认证".equals(text(screen, R.id.accred)));
        assertEquals("小导", text(screen, R.id.name));
        assertEquals("张三", text(screen, R.id.truename));
        // The phone label joins the account's area code "0086" and the number with a dash.
        assertEquals("0086-13800001111", text(screen, R.id.phone));
        assertEquals("已签署", text(screen, R.id.constant));
        assertEquals(R.drawable.star_harf,
                shadowOf(screen.findViewById(R.id.star4).getBackground()).getCreatedFromResId());
        assertEquals(null, shadowOf(screen).getNextStartedActivity()); // verified: no editor

        ImageCycleView ad = (ImageCycleView) screen.findViewById(R.id.ad_view);
        ViewPager pager = (ViewPager) ad.getChildAt(0);
        // Moving to item 1 without animation puts the second picture in view once the pager has
        // laid out its children.
        pager.setCurrentItem(1, false);
        waitFor(() -> pager.getChildCount() > 0);
        // The loop clicks the child whose left edge equals the pager's scroll offset, which is the
        // page currently in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        // Stored relative paths get Config.imgUrl prepended, and index 1 points at the second of
        // the three pictures.
        assertEquals(Config.imgUrl + "p/1.jpg", full.getStringArrayListExtra("image_urls").get(0));
        assertEquals(1, full.getIntExtra("image_index", -1));

        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, full).setup().get();
        // Index 1 of three pictures shows as 2/3, counting from one.
        assertEquals("2/3", text(viewer, R.id.indicator));

        Tap.on(screen.findViewById(R.id.leftback_lin));
        assertTrue(screen.isFinishing());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
