/*
 * Drives a form screen that either creates a new service plan or edits an existing one, then
 * uploads the form, its policies and its images in one multipart call. In edit mode onCreate loads
 * the service detail and fills the fields, pictures, cover, city and policies. Otherwise it asks
 * the server for a new service id and then loads the default policies for it. Policy choices, the
 * city and the picked photos live in static Config and Bimp fields shared with other screens;
 * onCreate resets most of them and onResume re-reads Config.city. GridAdapter decodes photo paths
 * from Bimp.drr into Bimp.bmp on a background thread. The submit branch of onClick waits for that
 * decoding to catch up, then writes the bitmaps to temporary files for the upload.
 */
package com.valvatec.mod.ui.serviceplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.ImageAdapter;
import com.valvatec.mod.ui.base.WebViewServiceLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.FacilitiesBean;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.PolicyBean;
import com.valvatec.mod.vo.RequestUploadService;
import com.valvatec.mod.vo.ResposePolicy;
import com.valvatec.mod.vo.ServiceActivityPrice;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.bralabex.vo.ServiceDetailResponseVo;
import com.bralabex.vo.ServicesModel;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

public class SendCompanionServiceAdd extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.car_text)
    TextView carText;
    @Bind(R.id.tag_text)
    TextView tagText;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.edit3)
    EditText edit3;
    @Bind(R.id.edit4)
    EditText edit4;
    @Bind(R.id.edit5)
    EditText edit5;

    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.re_1)
    RelativeLayout re1;
    /**
     * Bound to com.cjj.R.id.text2, not this app's R; the fee policy text (category 2) and
     * CostActivity's type "1" result are shown here.
     */
    @Bind(com.cjj.R.id.text2)
    TextView text2;
    @Bind(R.id.re_2)
    RelativeLayout re2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.re_3)
    RelativeLayout re3;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.re_4)
    RelativeLayout re4;
    @Bind(R.id.car_re)
    RelativeLayout carRe;
    @Bind(R.id.tag_re)
    RelativeLayout tagRe;
    @Bind(R.id.edit6)
    EditText edit6;
    @Bind(R.id.edit7)
    EditText edit7;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.descrip)
    RelativeLayout descrip;
    /**
     * Shows pictures already stored on the server for an edited service, through imageAdapter over
     * mList; newly picked photos go to the separate gv_image grid.
     */
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    /**
     * posionsel is passed to PolicyActivity and replaced by the posionsel it returns; posionsel1
     * to posionsel3 take the same value from the three CostActivity results.
     */
    String posionsel = "0";
    String posionsel1 = "0";
    String posionsel2 = "0";
    String posionsel3 = "0";
    /**
     * Taken from the intent's "type" extra and forwarded unchanged to the detail, create and
     * policy-list requests.
     */
    private String type = "";
    private String title = "";
    /**
     * In edit mode this comes from the "planid" extra; otherwise it stays empty until
     * createNewService answers. Each policy block is sent with this id as serviceTypeID, and the
     * upload call receives it too.
     */
    private String serviceid = "";
    /**
     * Set when an upload starts and cleared in both upload callbacks, so further submit taps do
     * nothing while a request is in flight.
     */
    boolean isclick = false;
    private List<FacilitiesBean> facilities = new ArrayList<FacilitiesBean>();
    private List<String> serviceLabels = new ArrayList<String>();
    private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();
    /**
     * Form fields for uploadService, keyed by dotted names such as cityInfo.cityID; each submit
     * overwrites its keys and never removes entries.
     */
    Map<String, String> param = new HashMap<String, String>();
    /**
     * Key "1" holds the cover bitmap, filled by the ImageLoader callback in edit mode or by
     * displayImg; submit writes it to a file as coverimg.
     */
    Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
    private Bitmap image = null;
    /**
     * The longest side, in pixels, that getThumbnail and getImgThumbnail reduce a chosen cover
     * image toward.
     */
    private int mWidth = 960;
    String uid = "";
    /**
     * Only the value "edit" selects the load-existing path in onCreate; empty or any other value
     * creates a new service.
     */
    String isedit = "";
    LoadToast lt;
    ImageAdapter imageAdapter;
    /**
     * setContentView and ButterKnife.bind must come first, because every later step writes to
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_companiservice);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The car row is hidden, so taps cannot reach its car_re handler; carText is filled only
        // by the edit-mode detail or a request-6 result.
        carRe.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // Both extras are optional; without them serviceid and isedit keep their empty defaults.
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }
        // The LoadToast is shown when an upload starts and switched to success or error by its
        // callbacks.
        lt = new LoadToast(this);
        lt.setTranslationY(200);

        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        // The user id from preferences, or "" when none is saved; it goes with the detail, create
        // and upload requests.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Resets shared static state before any request is sent, so values left by an earlier
        // screen are not uploaded. Submit includes a policy block only when its bean has a
        // non-null policy name.
        Config.delids = "";
        Config.policyBean1 = new PolicyBean();
        Config.policyBean2 = new PolicyBean();
        Config.policyBean3 = new PolicyBean();
        Config.policyBean4 = new PolicyBean();
        if (!isedit.equals("")&&isedit.equals("edit")) {
            // Retrofit delivers these callbacks on the main thread, so they write to the views
            // directly.
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                        @Override
                        public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                            if (serviceDetailResponseVo.getDatas() != null) {
                                if (serviceDetailResponseVo.getDatas().getFacilitiesList() != null && serviceDetailResponseVo.getDatas().getFacilitiesList().size() > 0) {
                                    // Only the first facility is used; it is kept in
                                    // Config.facilitiesModel and shown as "brand name".
                                    Config.facilitiesModel = serviceDetailResponseVo.getDatas().getFacilitiesList().get(0);
                                    carText.setText(Config.facilitiesModel .getBrand() + " " + Config.facilitiesModel.getFacilityName());
                                }
                                // Each policy goes to the Config bean matching its policyType, 1
                                // to 4; a later entry of the same type replaces an earlier one,
                                // and other types are ignored.
                                if (serviceDetailResponseVo.getDatas().getServicePolicys() != null && serviceDetailResponseVo.getDatas().getServicePolicys().size() > 0) {
                                    for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePolicys().size(); i++) {
                                        PolicyBean policyBean = serviceDetailResponseVo.getDatas().getServicePolicys().get(i);
                                        if (policyBean != null && policyBean.getPolicyType() != null) {
                                            if (policyBean.getPolicyType() == 1) {
                                                Config.policyBean1 = policyBean;
                                                getpolicetext(Config.policyBean1);
                                            }
                                            if (policyBean.getPolicyType() == 2) {
                                                Config.policyBean2 = policyBean;
                                                getpolicetext(Config.policyBean2);
                                            }
                                            if (policyBean.getPolicyType() == 3) {
                                                Config.policyBean3 = policyBean;
                                                getpolicetext(Config.policyBean3);
                                            }
                                            if (policyBean.getPolicyType() == 4) {
                                                Config.policyBean4 = policyBean;
                                                getpolicetext(Config.policyBean4);
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Reached when the service has no stored policies (a null or
                                    // empty list), so getpolice fills the four categories with the
                                    // server's options instead.
                                    getpolice();
                                }
                                if (serviceDetailResponseVo.getDatas().getServicePictures() != null) {
                                    for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePictures() .size(); i++) {
                                        // Each stored picture becomes an ImageVo with its id and
                                        // URL in mList, which also counts toward the submit check
                                        // that at least one picture exists.
                                        ImageVo imageVo=new ImageVo();
                                        imageVo.setImgid(serviceDetailResponseVo.getDatas().getServicePictures().get(i) .getPictureID()+"");
                                        imageVo.setImgurl(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPicURL());
                                        mList.add(imageVo);
                                    }
                                    imageAdapter=new ImageAdapter(SendCompanionServiceAdd.this,mList);
                                    edit_image.setAdapter(imageAdapter);
                                }
                                if (serviceDetailResponseVo.getDatas().getServices() != null) {
                                    ServicesModel servicesModel =serviceDetailResponseVo.getDatas().getServices();

                                    edit1.setText(servicesModel.getServiceName());
                                    edit2.setText(servicesModel.getPrimaryPrice() + "");
                                    edit3.setText(servicesModel.getServiceTime() + "");
                                    edit7.setText(servicesModel.getServiceOutTimePrice() + "");
                                    // The service's own picture id is kept in Config.delids and
                                    // sent as pictureIds on submit.
                                    Config.delids = servicesModel.getPictureID() +"";
                                    // The cover loads from Config.imgUrl plus the stored path; on
                                    // completion its bitmap goes under key "1", so submit
                                    // re-uploads the current cover even if the user never changes
                                    // it.
                                    ImageLoader.getInstance().displayImage(Config.imgUrl +servicesModel.getPicURL(), img, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            imagemap.put("1", bitmap);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });
                                }
                                // The city is copied into Config.city, and tagText becomes
                                // "country|city", which also satisfies the location check on
                                // submit.
                                if (serviceDetailResponseVo.getDatas().getCityInfo() != null) {
                                    Config.city.setCityID(serviceDetailResponseVo.getDatas().getCityInfo().getCityID());
                                    Config.city.setCityNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCityName());
                                    Config.city.setCountryID(serviceDetailResponseVo.getDatas().getCityInfo().getCountryID());
                                    Config.city.setCountryNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCountryName());
                                    tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                                }

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Without the detail the form cannot be filled, so a failed request
                            // closes the screen after the toast.
                            Toast.makeText(SendCompanionServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
        } else {
            // getpolice reads serviceid, so it runs inside this success callback, after the new id
            // has been stored.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                  if(serviceCreatResponseVo!=null&&serviceCreatResponseVo.getDatas()!=null) {
                      serviceid = serviceCreatResponseVo.getDatas().getServiceId() + "";
                      getpolice();
                  }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendCompanionServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
        // Empties the shared photo state before the grid adapter starts; with Bimp.max at 0 and no
        // paths, the first loading pass just posts one refresh.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        // gv_image is looked up by hand, not through the binder; it holds newly picked photos plus
        // one trailing add cell.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position Bimp.bmp.size() is the add cell, because getCount is one more than the
                // bitmap count; it opens the camera/album popup. Any other position opens
                // PhotoActivityAndSelCover with that index as "ID".
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendCompanionServiceAdd.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendCompanionServiceAdd.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    protected void onRestart() {

        // Re-runs the loader when this screen comes back, so photo paths added to Bimp.drr while
        // it was stopped get decoded and shown.
        adapter.update();
        super.onRestart();
    }
    /**
     * Routes a policy to its text view by policyType. Category 1 shows the description when
     * getType() is 4, and otherwise the three day/ratio refund lines followed by two fixed lines.
     * Categories 2 and 3 show customRatio, and 4 shows caution. A null bean or null policyType
     * changes nothing.
     */
    private void getpolicetext(PolicyBean policyBean) {
        if (policyBean != null && policyBean.getPolicyType() != null) {
            if (policyBean.getPolicyType() == 1) {
                if (policyBean.getType() == 4) {
                    text1.setText(policyBean.getDescription());
                } else {
                    // Ratios are fractions scaled to percent, so a ratio1 of 0.5 prints as 50%.
                    text1.setText("服务开始前" + policyBean.getDay1() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio1()) + "%\n" +
                            "服务开始前" + policyBean.getDay2() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio2()) + "%\n" +
                            "服务开始前" + policyBean.getDay3() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio3()) + "%\n" +
                            "在此之后退订，不退还服务费用\n" +
                            "导游未及时接单或拒绝订单，全额退还服务费用");
                }
            }
            if (policyBean.getPolicyType() == 2) {
                text2.setText(policyBean.getCustomRatio());
            }
            if (policyBean.getPolicyType() == 3) {

                text3.setText(policyBean.getCustomRatio());
            }
            if (policyBean.getPolicyType() == 4) {

                text4.setText(policyBean.getCaution());
            }
        }

    }

    private void getpolice() {
        // Sends four independent requests, one per category "1" to "4". Each callback writes only
        // its own Config.poN, policyBeanN and text view, so the order in which responses arrive
        // does not matter. Failures are ignored and leave that bean as it was.
        ApiService.getHttpService().getPolicyList("1", serviceid, type, new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po1 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po1 != null && Config.po1.size() > 0) {
                                Log.d("222___:", "" + Config.po1.size());
                                // Category 1 takes the first list entry only.
                                Config.policyBean1 = Config.po1.get(0);
                                // Stamps the category on the bean, so getpolicetext routes it to
                                // text1 and submit sends policyType 1.
                                Config.policyBean1.setPolicyType(1);
                                getpolicetext(Config.po1.get(0));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }

        );
        ApiService.getHttpService().getPolicyList("2", serviceid, type, new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po2 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po2 != null && Config.po2.size() > 0) {
                                // For categories 2 to 4 every non-null entry is applied in turn,
                                // so the last non-null entry decides both the bean and the text
                                // shown.
                                for (int i = 0; i < Config.po2.size(); i++) {
                                    if (Config.po2.get(i) != null) {
                                        Config.policyBean2 = Config.po2.get(i);
                                        Config.policyBean2.setPolicyType(2);
                                        getpolicetext(Config.po2.get(i));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }

        );
        ApiService.getHttpService().getPolicyList("3", serviceid, type, new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po3 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po3 != null && Config.po3.size() > 0) {
                                for (int i = 0; i < Config.po3.size(); i++) {
                                    if (Config.po3.get(i) != null) {
                                        Config.policyBean3 = Config.po3.get(i);
                                        Config.policyBean3.setPolicyType(3);
                                        getpolicetext(Config.po3.get(i));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }

        );
        ApiService.getHttpService().getPolicyList("4", serviceid, type, new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po4 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po4 != null && Config.po4.size() > 0) {
                                for (int i = 0; i < Config.po4.size(); i++) {
                                    if (Config.po4.get(i) != null) {
                                        Config.policyBean4 = Config.po4.get(i);
                                        Config.policyBean4.setPolicyType(4);
                                        getpolicetext(Config.po4.get(i));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }

        );
    }

    /**
     * One handler for the ten bound views, told apart by id; request codes 2 to 7 for
     * startActivityForResult are chosen here and read back in onActivityResult.
     */
    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4, R.id.car_re, R.id.tag_re, R.id.descrip, R.id.img_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // The checks run in order, and the first one to fail shows its toast and sends
                // nothing: name, location, price, time, at least one picture, then decoding
                // finished. The overtime price (edit7) is not checked.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (tagText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                }
                else if (edit2.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                } else if (edit3.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                }  else if (mList.size() == 0&&Bimp.drr.size()==0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (Bimp.bmp.size() < Bimp.drr.size()) {
                    Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    // isclick stays true until an upload callback clears it, so a second tap
                    // cannot start a parallel upload.
                    if (!isclick&&!User.isFastDoubleClick()) {
                        isclick = true;
                        lt.show();
                        param.put("primaryPrice",edit2.getText().toString());
                        param.put("serviceTime",edit3.getText().toString());
                        param.put("serviceOutTimePrice", edit7.getText().toString());
                        param.put("cityInfo.countryID", "" + Config.city.getCountryID());
                        param.put("cityInfo.countryName", "" + Config.city.getCountryNameCn());
                        param.put("cityInfo.cityID", "" + Config.city.getCityID());
                        param.put("cityInfo.cityName", "" + Config.city.getCityNameCn());
                        // In edit mode this is the id kept from the service detail; for a new
                        // service onCreate left it as "".
                        param.put("pictureIds", Config.delids);
                        // Each of the four Config beans is sent under its own prefix (policyBean,
                        // feeBean, feeNoBean, noticeBean) when its policy name is set. The
                        // policyBean block carries no customRatio or caution.
                        if (Config.policyBean1 != null && Config.policyBean1.getPolicyName() != null) {
                            param.put("policyBean.policyType", "" + Config.policyBean1.getPolicyType());
                            param.put("policyBean.policyName", "" + Config.policyBean1.getPolicyName());
                            param.put("policyBean.policyID", "" + Config.policyBean1.getPolicyID());
                            param.put("policyBean.day1", "" + Config.policyBean1.getDay1());
                            param.put("policyBean.day2", "" + Config.policyBean1.getDay2());
                            param.put("policyBean.day3", "" + Config.policyBean1.getDay3());
                            param.put("policyBean.ratio1", "" + Config.policyBean1.getRatio1());
                            param.put("policyBean.ratio2", "" + Config.policyBean1.getRatio2());
                            param.put("policyBean.ratio3", "" + Config.policyBean1.getRatio3());
                            param.put("policyBean.type", "" + Config.policyBean1.getType());
                            param.put("policyBean.description", "" + Config.policyBean1.getDescription());
                            param.put("policyBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean2 != null && Config.policyBean2.getPolicyName() != null) {
                            param.put("feeBean.policyType", "" + Config.policyBean2.getPolicyType());
                            param.put("feeBean.policyName", "" + Config.policyBean2.getPolicyName());
                            param.put("feeBean.policyID", "" + Config.policyBean2.getPolicyID());
                            param.put("feeBean.day1", "" + Config.policyBean2.getDay1());
                            param.put("feeBean.day2", "" + Config.policyBean2.getDay2());
                            param.put("feeBean.day3", "" + Config.policyBean2.getDay3());
                            param.put("feeBean.ratio1", "" + Config.policyBean2.getRatio1());
                            param.put("feeBean.ratio2", "" + Config.policyBean2.getRatio2());
                            param.put("feeBean.ratio3", "" + Config.policyBean2.getRatio3());
                            param.put("feeBean.type", "" + Config.policyBean2.getType());
                            param.put("feeBean.description", "" + Config.policyBean2.getDescription());
                            param.put("feeBean.customRatio", "" + Config.policyBean2.getCustomRatio());
                            param.put("feeBean.caution", "" + Config.policyBean2.getCaution());
                            param.put("feeBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean3 != null && Config.policyBean3.getPolicyName() != null) {
                            param.put("feeNoBean.policyType", "" + Config.policyBean3.getPolicyType());
                            param.put("feeNoBean.policyName", "" + Config.policyBean3.getPolicyName());
                            param.put("feeNoBean.policyID", "" + Config.policyBean3.getPolicyID());
                            param.put("feeNoBean.day1", "" + Config.policyBean3.getDay1());
                            param.put("feeNoBean.day2", "" + Config.policyBean3.getDay2());
                            param.put("feeNoBean.day3", "" + Config.policyBean3.getDay3());
                            param.put("feeNoBean.ratio1", "" + Config.policyBean3.getRatio1());
                            param.put("feeNoBean.ratio2", "" + Config.policyBean3.getRatio2());
                            param.put("feeNoBean.ratio3", "" + Config.policyBean3.getRatio3());
                            param.put("feeNoBean.type", "" + Config.policyBean3.getType());
                            param.put("feeNoBean.description", "" + Config.policyBean3.getDescription());
                            param.put("feeNoBean.customRatio", "" + Config.policyBean3.getCustomRatio());
                            param.put("feeNoBean.caution", "" + Config.policyBean3.getCaution());
                            param.put("feeNoBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean4 != null && Config.policyBean4.getPolicyName() != null) {
                            param.put("noticeBean.policyType", "" + Config.policyBean4.getPolicyType());
                            param.put("noticeBean.policyName", "" + Config.policyBean4.getPolicyName());
                            param.put("noticeBean.policyID", "" + Config.policyBean4.getPolicyID());
                            param.put("noticeBean.day1", "" + Config.policyBean4.getDay1());
                            param.put("noticeBean.day2", "" + Config.policyBean4.getDay2());
                            param.put("noticeBean.day3", "" + Config.policyBean4.getDay3());
                            param.put("noticeBean.ratio1", "" + Config.policyBean4.getRatio1());
                            param.put("noticeBean.ratio2", "" + Config.policyBean4.getRatio2());
                            param.put("noticeBean.ratio3", "" + Config.policyBean4.getRatio3());
                            param.put("noticeBean.type", "" + Config.policyBean4.getType());
                            param.put("noticeBean.description", "" + Config.policyBean4.getDescription());
                            param.put("noticeBean.customRatio", "" + Config.policyBean4.getCustomRatio());
                            param.put("noticeBean.caution", "" + Config.policyBean4.getCaution());
                            param.put("noticeBean.serviceTypeID", serviceid);
                        } List<String> list = new ArrayList<>();
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            String baseName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));

                            list.add(FileUtils.SDPATH + baseName + ".JPEG");
                        }
                        Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each decoded bitmap is saved to a fresh temporary file; only a
                            // successful save puts a part under key "i", so a failed save leaves
                            // that key empty.
                            String tempFileName = FileUtil.getFileName();
                            boolean issaveimg = FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName);
                            if (issaveimg) {
                                TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                                files.put("" + i, imgFile);
                            }
                        }
                        // The cover is written to a file only when imagemap holds key "1";
                        // coverimg is left unchanged otherwise.
                        if (imagemap.containsKey("1")) {
                            String tempFileName = FileUtil.getFileName();
                            boolean issaveimg = FileUtil.saveImgFile(imagemap.get("1"), tempFileName);
                            if (issaveimg) {
                                coverimg = new TypedFile("application/octet-stream", new File(tempFileName));
                            }
                        }
                        RequestUploadService requestUploadService = new RequestUploadService();
                        // The call passes the parts stored under keys "0" to "8", nine in all,
                        // alongside the cover, the service id, the name, the user id and the param
                        // map.
                        ApiService.getHttpService().uploadService(coverimg, files.get("0"), files.get("1"),
                                files.get("2"), files.get("3"), files.get("4")
                                , files.get("5"), files.get("6"), files.get("7"), files.get("8"), serviceid, edit1.getText().toString(), uid, "2","", param, new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        isclick = false;
                                        // Only errcode 0 counts as success and closes the screen;
                                        // any other reply shows a toast and keeps the form for
                                        // another try.
                                        if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                            lt.success();
                                            finish();
                                        } else {
                                            Toast.makeText(SendCompanionServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                            lt.error();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        isclick = false;
                                        lt.error();
                                    }
                                });
                    }
                }
                break;
            case R.id.img_re:
                // The chosen cover comes back under request code 7 and is handled by displayImg.
                Intent mIntent = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntent, 7);
                break;
            case R.id.car_re:
                Intent intentcar = new Intent(this, SelCar.class);
                // SelCar gets the "type" extra "sigle" as it stands; its result arrives under
                // request code 6.
                intentcar.putExtra("type", "sigle");
                startActivityForResult(intentcar, 6);
                break;
            case R.id.tag_re:
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                // Started without a result; the chosen location is read from Config.city in
                // onResume when this screen returns.
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.descrip:
                Intent intentdes = new Intent(this, WebViewServiceLocation.class);
                // The location page receives the current serviceid as "planid", which is still
                // empty for a new service until createNewService answers.
                intentdes.putExtra("planid", serviceid);
                startActivity(intentdes);
                break;
            case R.id.re_1:
                // The re_1 to re_4 rows open pickers under request codes 2 to 5; the CostActivity
                // rows pass "type" values "1", "2" and "3".
                Intent intentp = new Intent(this, PolicyActivity.class);
                intentp.putExtra("posionsel", posionsel);
                startActivityForResult(intentp, 2);
                break;
            case R.id.re_2:
                Intent intentc = new Intent(this, CostActivity.class);
                intentc.putExtra("type", "1");
                startActivityForResult(intentc, 3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(this, CostActivity.class);
                intentcn.putExtra("type", "2");
                startActivityForResult(intentcn, 4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(this, CostActivity.class);
                intenta.putExtra("type", "3");
                startActivityForResult(intenta, 5);
                break;
        }
    }

    /**
     * Launches the camera and asks it to write the shot to /myimage/<currentTimeMillis>.jpg on
     * external storage. The target path is stored in path before launch, so the TAKE_PICTURE
     * result can add it to Bimp.drr.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory()
                + "/myimage/");
        if (!fileimagecash.exists()) {
            // mkdir creates only the last directory level, so this relies on the external storage
            // root already existing.
            fileimagecash.mkdir();
        }
        File cashfile = new File(Environment.getExternalStorageDirectory()
                + "/myimage/" + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path = cashfile.getPath();
        Uri imageUri = Uri.fromFile(cashfile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Shows each bitmap in Bimp.bmp plus one trailing add cell; for example, 3 bitmaps give
     * getCount 4, and position 3 is the add cell.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Starts a background decoding pass; the grid refreshes through the handler as bitmaps
         * arrive.
         */
        public void update() {
            loading();
        }

        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Views are reused through the ViewHolder kept in the tag, so visibility is reset on every
         * call; otherwise a recycled cell that was hidden would stay hidden.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                // Once Bimp.bmp holds Bimp.maxNum bitmaps, the add cell sits at position maxNum
                // and is hidden, so no more photos can be added from the grid.
                if (position == Bimp.maxNum) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.cover_text.setVisibility(View.GONE);

                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView cover_text;
        }

        /**
         * Created on the main thread during onCreate, so messages from the loading thread run
         * notifyDataSetChanged on the main thread; what 1 is the only case handled.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Decodes paths from index Bimp.max up to the end of Bimp.drr, adding one bitmap and
         * posting one refresh per path, then posts a final refresh and stops. Locking on
         * Bimp.class makes concurrent passes, such as one started by onCreate and one by
         * onRestart, run one after another. For example, 3 paths with max 1 decodes indexes 1 and
         * 2 and stops when max reaches 3.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                String baseName = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                // A copy of each decoded bitmap is saved under its base name, next
                                // to the original.
                                FileUtils.saveBitmap(bm, "" + baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                // On a read error the failing path is removed at index max and max
                                // is not advanced, so the next loop turn tries the path that moved
                                // into that slot.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }

    /**
     * A full-screen translucent popup at the bottom of the screen offering camera, album and
     * cancel. The constructor shows it, so creating an instance is enough, as onCreate's
     * item-click handler does.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            // The album screen is started without a result; onRestart re-runs adapter.update when
            // this screen returns.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SendCompanionServiceAdd.this,
                            PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Request code 1 for the camera; the other request codes used here run from 2 to 7, so none
     * clash with it.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;
    /**
     * The file the last camera launch was told to write to, read when the TAKE_PICTURE result
     * arrives.
     */
    private String path = "";
    /**
     * The cover image file for the upload, set during submit when imagemap holds key "1".
     */
    TypedFile coverimg;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // path was set by photo() just before the camera
                // started, and the shot is dropped once Bimp.drr already holds Bimp.maxNum paths.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            // Cases 2 to 5 share one shape: on RESULT_OK, the returned "result" string replaces
            // the matching policy text view, and "posionsel" is stored in the matching field.
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text1.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text2.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel1 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text3.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel2 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text4.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel3 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("name") != null) {
                        String name = data.getStringExtra("name");
                        String fid = data.getStringExtra("fid");
                        String brand = data.getStringExtra("brand");
                        // Shows "brand name" from the SelCar result; the result is used only when
                        // it carries a "name" extra.
                        carText.setText(brand + " " + name);
                    }
                }
                break;
            case 7:
                // displayImg ignores a null intent; without a data URI it takes the "data" bitmap.
                displayImg(data, img);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too, and on every return from another screen; the label changes
        // only when both the country and city names are non-null.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }


    }
    /**
     * A data URI is decoded at reduced size through getThumbnail, and otherwise the extras' "data"
     * bitmap is scaled with getImgThumbnail. The result is shown in img and stored as the cover
     * under key "1". An exception from the URI decode is printed and leaves the cover as it was.
     */
    private void displayImg(Intent intent, ImageView img) {
        if (intent != null) {
            Uri mImgUri = intent.getData();
            System.out.println("uri____:"+mImgUri);
            if (mImgUri != null) {
                try {
                    image = getThumbnail(mImgUri, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put("1",image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bitmap camImage = (Bitmap) extras.getParcelable("data");
                    image = getImgThumbnail(camImage, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put("1",image);
                }
            }
        }
    }

    /**
     * Decodes twice: once for bounds only, then for pixels with a power-of-two inSampleSize. The
     * ratio uses integer division, so a 1920-pixel longest side against 960 gives 2 and a
     * half-size decode, while 3000 gives 3 and then a sample size of 2.
     */
    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException, IOException {
        Bitmap bitmap = null;
        // 第一次 decode 只读取尺寸，返回 null 但为 options.outWidth, options.outHeight 赋值
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // A bounds result of -1 means the stream could not be read as an image, so no bitmap is
        // decoded.
        if ((onlyBoundsOptions.outWidth == -1)
                || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The first stream was consumed and closed by the bounds pass, so the URI is opened again
        // for the real decode.
        input = getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * A null source gives null. f is size divided by the longer side, so 1920 against 960 gives
     * 0.5 and anything up to size gives 1.
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {
        Bitmap bitmap = null;
        if (source == null)
            return null;
        int w = source.getWidth();
        int h = source.getHeight();
        int originalSize = (h > w) ? h
                : w;

        // With f applied to both axes the aspect ratio is kept; for example, 1920 by 1080 scaled
        // by 0.5 becomes 960 by 540.
        float f = (originalSize > size) ? ((float) size / originalSize) : 1;
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        bitmap = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        return bitmap;
    }

    // only used in method getThumbnail(Uri uri, int size)
    private int getPowerOfTwoForSampleRatio(double ratio) {
        // Takes the largest power of two not above the floored ratio; for example, 3.0 gives 2,
        // 5.0 gives 4 and 8.0 gives 8, and a ratio under 1 floors to 0 and returns 1.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }
    /**
     * Existing server pictures in edit mode; field initializers run at construction, so the list
     * exists before the detail callback adds to it.
     */
    List<ImageVo> mList = new ArrayList<>();

}
