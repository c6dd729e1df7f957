/*
 * Robolectric tests of the about screen, which shows the version and closes on back, and of the
 * help screen. The help screen shows tourist text unless its intent carries type "guide", in which
 * case it shows the guide text.
 */
package com.bralabex.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    @Test
    public void aboutShowsTheInstalledVersionAndBackCloses() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected version is the one the test build is installed with.
        assertEquals("2.7.9", ((TextView) a.findViewById(R.id.version_isNewTv)).getText().toString());
        Tap.on(a.findViewById(R.id.leftbt));
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpShowsTheTouristTextUnlessTheGuideOneIsAskedFor() {
        HelpActivity tourist = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String text = ((TextView) tourist.findViewById(R.id.content)).getText().toString();
        assertTrue(text.contains("发现海外精选旅行服务"));

        // The extra "type" = "guide" switches the help text to the guide version.
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("type", "guide");
        HelpActivity g = Robolectric.buildActivity(HelpActivity.class, guide).setup().get();
        assertTrue(((TextView) g.findViewById(R.id.content)).getText().toString().contains("注册并填写个人资料"));
    }
}
