/*
 * Checks that pictures kept by the backend are loaded by the screens and sent back unchanged when
 * the user saves without touching them. The pictures cover the QR code, plan pictures, a service
 * cover, and a guide's avatar and photos. Each test seeds pictures of distinct sizes through the
 * API, opens the screen, waits until the pictures are shown or loaded into Config.bmp, saves, and
 * then compares sizes the server reports. Sizes such as "60x40" stand for pictures, so results are
 * compared as sorted size lists.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureFile;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureSize;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.ServiceScreens.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanPictureBean;
import com.bralabex.vo.ResposePartVo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvatec.mod.ui.advert.ImageCycleView;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.my.BaseInfoEditPic;
import com.valvatec.mod.ui.my.MyBaseInfo;
import com.valvatec.mod.vo.RequestPlanDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.Calls;
import backend.GuideApi;
import retrofit.mime.TypedFile;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** The pictures the stand-in stores are loaded from it (Config.imgUrl) and sent again. */
@RunWith(RobolectricTestRunner.class)
public class ServerPicturesTest {

    /** The next test's first tap must not look like a double tap of this one's last. */
    @After
    public void spaceTaps() throws InterruptedException {
        pause();
    }

    /** The size of the picture an image view shows, "none" before one is shown. */
    private static String shown(ImageView v) {
        // The size is read from the BitmapDrawable's bitmap, for example "64x48". A null drawable
        // or any other drawable type fails instanceof and gives "none".
        return v.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() + "x" + ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight()
                : "none";
    }

    /** The sizes of the pictures the carousel's pages show, sorted. */
    private static List<String> pages(ViewPager pager) {
        // Only the pages the pager currently holds as child views are counted, and each child must
        // be an ImageView.
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            sizes.add(shown((ImageView) pager.getChildAt(i)));
        }
        // Sorting makes the check independent of the page order the carousel uses.
        Collections.sort(sizes);
        return sizes;
    }

    @Test
    public void myQrCodeShowsADecodableCodeOfMyAddFriendLink() throws Exception {
        long me = guide("13900001901");
        ImageView qr = (ImageView) start(MyQrCodeImg.class, intent(MyQrCodeImg.class)).get().findViewById(R.id.qrimg);
        // The code is drawn after the screen opens, so the test waits until a bitmap is set.
        until(() -> !shown(qr).equals("none"));
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row into an array of width times height,
        // which RGBLuminanceSource needs.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // If no code is found in the image, QRCodeReader throws and the test fails.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals("friends.example/addf?dnyUserID=" + me, text);
    }

    @Test
    public void aPlanEditedOnlyInItsNameKeepsItsPictures() throws Exception {
        long me = guide("13900001902");
        // guide() returns only the user id, so the account is looked up in the store to seed the
        // plan.
        long planID = plan(BackendServer.get().store().account(me), "奈良一日", 1, false, 105, "日本");
        PlanDetailBean bean = stored(planID);
        PlanPictureBean pictures = new PlanPictureBean();
        pictures.setPlanID(planID);
        pictures.setPicBase64List(new ArrayList<String>());
        // Two pictures of different widths (60x40 and 61x40) are attached as base64, so the final
        // check can tell both apart.
        for (int i = 0; i < 2; i++) {
            pictures.getPicBase64List().add(User.bitmapToBase64(BitmapFactory.decodeFile(pictureFile("nara" + i, 60 + i, 40).getPath())));
        }
        bean.setPlanPictureBean(pictures);
        RequestPlanDetail request = new RequestPlanDetail();
        request.setPlanDetailBean(bean);
        Calls<ResposePartVo> saved = new Calls<>();
        ApiService.getHttpService().editPlanDetail(request, saved);
        // Status 0 confirms the server stored the pictures before the form opens.
        assertEquals(0, saved.await().getStatus());

        // as the plan detail menu's 编辑 opens it
        PlanAddModelTwo form = start(PlanAddModelTwo.class, intent(PlanAddModelTwo.class)
                .putExtra("planid", "" + planID).putExtra("type", "edit")).get();
        // The edit form loads the saved pictures into Config.bmp; saving before both arrive would
        // send fewer pictures.
        until(() -> Config.bmp.size() == 2);
        type(form, R.id.edit1, "奈良二日");
        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        assertEquals("奈良二日", stored(planID).getPlanName());
        List<String> sizes = new ArrayList<>();
        // Each stored URL is turned back into a size. The sorted list must equal exactly the two
        // originals, so a dropped picture and an extra one both fail.
        for (String url : stored(planID).getPlanPictureBean().getPicUrls()) {
            sizes.add(pictureSize(url));
        }
        Collections.sort(sizes);
        assertEquals(Arrays.asList("60x40", "61x40"), sizes);
    }

    @Test
    public void aServiceEditedWithoutANewCoverIsSaved() throws Exception {
        long me = guide("13900001903");
        // The service is made through the real form with a cover picked, so the edit below starts
        // from what the form itself saved.
        SendCompanionServiceAdd form = CompanionServiceTest.filledForm().get();
        Tap.on(form.findViewById(R.id.img_re));
        answer(form, SelImgActivity.class, pictureResult("cover"));
        CompanionServiceTest.submit(form);
        // The list holds just this one service after the reset in guide().
        long id = CharteredCarServiceTest.list(me).get(0).getServiceID();

        SendCompanionServiceAdd edit = start(SendCompanionServiceAdd.class, intent(SendCompanionServiceAdd.class)
                .putExtra("title", "陪游服务").putExtra("type", "2").putExtra("planid", "" + id)
                .putExtra("isedit", "edit")).get();
        // The edit form waits for the saved cover to be shown before the price is changed, so the
        // save happens with the cover already loaded.
        until(() -> !shown((ImageView) edit.findViewById(R.id.img)).equals("none"));
        type(edit, R.id.edit2, "900");
        CompanionServiceTest.submit(edit);
        // 900 comes from the edited price field; the delta 0 asks for an exact match.
        assertEquals(900.0, CharteredCarServiceTest.detail(id).getServices().getPrimaryPrice(), 0);
    }

    @Test
    public void theGuidesProfileShowsItsAvatarAndPhotosAndASecondPhotoEditSaves() throws Exception {
        long me = guide("13900001904");
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("iseditinfo", "yes");
        Calls<ResposePartVo> profile = new Calls<>();
        // The profile is seeded through the API with an 80x40 cover and a 50x50 avatar, so the
        // avatar can be told apart from the cover by size.
        ApiService.getHttpService().updatePersonalImfForUserThreelogin(file("cover", 80, 40), file("avatar", 50, 50),
                "小导", "" + me, "1", profile);
        assertEquals(0, profile.await().getStatus());
        Calls<ResposePartVo> photos = new Calls<>();
        // Two photos go into the first two picture slots and the other seven stay null.
        ApiService.getHttpService().addUserPics(file("photo0", 70, 40), file("photo1", 71, 40), null, null, null, null,
                null, null, null, "" + me, photos);
        assertEquals(0, photos.await().getStatus());

        MyBaseInfo screen = start(MyBaseInfo.class, intent(MyBaseInfo.class)).get();
        // The avatar view shows 50x50 only once the avatar, not the cover, has loaded.
        until(() -> shown((ImageView) screen.findViewById(R.id.avat)).equals("50x50"));
        assertEquals("50x50", shown((ImageView) screen.findViewById(R.id.avat)));
        // The ImageCycleView's first child is the ViewPager holding the carousel pages.
        ViewPager pager = (ViewPager) ((ImageCycleView) screen.findViewById(R.id.ad_view)).getChildAt(0);
        until(() -> pages(pager).equals(Arrays.asList("70x40", "71x40")));
        assertEquals(Arrays.asList("70x40", "71x40"), pages(pager));

        Tap.on(screen.findViewById(R.id.editpic));
        BaseInfoEditPic edit = next(screen, BaseInfoEditPic.class).get();
        // The photo editor loads both saved photos into Config.bmp before its save is clicked.
        until(() -> Config.bmp.size() == 2);
        edit.findViewById(R.id.right).performClick();
        until(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<String> sizes = new ArrayList<>();
        // The server's profile lists the stored picture names under "picurls". Each picture is
        // fetched, decoded and measured, so the check shows that the save re-sent both photos and
        // nothing else.
        for (Object name : (List<?>) GuideApi.profile(BackendServer.get(), me).get("picurls")) {
            byte[] b = GuideApi.picture(BackendServer.get(), (String) name);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            sizes.add(bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        Collections.sort(sizes);
        assertEquals(Arrays.asList("70x40", "71x40"), sizes);
    }

    /**
     * Wraps a generated picture of the given size as a multipart file, as the upload calls take
     * it.
     */
    private static TypedFile file(String name, int w, int h) throws Exception {
        return new TypedFile("application/octet-stream", pictureFile(name, w, h));
    }
}
