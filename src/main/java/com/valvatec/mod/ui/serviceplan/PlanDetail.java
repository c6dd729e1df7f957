/*
 * Shows one service plan. onCreate binds the views, reads the user id from preferences and the
 * plan id from the launching intent, then requests the plan's details while a loading toast spins.
 * On success the plan bean is kept in the static Config.planDetailBean, its name fills two labels
 * and its picture paths become the carousel's entries. A right-side popup opens and closes from
 * the right header button and hides whenever the scroll view is touched. onClick also closes the
 * screen or opens the description web page or the edit screen.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.advert.ADInfo;
import com.valvatec.mod.ui.advert.ImageCycleView;
import com.valvatec.mod.ui.base.WebViewLocation;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.PlanDetailResposeVo;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

//方案详情
public class PlanDetail extends Activity {


    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right_lin)
    LinearLayout rightLin;
    @Bind(R.id.right_pop)
    LinearLayout rightPop;
    @Bind(R.id.ad_view)
    ImageCycleView adView;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.tagtext)
    TextView tagtext;
    @Bind(R.id.pricetext)
    TextView pricetext;//展示价格
    @Bind(R.id.planname)
    TextView planname;
    @Bind(R.id.plan_descripe_sel)
    RelativeLayout planDescripeSel;
    @Bind(R.id.edit_sel)
    RelativeLayout editSel;
    @Bind(R.id.share)
    TextView share;
    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.delte)
    TextView delte;
    /**
     * Loading indicator created in onCreate and ended by the request callback with success() or
     * error().
     */
    LoadToast lt;
    @Bind(R.id.scroll)
    ScrollView scroll;

    /**
     * uid comes from preferences and defaults to an empty string; planid comes from the intent
     * extra and is null if the caller did not supply it.
     */
    String uid = "", planid = "";

    //添加自动轮播
    private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Passed to adView together with the picture list; image taps do nothing here, and
     * displayImage loads each URL the carousel asks for.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The options are rebuilt on each call. Images are cached in memory and on disk, and
            // RGB_565 uses two bytes per pixel instead of four, with no alpha channel.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(imageURL, imageView, options);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_plan_detail);
        ButterKnife.bind(this);
        // Moved 200 pixels down and recolored before its first show.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));

        uid = PrefInstance.getInstance(this).getString("userid", "");
        planid = getIntent().getStringExtra("planid");

        // The toast spins until a callback ends it. success() is reached only when both datas and
        // the plan bean are present; otherwise the toast ends with error().
        lt.show();
        // Sends planid and uid; the views are filled only from inside this callback.
        ApiService.getHttpService().getPlanDetail(planid, uid, new Callback<PlanDetailResposeVo>() {
            @Override
            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                if (planDetailResposeVo.getDatas() != null) {
                    if (planDetailResposeVo.getDatas().getPlanDetailBean() != null) {  //返回的数据
                        // The result is held in the static Config field, which each successful
                        // load overwrites, rather than in this activity.
                        Config.planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                        // Both labels get the plan name, with a null name shown as an empty
                        // string.
                        planname.setText(Config.planDetailBean.getPlanName() != null ? Config.planDetailBean.getPlanName() : "");
                        tagtext.setText(Config.planDetailBean.getPlanName() != null ? Config.planDetailBean.getPlanName() : "");

                        if (Config.planDetailBean.getPlanPictureBean() != null) {
                            if (Config.planDetailBean.getPlanPictureBean().getPicUrls() != null) {
                                // Cleared first so that a second load does not append to the
                                // earlier pictures.
                                infos.clear();
                                for (int i = 0; i < Config.planDetailBean.getPlanPictureBean().getPicUrls().size(); i++) {
                                    ADInfo info = new ADInfo();
                                    // Each path gets the Config.imgUrl prefix and its index as id.
                                    // For example, paths a.jpg and b.jpg become imgUrl+a.jpg with
                                    // id 0 and imgUrl+b.jpg with id 1.
                                    info.setUrl(Config.imgUrl + Config.planDetailBean.getPlanPictureBean().getPicUrls().get(i));
                                    info.setId("" + i);
                                    infos.add(info);
                                }
                                // An empty picture list leaves the carousel untouched.
                                if (infos.size() > 0) {
                                    adView.setImageResources(infos, mAdCycleViewListener);
                                }
                            }
                        }
                        // Reached even when the plan has no pictures.
                        lt.success();
                    } else {
                        lt.error();
                    }
                } else {
                    lt.error();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                lt.error();
            }
        });

        // Any touch on the scroll view hides an open popup with the slide-out animation. Returning
        // false still lets the scroll view handle the touch and scroll.
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rightPop.getVisibility() == View.VISIBLE) {
                    rightPop.setVisibility(View.GONE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(PlanDetail.this, R.anim.out_right));
                }
                return false;
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @OnClick({R.id.leftback_lin, R.id.edit, R.id.right_lin, R.id.edit_sel, R.id.plan_descripe_sel,R.id.comment/*评论*/, R.id.delte/*删除*/, R.id.share})
    public void onClick(View view) {
        // Chooses the action by the clicked view's id.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_lin:
                // Toggles the popup: from GONE it becomes visible and slides in; from any other
                // visibility it is hidden and slides out.
                if (rightPop.getVisibility() == View.GONE) {
                    rightPop.setVisibility(View.VISIBLE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_right));
                } else {
                    rightPop.setVisibility(View.GONE);
                    rightPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_right));
                }
                break;
            case R.id.plan_descripe_sel:
                // The web page screen receives the same planid that this screen loaded.
                Intent intentdes = new Intent(this, WebViewLocation.class);
                intentdes.putExtra("planid", planid);
                startActivity(intentdes);
                break;
            case R.id.edit_sel:
                Intent intente = new Intent(this, EditNoticeActivity.class);//编辑
                startActivity(intente);
                break;
        }
    }

}
