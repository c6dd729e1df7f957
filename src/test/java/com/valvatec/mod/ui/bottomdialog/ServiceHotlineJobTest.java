/*
 * Opens SelectDelWindow as the hotline dialog (type extra "4") and checks that the number shown
 * and the number dialled agree. Clicking the confirm button must start an ACTION_CALL intent whose
 * tel: URI is the shown number with its dashes removed, and must finish the window.
 */
package com.valvatec.mod.ui.bottomdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import visitor.qmh.com.guide.R;

/** Call the service hotline; the number dialled is the one shown. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHotlineJobTest {

    @Test
    public void callsTheNumberShown() {
        SelectDelWindow w = Robolectric.buildActivity(SelectDelWindow.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectDelWindow.class).putExtra("type", "4"))
                .setup().get();
        assertEquals("确认拨打电话400-0000-0000？", ((TextView) w.findViewById(R.id.content)).getText().toString());
        // By the code, btn_cancel is the button that places the call here, whatever its name
        // suggests.
        w.findViewById(R.id.btn_cancel).performClick();
        Intent call = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // 400-0000-0000 in the prompt becomes tel:4000000000, digits only.
        assertEquals("tel:4000000000", call.getDataString());
        assertTrue(w.isFinishing());
    }
}
