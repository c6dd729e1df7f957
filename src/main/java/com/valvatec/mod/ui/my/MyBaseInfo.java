/*
 * Shows the signed-in user's profile and refreshes it from the server each time the screen
 * resumes. onResume calls refrshdata, which shows a LoadToast and requests the guider details for
 * the stored user id. On success it fills the text fields, the star rating and the photo carousel,
 * and stores the result in Config.info, where the accreditation click handler reads it. Taps on
 * the photo carousel open a full-screen pager over the same URL list. When the contract or
 * verification result is still missing, the edit screen opens once, controlled by a saved
 * preference.
 */
package com.valvatec.mod.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.imagelook.ImagePagerActivity;
import com.valvatec.mod.ui.advert.ADInfo;
import com.valvatec.mod.ui.advert.ImageCycleView;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * The views are bound through MyBaseInfo$$ViewBinder, which fills these package-visible fields
 * when ButterKnife.bind(this) runs.
 */
public class MyBaseInfo extends Activity {
    @Bind(R.id.ad_view) ImageCycleView adView;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.editbase) TextView editbase;
    @Bind(R.id.truename) TextView truename;
    @Bind(R.id.accred) TextView accred;
    @Bind(R.id.sex) TextView sex;
    @Bind(R.id.bir) TextView bir;
    @Bind(R.id.nowaddress) TextView nowaddress;
    @Bind(R.id.oldaddress) TextView oldaddress;
    @Bind(R.id.country) TextView country;
    @Bind(R.id.commpany) TextView commpany;
    @Bind(R.id.profess) TextView profess;
    @Bind(R.id.tagtext) TextView tagtext;
    @Bind(R.id.editpic) TextView editpic;
    @Bind(R.id.tag) TextView tag;
    @Bind(R.id.desripe) TextView desripe;
    @Bind(R.id.useraccounttext) TextView useraccounttext;
    @Bind(R.id.phone) TextView phone;
    /**
     * star1 to star5 show the rating. refrshdata uses each one's background as a full, half or
     * gray star.
     */
    @Bind(R.id.star1) TextView star1;
    @Bind(R.id.star2) TextView star2;
    @Bind(R.id.star3) TextView star3;
    @Bind(R.id.star4) TextView star4;
    @Bind(R.id.star5) TextView star5;
    @Bind(R.id.trueinfo) TextView trueinfo;
    @Bind(R.id.constant) TextView constant;
    @Bind(R.id.img_accunt) TextView img_accunt;
    @Bind(R.id.webchat) TextView webchat;
    @Bind(R.id.avat)
    RoundImageView avat;
    @Bind(R.id.leftback_lin) LinearLayout leftbackLin;
@Bind(R.id.title_re)
    RelativeLayout title_re;
    /**
     * infos and photos are rebuilt together from the same picture list, so a carousel position is
     * also a valid index into photos.
     */
    private ArrayList<ADInfo> infos = new ArrayList<>();
    private boolean isfirst = true;
    /**
     * Keeps "" unless the launching intent supplies a non-empty "type" extra.
     */
    private String type = "";
    /**
     * Holds the full image URLs that imageBrower passes to the pager activity.
     */
    ArrayList<String> photos = new ArrayList<>();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_mybaseinfo);
        // Must come after setContentView. Every bound view is required, so binding before the
        // layout exists fails.
        ButterKnife.bind(this);
        // Reads the extra twice. A null or empty value leaves type at "".
        if (getIntent().getStringExtra("type") != null && !getIntent().getStringExtra("type").equals("")) {
            type = getIntent().getStringExtra("type");
        }


        // lt is created here because onResume, which always runs after onCreate, calls refrshdata,
        // and refrshdata calls lt.show right away.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        // Shows the default head image until the server response replaces it.
        avat.setBackgroundResource(R.drawable.head);
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    /**
     * The loading indicator shared by refrshdata and both of its callbacks.
     */
    LoadToast lt;
    /**
     * Retrofit delivers the result to the callback, which updates the views. Every successful
     * response ends in lt.success, even one without data, and every failure ends in lt.error.
     * Fields whose value is null or empty keep the text they already had, so a refresh never
     * blanks a field that was filled earlier.
     */
    private void refrshdata() {
        lt.show();
        // The same stored user id is passed as both arguments. A missing preference gives "".
        String uid = PrefInstance.getInstance(this).getString("userid", "");
        ApiService.getHttpService().getGuiderDetail(uid, uid, new Callback<ResposeGuideInfoVo>() {
            @Override public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {

                // A missing body or datas skips all view updates. The toast still reports success.
                if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null) {
                    Guider info = resposeGuideInfoVo.getDatas();
                    // Config.info is shared state. onClick reads getVerifyID from it when accred
                    // is tapped.
                    Config.info = resposeGuideInfoVo.getDatas();
                    if (info.getPicurls() != null) {
                        infos.clear();
                        photos.clear();
                        // For pictures ["a.jpg", "b.jpg"], this adds ADInfo ids "0" and "1" with
                        // URLs Config.imgUrl+"a.jpg" and Config.imgUrl+"b.jpg", and the same two
                        // URLs go into photos.
                        for (int i = 0 ; i < info.getPicurls().size() ; i++) {
                            ADInfo adin = new ADInfo();
                            adin.setUrl(Config.imgUrl + info.getPicurls().get(i));
                            adin.setId("" + i);
                            infos.add(adin);
                            photos.add(Config.imgUrl + info.getPicurls().get(i));
                        }
                        // An empty picture list leaves the carousel showing its earlier images.
                        if (infos.size() > 0) adView.setImageResources(infos, mAdCycleViewListener);
                    }
                    // The head image stands in while the avatar loads and when loading fails.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.head)  // 设置图片在下载期间显示的图片
                            .showImageOnFail(R.drawable.head)       // 设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(true)        // 设置下载的图片是否缓存在内存中
                            .cacheOnDisc(true)          // 设置下载的图片是否缓存在SD卡中
                            .build();
                    // The avatar path is also prefixed with Config.imgUrl.
                    if (info.getAvatarPicURL() != null) {

                        ImageLoader.getInstance()
                                .displayImage(Config.imgUrl + info.getAvatarPicURL(), avat, options);
                    } else avat.setBackgroundResource(R.drawable.head);
                    if (info.getUserName() != null) name.setText(info.getUserName());
                    if (info.getTrueName() != null) truename.setText(info.getTrueName());
                    // A sex value of 1 shows "男". Any other value, including 0, shows "女".
                    sex.setText(info.getSex() == 1 ? "男" : "女");
                    if (info.getBirthDay() != null) bir.setText(info.getBirthDay());
                    // Both parts must be present. Country "A" and city "B" are shown as "A|B".
                    if (info.getCountryName() != null && info.getCityCnName() != null)
                        nowaddress.setText(info.getCountryName() + "|" + info.getCityCnName());
                    if (info.getHomeCountryName() != null && info.getHomeCityName() != null)
                        oldaddress.setText(info.getHomeCountryName() + "|" + info.getHomeCityName());
                    if (info.getNationalityName() != null) country.setText(info.getNationalityName());
                    if (info.getCompany() != null) commpany.setText(info.getCompany());
                    if (info.getOccupation() != null) profess.setText(info.getOccupation());
                    // When labels are empty, tag is hidden but tagtext keeps its previous text.
                    if (info.getLabels() != null && !info.getLabels().equals("")) {
                        tagtext.setText(info.getLabels());
                        tag.setVisibility(View.VISIBLE);
                        tag.setText(info.getLabels());
                    } else tag.setVisibility(View.GONE);
                    // Identified values 0, 2 and 1 are handled. Any other value leaves accred and
                    // img_accunt as they were.
                    if (info.getIdentified() == 0) {//未认证
                        img_accunt.setBackgroundResource(R.drawable.noaccunt);
                    } else if (info.getIdentified() == 2) {
                        //对认证中文字
                        accred.setText("认证中");
                        //对应背景；
                        img_accunt.setBackgroundResource(R.drawable.noaccunt);
                    } else if (info.getIdentified() == 1) {
                        //对认证中文字
                        accred.setText("已认证");
                        //对应背景；
                        img_accunt.setBackgroundResource(R.drawable.isaccunt);
                    }
                    // Any positive contract id counts as signed. Otherwise the text is cleared.
                    if (info.getContractID() > 0) {
                        constant.setText("已签署");//对应的文字；
                    } else constant.setText("");
                    if (info.getVerifyResult() > 0) {
                        trueinfo.setText("已填写");
                    } else trueinfo.setText("");
                    if (info.getWeChat() != null && !info.getWeChat().equals("")) {
                        webchat.setText(info.getWeChat());
                    }
                    // Only the first phone entry is shown, as item1, "-", item2.
                    if (info.getTelsForshow() != null && info.getTelsForshow().size() > 0) {
                        phone.setText(
                                info.getTelsForshow().get(0).getItem1() + "-" + info.getTelsForshow().get(0).getItem2());
                    }
                    if (info.getUserAccount() != null && !info.getUserAccount().equals("")) {
                        useraccounttext.setText(info.getUserAccount());
                    }
                    // The value counts half stars. For example, 7 gives three full stars, a half
                    // fourth star and a gray fifth, and 10 gives five full stars.
                    switch (info.getStar()) {
                        case 0:
                            star1.setBackgroundResource(R.drawable.star_gray);
                            star2.setBackgroundResource(R.drawable.star_gray);
                            star3.setBackgroundResource(R.drawable.star_gray);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 1:
                            star1.setBackgroundResource(R.drawable.star_harf);
                            star2.setBackgroundResource(R.drawable.star_gray);
                            star3.setBackgroundResource(R.drawable.star_gray);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 2:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_gray);
                            star3.setBackgroundResource(R.drawable.star_gray);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 3:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_harf);
                            star3.setBackgroundResource(R.drawable.star_gray);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 4:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_gray);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 5:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_harf);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 6:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_all);
                            star4.setBackgroundResource(R.drawable.star_gray);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 7:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_all);
                            star4.setBackgroundResource(R.drawable.star_harf);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 8:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_all);
                            star4.setBackgroundResource(R.drawable.star_all);
                            star5.setBackgroundResource(R.drawable.star_gray);
                            break;
                        case 9:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_all);
                            star4.setBackgroundResource(R.drawable.star_all);
                            star5.setBackgroundResource(R.drawable.star_harf);
                            break;
                        case 10:
                            star1.setBackgroundResource(R.drawable.star_all);
                            star2.setBackgroundResource(R.drawable.star_all);
                            star3.setBackgroundResource(R.drawable.star_all);
                            star4.setBackgroundResource(R.drawable.star_all);
                            star5.setBackgroundResource(R.drawable.star_all);
                            break;
                        // Values below 0 or above 10 leave the star backgrounds from the previous
                        // refresh.
                        default:
                    }
                    // When is_edit is true and the "iseditinfo" preference is not yet "yes", the
                    // preference is saved first and then BaseInfoEdit is opened. As a result, the
                    // edit screen opens automatically at most once while the preference holds,
                    // even though every resume refreshes the data.
                    if (is_edit(info)) {
                        String iseditinfo = PrefInstance.getInstance(MyBaseInfo.this).getString("iseditinfo", "");
                        if (iseditinfo == null || !iseditinfo.equals("yes")) {
                            PrefInstance.getInstance(MyBaseInfo.this).saveString("iseditinfo", "yes");
                            Intent intent = new Intent(MyBaseInfo.this, BaseInfoEdit.class);
                            startActivity(intent);
                        }
                    }
                }
                // Runs only when a response arrived, whether or not it carried data.
                lt.success();
            }

            // Network or HTTP errors only mark the toast as failed, so every view keeps its
            // previous content.
            @Override public void failure(RetrofitError error) {
                lt.error();
            }
        });
    }

    /**
     * The click wiring comes from the view binder. This method tells the four views apart by id.
     */
    @OnClick({ R.id.leftback_lin, R.id.accred, R.id.editbase, R.id.editpic })
    public void onClick(View view) {
        // This default intent is replaced in every branch that starts an activity.
        Intent intent = new Intent(this, BaseInfoEdit.class);

        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.editpic:
                // The photo editor opens without is_fresh being set.
                Intent in = new Intent(this, BaseInfoEditPic.class);
                startActivity(in);
                break;
            case R.id.editbase:
                // Each branch that leaves for another screen still gets fresh data on return,
                // because onResume calls refrshdata every time.
                is_fresh = true;
                intent = new Intent(this, BaseInfoEdit.class);
                startActivity(intent);
                break;
            case R.id.accred:
                is_fresh = true;
                intent = new Intent(this, AccestInfo.class);
                // Reads Config.info, which is only set after a successful refresh, and passes the
                // verify id to AccestInfo as a string.
                intent.putExtra("verifyID", Config.info.getVerifyID() + "");
                startActivity(intent);
                break;
        }
    }

    /**
     * A static flag set to true before some edit screens open and set to false in onResume.
     */
    public static boolean is_fresh = true;

    /**
     * Refreshing here instead of in onCreate reloads the profile after each return from an edit
     * screen.
     */
    @Override protected void onResume() {
        super.onResume();

        refrshdata();   //取数据
        is_fresh = false;
        // Sets both limits to 9 every time the screen resumes, so a value another screen changed
        // does not carry over.
        Bimp.maxNum = 9;
        Config.imgnum = 9;
    }

    /**
     * 点击图片去查看大图
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // urls2 is the complete list, and position picks the image the pager opens first.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Carousel callbacks: image taps open the pager, and image loading goes through ImageLoader.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener =
            new ImageCycleView.ImageCycleViewListener() {

                @Override public void onImageClick(ADInfo info, int position, View imageView) {
                    // The carousel position also indexes photos, because both lists are filled in
                    // the same loop.
                    if (photos != null && photos.size() > 0) imageBrower(position, photos);
                }

                @Override public void displayImage(String imageURL, ImageView imageView) {
                    // Carousel images are down-sampled by a whole-number factor and decoded as
                    // RGB_565, which uses less memory than the default ARGB_8888.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                            .cacheOnDisc(true)
                            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                            .bitmapConfig(Bitmap.Config.RGB_565)

                            .build();
                    ImageLoader.getInstance().displayImage(imageURL, imageView, options);
                }
            };

    /**
     * Returns false only when both the contract id and the verify result are positive. For
     * example, contract 3 with verify 0 returns true, which allows the automatic edit prompt in
     * refrshdata.
     */
    private boolean is_edit(Guider info) {
        boolean is_edit = true;
        if (info.getContractID() > 0 && info.getVerifyResult() > 0) {
            is_edit = false;
        }
        return is_edit;
    }
}
