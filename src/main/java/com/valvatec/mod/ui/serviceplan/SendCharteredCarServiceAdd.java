/*
 * Runs a form that creates or edits a chartered-car service. In onCreate, the screen either asks
 * the server for a new service id or loads a stored service into the fields, and then fills the
 * four policy labels. Choices made on other screens come back through onActivityResult, and the
 * place comes back through the shared Config.city, which onResume reads. New photos live in the
 * static Bimp lists; GridAdapter decodes them on a worker thread and refreshes the grid through a
 * Handler. A right_add click checks the form, writes the pictures and the cover to files, sends
 * everything in one uploadService call, and closes the screen on status 0.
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
import com.valvatec.mod.vo.FacilitiesModel;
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
 * Form state is split between instance fields and static Config and Bimp fields that the picker
 * screens also use. onCreate resets those statics, so opening this screen discards whatever an
 * earlier form left in them.
 */
public class SendCharteredCarServiceAdd extends Activity {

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

    /**
     * Each holds the selection index returned by the policy screen (re_1) or one of the three cost
     * screens (re_2 to re_4). It is handed back to that screen the next time it opens; "0" means
     * no choice has come back yet.
     */
    String posionsel = "0";
    String posionsel1 = "0";
    String posionsel2 = "0";
    String posionsel3 = "0";

    /**
     * The adapter shows the decoded Bimp.bmp pictures plus a trailing add tile in gv_image, which
     * is found by id rather than bound.
     */
    private GridAdapter adapter;
    private NoScrollGridView noScrollgridview;

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.descrip)
    RelativeLayout descrip;
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    /**
     * Only created in edit mode, over mList, once the stored pictures have arrived.
     */
    ImageAdapter imageAdapter;

    /**
     * The request code for the camera intent in photo(). The other request codes, 2 to 7, are
     * written as literals in onClick and onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;

    /**
     * Shown when an upload starts; the upload callbacks end it with success or error.
     */
    LoadToast lt;

    /**
     * The service type sent with every server call; onCreate replaces "10" with "2".
     */
    private String type = "";

    private String title = "";
    /**
     * The id of the service being edited, or the id the server returns from createNewService. For
     * a new service it stays "" until that reply, so the policy requests and the upload both
     * depend on it.
     */
    private String serviceid = "";
    /**
     * Set when an upload starts and cleared in both callbacks, so a second submit cannot start
     * while one is in flight.
     */
    boolean isclick = false;

    //服务关联司导车型ID、车型名称列表、车辆信息列表
    private List<FacilitiesBean> facilities = new ArrayList<FacilitiesBean>();
    //服务标签列表
    private List<String> serviceLabels = new ArrayList<String>();
    //服务活动价格
    private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();

    /**
     * Holds the upload's form fields under the server's dotted names. The map lives across submit
     * clicks; each put overwrites its key, and keys not put again keep their earlier values.
     */
    Map<String, String> param = new HashMap<>();

    /**
     * Holds the cover bitmap under key "1", either from the server image in edit mode or from
     * SelImgActivity through displayImg. No other key is used.
     */
    Map<String, Bitmap> imagemap = new HashMap<>();

    // 封面
    TypedFile coverimg;

    /**
     * The last scaled cover bitmap, which displayImg shares with imagemap.
     */
    private Bitmap image = null;

    /**
     * The target for a cover picture's longer side, in pixels, used by both thumbnail helpers.
     */
    private int mWidth = 960;

    /**
     * Read from preferences under "userid"; it is "" when nothing is stored.
     */
    String uid = "";

    /**
     * The value "edit" loads the stored service; any other value, including the default "",
     * creates a new one.
     */
    String isedit = "";


    /**
     * Pictures already stored on the server. They count toward the picture check on submit, so an
     * edited service needs no new photos.
     */
    List<ImageVo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_charteredcar);
        ButterKnife.bind(this);
        // When type is "10", it is sent as "2" and the car row is hidden. Hiding the row also
        // skips the car check on submit, since that check tests carRe visibility.
        type = getIntent().getStringExtra("type");

        if (type.equals("10")) {
            type = "2";
            carRe.setVisibility(View.GONE);
        }
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // planid and isedit are optional extras; without them, serviceid and isedit keep their ""
        // defaults.
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }
        // The load toast sits 200 pixels down and takes its colours from the app resources.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));

        uid = PrefInstance.getInstance(this).getString("userid", "");

        // Cleared first so that a new service sends no picture ids and keeps no place, policies or
        // vehicle from an earlier form. Edit mode then refills them from the stored service.
        Config.delids = "";
        Config.city.setCountryNameCn(null);
        Config.city.setCityNameCn(null);
        Config.policyBean1 = new PolicyBean();
        Config.policyBean2 = new PolicyBean();
        Config.policyBean3 = new PolicyBean();
        Config.policyBean4 = new PolicyBean();
        Config.facilitiesModel = new FacilitiesModel();
        // Edit mode fetches the stored service; otherwise the server creates a blank service whose
        // id every later call uses.
        if (!isedit.equals("") && isedit.equals("edit")) {
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    // Each part of the detail is checked on its own, so only the parts present
                    // overwrite the defaults reset above.
                    if (serviceDetailResponseVo.getDatas() != null) {
                        // 司导车型id列表
                        if (serviceDetailResponseVo.getDatas().getFacilitiesList() != null && serviceDetailResponseVo.getDatas().getFacilitiesList().size() > 0) {
                            // Only the first facility is used. Its brand and facility name, joined
                            // by a space, become the car label.
                            Config.facilitiesModel = serviceDetailResponseVo.getDatas().getFacilitiesList().get(0);
                            carText.setText(Config.facilitiesModel.getBrand() + " " + Config.facilitiesModel.getFacilityName());
                        }
                        // 图片列表
                        if (serviceDetailResponseVo.getDatas().getServicePictures() != null) {
                            // The picture ids are stored as strings; both id and url go into mList
                            // for the edit grid.
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePictures().size(); i++) {
                                ImageVo mImageVo = new ImageVo();
                                mImageVo.setImgid("" + serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPictureID());
                                mImageVo.setImgurl(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPicURL());
                                mList.add(mImageVo);
                            }
                            // The adapter is only built when the server sends a picture list.
                            imageAdapter = new ImageAdapter(SendCharteredCarServiceAdd.this, mList);
                            edit_image.setAdapter(imageAdapter);
                        }

                        if (serviceDetailResponseVo.getDatas().getServices() != null) {
                            ServicesModel sm = serviceDetailResponseVo.getDatas().getServices();
                            edit1.setText(sm.getServiceName());
                            // Concatenating with "" hands setText a CharSequence whatever the
                            // getter's type; an int would be read as a resource id.
                            edit2.setText("" + sm.getPrimaryPrice());
                            edit3.setText("" + sm.getIncMileage());
                            edit4.setText("" + sm.getExMileagePrice());
                            edit6.setText(sm.getServiceTime() + "");
                            edit7.setText(sm.getServiceOutTimePrice() + "");
                            edit5.setText(sm.getDescription() + "");


                            // Config.delids takes the cover's picture id and is sent as pictureIds
                            // on submit.
                            Config.delids = sm.getPictureID() + "";
                            // Only the completion callback acts. It stores the loaded bitmap as
                            // the cover, so a resubmit uploads it again even when the user changed
                            // nothing.
                            ImageLoader.getInstance().displayImage(Config.imgUrl + sm.getPicURL(), img, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    imagemap.put("1", loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });

                        }

                        // These values fill the shared Config.city that the place screen also
                        // writes. The label is shown as country, "|", city.
                        if (serviceDetailResponseVo.getDatas().getCityInfo() != null) {
                            Config.city.setCityID(serviceDetailResponseVo.getDatas().getCityInfo().getCityID());
                            Config.city.setCityNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCityName());
                            Config.city.setCountryID(serviceDetailResponseVo.getDatas().getCityInfo().getCountryID());
                            Config.city.setCountryNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCountryName());
                            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                        }

                        // Each policy is routed by policyType 1 to 4 into Config.policyBean1 to 4
                        // and rendered into its label; null beans and other types are skipped.
                        // When the list is empty or absent, the default policies are fetched
                        // instead.
                        if (serviceDetailResponseVo.getDatas().getServicePolicys() != null
                                && serviceDetailResponseVo.getDatas().getServicePolicys().size() > 0) {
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
                        } else {
                            getpolice();
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // When the detail cannot be loaded, the screen closes rather than showing a
                    // half-filled form.
                    Toast.makeText(SendCharteredCarServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    // A reply without data leaves serviceid as "" and fetches no policies.
                    if (serviceCreatResponseVo != null && serviceCreatResponseVo.getDatas() != null) {
                        serviceid = "" + serviceCreatResponseVo.getDatas().getServiceId();
                        getpolice();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendCharteredCarServiceAdd.this,
                            "失败请重试！", Toast.LENGTH_SHORT).show();
                    // A failed create closes the screen, since nothing can be saved without a
                    // service id.
                    finish();
                }
            });
        }

        // The Bimp lists are static, so they are emptied here before the first update, which
        // decodes Bimp.drr from index Bimp.max onward.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        // The add tile is the last position, equal to Bimp.bmp.size(), and opens the
        // camera-or-album popup; any other tile opens PhotoActivityAndSelCover at that index. With
        // three decoded photos, positions 0 to 2 are photos and 3 is the add tile.
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendCharteredCarServiceAdd.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendCharteredCarServiceAdd.this,
                            PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Coming back from the album or preview screens, update decodes whatever Bimp.drr entries
        // are not yet in Bimp.bmp.
        adapter.update();
        super.onRestart();
    }

    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.img_re, R.id.car_re, R.id.tag_re, R.id.descrip,
            R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4})
    public void onClick(View view) {
        // The bound views share this handler, which tells them apart by id.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // The checks run in order, and the first one that fails shows its message and
                // stops the submit. The last two need either server pictures or new picks, and
                // need every pick decoded, meaning Bimp.bmp has caught up with Bimp.drr.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (carRe.getVisibility() == View.VISIBLE && carText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择车辆", Toast.LENGTH_SHORT).show();
                } else if (tagText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                } else if (edit2.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                } else if (edit3.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else if (edit4.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else if (mList.size() == 0 && Bimp.drr.size() == 0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (Bimp.bmp.size() < Bimp.drr.size()) {
                    Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    // Both the isclick flag and User.isFastDoubleClick must allow the click;
                    // isclick is set before any work so a second tap is turned away.
                    if (!isclick && !User.isFastDoubleClick()) {
                        isclick = true;
                        lt.show();
                        // Vehicle values come from Config.facilitiesModel, which edit mode fills
                        // and which is otherwise the empty model set in onCreate. Each value goes
                        // through + "", so a null getter result is sent as the text "null".
                        param.put("facilities[0].facilityId", Config.facilitiesModel.getFacilityID() + "");
                        param.put("facilities[0].facilityName", Config.facilitiesModel.getFacilityName() + "");

                        param.put("vehicleInfo.facilityId", Config.facilitiesModel.getFacilityID() + "");
                        param.put("vehicleInfo.facilityName", Config.facilitiesModel.getFacilityName() + "");
                        param.put("vehicleInfo.brand", Config.facilitiesModel.getBrand() + "");
                        param.put("vehicleInfo.model", Config.facilitiesModel.getModel() + "");
                        param.put("vehicleInfo.produceYear", Config.facilitiesModel.getProduceYear() + "");
                        param.put("vehicleInfo.person", Config.facilitiesModel.getPerson() + "");
                        param.put("vehicleInfo.luggage", Config.facilitiesModel.getLuggage() + "");
                        param.put("vehicleInfo.clazz", Config.facilitiesModel.getClazz() + "");
                        param.put("vehicleInfo.insurance", Config.facilitiesModel.getInsurance() + "");

                        param.put("primaryPrice", edit2.getText().toString());
                        param.put("incMileage", edit3.getText().toString());
                        param.put("exMileagePrice", edit4.getText().toString());

                        param.put("serviceTime", edit6.getText().toString());
                        param.put("serviceOutTimePrice", edit7.getText().toString());

                        // The place is read from the shared Config.city, which the place screen or
                        // the edit load filled.
                        param.put("cityInfo.countryID", Config.city.getCountryID() + "");
                        param.put("cityInfo.countryName", Config.city.getCountryNameCn() + "");
                        param.put("cityInfo.cityID", Config.city.getCityID() + "");
                        param.put("cityInfo.cityName", Config.city.getCityNameCn() + "");
                        // This is "" for a new service and the cover's id in edit mode, unless
                        // another screen changes Config.delids.
                        param.put("pictureIds", Config.delids);

                        // Each picked path is cut to its file base name: "/x/myimage/123.jpg"
                        // becomes FileUtils.SDPATH + "123.JPEG". The next loop runs once per entry
                        // of this list and writes Bimp.bmp at the same index.
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            String baseName = Bimp.drr.get(i).substring(
                                    Bimp.drr.get(i).lastIndexOf("/") + 1,
                                    Bimp.drr.get(i).lastIndexOf("."));
                            list.add(FileUtils.SDPATH + baseName + ".JPEG");
                        }
                        Map<String, TypedFile> files = new HashMap<String, TypedFile>();

                        // Each saved bitmap is keyed by its index as a string. A failed save
                        // leaves a gap, so that key is absent and the upload receives null for it.
                        for (int i = 0; i < list.size(); i++) {
                            String fileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(Bimp.bmp.get(i), fileName)) {
                                TypedFile typedFile = new TypedFile(
                                        "application/octet-stream", new File(fileName));
                                files.put(i + "", typedFile);
                            }
                        }

                        //服务封面
                        if (imagemap.containsKey("1")) {
                            // The cover is written to a fresh file only when a cover bitmap is
                            // held.
                            String fileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(imagemap.get("1"), fileName)) {
                                coverimg = new TypedFile(
                                        "application/octet-stream", new File(fileName));
                            }
                        }

                        // A policy is sent only when it has a name. The four beans go under the
                        // prefixes policyBean, feeBean, feeNoBean and noticeBean; the last three
                        // also send customRatio and caution, and serviceTypeID carries the service
                        // id.
                        if (Config.policyBean1 != null && Config.policyBean1.getPolicyName() != null) {
                            param.put("policyBean.policyType", Config.policyBean1.getPolicyType() + "");
                            param.put("policyBean.policyName", Config.policyBean1.getPolicyName() + "");
                            param.put("policyBean.policyID", Config.policyBean1.getPolicyID() + "");
                            param.put("policyBean.day1", Config.policyBean1.getDay1() + "");
                            param.put("policyBean.day2", Config.policyBean1.getDay2() + "");
                            param.put("policyBean.day3", Config.policyBean1.getDay3() + "");
                            param.put("policyBean.ratio1", Config.policyBean1.getRatio1() + "");
                            param.put("policyBean.ratio2", Config.policyBean1.getRatio2() + "");
                            param.put("policyBean.ratio3", Config.policyBean1.getRatio3() + "");
                            param.put("policyBean.type", Config.policyBean1.getType() + "");
                            param.put("policyBean.description", Config.policyBean1.getDescription() + "");
                            param.put("policyBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean2 != null && Config.policyBean2.getPolicyName() != null) {
                            param.put("feeBean.policyType", Config.policyBean2.getPolicyType() + "");
                            param.put("feeBean.policyName", Config.policyBean2.getPolicyName() + "");
                            param.put("feeBean.policyID", Config.policyBean2.getPolicyID() + "");
                            param.put("feeBean.day1", Config.policyBean2.getDay1() + "");
                            param.put("feeBean.day2", Config.policyBean2.getDay2() + "");
                            param.put("feeBean.day3", Config.policyBean2.getDay3() + "");
                            param.put("feeBean.ratio1", Config.policyBean2.getRatio1() + "");
                            param.put("feeBean.ratio2", Config.policyBean2.getRatio2() + "");
                            param.put("feeBean.ratio3", Config.policyBean2.getRatio3() + "");
                            param.put("feeBean.type", Config.policyBean2.getType() + "");
                            param.put("feeBean.description", Config.policyBean2.getDescription() + "");

                            param.put("feeBean.customRatio", Config.policyBean2.getCustomRatio() + "");
                            param.put("feeBean.caution", Config.policyBean2.getCaution() + "");
                            param.put("feeBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean3 != null && Config.policyBean3.getPolicyName() != null) {
                            param.put("feeNoBean.policyType", Config.policyBean3.getPolicyType() + "");
                            param.put("feeNoBean.policyName", Config.policyBean3.getPolicyName() + "");
                            param.put("feeNoBean.policyID", Config.policyBean3.getPolicyID() + "");
                            param.put("feeNoBean.day1", Config.policyBean3.getDay1() + "");
                            param.put("feeNoBean.day2", Config.policyBean3.getDay2() + "");
                            param.put("feeNoBean.day3", Config.policyBean3.getDay3() + "");
                            param.put("feeNoBean.ratio1", Config.policyBean3.getRatio1() + "");
                            param.put("feeNoBean.ratio2", Config.policyBean3.getRatio2() + "");
                            param.put("feeNoBean.ratio3", Config.policyBean3.getRatio3() + "");
                            param.put("feeNoBean.type", Config.policyBean3.getType() + "");
                            param.put("feeNoBean.description", Config.policyBean3.getDescription() + "");

                            param.put("feeNoBean.customRatio", Config.policyBean3.getCustomRatio() + "");
                            param.put("feeNoBean.caution", Config.policyBean3.getCaution() + "");
                            param.put("feeNoBean.serviceTypeID", serviceid);
                        }
                        if (Config.policyBean4 != null && Config.policyBean4.getPolicyName() != null) {
                            param.put("noticeBean.policyType", Config.policyBean4.getPolicyType() + "");
                            param.put("noticeBean.policyName", Config.policyBean4.getPolicyName() + "");
                            param.put("noticeBean.policyID", Config.policyBean4.getPolicyID() + "");
                            param.put("noticeBean.day1", Config.policyBean4.getDay1() + "");
                            param.put("noticeBean.day2", Config.policyBean4.getDay2() + "");
                            param.put("noticeBean.day3", Config.policyBean4.getDay3() + "");
                            param.put("noticeBean.ratio1", Config.policyBean4.getRatio1() + "");
                            param.put("noticeBean.ratio2", Config.policyBean4.getRatio2() + "");
                            param.put("noticeBean.ratio3", Config.policyBean4.getRatio3() + "");
                            param.put("noticeBean.type", Config.policyBean4.getType() + "");
                            param.put("noticeBean.description", Config.policyBean4.getDescription() + "");

                            param.put("noticeBean.customRatio", Config.policyBean4.getCustomRatio() + "");
                            param.put("noticeBean.caution", Config.policyBean4.getCaution() + "");
                            param.put("noticeBean.serviceTypeID", serviceid);
                        }

                        RequestUploadService requestUploadService = new RequestUploadService();
                        // Only keys "0" to "8" are passed, so at most nine new pictures go in one
                        // request; an absent key passes null. The literal "1" fills the
                        // member-type field.
                        ApiService.getHttpService().uploadService(coverimg,
                                files.get("0"), files.get("1"), files.get("2"), files.get("3"), files.get("4"), files.get("5"), files.get("6"), files.get("7"), files.get("8"), // 文件
                                serviceid, // 服务ID
                                edit1.getText().toString(), // 发布标题
                                uid, // 会员ID
                                "1", // 会员类型
                                edit5.getText().toString(), // 服务描述
                                param,
                                new Callback<ResposePartVo>() {

                                    @Override
                                    public void success(ResposePartVo resposePartVo,
                                                        Response response) {
                                        // isclick is cleared first in both callbacks so the user
                                        // can submit again after any outcome.
                                        isclick = false;
                                        // Status 0 counts as success and closes the form. Any
                                        // other status keeps it open with a message so the user
                                        // can retry.
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            lt.success();
                                            finish();
                                        } else {
                                            Toast.makeText(SendCharteredCarServiceAdd.this,
                                                    "失败请重试！", Toast.LENGTH_SHORT).show();
                                            lt.error();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A transport failure shows only the load toast's error
                                        // state, with no message.
                                        isclick = false;
                                        lt.error();
                                    }
                                });
                    }
                }
                break;


            // The request codes are 7 for the cover, 6 for the car, 2 for the policy and 3 to 5
            // for the costs, and onActivityResult switches on the same numbers.
            case R.id.img_re:
                Intent mIntent = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntent, 7);
                // 根据上面发送过去的请求吗来区别
                break;
            case R.id.car_re:
                Intent intentcar = new Intent(this, SelCar.class);
                // The "sigle" value is passed to SelCar as it stands.
                intentcar.putExtra("type", "sigle");
                startActivityForResult(intentcar, 6);
                break;

            case R.id.tag_re:
                // No result is requested here. The chosen place comes back through Config.city,
                // which onResume shows.
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.descrip:
                // Opens a web page for the current service id, which is "" until create or detail
                // has supplied it.
                Intent intentdes = new Intent(this, WebViewServiceLocation.class);
                intentdes.putExtra("planid", serviceid);
                startActivity(intentdes);
                break;
            case R.id.re_1:
                // Each policy or cost screen gets its last selection index and the current label
                // text so it can show them. The cost screens are told apart by type "1" to "3".
                Intent intentp = new Intent(this, PolicyActivity.class);
                intentp.putExtra("posionsel", posionsel);
                intentp.putExtra("content", text1.getText().toString());
                startActivityForResult(intentp, 2);
                break;
            case R.id.re_2:
                Intent intentc = new Intent(this, CostActivity.class);
                intentc.putExtra("type", "1");
                intentc.putExtra("posionsel", posionsel1);
                intentc.putExtra("content", text2.getText().toString());
                startActivityForResult(intentc, 3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(this, CostActivity.class);
                intentcn.putExtra("posionsel", posionsel2);
                intentcn.putExtra("content", text3.getText().toString());
                intentcn.putExtra("type", "2");
                startActivityForResult(intentcn, 4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(this, CostActivity.class);
                intenta.putExtra("posionsel", posionsel3);
                intenta.putExtra("content", text4.getText().toString());
                intenta.putExtra("type", "3");
                startActivityForResult(intenta, 5);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the myimage folder under external storage if it is missing and names the file after
     * the current time in milliseconds. The camera is asked to write there, and the path is kept
     * in a field so onActivityResult can add it after TAKE_PICTURE returns.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File fileimagecash = new File(Environment
                .getExternalStorageDirectory() + "/myimage/");
        if (!fileimagecash.exists()) {
            // mkdir makes only the last folder level, which is enough because the storage root
            // already exists.
            fileimagecash.mkdir();
        }
        File file = new File(Environment
                .getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        // This must be set before the camera starts, because the camera result carries no path.
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * The file path of the last camera request.
     */
    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The photo is added only when the user confirmed it and Bimp.drr is below
                // Bimp.maxNum. The file path goes into drr, and update decodes it into Bimp.bmp.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            case 2:
                // Cases 2 to 5 follow one pattern: the returned text goes into the label and the
                // index is stored for the next opening. data is read only on RESULT_OK, and an
                // absent extra keeps the old value.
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
                // The car label is built from brand and name in the same form the edit load uses.
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("name") != null) {
                        String name = data.getStringExtra("name");
                        String fid = data.getStringExtra("fid");
                        String brand = data.getStringExtra("brand");
                        carText.setText(brand + " " + name);
                    }
                }
                break;
            case 7:
                // No result-code check is made here. displayImg ignores a null intent, so a cancel
                // changes nothing.
                displayImg(data, img);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config.city is written by the place screen or the edit load. The label is updated only
        // when both names are present, and onCreate nulls them so a new form starts blank.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }

    /**
     * 显示图片
     *
     * @param data
     */
    private void displayImg(Intent data, ImageView img) {
        // A URI is decoded, else the bitmap in the "data" extra is taken. The picture is scaled
        // down and also stored as the cover for upload.
        if (null != data) {
            // getData holds a content URI from a gallery pick; when it is absent, the bitmap is
            // taken from the "data" extra instead.
            Uri mImgUri = data.getData();
            System.out.println("uri____:" + mImgUri);
            if (mImgUri != null) {
                try {
                    // If decoding throws, the trace is printed and the cover and imagemap keep
                    // their earlier values.
                    image = getThumbnail(mImgUri, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put("1", image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap camImage = (Bitmap) extras.getParcelable("data");
                        // getImgThumbnail returns null when the extra holds no bitmap, which then
                        // clears the image view and stores null as the cover.
                        image = getImgThumbnail(camImage, mWidth);
                        img.setImageBitmap(image);
                        imagemap.put("1", image);
                    }
                }
            }

        }
    }

    /**
     * 图片压缩，相机适用
     *
     * @param source
     * @param size
     * @return
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {
        // Scales the bitmap so its longer side is at most size, never enlarging it. For example,
        // 1920x1080 with size 960 gives f = 0.5 and a 960x540 result, while 640x480 keeps f = 1.
        if (source == null)
            return null;
        int width = source.getWidth();
        int height = source.getHeight();
        int originalSize = height > width ? height : width;
        float f = 1.0F;
        if (originalSize > size)
            f = (float) size / originalSize;
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix,
                true);
    }


    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes with a
     * power-of-two sample size from the ratio of the longer side to size. For 4000x3000 and size
     * 960, the ratio is 4.17, the sample size is 4 and the result is 1000x750, so the longer side
     * can exceed size by up to nearly double.
     */
    private Bitmap getThumbnail(Uri uri, int size)
            throws FileNotFoundException, IOException {
        InputStream input = null;
        Bitmap bitmap = null;
        input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        // With inJustDecodeBounds set, no pixels are loaded and only outWidth and outHeight are
        // filled; the stream is then used up, so it is opened again for the real decode.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // Bounds of -1 mean the stream could not be read as an image, and the method returns null.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        // 原图的大小
        int originalDim = originalWidth > originalHeight ? originalWidth
                : originalHeight;
        double ratio = originalDim > size ? (double) originalDim
                / size
                : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        input = this.getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        return bitmap;
    }


    /**
     * 图片压缩，加载本地
     *
     * @param value
     * @return k
     */
    private int getPowerOfTwoForSampleRatio(double value) {
        // Floors the ratio and keeps its highest set bit, so 6.9 becomes 6 and then 4, and 1.0
        // stays 1. A value below 1 floors to 0, which is mapped to 1.
        int k = Integer.highestOneBit((int) Math.floor(value));
        if (k == 0)
            return 1;
        return k;
    }

    /**
     * Sends four independent requests, for policy types "1" to "4", for this service and type.
     * Each success stores its list in Config.po1 to po4 and its chosen bean in policyBean1 to 4,
     * so the order of the replies does not matter. Failures are silent and leave the beans reset
     * in onCreate.
     */
    private void getpolice() {
        ApiService.getHttpService().getPolicyList("1", serviceid, type, new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy != null) {
                    if (responsePolicy.getErrcode() == 0) {
                        Config.po1 = responsePolicy.getDatas().getPolicyList();
                        if (Config.po1 != null && Config.po1.size() > 0) {
                            Log.d("222___:", "" + Config.po1.size());
                            // For type 1 only the first entry is used. setPolicyType makes
                            // getpolicetext route it to the right label and sets the type the
                            // upload sends.
                            Config.policyBean1 = Config.po1.get(0);
                            Config.policyBean1.setPolicyType(1);
                            getpolicetext(Config.po1.get(0));
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        ApiService.getHttpService().getPolicyList("2", serviceid, type, new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy != null) {
                    if (responsePolicy.getErrcode() == 0) {
                        Config.po2 = responsePolicy.getDatas().getPolicyList();
                        if (Config.po2 != null && Config.po2.size() > 0) {
                            // For types 2 to 4 every non-null entry is taken in turn, so the last
                            // one ends up in the bean and in the label.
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
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        ApiService.getHttpService().getPolicyList("3", serviceid, type, new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy != null) {
                    if (responsePolicy.getErrcode() == 0) {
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
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        ApiService.getHttpService().getPolicyList("4", serviceid, type, new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy != null) {
                    if (responsePolicy.getErrcode() == 0) {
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
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Renders a bean into the label for its policyType, from text1 to text4. A null bean or null
     * type does nothing.
     */
    private void getpolicetext(PolicyBean policyBean) {
        if (policyBean != null && policyBean.getPolicyType() != null) {
            if (policyBean.getPolicyType() == 1) {
                // A type 1 policy whose own type is 4 shows its description. Any other type 1
                // policy builds a fixed three-tier text from day1 to day3 and User.percent of
                // ratio1 to ratio3.
                if (policyBean.getType() == 4) {
                    text1.setText(policyBean.getDescription());
                } else {
                    text1.setText("服务开始前" + policyBean.getDay1()
                            + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio1())
                            + "%\n服务开始前"
                            + policyBean.getDay2()
                            + "天（含）以上退订，退还服务费用的"
                            + User.percent(policyBean.getRatio2())
                            + "%\n服务开始前"
                            + policyBean.getDay3()
                            + "天（含）以上退订，退还服务费用的"
                            + User.percent(policyBean.getRatio3())
                            + "%\n在此之后退订，不退还服务费用\n导游未及时接单或拒绝订单，全额退还服务费用");
                }
            }
            if (policyBean.getPolicyType() == 2) {
                // Types 2 and 3 show customRatio; type 4 shows caution.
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
     * A full-screen, translucent popup that is shown at the bottom of parent as soon as it is
     * built. It offers the camera, the album, or closing.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // It is shown before the buttons are wired, but taps cannot be handled until this
            // constructor returns on the main thread.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photo() starts the camera for a result; the popup is dismissed right after.
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SendCharteredCarServiceAdd.this,
                            PhotoAlbumActivity.class);
                    // No result is requested; on return, onRestart's update decodes whatever
                    // Bimp.drr then holds.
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
     * Shows the decoded pictures from the shared Bimp lists, plus an add tile, and loads new picks
     * off the main thread.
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

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // The extra item is the add tile after the last decoded picture.
            return (Bimp.bmp.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data; the click listener works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Recycles row views through ViewHolder. Visibility is reset on each call because a
         * recycled view may have been the hidden add tile.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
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
            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                // The add tile is hidden once the picture count reaches Bimp.maxNum: with maxNum 9
                // and nine photos, the tenth tile is invisible.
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
         * Created on the main thread with the adapter, so messages from the loading thread run
         * notifyDataSetChanged on the main thread. It uses the activity's adapter field, which is
         * assigned before update first runs.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Starts a new thread per call. Locking Bimp.class makes overlapping calls from onCreate,
         * onRestart and the camera result run one after another. Each pass decodes Bimp.drr from
         * index Bimp.max, appends to Bimp.bmp, saves a copy by base name and advances max, which
         * keeps bmp and drr index-aligned for the upload. Example: with three paths and max 1,
         * indices 1 and 2 are decoded and three refresh messages are posted.
         */
        public void loading() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {
                        // Once every path is decoded, a final refresh is posted and the loop ends.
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
                                FileUtils.saveBitmap(bm, "" + baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A path that fails to decode is removed from drr, so the next
                                // path moves into the same index and max stays put.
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
