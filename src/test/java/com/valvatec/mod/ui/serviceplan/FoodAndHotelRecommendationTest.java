package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.ui.dialog.SelSex;
import com.valvatec.mod.ui.base.WebViewbottom;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ResposePoiDetailVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Publish and edit a food recommendation with its labels, place and plans; add a hotel one. */
@RunWith(RobolectricTestRunner.class)
public class FoodAndHotelRecommendationTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    /**
     * Depth-first search of a view tree for the first WebView, checking v itself before its
     * children in index order; it returns null when the tree holds none.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The map page answers with the place the user marked. */
    private static void markOnMap(Activity form, String address) {
        // Tapping the address row starts the map screen; next returns that started WebviewActivity
        // so its WebView can be reached through the decor view.
        Tap.on(form.findViewById(R.id.address_re));
        WebviewActivity map = next(form, WebviewActivity.class).get();
        WebView web = webViewIn(map.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "travel://setMapPos.do?address=" + address + "&lat=35.0&lng=135.7");
        // Only after going back to the form does the caller read address_text, which must then
        // show the marked address.
        back(map, form);
    }

    @Test
    public void aFoodRecommendationIsPublishedWithLabelsAndPlansThenEdited() throws Exception {
        long me = guide("13900000012");
        // A published by-day plan (createType 2) of the same account; it is the one row the plan
        // picker is expected to list, and its id is what the saved spot must carry.
        long plan = GuidePlanFixture.plan(BackendServer.get().store().account(me), "京都三日游", 2, true, 81, "日本");

        // as the home page's createPOI.do?type=2 opens it
        ActivityController<SendFoodAdd> c = start(SendFoodAdd.class,
                intent(SendFoodAdd.class).putExtra("title", "美食").putExtra("type", "2"));
        SendFoodAdd form = c.get();
        GridView labels = (GridView) form.findViewById(R.id.gv_tag);
        // The label grid fills after the form starts; waiting for its six rows keeps the taps on
        // rows 0 and 3 from landing on an empty grid, and those two taps are why two labels are
        // expected later.
        untilRows(labels, 6);
        type(form, R.id.edit1, "一兰拉面");
        type(form, R.id.editen, "Ichiran");
        pickPlace(c, "日本", 81, "京都", 8101);
        markOnMap(form, "河原町");
        assertEquals("河原町", text(form, R.id.address_text));
        tapRow(labels, 0);
        tapRow(labels, 3);

        // The plan row opens WebViewbottom; its row 0 is chosen and right_lin confirms, after
        // which plan_text on the form reads "1".
        Tap.on(form.findViewById(R.id.plan_re));
        WebViewbottom plans = next(form, WebViewbottom.class).get();
        ListView planList = (ListView) plans.findViewById(R.id.listview);
        untilRows(planList, 1);
        tapRow(planList, 0);
        Tap.on(plans.findViewById(R.id.right_lin));
        back(plans, form);
        assertEquals("1", text(form, R.id.plan_text));

        pickPhotos(c, "ramen1");
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("ramen"));
        // Spaces the send tap from the picture tap just before it so the double-tap guard lets it
        // through.
        pause();
        Tap.on(form.findViewById(R.id.send));
        // The form finishing is the sign the server accepted the spot; its result Intent then
        // holds the new id as a string under "planid".
        until(form::isFinishing);
        long id = Long.parseLong(shadowOf(form).getResultIntent().getStringExtra("planid"));
        ResposePoiDetailVo.Datas saved = storedSpot(id);
        assertEquals("一兰拉面", saved.getNameCh());
        // Sent through the send button by this guide, the food spot is stored with status 2,
        // unlike the status 1 the hotel and draft tests expect.
        assertEquals(2, saved.getStatus());
        assertEquals("河原町", saved.getAddress());
        assertEquals(2, saved.getClassifyLabelsList().size());
        assertEquals(plan, (long) saved.getPlanList().get(0).getPlanID());

        // edited from its detail page, as PlanDetailWebView opens it
        ActivityController<SendFoodAdd> e = start(SendFoodAdd.class,
                intent(SendFoodAdd.class).putExtra("planid", "" + id).putExtra("isedit", "edit"));
        SendFoodAdd edit = e.get();
        until(() -> text(edit, R.id.edit1).equals("一兰拉面"));
        assertEquals("1", text(edit, R.id.plan_text));
        type(edit, R.id.edit6, "075-123-4567");
        // a new picture is picked
        pickPhotos(e, "ramen2");
        pause();
        // An edit saves through right_add rather than send; the status stays 2 and the labels and
        // plan chosen before survive it.
        Tap.on(edit.findViewById(R.id.right_add));
        until(edit::isFinishing);
        // The id is read from the result again and need not equal the first; the guide still
        // having one spot shows the edit did not leave a second one behind.
        long newId = Long.parseLong(shadowOf(edit).getResultIntent().getStringExtra("planid"));
        ResposePoiDetailVo.Datas edited = storedSpot(newId);
        assertEquals("075-123-4567", edited.getTel());
        assertEquals(2, edited.getStatus());
        assertEquals(2, edited.getClassifyLabelsList().size());
        assertEquals(plan, (long) edited.getPlanList().get(0).getPlanID());
        assertEquals(1, spots(me).size());
    }

    @Test
    public void aHotelRecommendationIsSavedWithItsStarsAndPrice() throws Exception {
        long me = guide("13900000013");
        ActivityController<SendHotelAdd> c = start(SendHotelAdd.class,
                intent(SendHotelAdd.class).putExtra("title", "住宿").putExtra("type", "3"));
        SendHotelAdd form = c.get();
        type(form, R.id.edit1, "俵屋旅馆");
        type(form, R.id.editen, "Tawaraya");
        pickPlace(c, "日本", 81, "京都", 8101);
        markOnMap(form, "中京区");
        Tap.on(form.findViewById(R.id.peoplenum_re));
        // The SelSex picker is answered with "5", which the saved hotel keeps as its rank of 5.
        answer(form, SelSex.class, new Intent().putExtra("result", "5"));
        type(form, R.id.edit8, "1800");
        pickPhotos(c, "inn1");
        pause();
        // The hotel form saves through right_add; the test expects status 1 and a price of 1800
        // matching the text typed into edit8.
        Tap.on(form.findViewById(R.id.right_add));
        until(form::isFinishing);

        long id = Long.parseLong(shadowOf(form).getResultIntent().getStringExtra("planid"));
        ResposePoiDetailVo.Datas saved = storedSpot(id);
        assertEquals("俵屋旅馆", saved.getNameCh());
        assertEquals(5, saved.getRank());
        assertEquals(1800.0, saved.getPrice(), 0);
        assertEquals(1, saved.getStatus());
        assertEquals(1, spots(me).size());
    }

    @Test
    public void anUnverifiedGuideResentAfterARefusalSavesADraftWithOnlyTheLabelsStillChosen() throws Exception {
        long me = guide("13900000014");
        // An identified value of 9 is what makes this the unverified guide of the test name; with
        // it a send ends in status 1, a draft, rather than the 2 of the first test.
        Config.info.setIdentified(9);
        ActivityController<SendFoodAdd> c = start(SendFoodAdd.class,
                intent(SendFoodAdd.class).putExtra("title", "美食").putExtra("type", "2"));
        SendFoodAdd form = c.get();
        GridView labels = (GridView) form.findViewById(R.id.gv_tag);
        untilRows(labels, 6);
        type(form, R.id.edit1, "  "); // blanks pass the form's check but not the server's (201)
        type(form, R.id.editen, "Ichiran");
        pickPlace(c, "日本", 81, "京都", 8101);
        markOnMap(form, "河原町");
        tapRow(labels, 0);
        tapRow(labels, 3);
        pickPhotos(c, "ramen3");
        pause();
        Tap.on(form.findViewById(R.id.send));
        // After the refusal the form is still open with its fields and label choices, so the same
        // form can be corrected and sent again.
        untilToast(form.getString(R.string.errorms201));

        type(form, R.id.edit1, "一兰拉面");
        // Tapping row 3 a second time takes that label back off, leaving only row 0: two chosen
        // minus one gives the single label asserted below.
        tapRow(labels, 3);
        pause();
        Tap.on(form.findViewById(R.id.send));
        until(form::isFinishing);
        ResposePoiDetailVo.Datas saved = storedSpot(Long.parseLong(shadowOf(form).getResultIntent().getStringExtra("planid")));
        assertEquals(1, saved.getClassifyLabelsList().size());
        assertEquals(1, saved.getStatus());
    }

    @Test
    public void aHotelEditTheServerRefusesKeepsTheSavedHotel() throws Exception {
        long me = guide("13900000015");
        // An unpublished hotel spot of type "3" made for the guide before the form opens, so the
        // edit has a stored name to keep.
        long id = spot(me, "3", "俵屋旅馆", false);
        ActivityController<SendHotelAdd> c = start(SendHotelAdd.class,
                intent(SendHotelAdd.class).putExtra("planid", "" + id).putExtra("isedit", "edit"));
        SendHotelAdd edit = c.get();
        until(() -> text(edit, R.id.edit1).equals("俵屋旅馆"));
        markOnMap(edit, "中京区");
        pickPhotos(c, "inn2");
        // Blanking the name after the map and photo steps leaves the failure to the server, which
        // answers with 201.
        type(edit, R.id.edit1, "  ");
        pause();
        Tap.on(edit.findViewById(R.id.right_add));
        untilToast(edit.getString(R.string.errorms201));
        // The form stays open after the refusal and the stored spot still has its first name, so a
        // refused edit changes nothing on the server.
        assertFalse(edit.isFinishing());
        assertEquals("俵屋旅馆", storedSpot(id).getNameCh());
    }
}
