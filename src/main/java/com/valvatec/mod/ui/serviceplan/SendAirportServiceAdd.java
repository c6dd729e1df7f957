/*
 * Screen for creating or editing an airport transfer service: it loads an existing service or asks
 * the server for a new service id, then gathers vehicle, location, prices, airports, four
 * policies, a cover image and picked photos, and sends them in one multipart upload. Much state is
 * shared through static fields in Config (vehicle, city, chosen airport, policy beans, picture
 * ids) and Bimp (photo paths, decoded bitmaps, a decode counter). onCreate starts the load or
 * create request and resets Bimp; onActivityResult, onResume and a broadcast receiver copy picker
 * choices back; the right_add branch of onClick validates and uploads.
 */
package com.valvatec.mod.ui.serviceplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.valvatec.mod.adapter.SelAirSigleAdapter;
import com.valvatec.mod.ui.base.WebViewServiceLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.FacilitiesBean;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.PolicyBean;
import com.valvatec.mod.vo.RequestUploadService;
import com.valvatec.mod.vo.ResposePolicy;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AirportBean;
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
 * The bound fields are filled by the generated ViewBinder once ButterKnife.bind runs in onCreate,
 * so none of them may be read before that call.
 */
public class SendAirportServiceAdd extends Activity {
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
    @Bind(R.id.airport_add)
    LinearLayout airportAdd;
    @Bind(R.id.listview)
    NoScrollListview listview;
/**
 * Selected-option markers for the four policy rows, sent to each policy screen as the posionsel
 * extra and replaced by the value it returns; all start at "0".
 */
String posionsel="0";
    String posionsel1="0";
    String posionsel2="0";
    String posionsel3="0";
    private SelAirSigleAdapter adapterairport;
    /**
     * type, title and serviceid come from the launching intent; serviceid is replaced by the
     * server-issued id when a new service is created and is sent with every policy and upload
     * request.
     */
    private String type="";
    private String title="";
    private String serviceid="";
    LoadToast lt;
    /**
     * Set when an upload starts and cleared in both upload callbacks, so another tap on right_add
     * does nothing while a request is in flight.
     */
    boolean isclick=false;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.descrip)
    RelativeLayout descrip;

    private List<FacilitiesBean> facilities = new ArrayList<>();

    private List<String> serviceLabels = new ArrayList<>();

    /**
     * Airports chosen for the service, in display and upload order; filled from the loaded detail
     * or appended by the updateairport receiver.
     */
    private List<AirportBean> mList = new ArrayList<>();
    /**
     * Form fields for uploadService. This is a field, cleared at each submit tap before it is
     * filled again.
     */
    Map<String, String> param = new HashMap<String, String>();

    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;
    private static final int TAKE_PICTURE = 1;
    private String path = "";

    /**
     * Holds the cover bitmap under key "1", put there by the image loader when an edited service's
     * picture arrives or by displayImg after picking; the submit branch only builds a cover file
     * when this key is present.
     */
    Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
    private Bitmap image = null;
    /**
     * Target length in pixels for the longer side of the cover image after scaling.
     */
    private int mWidth = 960;
    String uid = "";
    /**
     * Cover part for the upload; it is only assigned when imagemap has a cover, otherwise its
     * earlier value, null at first, is sent.
     */
    TypedFile coverimg;
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    /**
     * imageAdapter and mListimg show pictures already stored on the server for an edited service;
     * a non-empty mListimg also satisfies the picture check on submit.
     */
    ImageAdapter imageAdapter;
    String isedit = "";
    List<ImageVo> mListimg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_airportservice);
        // Must run before any bound field is touched; titleText and the rest are only set by this
        // call.
        ButterKnife.bind(this);
        // type is passed unchanged to the detail, create and policy requests.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        // The load toast is shown when an upload starts and switched to success or error by the
        // upload callbacks.
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        // The stored user id, empty when none is saved; it goes with the detail, create and upload
        // requests.
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Reset so a new service's upload starts with empty pictureIds; edit mode refills it from
        // the loaded service.
        Config.delids = "";

        mList.clear();
        //编辑
        if (!isedit.equals("") && isedit.equals("edit")) {
            ApiService.getHttpService().getServiceDetail(serviceid, uid,type,new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    if (serviceDetailResponseVo.getDatas() != null) {
                        if (serviceDetailResponseVo.getDatas().getFacilitiesList() != null && serviceDetailResponseVo.getDatas().getFacilitiesList().size() > 0) {
                            // Only the first facility is used; it becomes the shared vehicle the
                            // submit branch reads from Config.
                            Config.facilitiesModel = serviceDetailResponseVo.getDatas().getFacilitiesList().get(0);
                            carText.setText(Config.facilitiesModel.getBrand() + " " + Config.facilitiesModel.getFacilityName());
                        }
                        // Cleared again so the loaded airports replace whatever the list held when
                        // the response arrived.
                        mList.clear();
                        if (serviceDetailResponseVo.getDatas().getServiceAirports() != null && serviceDetailResponseVo.getDatas().getServiceAirports().size() > 0) {
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServiceAirports().size(); i++) {
                                AirportBean airportBean = new AirportBean();
                                airportBean.setAirPortCode(serviceDetailResponseVo.getDatas().getServiceAirports().get(i).getAirportCode());
                                airportBean.setAirPortNameCN(serviceDetailResponseVo.getDatas().getServiceAirports().get(i).getNameCh());
                                airportBean.setAirPortNameEN(serviceDetailResponseVo.getDatas().getServiceAirports().get(i).getNameEn());
                                mList.add(airportBean);
                            }
                            // A new adapter is set rather than notifying the old one; the airport
                            // receiver rebinds the list the same way.
                            adapterairport = new SelAirSigleAdapter(SendAirportServiceAdd.this, mList);
                            listview.setAdapter(adapterairport);
                        }
                        if (serviceDetailResponseVo.getDatas().getServices() != null) {
                            ServicesModel servicesModel = serviceDetailResponseVo.getDatas().getServices();
                            edit1.setText(servicesModel.getServiceName());
                            // Concatenating with "" turns each numeric value into its text form
                            // for the edit fields.
                            edit2.setText(servicesModel.getPrimaryPrice() + "");
                            edit3.setText(servicesModel.getIncMileage() + "");
                            edit4.setText(servicesModel.getExMileagePrice() + "");
                            edit6.setText(servicesModel.getServiceTime() + "");
                            edit7.setText(servicesModel.getWaitOutTimePrice() + "");
                            edit5.setText(servicesModel.getDescription() + "");
                            // The stored picture id is kept in Config.delids and sent back
                            // unchanged as pictureIds on submit.
                            Config.delids = servicesModel.getPictureID() + "";
                            // The cover is fetched from Config.imgUrl plus the relative path; only
                            // a completed load stores the bitmap, so a failed or cancelled load
                            // leaves no cover in imagemap for the upload.
                            ImageLoader.getInstance().displayImage(Config.imgUrl
                                    + servicesModel.getPicURL(), img, new ImageLoadingListener() {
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
                        if (serviceDetailResponseVo.getDatas().getServicePictures() != null) {
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePictures().size(); i++) {
                                ImageVo imageVo = new ImageVo();
                                imageVo.setImgid(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPictureID() + "");
                                imageVo.setImgurl(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPicURL());
                                mListimg.add(imageVo);
                            }
                            imageAdapter = new ImageAdapter(SendAirportServiceAdd.this, mListimg);
                            edit_image.setAdapter(imageAdapter);
                        }
                        //选择国家
                        if (serviceDetailResponseVo.getDatas().getCityInfo()!=null){
                            Config.city.setCityID(serviceDetailResponseVo.getDatas().getCityInfo().getCityID());
                            Config.city.setCityNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCityName());
                            Config.city.setCountryID(serviceDetailResponseVo.getDatas().getCityInfo().getCountryID());
                            Config.city.setCountryNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCountryName());
                            tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
                        }
                        //政策
                        if (serviceDetailResponseVo.getDatas().getServicePolicys() != null && serviceDetailResponseVo.getDatas().getServicePolicys().size() > 0) {
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePolicys().size(); i++) {
                                PolicyBean policyBean = serviceDetailResponseVo.getDatas().getServicePolicys().get(i);
                                if (policyBean != null) {
                                    if (policyBean.getPolicyType() != null) {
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
                        } else {
                            getpolice();
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Without the saved service the form cannot be filled, so the screen closes
                    // after the toast.
                    Toast.makeText(SendAirportServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // Creating first gives the form a server id that the policy requests, the description
            // screen and the later upload all use.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    // A null response or null datas leaves serviceid empty and fetches no
                    // policies.
                    if (serviceCreatResponseVo != null) {
                        if (serviceCreatResponseVo.getDatas() != null) {
                            serviceid = serviceCreatResponseVo.getDatas().getServiceId() + "";
                            getpolice();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendAirportServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

        // The photo lists are static and shared with the photo screens, so they are emptied here;
        // max counts how many paths in drr have been decoded, so it must return to 0 together with
        // them.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        IntentFilter mFilterairport = new IntentFilter();
        mFilterairport.addAction("com.task.updateairport");
        // Registered here and unregistered in onDestroy; the airport picker is started with
        // startActivity, and this receiver is what adds Config.selAirportBean to the list.
        registerReceiver(updateairport, mFilterairport);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Starts the decode thread; with drr just cleared it finds nothing to decode and only
        // posts a refresh.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid has one more cell than decoded bitmaps; that last cell is the add
                // button and opens the camera or album popup, while other cells open the preview
                // screen with the cell index as ID.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendAirportServiceAdd.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendAirportServiceAdd.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // Re-runs the decode thread so any paths added to Bimp.drr while this screen was stopped
        // are decoded before the grid is drawn again.
        adapter.update();
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The country picker is started without a result request, so the label is refreshed here
        // from Config.city whenever both names are set.
        if (Config.city.getCountryNameCn()!=null&&Config.city.getCityNameCn()!=null){
            tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(updateairport);
    }
    /**
     * 选择机场返回
     */
    private BroadcastReceiver updateairport = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast appends Config.selAirportBean, so the same bean sent twice appears
            // twice; the list is then rebound with a fresh adapter.
            if (intent.getAction().equals("com.task.updateairport")) {
                mList.add(Config.selAirportBean);
                adapterairport = new SelAirSigleAdapter(SendAirportServiceAdd.this, mList);
                listview.setAdapter(adapterairport);
            }
        }
    };

    /**
     * One handler for every clickable row, chosen by view id; the ViewBinder wires each of these
     * ids to it through a debouncing listener.
     */
    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.car_re, R.id.tag_re, R.id.airport_add, R.id.descrip, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4, R.id.img_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // Checks run in form order and stop at the first gap: name, vehicle, location,
                // then the three price fields; edit5, edit6 and edit7 may be empty.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请输入名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (carText.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请选择车辆", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tagText.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请选择所在地", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit2.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit3.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit4.getText().toString().equals("")) {
                    Toast.makeText(SendAirportServiceAdd.this, "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one picture is needed, either already stored on the server for an
                // edited service or newly picked.
                if (mListimg.size()==0&&Bimp.drr.size()==0) {
                    Toast.makeText(SendAirportServiceAdd.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // drr holds picked paths and bmp the bitmaps decoded so far; while decoding lags,
                // e.g. 3 paths and 2 bitmaps, the upload waits, which also keeps the bmp.get(i)
                // calls below in range.
                if (Bimp.bmp.size() < Bimp.drr.size()) {
                    Toast.makeText(SendAirportServiceAdd.this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isclick&&!User.isFastDoubleClick()) {
                    isclick = true;
                    lt.show();
                    // param is a field, so it is cleared before refilling; this drops keys such as
                    // extra airport entries left from an earlier attempt.
                    param.clear();

                    // The vehicle fields come from Config.facilitiesModel, while validation above
                    // only checks that carText is not empty.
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

                    param.put("cityInfo.countryID", Config.city.getCountryID() + "");
                    param.put("cityInfo.countryName", Config.city.getCountryNameCn() + "");
                    param.put("cityInfo.cityID", Config.city.getCityID() + "");
                    param.put("cityInfo.cityName", Config.city.getCityNameCn() + "");

                    param.put("primaryPrice", edit2.getText().toString());
                    param.put("incMileage", edit3.getText().toString());
                    param.put("exMileagePrice", edit4.getText().toString());
                    param.put("serviceTime", edit6.getText().toString());
                    param.put("waitOutTimePrice", edit7.getText().toString());
                    // Airports are sent as indexed keys: two airports give serviceAirports[0] and
                    // serviceAirports[1], each with its code, English name and Chinese name.
                    for (int i = 0; i < mList.size(); i++) {
                        param.put("serviceAirports[" + i + "].airportCode", mList.get(i).getAirPortCode() + "");
                        param.put("serviceAirports[" + i + "].nameEn", mList.get(i).getAirPortNameEN() + "");
                        param.put("serviceAirports[" + i + "].nameCh", mList.get(i).getAirPortNameCN() + "");
                    }

                    param.put("pictureIds", Config.delids);

                    RequestUploadService builder = new RequestUploadService();
                    List<String> list = new ArrayList<String>();
                    // Takes the name between the last slash and the last dot of each picked path,
                    // e.g. /a/b/photo.jpg gives photo; only the number of entries in this list
                    // drives the next loop.
                    for (int i = 0; i < Bimp.drr.size(); i++) {
                        String baseName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1,
                                Bimp.drr.get(i).lastIndexOf("."));
                        list.add(FileUtils.SDPATH + baseName + ".JPEG");
                    }
                    Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                    // Each decoded bitmap is written to a new temp file and keyed by its index as
                    // text; when a save fails its key is absent and that photo slot is sent as
                    // null.
                    for (int i = 0; i < list.size(); i++) {
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName)) {
                            TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                            files.put(i + "", imgFile);
                        }
                    }

                    // The cover bitmap is written to its own temp file; without key "1" coverimg
                    // keeps its earlier value.
                    if (imagemap.containsKey("1")) {
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
                            coverimg=new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                    }

                    // Each of the four policies is sent under its own prefix, policyBean, feeBean,
                    // feeNoBean or noticeBean, and only when it has a name; the first policy
                    // carries no customRatio or caution keys.
                    if (Config.policyBean1 != null) {
                        if (Config.policyBean1.getPolicyName()!=null) {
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
                    }
                    if (Config.policyBean2 != null) {
                        if (Config.policyBean2.getPolicyName()!=null) {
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
                    }
                    if (Config.policyBean3 != null) {
                        if (Config.policyBean3.getPolicyName()!=null) {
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
                    }
                    if (Config.policyBean4 != null) {
                        if (Config.policyBean4.getPolicyName()!=null) {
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
                    }
                    // Photo slots "0" to "8" go as separate parts, a missing key giving null. The
                    // service type sent is "4" when the title equals the literal compared here and
                    // "3" otherwise.
                    ApiService.getHttpService().uploadService(coverimg, files.get("0"), files.get("1")
                            , files.get("2"), files.get("3"), files.get("4"), files.get("5"), files.get("6"), files.get("7"),files.get("8"),serviceid,edit1.getText().toString(),
                            uid,title.equals("送机服务")?"4":"3", edit5.getText().toString(),param, new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    // isclick is reset in both callbacks so the user can submit
                                    // again; only status 0 closes the screen.
                                    isclick = false;
                                    if (resposePartVo != null && resposePartVo.getStatus()==0) {
                                        lt.success();
                                        finish();
                                    } else {
                                        Toast.makeText(SendAirportServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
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
                break;
            case R.id.car_re:
                // Vehicle picker in single-choice mode; its result comes back under request code
                // 6.
                Intent intentcar = new Intent(SendAirportServiceAdd.this, SelCar.class);
                intentcar.putExtra("type", "sigle");
                startActivityForResult(intentcar, 6);
                break;
            case R.id.tag_re:
                // Location picker started without a result request; onResume reads Config.city
                // afterwards.
                Intent intent1 = new Intent(SendAirportServiceAdd.this, SelCountryActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.airport_add:
                Intent intentair = new Intent(SendAirportServiceAdd.this, SelAirSigleActivity.class);
                startActivity(intentair);
                break;
            case R.id.descrip:
                Intent intentdes = new Intent(SendAirportServiceAdd.this, WebViewServiceLocation.class);
                // Passes the current server id, which stays empty in create mode until the create
                // response has arrived.
                intentdes.putExtra("planid", serviceid);
                startActivity(intentdes);
                break;
            case R.id.re_1:
                // The four policy rows pass their current text and marker; request codes 2 to 5
                // map the results back to text1 to text4 and posionsel to posionsel3.
                Intent intentp = new Intent(SendAirportServiceAdd.this, PolicyActivity.class);
                intentp.putExtra("posionsel",posionsel);
                intentp.putExtra("content",text1.getText().toString());
                startActivityForResult(intentp, 2);
                break;
            case R.id.re_2:
                // CostActivity serves rows 2 to 4, told apart by the type extra "1", "2" or "3".
                Intent intentc = new Intent(SendAirportServiceAdd.this, CostActivity.class);
                intentc.putExtra("type", "1");
                intentc.putExtra("posionsel", posionsel1);
                intentc.putExtra("content", text2.getText().toString());
                startActivityForResult(intentc, 3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(SendAirportServiceAdd.this, CostActivity.class);
                intentcn.putExtra("posionsel", posionsel2);
                intentcn.putExtra("content", text3.getText().toString());
                intentcn.putExtra("type", "2");
                startActivityForResult(intentcn, 4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(SendAirportServiceAdd.this, CostActivity.class);
                intenta.putExtra("posionsel", posionsel3);
                intenta.putExtra("content", text4.getText().toString());
                intenta.putExtra("type", "3");
                startActivityForResult(intenta, 5);
                break;
            case R.id.img_re:
                // Cover picker; its result under request code 7 is handed to displayImg.
                Intent mIntent=new Intent(this,SelImgActivity.class);
                startActivityForResult(mIntent,7);
                break;
        }
    }

    /**
     * Launches the camera to write a full-size photo to a time-stamped .jpg under myimage on
     * external storage; the path is kept in the field so the TAKE_PICTURE result can queue it.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
        // mkdir creates only the last folder of the path.
        if (!fileimagecash.exists()) {
            fileimagecash.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The path is queued only while fewer than Bimp.maxNum are
                // queued, and update() then decodes it.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Policy screen result: the returned text replaces the row label and the
                    // marker is kept for the next launch; a cancelled result changes nothing.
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
                        // Only the label is set here, from brand and name; the vehicle fields sent
                        // on submit still come from Config.facilitiesModel.
                        if (data.getStringExtra("name") != null) {
                            String name = data.getStringExtra("name");
                            String fid = data.getStringExtra("fid");
                            String brand = data.getStringExtra("brand");
                            carText.setText(brand + " " + name);
                        }

                    }
                    break;
                case 7:
                    // Called for every result code; displayImg returns without change when data is
                    // null.
                    displayImg(data,img);
                    break;
            }
        }

        /**
         * Grid of picked photos that reads the static Bimp lists directly instead of holding its
         * own data.
         */
        @SuppressLint("HandlerLeak")
        public class GridAdapter extends BaseAdapter {
            private boolean shape;
            private LayoutInflater inflater;
            private int selectedPosition = -1;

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

            public int getCount() {
                // One cell per decoded bitmap plus the add cell; 3 bitmaps give 4 cells.
                return (Bimp.bmp.size() + 1);
            }

            public Object getItem(int arg0) {
                // Cells are drawn from Bimp by position, so no item or id is exposed.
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

            public View getView(int position, View convertView, ViewGroup parent) {
                GridAdapter.ViewHolder holder;
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida,
                            parent, false);
                    holder = new GridAdapter.ViewHolder();
                    holder.image = (ImageView) convertView
                            .findViewById(R.id.item_grida_image);
                    holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                    convertView.setTag(holder);
                } else {
                    holder = (GridAdapter.ViewHolder) convertView.getTag();
                }

                holder.image.setVisibility(View.VISIBLE);
                // The add cell is drawn with the add icon, and hidden once its position equals
                // Bimp.maxNum, that is when the grid already holds maxNum bitmaps.
                if (position == Bimp.bmp.size()) {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.foodselicon_addpic_unfocused));
                    holder.cover_text.setVisibility(View.GONE);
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
             * Created while the adapter is built in onCreate, so its messages are handled on the
             * main thread, where notifyDataSetChanged must run.
             */
            Handler handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 1:
                            adapter.notifyDataSetChanged();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };

            /**
             * Runs on a new thread, decoding drr entries from index Bimp.max until max equals the
             * size of drr; each step appends to bmp, saves a copy through FileUtils, raises max
             * and posts a refresh. The lock on Bimp.class keeps two loading threads, e.g. from
             * onCreate and onRestart, from decoding the same index.
             */
            public void loading() {
                new Thread(new Runnable() {
                    public void run() {
                        synchronized (Bimp.class) {
                        while (true) {
                            // Reaching the end posts one last refresh, so the grid redraws even
                            // when nothing needed decoding.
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
                                    String baseName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                    FileUtils.saveBitmap(bm, "" + baseName);
                                    // max rises only after the bitmap is added, so an image counts
                                    // as ready for the submit check only once decoded.
                                    Bimp.max += 1;
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A path that cannot be decoded is dropped so the loop moves on.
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
         * Full-screen popup at the bottom offering camera, album or cancel; it shows itself from
         * its constructor, so creating it is enough.
         */
        public class PopupWindows extends PopupWindow {
            public PopupWindows(Context mContext, View parent) {
                View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
                LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
                setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
                        // Each choice dismisses the popup after starting its screen.
                        photo();
                        dismiss();
                    }
                });

                bt2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The album screen is started without a result request, so nothing returns
                        // for it through onActivityResult.
                        Intent intent = new Intent(SendAirportServiceAdd.this,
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
         * 从图库获取图片返回
         *
         * @param data
         * @param img
         */
        private void displayImg(Intent data, ImageView img) {
            Uri mImgUri;
            // A content Uri takes priority; otherwise the bitmap in the "data" extra is scaled.
            // Either way the result is shown and stored as the cover under key "1".
            if (null != data) {
                if (data.getData() != null ) {
                    // 从图库获取图片
                    mImgUri = data.getData();
                    System.out.println("uri____:" + mImgUri);
                    if (null != mImgUri) {
                        try {
                            image = SendAirportServiceAdd.this.getThumbnail(mImgUri,
                                    mWidth);// 根据URI获取所选图片的缩略图，mWidth为所需图片大小
                             img.setImageBitmap(image);// 显示图片
                            imagemap.put("1", image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (null != data.getExtras()) {
                    // 获取相机返回的数据，并转换为Bitmap图片格式
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        Bitmap camImage = (Bitmap) extras.getParcelable("data");
                        // 将原始图片按mWidth宽度压缩
                        image = SendAirportServiceAdd.this.getImgThumbnail(camImage, mWidth);
                         img.setImageBitmap(image);// 显示图片
                        imagemap.put("1", image);
                    }
                }
            }
        }
        /**
         * 得到图片的缩略图
         *
         */
        private Bitmap getThumbnail(Uri uri, int size)
                throws FileNotFoundException, IOException {


            // Two passes: the first decode with inJustDecodeBounds only reads the size, then the
            // stream is reopened because the first pass consumed it, and the second pass decodes
            // with a power-of-two sample size.
            InputStream input = this.getContentResolver().openInputStream(uri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;// optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
            // A dimension of -1 means the bounds could not be read, so null is returned.
            if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
                return null;

            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ?
                    onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

            // originalSize / size is integer division before widening: 4000 and 960 give 4.0, 3000
            // and 960 give 3.0, and any image whose longer side is at most size gives 1.0.
            double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // A ratio of 3.0 becomes an inSampleSize of 2, so a 3000-pixel side decodes at 1500.
            bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
            bitmapOptions.inDither = true;// optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
            input = this.getContentResolver().openInputStream(uri);

            Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();

            return bitmap;
        }
        /**
         * 图片按比例大小压缩方法（根据Bitmap图片压缩）
         *
         */
        private Bitmap getImgThumbnail(Bitmap image, int size) {
            // Scales so the longer side equals size, never enlarging: a 1920 by 1080 bitmap with
            // size 960 gets ratio 0.5 and becomes 960 by 540; a smaller one is copied at ratio
            // 1.0.
            if (image == null) {
                return null;
            }

            int width = image.getWidth();
            int height = image.getHeight();

            int originalSize = (height > width) ? height : width;

            float ratio = (originalSize > size) ? ((float) size / originalSize) : 1.0f;

            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);

            return Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
        }

        private int getPowerOfTwoForSampleRatio(double ratio) {
            // Rounds down to a power of two: 5.0 gives 4, 1.0 gives 1, and anything below 1 floors
            // to 0 and falls back to 1.
            int k = Integer.highestOneBit((int) Math.floor(ratio));
            if (k == 0)
                return 1;
            else
                return k;
        }

        /**
         * 获取政策
         */
        private void getpolice() {
            //退订政策
            ApiService.getHttpService().getPolicyList("1", serviceid, type, new Callback<ResposePolicy>() {
                @Override
                public void success(ResposePolicy responsePolicy, Response response) {
                    if (responsePolicy != null) {
                        // Only errcode 0 is used; a failed or rejected request leaves the label
                        // and the Config slot as they were.
                        if (responsePolicy.getErrcode() == 0) {
                            // Type 1 takes only the first entry of the list, stamped with
                            // policyType 1 so getpolicetext and the submit branch file it under
                            // the first row.
                            Config.po1 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po1 != null && Config.po1.size() > 0) {
                                Log.d("222___:", Config.po1.size() + "");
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
            // The four requests are issued back to back without waiting, so their callbacks may
            // finish in any order; each writes only its own Config slot and label. Types 2 to 4
            // loop over the list and keep the last non-null entry.
            ApiService.getHttpService().getPolicyList("2", serviceid, type, new Callback<ResposePolicy>() {
                @Override
                public void success(ResposePolicy responsePolicy, Response response) {
                    if (responsePolicy != null) {
                        if (responsePolicy.getErrcode() == 0) {
                            Config.po2 = responsePolicy.getDatas().getPolicyList();
                            if (Config.po2 != null && Config.po2.size() > 0) {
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
            //注意事项
            ApiService.getHttpService().getPolicyList("4", serviceid, type, new Callback<ResposePolicy>() {
                @Override
                public void success(ResposePolicy responsePolicy, Response response) {
                    if (responsePolicy != null) {
                        if (responsePolicy.getErrcode() == 0) {
                            // The type 4 list feeds the caution shown in text4 and sent under the
                            // noticeBean prefix.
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
         * 设置政策文字
         */
        private void getpolicetext(PolicyBean policyBean) {
            // Writes the label for one policy chosen by policyType; a null bean or a null type
            // changes nothing.
            if (policyBean != null) {
                if (policyBean.getPolicyType() != null) {
                    if (policyBean.getPolicyType() == 1) {
                        // A policy whose own type is 4 shows its description as is; others build a
                        // three-tier refund text from day1 to day3 and the ratios passed through
                        // User.percent.
                        if (policyBean.getType()==4){
                            text1.setText(policyBean.getDescription());
                        }else {
                            text1.setText("服务开始前" + policyBean.getDay1() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio1()) + "%\n" +
                                    "服务开始前" + policyBean.getDay2() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio2()) + "%\n" +
                                    "服务开始前" + policyBean.getDay3() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio3()) + "%\n" +
                                    "在此之后退订，不退还服务费用\n" +
                                    "导游未及时接单或拒绝订单，全额退还服务费用");
                        }
                    }
                    if (policyBean.getPolicyType() == 2) {
                        // Types 2 and 3 show customRatio in their rows, type 4 shows caution.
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
        }
    }
