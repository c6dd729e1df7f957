/*
 * Builds and submits a service offer: its name, price, service time, overtime price, location,
 * four kinds of policy text, a cover image and a grid of new photos. With the "isedit" extra set
 * to "edit" it loads the saved service and its policies from the server into the fields; otherwise
 * it first asks the server for a new service id and then loads the default policies. Much of the
 * state lives in static fields: Config holds the city, policyBean1 to policyBean4 and delids, and
 * Bimp holds picked photo paths (drr), their decoded bitmaps (bmp) and the next index to decode
 * (max). GridAdapter's background loader turns paths into bitmaps and refreshes the grid on the
 * main thread. The submit button checks the inputs, writes the bitmaps to files and sends
 * everything in one uploadService call.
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
import android.view.ViewGroup.LayoutParams;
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

/**
 * Request codes used with startActivityForResult are 1 (camera), 2 to 5 (policy screens), 6
 * (vehicle) and 0x7 (cover image). onActivityResult matches on them, so they must stay distinct.
 */
public class SendCompanionServiceAdd11 extends Activity{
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
    @Bind(R.id.text2)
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
     * posionsel1 to posionsel3 take the "posionsel" extra that CostActivity returns for request
     * codes 3, 4 and 5. All four fields start at "0".
     */
    String posionsel = "0";
    String posionsel1 = "0";
    String posionsel2 = "0";
    String posionsel3 = "0";
    private String type = "";
    private String title = "";
    private String serviceid = "";
    /**
     * Set while an upload is in progress, so that further taps on the submit button are ignored.
     * Both upload callbacks clear it again.
     */
    boolean isclick = false;
    private List<FacilitiesBean> facilities = new ArrayList<>();
    private List<String> serviceLabels = new ArrayList<>();
    private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();
    /**
     * Form fields for the upload, keyed by dotted names such as "policyBean.day1". The map is
     * never cleared, so entries written by an earlier submit stay in it unless a later submit
     * overwrites them.
     */
    Map<String, String> param = new HashMap<>();
    /**
     * Holds the cover bitmap under key "1" only. It is filled either by the ImageLoader callback
     * in edit mode or by displayImg, and submit checks for that key.
     */
    Map<String,Bitmap> imagemap = new HashMap<>();
    private Bitmap image = null;
    /**
     * The longest side, in pixels, that getThumbnail and getImgThumbnail scale the cover image
     * down to.
     */
    private int mWidth = 960;
    /**
     * The cover image file for uploadService. It is set only when the cover bitmap is saved, so it
     * stays null, or keeps the file from an earlier submit, when that does not happen.
     */
    TypedFile coverimg;
    String uid = "";
    /**
     * Stays "" when the extra is missing, which selects the new-service branch in onCreate.
     */
    String isedit = "";
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    ImageAdapter imageAdapter;
    /**
     * Pictures that the server already holds for the service being edited. A non-empty list
     * satisfies the "pictures required" check on submit even if no new photo is picked.
     */
    List<ImageVo> mList = new ArrayList<>();
    LoadToast loadToast;

    /**
     * Sets up the screen, then splits on isedit. Editing loads the saved service, while a new
     * service requests a fresh id. Both branches are asynchronous, so the fields fill in as the
     * responses arrive. Last, it resets Bimp and starts the photo grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_companiservice);
        ButterKnife.bind(this);
        // type is passed unchanged to getServiceDetail, createNewService and getPolicyList.
        // getStringExtra returns null when the extra is absent.
        type = getIntent().getStringExtra("type");
        // The vehicle row is always hidden here, although its click and result handling (request
        // code 6) still exist.
        carRe.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // serviceid stays "" unless a "planid" extra is given; in the new-service branch it is
        // replaced by the id the server returns.
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }//编辑
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }

        loadToast = new LoadToast(this);
        loadToast.setTranslationY(200);

        loadToast.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Reset on every entry so that a picture id from a previous screen is not sent as
        // pictureIds. In edit mode the service details replace it with the cover's id.
        Config.delids = "";
        if (!isedit.equals("") && isedit.equals("edit")) {
            // The policy lists are requested in parallel with the service details. Both write
            // Config.policyBeanN and text1 to text4, so whichever response arrives later decides
            // what is shown and submitted.
            getpolice();
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(final ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    if (serviceDetailResponseVo.getDatas() != null) {
                        //交通工具
                        if (serviceDetailResponseVo.getDatas().getFacilitiesList() != null &&serviceDetailResponseVo.getDatas().getFacilitiesList().size()>0) {
                            // Only the first facility in the list is used. It is kept in
                            // Config.facilitiesModel and shown as "brand name".
                            Config.facilitiesModel = serviceDetailResponseVo.getDatas().getFacilitiesList().get(0);
                            carText.setText(Config.facilitiesModel.getBrand()+" "+Config.facilitiesModel.getFacilityName());
                        }
                        // Each saved policy is routed by its policy type into Config.policyBean1
                        // to policyBean4 and rendered at once. A type outside 1 to 4 is ignored,
                        // and for two policies of the same type the later one in the list wins.
                        if (serviceDetailResponseVo.getDatas().getServicePolicys() != null &&serviceDetailResponseVo.getDatas().getServicePolicys().size()>0) {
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
                        }else {
                            // When the saved service has no policies, the four default policy
                            // lists are requested again, on top of the request already made at
                            // start.
                            getpolice();
                        }
                        //编辑图片
                        if (serviceDetailResponseVo.getDatas().getServicePictures() != null) {
                            // Each saved picture becomes an ImageVo that keeps the server's
                            // picture id as a string plus its URL. These fill mList and the
                            // edit_image grid, separate from the gv_image grid used for new
                            // photos.
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePictures().size(); i++) {
                                ImageVo imageVo = new ImageVo( );
                                imageVo.setImgid(""+serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPictureID());
                                imageVo.setImgurl(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPicURL());
                                mList.add(imageVo);
                            }
                            imageAdapter = new ImageAdapter(SendCompanionServiceAdd11.this,mList);
                            edit_image.setAdapter(imageAdapter);
                        }
                        //服务详情
                        if (serviceDetailResponseVo.getDatas().getServices() != null) {
                            ServicesModel servicesModel = serviceDetailResponseVo.getDatas().getServices();
                            edit1.setText(servicesModel.getServiceName());
                            edit2.setText(""+servicesModel.getPrimaryPrice());
                            edit3.setText(""+servicesModel.getServiceTime());
                            edit7.setText(""+servicesModel.getServiceOutTimePrice());
                            // Config.delids keeps the cover picture's id; submit sends it
                            // unchanged as "pictureIds".
                            Config.delids = ""+servicesModel.getPictureID();
                            // The cover is fetched from Config.imgUrl plus the saved path. Only a
                            // completed load puts the bitmap into imagemap, so an unchanged cover
                            // is sent again on submit. A failed or cancelled load leaves imagemap
                            // without key "1".
                            ImageLoader.getInstance().displayImage(Config.imgUrl+servicesModel.getPicURL(), img, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    imagemap.put("1",bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }
                        //城市
                        if (serviceDetailResponseVo.getDatas().getCityInfo() != null) {
                            // The saved city is copied into the static Config.city, which onResume
                            // also reads. The label is shown as "country|city".
                            Config.city.setCityID(serviceDetailResponseVo.getDatas().getCityInfo().getCityID());
                            Config.city.setCityNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCityName());
                            Config.city.setCountryID(serviceDetailResponseVo.getDatas().getCityInfo().getCountryID());
                            Config.city.setCountryNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCountryName());
                            tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            // For a new service the server first issues the service id. The policy lists are
            // requested only after that, because getpolice sends serviceid along.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {

                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    if (serviceCreatResponseVo != null) {
                        if (serviceCreatResponseVo.getDatas() != null) {
                            serviceid = "" + serviceCreatResponseVo.getDatas().getServiceId();
                            getpolice();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Without a service id the screen cannot continue, so a failure shows a retry
                    // message and closes the screen.
                    Toast.makeText(SendCompanionServiceAdd11.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

        // Clears the shared photo state before the grid is built. Without this, photos and the
        // decode index left from an earlier visit would show up, and be uploaded, with this
        // service.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max=0;
        // The grid for new photos is looked up by hand, since the view binder does not bind
        // gv_image.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // update starts the background loader. With Bimp.drr just cleared, Bimp.max already equals
        // its size, so the loader only posts one refresh.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell after the last decoded bitmap is the "add" cell (GridAdapter.getCount
                // is bmp.size() + 1), and tapping it opens the camera/album popup. Any other cell
                // opens the photo at that index by passing it as the "ID" extra.
                if(position == Bimp.bmp.size()){
                    new PopupWindows(SendCompanionServiceAdd11.this,noScrollgridview);}
                else {
                    Intent intent = new Intent(SendCompanionServiceAdd11.this,
                            PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * On return from another activity, such as the album or the photo preview, the loader decodes
     * any paths in Bimp.drr past Bimp.max and refreshes the grid.
     */
    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }

    /**
     * Shows a policy in the text view for its policy type (1 to 4); a null bean or a null policy
     * type shows nothing. Type 1 shows its own description when getType() is 4. Otherwise it
     * builds three lines, each saying that cancelling day N or more days before the start refunds
     * the given percent, followed by two fixed lines. Types 2 and 3 show customRatio, and type 4
     * shows caution.
     */
    private void getpolicetext(PolicyBean policyBean) {
        if (policyBean != null && policyBean.getPolicyType() != null) {
            if (policyBean.getPolicyType() == 1) {
                if (policyBean.getType() == 4) {
                    text1.setText(policyBean.getDescription());
                } else {
                    // Each ratio goes through User.percent before display. The three day/ratio
                    // pairs are shown in field order 1, 2, 3, without sorting.
                    text1.setText("服务开始前" + policyBean.getDay1() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio1()) + "%\n"
                            + "服务开始前" + policyBean.getDay2() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio2()) + "%\n"
                            + "服务开始前" + policyBean.getDay3() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio3()) + "%\n"
                            + "在此之后退订，不退还服务费用\n"
                            + "导游未及时接单或拒绝订单，全额退还服务费用");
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

    /**
     * Sends four independent requests, one per policy list "1" to "4", for the current serviceid
     * and type. The responses may arrive in any order, and each one updates only its own
     * Config.poN, Config.policyBeanN and text view. Failures are ignored, which leaves the earlier
     * values in place.
     */
    private void getpolice() {
        ApiService.getHttpService().getPolicyList("1", serviceid, type,
                new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        // Only an error code of 0 is accepted; any other code leaves Config.po1
                        // and policyBean1 as they were.
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po1 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po1 != null && Config.po1.size() > 0) {
                                Log.d("222___:", "" + Config.po1.size());
                                // For list 1 only the first entry is used. Its policy type is
                                // forced to 1 so that getpolicetext and submit treat it as the
                                // cancellation policy.
                                Config.policyBean1 = Config.po1.get(0);
                                Config.policyBean1.setPolicyType(1);
                                getpolicetext(Config.po1.get(0));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
        ApiService.getHttpService().getPolicyList("2", serviceid, type,
                new Callback<ResposePolicy>() {
                    @Override
                    public void success(ResposePolicy responsePolicy, Response response) {
                        if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                            Config.po2 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po2 != null && Config.po2.size() > 0) {
                                // For lists 2 to 4 every non-null entry is rendered in turn, so
                                // the last non-null entry ends up in Config.policyBeanN and on
                                // screen. Each is tagged with its list's policy type before
                                // display.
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
                });
        ApiService.getHttpService().getPolicyList("3", serviceid, type,
                new Callback<ResposePolicy>() {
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
                });
        ApiService.getHttpService().getPolicyList("4", serviceid, type,
                new Callback<ResposePolicy>() {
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
                });
    }

    /**
     * One handler for all ten bound clickable views, told apart by view id. Most cases open
     * another screen; right_add validates the form and uploads it.
     */
    @OnClick({R.id.leftback_lin, R.id.descrip, R.id.right_add, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4, R.id.car_re, R.id.tag_re, R.id.img_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // The checks run in order and only the first failure is shown: name, location
                // label, price, service time, then at least one picture. A picture counts if it is
                // on the server (mList) or newly picked (Bimp.drr).
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (tagText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                } else if (edit2.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                } else if (edit3.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else if (mList.size()==0 && Bimp.drr.size()==0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (Bimp.bmp.size() < Bimp.drr.size()) {
                    Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                // Two guards against double submission: isclick covers the whole upload, and
                // User.isFastDoubleClick covers quick repeated taps.
                if (!isclick && !User.isFastDoubleClick()) {
                    isclick = true;
                    loadToast.show();
                    // edit2, edit3 and edit7 are sent as typed, with no number check. The city
                    // fields come from Config.city and become the text "null" when a value is
                    // missing.
                    param.put("primaryPrice", edit2.getText().toString());
                    param.put("serviceTime", edit3.getText().toString());
                    param.put("serviceOutTimePrice", edit7.getText().toString());
                    param.put("cityInfo.countryID", "" + Config.city.getCountryID());
                    param.put("cityInfo.countryName", "" + Config.city.getCountryNameCn());
                    param.put("cityInfo.cityID", "" + Config.city.getCityID());
                    param.put("cityInfo.cityName", "" + Config.city.getCityNameCn());
                    param.put("pictureIds",  Config.delids);
                    // A policy is sent only if its bean has a policy name. Each bean's fields are
                    // prefixed with its own group name: policyBean, feeBean, feeNoBean or
                    // noticeBean.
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
                    //费用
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
                        // noticeBean.customRatio and noticeBean.caution are also written by the
                        // feeNoBean and noticeBean blocks below. Because the blocks run in order,
                        // policyBean4's values win when present, then policyBean3's, then
                        // policyBean2's.
                        param.put("noticeBean.customRatio", "" + Config.policyBean2.getCustomRatio());
                        param.put("noticeBean.caution", "" + Config.policyBean2.getCaution());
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
                        param.put("noticeBean.customRatio", "" + Config.policyBean3.getCustomRatio());
                        param.put("noticeBean.caution", "" + Config.policyBean3.getCaution());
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
                    }
                    // Holds one ".JPEG" path under FileUtils.SDPATH for each entry of Bimp.drr,
                    // named after the source file. The loop below runs once per entry, which keeps
                    // the file index equal to the photo index.
                    List<String> list = new ArrayList<>();
                    int i;
                    for ( i=0;i<Bimp.drr.size();i++){
                        String baseName = Bimp.drr.get(i).substring(
                                Bimp.drr.get(i).lastIndexOf("/") + 1,
                                Bimp.drr.get(i).lastIndexOf(".") );
                                list.add(FileUtils.SDPATH + baseName + ".JPEG");
                    }
                    Map<String, TypedFile> files = new HashMap<>();
                    // Each decoded bitmap is written to a new temporary file, and only a
                    // successful save is added, under its index as the key. For example, if photo
                    // 1 of three fails to save, the map holds "0" and "2" only.
                    for ( i=0;i<list.size();i++){
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(Bimp.bmp.get(i),tempFileName)){
                            TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                            files.put(""+i,imgFile);
                        }
                    }
                    // The cover bitmap from imagemap is saved the same way. If that save fails,
                    // coverimg keeps whatever it held before.
                    if (imagemap.containsKey("1")) {
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
                            coverimg = new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                    }

                    RequestUploadService requestUploadService = new RequestUploadService();
                    // Nine picture slots are passed, keys "0" to "8". A missing key gives null,
                    // and photos at index 9 or higher are not sent.
                    ApiService.getHttpService().uploadService(coverimg, files.get("0"),
                            files.get("1"), files.get("2"), files.get("3"), files.get("4"),
                            files.get("5"),files.get("6"),files.get("7"), files.get("8"),
                            serviceid, edit1.getText().toString(), uid,
                            "2", "", param, new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    // The flag is cleared before the result is checked, so the
                                    // user can retry after either kind of failure. Only an error
                                    // code of 0 counts as success and closes the screen.
                                    isclick = false;
                                    if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                        loadToast.success();
                                        finish();
                                    } else {
                                        Toast.makeText(SendCompanionServiceAdd11.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                        loadToast.error();
                                    }
                                }
                                @Override
                                public void failure(RetrofitError error) {
                                    isclick = false;
                                    loadToast.error();
                                }
                            });
                }
                }
                break;
                // Opens the cover picker; its result comes back to onActivityResult as request
                // code 0x7 and is handled by displayImg.
                case R.id.img_re:
                    Intent mIntent = new Intent(SendCompanionServiceAdd11.this, SelImgActivity.class);
                    startActivityForResult(mIntent, 0x7);
                    break;
            //交通工具
            case R.id.car_re:
                // Opens the vehicle picker in "sigle" mode. Request code 6 sets carText from the
                // returned brand and name.
                Intent intentcar = new Intent(this,SelCar.class);
                intentcar.putExtra("type","sigle");
                startActivityForResult(intentcar,6);
                break;
            //选择城市
            case R.id.tag_re:
                // The country picker is started without a result; the chosen location shows up
                // through Config.city when onResume runs.
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            //服务详情
            case R.id.descrip:
                // Opens the service description page for the current serviceid; nothing is read
                // back from it.
                Intent intentdes = new Intent(this,WebViewServiceLocation.class);
                intentdes.putExtra("planid",serviceid);
                startActivity(intentdes);
                break;

            case R.id.re_1:
                // PolicyActivity returns nothing in its result intent. On RESULT_OK, request code
                // 2 re-renders text1 from Config.policyBean1.
                Intent intentp = new Intent(this,PolicyActivity.class);
                startActivityForResult(intentp,2);
                break;
            //费用
            case R.id.re_2:
                // CostActivity is reused for the other three policy types. The "type" extra "1",
                // "2" or "3" goes with request codes 3, 4 and 5, which update text2, text3 and
                // text4.
                Intent intentc = new Intent(this,CostActivity.class);
                intentc.putExtra("type","1");
                startActivityForResult(intentc,3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(this,CostActivity.class);
                intentcn.putExtra("type","2");
                startActivityForResult(intentcn,4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(this,CostActivity.class);
                intenta.putExtra("type","3");
                startActivityForResult(intenta,5);
                break;
        }
    }

    /**
     * Request code for the camera capture; its value 1 keeps it apart from the other request codes
     * 2 to 7.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;

    /**
     * A full-screen bottom sheet with camera, album and cancel buttons. Constructing it shows it
     * at once, anchored to the bottom of the given parent.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselpush_bottom_in_2));
            // With focusable and outside-touchable set on a translucent background, a tap outside
            // the sheet dismisses it.
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            // The camera button goes through photo(), so the captured file path is stored before
            // the camera opens.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            // The album screen is started without a result; the onRestart refresh picks up any
            // paths added to Bimp.drr while it was open.
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SendCompanionServiceAdd11.this,
                            PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
        /**
         * The file path that the camera should write to. onActivityResult adds it to Bimp.drr, so
         * it must keep its value until the capture result arrives.
         */
        private String path = "";

        /**
         * Builds a unique file name in a "myimage" folder on external storage from the current
         * time in milliseconds. It passes that file as EXTRA_OUTPUT, so the camera saves the full
         * image there rather than returning it in the intent.
         */
        public void photo() {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 创建用于保存照片的文件
            File fileimagecash = new File(Environment
                    .getExternalStorageDirectory()
                    + "/myimage/");
            // mkdir creates only this last folder level; if it fails, the camera cannot write the
            // file.
            if (!fileimagecash.exists()) {
                fileimagecash.mkdir();//创建目录
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/myimage/" + String.valueOf(System.currentTimeMillis())
                    + ".jpg");
            path = file.getPath();
            Uri imageUri = Uri.fromFile(file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }

        /**
         * Dispatches every returned screen by request code. Most cases act only on RESULT_OK, and
         * cases 3 to 6 read string extras from data.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                // 给图片加载做准备
                case TAKE_PICTURE:
                    // The path is kept only while below Bimp.maxNum. The
                    // grid counts Bimp.bmp, so the photo appears only after the loader decodes it.
                    if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                        Bimp.drr.add(path);
                        adapter.update();
                    }
                    break;
                // Request code 2 comes from PolicyActivity; it only redraws text1 from
                // Config.policyBean1.
                case 2:
                    if (resultCode==RESULT_OK){
                        getpolicetext(Config.policyBean1);
                    }
                    break;
                    //费用
                case 3:
                    // Each extra is applied only when present; a missing "result" leaves the text
                    // as it was, and a missing "posionsel" keeps the old value.
                    if (resultCode==RESULT_OK){
                        if (data.getStringExtra("result")!=null){
                            text2.setText(data.getStringExtra("result"));
                        }
                        if (data.getStringExtra("posionsel")!=null){
                            posionsel1 = data.getStringExtra("posionsel");
                        }
                    }
                    break;
                case 4:
                    if (resultCode==RESULT_OK){
                        if (data.getStringExtra("result")!=null){
                            text3.setText(data.getStringExtra("result"));
                        }
                        if (data.getStringExtra("posionsel")!=null){
                            posionsel2 = data.getStringExtra("posionsel");
                        }
                    }
                    break;
                case 5:
                    if (resultCode==RESULT_OK){
                        if (data.getStringExtra("result")!=null){
                            text4.setText(data.getStringExtra("result"));
                        }
                        if (data.getStringExtra("posionsel")!=null){
                            posionsel3 = data.getStringExtra("posionsel");
                        }
                    }
                    break;
                // Needs both RESULT_OK and a "name" extra; "brand" may be absent and then shows as
                // "null".
                case 6:
                    //车辆
                    if (resultCode==RESULT_OK&&data.getStringExtra("name")!=null){
                        String name = data.getStringExtra("name");
                        String id = data.getStringExtra("fid");
                        String brand = data.getStringExtra("brand");
                        carText.setText(brand+" "+name);
                    }
                    break;
                case 0x7:
                    // displayImg returns early when the picker sent no intent.
                    displayImg(data, img);
            }
        }

    /**
     * Redraws the location label from the static Config.city, but only when both names are set.
     * This is how a city chosen in SelCountryActivity reaches this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Config.city.getCountryNameCn()!=null &&Config.city.getCityNameCn()!=null){
            tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
        }
    }

    /**
     * Shows the picked cover and stores it under key "1" in imagemap. A content URI is decoded
     * with getThumbnail; without a URI, the "data" bitmap in the extras is scaled with
     * getImgThumbnail. Decode errors are only printed, which leaves the image and imagemap
     * unchanged.
     */
    private void displayImg(Intent intent, ImageView img) {
        if (intent == null) {
            return;
        }
        Uri mImgUri = intent.getData();
        System.out.println("uri____:" + mImgUri);
        if (mImgUri != null) {
            try {
                image = getThumbnail(mImgUri, mWidth);
                img.setImageBitmap(image);
                imagemap.put("1",image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Used when the result carries the image inline, such as a camera thumbnail. A missing
            // "data" entry gives null, and getImgThumbnail returns null for it.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bitmap camImage = (Bitmap) extras.getParcelable("data");
                image = getImgThumbnail(camImage, mWidth);
                img.setImageBitmap(image);
                imagemap.put("1",image);
            }
        }
    }

    /**
     * Decodes the image at uri so that its longer side is about size or more, using power-of-two
     * sampling. It returns null when the stream is not a decodable image.
     */
    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {
        Bitmap bitmap = null;
        InputStream input = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size; decodeStream consumes the stream, so the
        // second pass opens it again.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        // BitmapFactory leaves the size at -1 when it cannot read the image.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }

        int originalSize = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
        double ratio = 1;
        if (originalSize > size) {
            // Integer division happens before the value is widened to double. For example, a
            // 4000x3000 image with size 960 gives 4000/960 = 4, so the sample size is 4 and the
            // result is 1000x750. A 2500-pixel side gives 2, and the result is 1250.
            ratio = originalSize / size;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = this.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, opts);
        input.close();

        return bitmap;
    }

    /**
     * Scales a bitmap that is already in memory so its longer side equals size, keeping its shape.
     * For example, 1920x1080 with size 960 gives a ratio of 0.5 and a 960x540 result. An image
     * that already fits is copied at ratio 1, and a null source gives null.
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {
        Bitmap bitmap = null;
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();

        int originalSize = (height > width) ? height : width;
        float ratio = 1;
        if (originalSize > size) {
            ratio = (float) size / originalSize;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        // The last argument turns on filtering, which smooths the downscaled pixels.
        bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return bitmap;
    }


    /**
     * Rounds a ratio down to a power of two for inSampleSize, never below 1. For example, 4.0
     * gives 4, 5.7 gives 4 and 3 gives 2. A ratio below 1 floors to 0, highestOneBit(0) is 0, and
     * the result is 1.
     */
    private int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) {
            return 1;
        } else {
            return k;
        }
    }

    /**
     * 适配器
     *
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        /**
         * The adapter keeps no list of its own; it reads the static Bimp.bmp directly, so every
         * change to that list needs a notifyDataSetChanged.
         */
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
         * Only starts a new loader thread; the grid refreshes later, through the handler.
         */
        public void update() {
            loading();
        }

        /**
         * One cell per decoded bitmap plus the trailing "add" cell, so an empty list still shows
         * one cell.
         */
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
         * Reuses cell views through the ViewHolder stored as the view's tag. Cells must be reset
         * on every call, because a reused view may still show another state.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.cover_text = (TextView) convertView
                        .findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is set back to VISIBLE first, because a reused cell may have been hidden
            // as a full "add" cell.
            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                // The "add" cell hides once Bimp.maxNum photos are decoded. It still takes up its
                // grid position.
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
            public TextView cover_text;
            public ImageView image;
        }

        /**
         * Created while the adapter is constructed in onCreate, so it runs on the main thread.
         * Message 1 from the loader thread triggers the grid refresh, since views may be touched
         * only there.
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
         * Decodes each path in Bimp.drr from index Bimp.max on, adding one bitmap to Bimp.bmp and
         * advancing max per path. It posts a refresh after each one and once more when max reaches
         * the end of drr.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    // Loader threads from overlapping update calls (onCreate, onRestart, camera
                    // result) run one after another, so two threads never decode the same index.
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
                                // The decoded bitmap is added before max moves on. This keeps
                                // bmp.get(i) matched to drr.get(i), which the upload loop in
                                // onClick relies on.
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                String baseName = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                // Also saves the decoded bitmap under the source file's base name,
                                // without its folder or extension.
                                FileUtils.saveBitmap(bm, "" + baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Bimp.max is an int, so this removes the path at that index
                                // rather than a matching object. The loop then tries the same
                                // index again with the next path, and the failed photo drops out
                                // of the selection.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }
}
