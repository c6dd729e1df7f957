/*
 * Tests PolicyActivity on its own, starting it with a selected position ("posionsel") and a custom
 * text ("content"). When a fixed policy row is picked, the screen returns its position and the
 * matching string resource. The custom option keeps the screen open until some text has been
 * typed.
 */
package com.valvatec.mod.ui.serviceplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /**
     * The position and content are passed as strings, the form in which the screen reads them.
     */
    private PolicyActivity open(String posionsel, String content) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("posionsel", posionsel).putExtra("content", content);
        return Robolectric.buildActivity(PolicyActivity.class, i).setup().get();
    }

    @Test
    public void aPickedPolicyIsReturnedWithItsText() {
        PolicyActivity a = open("0", "");
        // Row re3 stands for position "2", whose text is R.string.policytext3.
        Tap.on(a.findViewById(R.id.re3));
        // Confirming finishes the screen with RESULT_OK and puts the position and text in the
        // result intent.
        Tap.on(a.findViewById(R.id.right));
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals("2", s.getResultIntent().getStringExtra("posionsel"));
        assertEquals(a.getString(R.string.policytext3), s.getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theCustomPolicyNeedsTextAndReturnsIt() {
        // Position "4" is the custom policy, which starts with an empty text here.
        PolicyActivity a = open("4", "");
        Tap.on(a.findViewById(R.id.right));
        // With no text, confirming leaves the screen open.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.edit)).setText("不可退订，特殊情况请联系导游");
        Tap.on(a.findViewById(R.id.right));
        assertTrue(a.isFinishing());
        // The typed text is returned unchanged as "result".
        assertEquals("不可退订，特殊情况请联系导游", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
