package com.bralabex.ui.plantab;

import static com.bralabex.ui.plantab.TripTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Job 11 (its rule): the guide picker of a service closes only with a guide chosen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGuideTest {

    @Test
    public void nothingChosenKeepsThePickerOpen() throws Exception {
        BackendServer.ensureStarted().reset();
        DataSigleSelService a = open(new Intent(RuntimeEnvironment.getApplication(), DataSigleSelService.class)
                .putExtra("planid", "5301"));
        Tap.on(a.findViewById(R.id.rightbt));
        assertEquals("请选择！", toast());
        assertFalse(a.isFinishing());
    }
}
