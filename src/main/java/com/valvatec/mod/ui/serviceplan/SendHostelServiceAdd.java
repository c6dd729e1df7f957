/*
 * Activity for creating or editing a hostel-type service: it loads an existing service or asks the
 * server for a new id, collects form input, photos, a cover image and four policies, and uploads
 * them in one multipart request. onCreate binds views and fills the tag grid. When the intent's
 * isedit extra is "edit" it calls getServiceDetail, otherwise createNewService. Either path ends
 * by filling policies directly or by fetching defaults in getpolice. New photos go through the
 * static Bimp lists: paths in Bimp.drr, decoded bitmaps in Bimp.bmp, and Bimp.max counting how
 * many paths GridAdapter.loading has decoded. Child pickers return values through onActivityResult
 * by request code, while static Config fields carry the city, the cover picture id and the four
 * policy beans into the upload.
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
import com.valvatec.mod.adapter.TagsAdapter;
import com.valvatec.mod.ui.base.WebViewServiceLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.PolicyBean;
import com.valvatec.mod.vo.ResposePolicy;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.bralabex.vo.ServiceDetailResponseVo;
import com.bralabex.vo.ServiceHouseInfo;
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

public class SendHostelServiceAdd extends Activity{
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
    @Bind(R.id.servicetype_text)
    TextView servicetypeText;
    @Bind(R.id.servicetype_re)
    RelativeLayout servicetypeRe;
    @Bind(R.id.gv_tag)
    NoScrollGridView gvTag;
    /**
     * Ten tag labels, added in onCreate. A label's position in this list is also the index used in
     * its serviceLabels[i] upload key.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Selected tags, each stored with the label as both key and value. TagsAdapter gets this same
     * map, so changing it and calling notifyDataSetChanged redraws the selection.
     */
    private Map<String ,String> mapsel = new HashMap<>();
    /**
     * Last selection index returned by PolicyActivity (request 2) and by the three CostActivity
     * pickers (requests 3 to 5). Each one is sent back to its picker when that picker is opened
     * again.
     */
    String posionsel = "0";
    String posionsel1 = "0";
    String posionsel2 = "0";
    String posionsel3 = "0";
    private TagsAdapter tagadapter;
    /**
     * Taken from the intent extra and passed unchanged to the detail, create and policy-list
     * calls.
     */
    private String type = "";
    private String title = "";
    /**
     * Holds the planid extra, or the id returned by createNewService when creating. It stays ""
     * until one of these sets it, and is sent as the upload's service id and as every policy's
     * serviceTypeID.
     */
    private String serviceid = "";
    /**
     * True from the start of an upload until either upload callback clears it. Together with
     * User.isFastDoubleClick, it keeps right_add from starting a second upload.
     */
    boolean isclick = false;
    Map<String, String> param = new HashMap<>();
    /**
     * Holds the cover bitmap under key "1". It is set when the existing cover finishes loading or
     * when displayImg picks a new one, and submit saves it to a file as coverimg.
     */
    Map<String ,Bitmap> imagemap = new HashMap<>();
    @Bind(R.id.peoplenum_text)
    TextView peoplenumText;
    @Bind(R.id.peoplenum_re)
    RelativeLayout peoplenumRe;
    @Bind(R.id.roomnum_text)
    TextView roomnumText;
    @Bind(R.id.roomnum_re)
    RelativeLayout roomnumRe;
    @Bind(R.id.bednum_text)
    TextView bednumText;
    @Bind(R.id.bednum_re)
    RelativeLayout bednumRe;
    @Bind(R.id.toiletnum_text)
    TextView toiletnumText;
    @Bind(R.id.toiletnum_re)
    RelativeLayout toiletnumRe;
    @Bind(R.id.intime_text)
    TextView intimeText;
    @Bind(R.id.intime_re)
    RelativeLayout intimeRe;
    @Bind(R.id.outtime_text)
    TextView outtimeText;
    @Bind(R.id.outtime_re)
    RelativeLayout outtimeRe;
    private Bitmap image = null;
    /**
     * Target length in pixels for the longer side of the cover. getThumbnail only reduces it by
     * power-of-two sampling, so its result can stay above this; getImgThumbnail scales to it
     * exactly.
     */
    private int mWidth = 960;
    String uid = "";
    String isedit = "";
    /**
     * Pictures already stored on the server, shown in edit_image. At submit only its size is
     * checked, so a service that already has pictures passes the picture check.
     */
    List<ImageVo> mList= new ArrayList<>();
    ImageAdapter imageAdapter;
    /**
     * File for the cover picture. It stays null when imagemap has no cover, and is then passed as
     * null to uploadService.
     */
    TypedFile coverimg;
    /**
     * Progress toast shown during the upload, switched to its success or error state by the upload
     * callbacks.
     */
    LoadToast lt;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.descrip)
    RelativeLayout descrip;
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_hostelservice);
        // bind must come after setContentView, because it looks up the views in the layout that
        // setContentView has just inflated.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // Without a planid extra, serviceid stays "" until createNewService returns an id.
        if (getIntent().getStringExtra("planid")!=null){
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit")!=null){
            isedit = getIntent().getStringExtra("isedit");
        }
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
        // The labels are sent to the server verbatim as serviceLabels values. Labels coming back
        // from the server re-select tags only when the strings match exactly.
        tags.add("城市");
        tags.add("乡村");
        tags.add("普通公寓");
        tags.add("酒店公寓");
        tags.add("农场");
        tags.add("客栈");
        tags.add("丛林别墅");
        tags.add("海边别墅");
        tags.add("城堡");
        tags.add("特色旅馆");
        tagadapter = new TagsAdapter(SendHostelServiceAdd.this,tags,mapsel);
        gvTag.setAdapter(tagadapter);
        // The user id comes from preferences, with "" when none is stored, and is sent with every
        // call below.
        uid = PrefInstance.getInstance(SendHostelServiceAdd.this).getString("userid","");
        // Reset on each open. In edit mode the detail load replaces it with the existing cover's
        // picture id, which submit sends as pictureIds.
        Config.delids="";
        // Only the exact value "edit" loads an existing service. Any other value, including the
        // default "", asks the server to create a new one.
        if (!isedit.equals("")&&isedit.equals("edit")) {
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    // When datas is null nothing is filled in and no policies are loaded for this
                    // screen.
                    if (serviceDetailResponseVo.getDatas() != null) {
                        if (serviceDetailResponseVo.getDatas().getServiceLabels() != null ){
                            // Each non-null server label goes into mapsel. Submit iterates tags,
                            // so a label that is not one of the ten is kept in the map but never
                            // uploaded.
                            for (int i=0;i<serviceDetailResponseVo.getDatas().getServiceLabels().size();i++){
                                if (serviceDetailResponseVo.getDatas().getServiceLabels().get(i)!=null){
                                    mapsel.put(serviceDetailResponseVo.getDatas().getServiceLabels().get(i),serviceDetailResponseVo.getDatas().getServiceLabels().get(i));
                                    tagadapter.notifyDataSetChanged();
                                }
                            }
                        }
                        if (serviceDetailResponseVo.getDatas().getHouseInfo() != null ){
                            ServiceHouseInfo serviceHouseInfo = serviceDetailResponseVo.getDatas().getHouseInfo();
                                edit3.setText(serviceHouseInfo.getAddress());
                                edit4.setText(serviceHouseInfo.getZipCode());
                                edit6.setText(serviceHouseInfo.getTel());
                                // Config.city is static and is read both by onResume, for tagText,
                                // and by the upload. tagText is also filled here, since onResume
                                // may already have run.
                                Config.city.setCityID(serviceHouseInfo.getCityID());
                                Config.city.setCityNameCn(serviceHouseInfo.getCityNameCn());
                                Config.city.setCountryID(serviceHouseInfo.getCountryID());
                                Config.city.setCountryNameCn(serviceHouseInfo.getCountryNameCn());
                                if (Config.city.getCountryNameCn()!=null&&Config.city.getCityNameCn()!=null){
                                    tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
                                }
                                // Concatenating with "" turns whatever the getters return into
                                // text for the labels.
                                peoplenumText.setText(""+serviceHouseInfo.getPerson());
                                roomnumText.setText(""+serviceHouseInfo.getRoom());
                                bednumText.setText(""+serviceHouseInfo.getBed());
                                toiletnumText.setText(""+serviceHouseInfo.getToilet());
                                intimeText.setText(""+serviceHouseInfo.getCheckInTime());
                                outtimeText.setText(""+serviceHouseInfo.getCheckOutTime());
                        }
                        if (serviceDetailResponseVo.getDatas().getServices() != null){
                            ServicesModel servicesModel = serviceDetailResponseVo.getDatas().getServices();
                            edit1.setText(servicesModel.getServiceName());
                            edit2.setText(""+servicesModel.getPrimaryPrice());
                            edit5.setText(""+servicesModel.getDescription());
                            // The existing cover's picture id. Submit sends it back as pictureIds
                            // alongside any cover file.
                            Config.delids = ""+servicesModel.getPictureID();
                            // Loads the stored cover into img. Only onLoadingComplete records the
                            // bitmap, so a resubmit without a new pick still uploads the current
                            // cover. If loading fails, imagemap stays empty and no cover file is
                            // sent unless the user picks one.
                            ImageLoader.getInstance().displayImage(Config.imgUrl + servicesModel.getPicURL(), img, new ImageLoadingListener() {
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
                        if (serviceDetailResponseVo.getDatas().getServicePictures()!=null){
                            for (int i=0;i<serviceDetailResponseVo.getDatas().getServicePictures().size();i++){
                                ImageVo imageVo = new ImageVo();
                                // Picture ids are kept as strings, because ImageVo stores both id
                                // and URL as text.
                                imageVo.setImgid(""+ (serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPictureID()));
                                imageVo.setImgurl(serviceDetailResponseVo.getDatas().getServicePictures().get(i).getPicURL());
                                mList.add(imageVo);
                            }
                            // The adapter is created only when the server returns a picture list;
                            // otherwise edit_image has no adapter.
                            imageAdapter = new ImageAdapter(SendHostelServiceAdd.this,mList);
                            edit_image.setAdapter(imageAdapter);
                        }

                        // Each bean with policyType 1 to 4 is stored in the matching
                        // Config.policyBeanN and shown through getpolicetext, and other types are
                        // skipped. When two beans share a type, the later one wins. With a null or
                        // empty list the screen falls back to getpolice, which fetches the default
                        // policies.
                        if (serviceDetailResponseVo.getDatas().getServicePolicys()!=null&&serviceDetailResponseVo.getDatas().getServicePolicys().size()>0){
                            for (int i=0;i<serviceDetailResponseVo.getDatas().getServicePolicys().size();i++){
                                PolicyBean policyBean = serviceDetailResponseVo.getDatas().getServicePolicys().get(i);
                                if (policyBean != null &&policyBean.getPolicyType()!=null){
                                    if (policyBean.getPolicyType()==1){
                                        Config.policyBean1 = policyBean;
                                        getpolicetext(Config.policyBean1);
                                    }
                                    if (policyBean.getPolicyType()==2){
                                        Config.policyBean2 = policyBean;
                                        getpolicetext(Config.policyBean2);
                                    }
                                    if (policyBean.getPolicyType()==3){
                                        Config.policyBean3 = policyBean;
                                        getpolicetext(Config.policyBean3);
                                    }
                                    if (policyBean.getPolicyType()==4){
                                        Config.policyBean4 = policyBean;
                                        getpolicetext(Config.policyBean4);
                                    }
                                }
                            }
                        }else{
                            getpolice();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed detail load shows a toast and closes the screen, so the form is
                    // never shown half filled.
                    Toast.makeText(SendHostelServiceAdd.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }else {
            // Asks the server for a new service id. getpolice then fetches default policies for
            // that id. When the response has no datas, serviceid stays "" and no policies are
            // fetched.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    if (serviceCreatResponseVo != null) {
                        if (serviceCreatResponseVo.getDatas() != null) {
                            serviceid = serviceCreatResponseVo.getDatas().getServiceId() + "";
                            getpolice();

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendHostelServiceAdd.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
        // Empties the shared photo state so pictures from an earlier screen do not appear here.
        // This must come before adapter.update below, which decodes from Bimp.drr starting at
        // Bimp.max.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;

        // A tap toggles that tag in mapsel: a selected tag is removed, an unselected one is added.
        // The adapter then redraws from the map.
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mapsel.containsKey(tags.get(position))){

                    mapsel.remove(tags.get(position));

                }else {

                    mapsel.put(tags.get(position),tags.get(position));
                }
                tagadapter.notifyDataSetChanged();

            }
        });
        // This grid has no @Bind field, so it is looked up by hand after the binding.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // With Bimp.drr empty, the loading thread finds max equal to size at once and only posts
        // one refresh.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // getCount is one more than Bimp.bmp, so the last position is the add cell and
                // opens the camera/album popup. For example, with 2 bitmaps, positions 0 and 1
                // open PhotoActivityAndSelCover with that index, and position 2 opens the popup.
                if(position ==Bimp.bmp.size()){

                    new PopupWindows(SendHostelServiceAdd.this, noScrollgridview);
                }
                else {
                    Intent intent = new Intent(SendHostelServiceAdd.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;
    @Override
    protected void onRestart() {
        // Runs loading again when the screen returns from another activity, so paths added to
        // Bimp.drr meanwhile are decoded and shown.
        adapter.update();
        super.onRestart();
    }
    @OnClick({R.id.leftback_lin, R.id.right_add,R.id.img_re,R.id.car_re, R.id.tag_re, R.id.descrip, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4, R.id.servicetype_re, R.id.peoplenum_re, R.id.roomnum_re, R.id.bednum_re, R.id.toiletnum_re, R.id.intime_re, R.id.outtime_re})
    public void onClick(View view) {
        // Each id handled here is one of the 17 click ids wired in
        // SendHostelServiceAdd$$ViewBinder.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // The checks run in order, and the first failing one shows a toast and stops:
                // name, location, price, address, phone, and at least one picture, existing or
                // new. The last check waits while bmp is shorter than drr, which means the loading
                // thread is still decoding.
                if (edit1.getText().toString().equals("")){
                    Toast.makeText(this,"请输入名称",Toast.LENGTH_SHORT).show();
                }else if (tagText.getText().toString().equals("")){
                    Toast.makeText(this,"请选择所在地",Toast.LENGTH_SHORT).show();
                }else if (edit2.getText().toString().equals("")){
                    Toast.makeText(this,"请输入价格",Toast.LENGTH_SHORT).show();
                }else if (edit3.getText().toString().equals("")){
                    Toast.makeText(this,"请输入地址",Toast.LENGTH_SHORT).show();
                }else if (edit6.getText().toString().equals("")){
                    Toast.makeText(this,"请输入电话",Toast.LENGTH_SHORT).show();
                }else if (mList.size()==0&&Bimp.drr.size()==0){
                    Toast.makeText(this,"请选择图片",Toast.LENGTH_SHORT).show();
                }else if (Bimp.bmp.size()<Bimp.drr.size()){
                    Toast.makeText(this,"图片加载中，请稍候",Toast.LENGTH_SHORT).show();
                }else if(!isclick&&!User.isFastDoubleClick()){
                    isclick=true;
                    lt.show();
                    // param is a field, so it is cleared here before each submit fills it again.
                    param.clear();
                    int i=0;
                    // The key index is the tag's position, not a running count, so keys can skip
                    // numbers. For example, selecting tags 0 and 3 gives serviceLabels[0] and
                    // serviceLabels[3].
                    for (i=0;i<tags.size();i++){
                        if (mapsel.containsKey(tags.get(i))){
                            param.put("serviceLabels["+i+"]",tags.get(i));
                        }
                    }
                    param.put("primaryPrice",edit2.getText().toString());
                    // replace strips a fixed suffix that the count selector can add, so only the
                    // number is sent. The same call is applied to the time labels.
                    param.put("houseInfo.person",peoplenumText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.room",roomnumText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.bed",bednumText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.toilet",toiletnumText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.checkInTime",intimeText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.checkOutTime",outtimeText.getText().toString().replace("个以上",""));
                    param.put("houseInfo.countryID",Config.city.getCountryID()+"");
                    param.put("houseInfo.countryNameCn",Config.city.getCountryNameCn()+"");
                    param.put("houseInfo.cityID",Config.city.getCityID()+"");
                    param.put("houseInfo.cityNameCn",Config.city.getCityNameCn()+"");
                    param.put("houseInfo.address",edit3.getText().toString());
                    param.put("houseInfo.zipCode",edit4.getText().toString());
                    param.put("houseInfo.tel",edit6.getText().toString());
                    param.put("pictureIds",Config.delids);
                    // This local re-reads the user id from preferences and hides the field of the
                    // same name for the upload call.
                    String uid = PrefInstance.getInstance(SendHostelServiceAdd.this).getString("userid", "");
                    List<String>  filepaths = new ArrayList<>();
                    // Derives each path's base name with a .JPEG extension under FileUtils.SDPATH.
                    // For example, "/sdcard/DCIM/a.jpg" gives SDPATH + "a.JPEG", the name under
                    // which loading saved it. The loop below uses only the list's size.
                    for (i = 0; i < Bimp.drr.size(); i++) {
                        String str = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));
                        filepaths.add(FileUtils.SDPATH+str+".JPEG");
                    }
                    Map<String, TypedFile> files = new HashMap<>();
                    // Each decoded bitmap is written to a fresh temp file and keyed by its index
                    // as a string. A failed save leaves a gap in the keys, and that slot is then
                    // passed as null.
                    for (i = 0; i < filepaths.size(); i++) {
                        String tempFilePath = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFilePath)) {
                            TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFilePath));
                            files.put("" + i, imgFile);
                        }
                    }
                    // The cover bitmap is written to its own temp file. Without key "1", coverimg
                    // keeps its previous value, which is null on the first submit.
                    if (imagemap.containsKey("1")){
                        String tempFilePath = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFilePath)) {
                            coverimg= new TypedFile("application/octet-stream", new File(tempFilePath));
                        }
                    }
                    // Each policy is sent under its own prefix (policyBean, feeBean, feeNoBean,
                    // noticeBean) only when its policyName is non-null. The first policy's block
                    // carries no customRatio or caution.
                    if (Config.policyBean1!=null&&Config.policyBean1.getPolicyName()!=null){
                        param.put("policyBean.policyType",Config.policyBean1.getPolicyType()+"");
                        param.put("policyBean.policyName",Config.policyBean1.getPolicyName()+"");
                        param.put("policyBean.policyID",Config.policyBean1.getPolicyID()+"");
                        param.put("policyBean.day1",Config.policyBean1.getDay1()+"");
                        param.put("policyBean.day2",Config.policyBean1.getDay2()+"");
                        param.put("policyBean.day3",Config.policyBean1.getDay3()+"");
                        param.put("policyBean.ratio1",Config.policyBean1.getRatio1()+"");
                        param.put("policyBean.ratio2",Config.policyBean1.getRatio2()+"");
                        param.put("policyBean.ratio3",Config.policyBean1.getRatio3()+"");
                        param.put("policyBean.type",Config.policyBean1.getType()+"");
                        param.put("policyBean.description",Config.policyBean1.getDescription()+"");
                        param.put("policyBean.serviceTypeID",serviceid+"");
                    }
                    if (Config.policyBean2!=null&&Config.policyBean2.getPolicyName()!=null){
                        param.put("feeBean.policyType",Config.policyBean2.getPolicyType()+"");
                        param.put("feeBean.policyName",Config.policyBean2.getPolicyName()+"");
                        param.put("feeBean.policyID",Config.policyBean2.getPolicyID()+"");
                        param.put("feeBean.day1",Config.policyBean2.getDay1()+"");
                        param.put("feeBean.day2",Config.policyBean2.getDay2()+"");
                        param.put("feeBean.day3",Config.policyBean2.getDay3()+"");
                        param.put("feeBean.ratio1",Config.policyBean2.getRatio1()+"");
                        param.put("feeBean.ratio2",Config.policyBean2.getRatio2()+"");
                        param.put("feeBean.ratio3",Config.policyBean2.getRatio3()+"");
                        param.put("feeBean.type",Config.policyBean2.getType()+"");
                        param.put("feeBean.description",Config.policyBean2.getDescription()+"");
                        param.put("feeBean.customRatio", Config.policyBean2.getCustomRatio() + "");
                        param.put("feeBean.caution",Config.policyBean2.getCaution()+"");
                        param.put("feeBean.serviceTypeID",serviceid+"");
                    }
                    if (Config.policyBean3!=null&&Config.policyBean3.getPolicyName()!=null){
                        param.put("feeNoBean.policyType",Config.policyBean3.getPolicyType()+"");
                        param.put("feeNoBean.policyName",Config.policyBean3.getPolicyName()+"");
                        param.put("feeNoBean.policyID",Config.policyBean3.getPolicyID()+"");
                        param.put("feeNoBean.day1",Config.policyBean3.getDay1()+"");
                        param.put("feeNoBean.day2",Config.policyBean3.getDay2()+"");
                        param.put("feeNoBean.day3",Config.policyBean3.getDay3()+"");
                        param.put("feeNoBean.ratio1",Config.policyBean3.getRatio1()+"");
                        param.put("feeNoBean.ratio2",Config.policyBean3.getRatio2()+"");
                        param.put("feeNoBean.ratio3",Config.policyBean3.getRatio3()+"");
                        param.put("feeNoBean.type",Config.policyBean3.getType()+"");
                        param.put("feeNoBean.description",Config.policyBean3.getDescription()+"");
                        param.put("feeNoBean.customRatio", Config.policyBean3.getCustomRatio() + "");
                        param.put("feeNoBean.caution",Config.policyBean3.getCaution()+"");
                        param.put("feeNoBean.serviceTypeID",serviceid+"");
                    }
                    if (Config.policyBean4!=null&&Config.policyBean4.getPolicyName()!=null){
                        param.put("noticeBean.policyType",Config.policyBean4.getPolicyType()+"");
                        param.put("noticeBean.policyName",Config.policyBean4.getPolicyName()+"");
                        param.put("noticeBean.policyID",Config.policyBean4.getPolicyID()+"");
                        param.put("noticeBean.day1",Config.policyBean4.getDay1()+"");
                        param.put("noticeBean.day2",Config.policyBean4.getDay2()+"");
                        param.put("noticeBean.day3",Config.policyBean4.getDay3()+"");
                        param.put("noticeBean.ratio1",Config.policyBean4.getRatio1()+"");
                        param.put("noticeBean.ratio2",Config.policyBean4.getRatio2()+"");
                        param.put("noticeBean.ratio3",Config.policyBean4.getRatio3()+"");
                        param.put("noticeBean.type",Config.policyBean4.getType()+"");
                        param.put("noticeBean.description",Config.policyBean4.getDescription()+"");
                        param.put("noticeBean.customRatio", Config.policyBean4.getCustomRatio() + "");
                        param.put("noticeBean.caution",Config.policyBean4.getCaution()+"");
                        param.put("noticeBean.serviceTypeID",serviceid+"");
                    }
                    // The upload sends the cover, photo slots "0" to "8", the service id, name,
                    // user id, a fixed "7", the description and the param map. Only the first nine
                    // photos can be sent, and missing slots go as null. Status 0 finishes the
                    // screen; any other status shows a toast and keeps the form so the user can
                    // retry.
                    ApiService.getHttpService().uploadService(coverimg,files.get("0"),files.get("1"),files.get("2"),files.get("3"),files.get("4"),files.get("5"),files.get("6"),files.get("7"),files.get("8"), serviceid,edit1.getText().toString(), uid, "7", edit5.getText().toString(), param, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            isclick = false;
                            if (resposePartVo!=null&&resposePartVo.getStatus()==0){
                                lt.success();
                                finish();
                            }else {
                                Toast.makeText(SendHostelServiceAdd.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                lt.error();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure re-enables the button and shows the error state,
                            // with no toast.
                            isclick = false;
                            lt.error();
                        }
                    });
                }
                break;
            case R.id.img_re:
                // The cover picker answers on request 13, which onActivityResult passes to
                // displayImg.
                Intent mIntent = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntent,13);
                break;
            case R.id.car_re:
                Intent intentcar = new Intent(this, SelCar.class);
                intentcar.putExtra("type","sigle");
                startActivityForResult(intentcar,6);
                break;
            case R.id.tag_re:
                // Started without a result. The chosen country and city come back through
                // Config.city, which onResume shows in tagText.
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.descrip:
                Intent intentdes = new Intent(this, WebViewServiceLocation.class);
                // The page gets the current service id, which is "" until the create or detail
                // call has answered.
                intentdes.putExtra("planid",serviceid);
                startActivity(intentdes);
                break;
            case R.id.re_1:
                // The picker gets the current text and last index, and answers on request 2 into
                // text1 and posionsel.
                Intent intentp = new Intent(this,PolicyActivity.class);
                intentp.putExtra("posionsel",posionsel);
                intentp.putExtra("content",text1.getText().toString());
                startActivityForResult(intentp,2);
                break;
            case R.id.re_2:
                // CostActivity is opened with types "1", "2" and "3", answering on requests 3, 4
                // and 5 into text2 to text4 and posionsel1 to posionsel3.
                Intent intentc = new Intent(this,CostActivity.class);
                intentc.putExtra("type","1");
                intentc.putExtra("posionsel",posionsel1);
                intentc.putExtra("content",text2.getText().toString());
                startActivityForResult(intentc,3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(this,CostActivity.class);
                intentcn.putExtra("posionsel",posionsel2);
                intentcn.putExtra("content",text3.getText().toString());
                intentcn.putExtra("type","2");
                startActivityForResult(intentcn,4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(this,CostActivity.class);
                intenta.putExtra("posionsel",posionsel3);
                intenta.putExtra("content",text4.getText().toString());
                intenta.putExtra("type","3");
                startActivityForResult(intenta,5);
                break;
            case R.id.peoplenum_re:
                // SelSex with type "3" picks a count and gets the current label as its hint.
                // Requests 7 to 10 fill people, rooms, beds and toilets.
                Intent intent = new Intent(this, SelSex.class);
                intent.putExtra("type","3");
                intent.putExtra("hintdata",peoplenumText.getText().toString());
                startActivityForResult(intent,7);
                break;
            case R.id.roomnum_re:
                Intent intent2 = new Intent(this, SelSex.class);
                intent2.putExtra("type","3");
                intent2.putExtra("hintdata",roomnumText.getText().toString());
                startActivityForResult(intent2,8);
                break;
            case R.id.bednum_re:
                Intent intent3 = new Intent(this, SelSex.class);
                intent3.putExtra("type","3");
                intent3.putExtra("hintdata",bednumText.getText().toString());
                startActivityForResult(intent3,9);
                break;
            case R.id.toiletnum_re:
                Intent intent4 = new Intent(this, SelSex.class);
                intent4.putExtra("type","3");
                intent4.putExtra("hintdata",toiletnumText.getText().toString());
                startActivityForResult(intent4,10);
                break;
            case R.id.intime_re:
                // Type "4" selects a time; requests 11 and 12 fill check-in and check-out.
                Intent intent5 = new Intent(this, SelSex.class);
                intent5.putExtra("type","4");
                intent5.putExtra("hintdata",intimeText.getText().toString());
                startActivityForResult(intent5,11);
                break;
            case R.id.outtime_re:
                Intent intent6 = new Intent(this, SelSex.class);
                intent6.putExtra("type","4");
                intent6.putExtra("hintdata",outtimeText.getText().toString());
                startActivityForResult(intent6,12);
                break;
        }
    }
    /**
     * Full-screen popup with a translucent background that shows itself as soon as it is
     * constructed. It offers the camera, the album or closing, and each button dismisses it after
     * acting.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.foodselpush_bottom_in_2));
            // Both dimensions fill the parent, so the translucent background covers the whole
            // screen behind the bottom panel.
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // The popup is anchored to the bottom of the window that holds parent, with no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The album does not answer through onActivityResult. The grid picks up new
                    // paths in onRestart when this screen returns.
                    Intent intent = new Intent(SendHostelServiceAdd.this, PhotoAlbumActivity.class);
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
     * Request code for the camera. Codes 2 to 13 are used by the other pickers, so this one does
     * not collide.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Where the camera was told to write. It is kept in this field so onActivityResult knows which
     * file to add.
     */
    private String path = "";
    /**
     * Creates myimage under external storage if needed and names the file by the current time in
     * milliseconds with .jpg. Its Uri is passed as EXTRA_OUTPUT so the camera writes the full
     * image there.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //生成路径
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
        //判断路径是否存在
        if (!fileimagecash.exists()) {
            fileimagecash.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    /**
     * Grid over the decoded photos in Bimp.bmp plus one trailing add cell. update() runs loading
     * again, which decodes pending paths off the main thread and posts refreshes through handler.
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

        /**
         * One cell per bitmap plus the add cell. For example, 3 bitmaps give 4 cells, and position
         * 3 is the add cell.
         */
        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        /**
         * The click handler works from the position alone, so item and id lookups are not needed.
         */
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
         * Cells are recycled through a ViewHolder kept in the view's tag. Visibility is reset on
         * every call because a recycled cell may have been hidden as a full add cell.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            // The add cell shows the add icon. When position equals Bimp.maxNum the grid is full
            // and the icon is hidden; if maxNum were 9, the tenth cell would be blank once nine
            // bitmaps exist.
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.foodselicon_addpic_unfocused));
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
         * Created without a Looper on the thread that builds the adapter, so its messages are
         * handled on that thread's queue. Message 1 refreshes the activity's adapter after the
         * worker thread changes Bimp.bmp.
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
         * Runs on a new thread holding the Bimp class lock, so overlapping update calls decode one
         * after another. Each pass decodes drr[max], appends the result to bmp, saves a copy under
         * the path's base name, advances max and posts a refresh. It stops once max equals
         * drr.size(), posting one last refresh.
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
                                // The base name sits between the last slash and the last dot, so
                                // "/x/y/photo.jpg" gives "photo". This is the name submit looks
                                // for under FileUtils.SDPATH.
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
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The captured file is added only while Bimp.drr is
                // below Bimp.maxNum.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            case 2:
                if (resultCode==RESULT_OK){
                    // result and posionsel are each optional in the answer, and a missing one
                    // leaves the current value unchanged.
                    if (data.getStringExtra("result")!=null){
                        text1.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel")!=null){
                        posionsel = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 3:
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
            case 6:
                if (resultCode==RESULT_OK&&data.getStringExtra("name")!=null){
                    String name = data.getStringExtra("name");
                    String fid = data.getStringExtra("fid");
                    String brand = data.getStringExtra("brand");
                    // Shows brand and name with a space between them. For example, brand "A" and
                    // name "B" show as "A B".
                    carText.setText(brand+" "+name);
                }
                break;
            case 7:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    peoplenumText.setText(data.getStringExtra("result"));
                }
                break;
            case 8:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    roomnumText.setText(data.getStringExtra("result"));
                }
                break;
            case 9:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    bednumText.setText(data.getStringExtra("result"));
                }
                break;
            case 10:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    toiletnumText.setText(data.getStringExtra("result"));
                }
                break;
            case 11:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    intimeText.setText(data.getStringExtra("result"));
                }
                break;
            case 12:
                if (resultCode==RESULT_OK&&data.getStringExtra("result")!=null){
                    outtimeText.setText(data.getStringExtra("result"));
                }
                break;
            case 13:
                // Handled whatever the resultCode; displayImg changes nothing when no data intent
                // comes back.
                displayImg(data,img);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after SelCountryActivity. It shows the
        // pair only when both the country and city names are set.
        if (Config.city.getCountryNameCn()!=null&&Config.city.getCityNameCn()!=null){
            tagText.setText(Config.city.getCountryNameCn()+"|"+Config.city.getCityNameCn());
        }
    }

    /**
     * A content Uri is decoded through getThumbnail; otherwise a bitmap in the "data" extra is
     * scaled by getImgThumbnail. Both paths put the result into img and imagemap under "1". An
     * exception while reading the Uri is printed and leaves the previous cover in place.
     */
    private void displayImg(Intent data,ImageView img) {
        if (data != null) {
            Uri mImgUri = data.getData();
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
                Bundle extras = data.getExtras();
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
         * Decodes in two passes: the first reads only the image size, the second decodes with a
         * power-of-two sample size. Each pass opens its own stream, because the first one is
         * consumed.
         */
        private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException, IOException {
            Bitmap bitmap = null;
            InputStream input = getContentResolver().openInputStream(uri);

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            onlyBoundsOptions.inDither = true;//optional
            onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
            // A size of -1 means the decoder could not read the header, so null is returned
            // without a second pass.
            if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
                return null;
            }

            int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

            // originalSize / size is integer division. For example, a longest side of 3000 gives
            // 3000 / 960 = 3, so the sample size is 2 and the longest side becomes 1500. Images of
            // 960 or less get a ratio of 1.
            double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
            bitmapOptions.inDither = true;//optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            input = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
            return bitmap;
        }

        /**
         * Scales exactly so the longer side becomes size. For example, 1920×1080 gives a ratio of
         * 0.5 and a result of 960×540; images no larger than size keep a ratio of 1.
         */
        private Bitmap getImgThumbnail(Bitmap source, int size) {
            if (source == null)
                return null;
            int w = source.getWidth();
            int h = source.getHeight();
            int originalSize = (h > w) ? h : w;
            float ratio = (originalSize > size) ? ((float) size / originalSize) : 1.0f;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        }


        /**
         * Takes the largest power of two not above the floored ratio: 3.0 gives 2, 5.0 gives 4,
         * and 1.0 gives 1. A ratio below 1 floors to 0, which is mapped to 1.
         */
        private int getPowerOfTwoForSampleRatio(double ratio) {
            int k = Integer.highestOneBit((int) Math.floor(ratio));
            if (k == 0)
                return 1;
            else
                return k;
        }

    /**
     * Starts four independent calls, one for each policy kind "1" to "4", with serviceid and type.
     * Each success stores the list in Config.poN, sets Config.policyBeanN with its policyType and
     * updates the label. Failures are ignored and leave earlier Config values, and the order in
     * which responses arrive does not matter because each writes only its own fields.
     */
    private void getpolice() {
        ApiService.getHttpService().getPolicyList("1",serviceid,type,new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy!=null&&responsePolicy.getErrcode()==0){
                    Config.po1 = responsePolicy.getDatas().getPolicyList();
                    if (Config.po1!=null&&Config.po1.size()>0){
                        Log.d("222___:",""+Config.po1.size());
                        Config.policyBean1 = Config.po1.get(0);
                        // Kind 1 takes only the first entry. Setting the type lets getpolicetext
                        // route it to text1 and makes the upload send type 1.
                        Config.policyBean1.setPolicyType(1);
                        getpolicetext(Config.po1.get(0));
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
                if (responsePolicy != null && responsePolicy.getErrcode() == 0) {
                    Config.po2 = responsePolicy.getDatas().getPolicyList();
                    if (Config.po2 != null && Config.po2.size() > 0) {
                        // Kinds 2 to 4 walk the whole list. Each non-null entry overwrites
                        // policyBeanN and rewrites the label, so the last non-null entry is the
                        // one uploaded.
                        for (int i=0;i<Config.po2.size();i++){
                            if (Config.po2.get(i)!=null){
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
        ApiService.getHttpService().getPolicyList("3",serviceid,type,new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy!=null&&responsePolicy.getErrcode()==0){
                    Config.po3 = responsePolicy.getDatas().getPolicyList();
                    if (Config.po3!=null&&Config.po3.size()>0){
                        for (int i=0;i<Config.po3.size();i++){
                            if (Config.po3.get(i)!=null){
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
        ApiService.getHttpService().getPolicyList("4",serviceid,type,new Callback<ResposePolicy>() {
            @Override
            public void success(ResposePolicy responsePolicy, Response response) {
                if (responsePolicy!=null&&responsePolicy.getErrcode()==0){
                    Config.po4 = responsePolicy.getDatas().getPolicyList();
                    if (Config.po4!=null&&Config.po4.size()>0){
                        for (int i=0;i<Config.po4.size();i++){
                            if (Config.po4.get(i)!=null){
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
     * Routes a bean by policyType to one of the four labels; a bean with a null type, or a type
     * outside 1 to 4, changes nothing. Kind 1 shows the bean's description when its type is 4.
     * Otherwise it builds a three-tier text from day1 to day3 and User.percent of ratio1 to
     * ratio3, followed by two fixed closing lines.
     */
    private void getpolicetext(PolicyBean policyBean){
        if (policyBean!=null&&policyBean.getPolicyType()!=null){
            if (policyBean.getPolicyType()==1){
                if (policyBean.getType()==4){
                    text1.setText(policyBean.getDescription());
                }else {
                    // Each tier puts its day count and its User.percent ratio into the same
                    // sentence pattern. For example, day1 of 7 puts 7 into the first line, with
                    // User.percent(ratio1) as that line's percentage.
                    text1.setText("服务开始前" + policyBean.getDay1() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio1()) + "%\n" +
                            "服务开始前" + policyBean.getDay2() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio2()) + "%\n" +
                            "服务开始前" + policyBean.getDay3() + "天（含）以上退订，退还服务费用的" + User.percent(policyBean.getRatio3()) + "%\n" +
                            "在此之后退订，不退还服务费用\n" +
                            "导游未及时接单或拒绝订单，全额退还服务费用");
                }
            }

            if (policyBean.getPolicyType()==2){
                // Kinds 2 and 3 show the customRatio text, and kind 4 shows caution; their other
                // fields are sent only at upload.
                text2.setText(policyBean.getCustomRatio());
            }
            if (policyBean.getPolicyType()==3){
                text3.setText(policyBean.getCustomRatio());
            }
            if (policyBean.getPolicyType()==4){
                text4.setText(policyBean.getCaution());
            }
        }
    }
}
