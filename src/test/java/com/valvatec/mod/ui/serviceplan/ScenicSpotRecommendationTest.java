/*
 * Walks the scenic-spot form end to end through the ServiceScreens helpers, then reopens the saved
 * spot for editing. The form is started with the extras the home page uses, filled in, and given
 * answers from the place, address and picture screens, and each save is checked against the
 * server's copy. The creation pass and the edit pass share only the spot id, read from the result
 * Intent the form finishes with.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.bralabex.ui.edit.EditActivity;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ResposePoiDetailVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/**
 * The scenic, investment, entertainment and other forms share SendLocatAdd; the scenic
 * one stands for them: published, then edited in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotRecommendationTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    @Test
    public void aScenicSpotIsPublishedThenEditedUnderTheSameId() throws Exception {
        // guide() resets the server and clears the Config and Bimp picture state, so it has to run
        // before any screen starts.
        long me = guide("13900000014");
        // as the home page's createPOI.do?type=1 opens it
        ActivityController<SendScenicSpotAdd> c = start(SendScenicSpotAdd.class,
                intent(SendScenicSpotAdd.class).putExtra("title", "景点").putExtra("type", "1"));
        SendScenicSpotAdd form = c.get();
        GridView labels = (GridView) form.findViewById(R.id.gv_tag);
        // The labels arrive from the server, and tapRow(labels, 1) later builds row 1 from the
        // adapter, so the test waits for five rows before touching the grid.
        untilRows(labels, 5);
        type(form, R.id.edit1, "伏见稻荷大社");
        type(form, R.id.editen, "Fushimi Inari");
        // pickPlace stops the form, writes Config.city and resumes it, which is how the place
        // picker hands its choice over.
        pickPlace(c, "日本", 81, "京都", 8101);
        Tap.on(form.findViewById(R.id.address_re));
        EditActivity address = next(form, EditActivity.class).get();
        type(address, R.id.edit, "伏见区深草薮之内町68");
        Tap.on(address.findViewById(R.id.right));
        // Without handing EditActivity's result back, the typed address never reaches the form and
        // the stored-address check below fails.
        back(address, form);
        tapRow(labels, 1); // 历史古迹
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("inari"));
        // The send tap is guarded against double taps, so it must come more than half a second
        // after the picture tap.
        pause();
        Tap.on(form.findViewById(R.id.send));
        until(form::isFinishing);
        // The new id comes back as the string extra "planid"; if the extra were missing,
        // parseLong(null) would throw NumberFormatException.
        long id = Long.parseLong(shadowOf(form).getResultIntent().getStringExtra("planid"));
        ResposePoiDetailVo.Datas saved = storedSpot(id);
        // Status 2 is the same value spot() sends to updateSpotsStatus when publishing.
        assertEquals(2, saved.getStatus());
        assertEquals("伏见区深草薮之内町68", saved.getAddress());
        assertEquals("历史古迹", saved.getClassifyLabelsList().get(0).getItem2());
        // The spot type follows the "type" extra "1" the form was started with.
        assertEquals(1, spots(me).get(0).getSpotsTypeID());

        // edited from its detail page, as PlanDetailWebView opens it
        ActivityController<SendScenicSpotAdd> e = start(SendScenicSpotAdd.class,
                intent(SendScenicSpotAdd.class).putExtra("planid", "" + id).putExtra("isedit", "edit"));
        SendScenicSpotAdd edit = e.get();
        // The edit form fills its fields from the server after opening, so the place text is read
        // only once the name has arrived.
        until(() -> text(edit, R.id.edit1).equals("伏见稻荷大社"));
        // The country and city picked earlier come back joined with "|".
        assertEquals("日本|京都", text(edit, R.id.tag_text));
        type(edit, R.id.edit5, "千本鸟居");
        // a new cover replaces the saved one
        Tap.on(edit.findViewById(R.id.img_re));
        answer(edit, SelImgActivity.class, pictureResult("inari2"));
        pause();
        // The edit form saves through right_add, not through the send button the new form used.
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        assertEquals("" + id, shadowOf(edit).getResultIntent().getStringExtra("planid"));
        ResposePoiDetailVo.Datas edited = storedSpot(id);
        assertEquals("千本鸟居", edited.getDescription());
        assertEquals("历史古迹", edited.getClassifyLabelsList().get(0).getItem2());
        // The label and status survive an edit that changed only the description and the cover.
        assertEquals(2, edited.getStatus());
    }
}
