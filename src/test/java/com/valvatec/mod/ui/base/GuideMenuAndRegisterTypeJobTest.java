/*
 * Tests navigation from the guide's MyTab menu and from the SelResigtType chooser, using
 * Robolectric's record of started activities. assertOpens taps a view and checks that the next
 * started activity is the expected class. It then sets that activity up from the same intent to
 * show it can start, and returns the intent so tests can check extras.
 */
package com.valvatec.mod.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bralabex.ui.my.HelpActivity;
import com.bralabex.ui.my.MySet;
import com.valvatec.mod.ui.my.BaseInfoEdit;
import com.valvatec.mod.ui.my.FacilitiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The guide's "my" menu opens its screens; the registration type chooser opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class GuideMenuAndRegisterTypeJobTest {

    @Test
    public void myMenuOpensItsScreens() {
        MyTab menu = Robolectric.buildActivity(MyTab.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTab.class)).setup().get();
        assertOpens(menu, R.id.setting, MySet.class);
        assertOpens(menu, R.id.help, HelpActivity.class);
        assertOpens(menu, R.id.mypcket, FacilitiesActivity.class);
    }

    @Test
    public void myMenuHelpShowsTheGuideText() {
        MyTab menu = Robolectric.buildActivity(MyTab.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTab.class)).setup().get();
        // The returned intent is reused to build HelpActivity, whose content text must include the
        // expected guide sentence.
        Intent i = assertOpens(menu, R.id.help, HelpActivity.class);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.content)).getText().toString().contains("注册并填写个人资料"));
    }

    @Test
    public void registerTypeOpensTheEditorWithTheTypeAndBackCloses() {
        SelResigtType chooser = Robolectric.buildActivity(SelResigtType.class,
                new Intent(RuntimeEnvironment.getApplication(), SelResigtType.class)).setup().get();
        // Choosing commpany passes registtype "2" to BaseInfoEdit and must close the chooser.
        Intent edit = assertOpens(chooser, R.id.commpany, BaseInfoEdit.class);
        assertEquals("2", edit.getStringExtra("registtype"));
        assertTrue(chooser.isFinishing());

        // A fresh chooser is built because the first one has already finished.
        SelResigtType again = Robolectric.buildActivity(SelResigtType.class,
                new Intent(RuntimeEnvironment.getApplication(), SelResigtType.class)).setup().get();
        Tap.on(again.findViewById(R.id.leftback_lin));
        assertTrue(again.isFinishing());
    }

    private static Intent assertOpens(Activity screen, int row, Class<?> next) {
        Tap.on(screen.findViewById(row));
        Intent i = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        // Setting up the next activity fails the test if that activity cannot start from the
        // captured intent.
        Robolectric.buildActivity(next.asSubclass(Activity.class), i).setup();
        return i;
    }
}
