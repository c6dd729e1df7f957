/*
 * Runs the screen that creates or edits a service listing and uploads it. onCreate either loads an
 * existing entry and fills the form, pictures and cover, or asks the server to create a new entry
 * to obtain its id. Sub-screens return text and selections through onActivityResult by request
 * code, while the chosen location comes back through the static Config.city that onResume reads.
 * New gallery photos live in Bimp's static lists: paths in drr are decoded into bmp by
 * GridAdapter.loading on a worker thread. The submit branch of onClick validates the form, writes
 * bitmaps to temporary files and sends everything in one uploadService call.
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

public class SendCompanionServiceAddOld extends Activity {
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
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;

    /**
     * Each posionsel value is sent to its sub-screen and replaced by what that screen returns:
     * this one for request 2, and posionsel1 to posionsel3 for requests 3, 4 and 5.
     */
    String posionsel = "0";//责任政策
    String posionsel1 = "0";//服务费用
    String posionsel2 = "0";//包含服务
    String posionsel3 = "0";//包容不含
    /**
     * Comes from the launching intent and is passed unchanged to both getServiceDetail and
     * createNewService.
     */
    private String type = "";
    private String title = "";
    /**
     * photo() sets this before it launches the camera, and the TAKE_PICTURE result adds it to
     * Bimp.drr. A second capture overwrites it, so only the latest launch is tracked.
     */
    private String path = "";//选图
    /**
     * In edit mode this comes from the "planid" extra; otherwise it comes from the
     * createNewService response. It stays empty until that response arrives, and it is used by the
     * upload and by the description screen.
     */
    private String serviceid = "";
    /**
     * Set when an upload starts and cleared in both upload callbacks, so the submit button does
     * nothing while a request is in flight.
     */
    boolean isclick = false;
    private List<FacilitiesBean> facilities = new ArrayList<FacilitiesBean>();//车辆
    private List<String> serviceLabels = new ArrayList<String>();//标签
    private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();//价格
    /**
     * Holds the form values sent with the upload. The same keys are written on every submit, so a
     * retry overwrites the earlier values.
     */
    Map<String, String> param = new HashMap<String, String>();
    /**
     * Grid for newly picked photos, backed by Bimp.bmp; this is separate from edit_image, which
     * lists pictures already on the server.
     */
    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;
    /**
     * Only the key "1" is used, and it holds the cover bitmap from either the server load or
     * displayImg. The submit step uploads a cover only when this key is present.
     */
    Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
    private Bitmap image = null;
    /**
     * Target length in pixels of the longer side when the cover is scaled down.
     */
    private int mWidth = 960;
    /**
     * Request code for the camera; the other screens use codes 2 to 7, so the switch in
     * onActivityResult can tell them apart.
     */
    private static final int TAKE_PICTURE = 1;
    LoadToast lt;
    String uid = "";
    /**
     * Set during submit when a cover bitmap exists. It is never reset, so a later submit without a
     * cover would still send the last file.
     */
    TypedFile coverimg;
    /**
     * Only the exact value "edit" selects the load-existing path in onCreate; anything else
     * creates a new entry.
     */
    String isedit = "";
    /**
     * Server-side pictures of the entry being edited. If this list is not empty, the submit step's
     * picture requirement is met even when no new photo was picked.
     */
    List<ImageVo> mList = new ArrayList<ImageVo>();

    List<PolicyBean> po1 = new ArrayList<>();
    List<PolicyBean> po2 = new ArrayList<>();
    List<PolicyBean> po3 = new ArrayList<>();
    List<PolicyBean> po4 = new ArrayList<>();


    ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_companiservice);
        // Must run after setContentView, because the binder looks the ids up in the inflated
        // layout; the statements that follow use the bound fields.
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        // The car row is hidden from the start, and nothing in this class shows it again.
        carRe.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // The "" defaults are kept when the extras are absent, so the equals calls below never run
        // on null.
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Config.delids is static and becomes the "pictureIds" form value. It is cleared here so
        // an id from an earlier screen is not sent again; edit mode then sets it to the cover's
        // picture id.
        Config.delids = "";
        if (!isedit.equals("") && isedit.equals("edit")) {
            getpolice();
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    // If the detail response has no data, the form simply stays empty and the
                    // screen stays open.
                    if (serviceDetailResponseVo.getDatas() != null) {
                        if (serviceDetailResponseVo.getDatas().getFacilitiesList() != null && serviceDetailResponseVo
                                .getDatas().getFacilitiesList().size() > 0) {
                            // Only the first facility in the list is kept; the others are ignored.
                            Config.facilitiesModel = serviceDetailResponseVo.getDatas()
                                    .getFacilitiesList().get(0);
                            carText.setText(Config.facilitiesModel.getBrand() + " " + Config.facilitiesModel
                                    .getFacilityName());
                        }
                        if (serviceDetailResponseVo.getDatas().getServicePictures() != null) {
                            // Each server picture becomes an ImageVo with its id turned into a
                            // string. These fill mList, which edit_image shows through
                            // ImageAdapter.
                            for (int i = 0; i < serviceDetailResponseVo.getDatas().getServicePictures().size(); i++) {
                                ImageVo imageVo = new ImageVo();
                                imageVo.setImgid("" + serviceDetailResponseVo.getDatas()
                                        .getServicePictures().get(i).getPictureID());
                                imageVo.setImgurl(serviceDetailResponseVo.getDatas()
                                        .getServicePictures().get(i).getPicURL());
                                mList.add(imageVo);
                            }
                            imageAdapter = new ImageAdapter(SendCompanionServiceAddOld.this, mList);
                            edit_image.setAdapter(imageAdapter);
                        }
                        if (serviceDetailResponseVo.getDatas().getServices() != null) {
                            ServicesModel servicesModel = serviceDetailResponseVo.getDatas().getServices();
                            edit1.setText(servicesModel.getServiceName());
                            edit2.setText("" + servicesModel.getPrimaryPrice());
                            edit3.setText("" + servicesModel.getServiceTime());
                            edit7.setText("" + servicesModel.getServiceOutTimePrice());
                            Config.delids = "" + servicesModel.getPictureID();
                            // The cover URL is relative to Config.imgUrl. Once loading completes,
                            // the bitmap is stored under "1", so submitting without changing the
                            // cover uploads it again. If loading fails, no cover is stored.
                            ImageLoader.getInstance().displayImage(Config.imgUrl + servicesModel
                                            .getPicURL(), img,
                                    new ImageLoadingListener() {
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

                        // The city is copied into the static Config.city rather than a local
                        // field, because onResume and the submit step both read it from there.
                        if (serviceDetailResponseVo.getDatas().getCityInfo() != null) {
                            Config.city.setCityID(serviceDetailResponseVo.getDatas().getCityInfo().getCityID());
                            Config.city.setCityNameCn(serviceDetailResponseVo.getDatas().getCityInfo().getCityName());
                            Config.city.setCountryID(serviceDetailResponseVo.getDatas().getCityInfo().getCountryID());
                            Config.city.setCountryNameCn(serviceDetailResponseVo.getDatas().getCityInfo()
                                    .getCountryName());
                            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
                        }


                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed load closes the screen, so no half-filled edit form stays open.
                    Toast.makeText(SendCompanionServiceAddOld.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // For a new entry the server hands out the id first, so later uploads and the
            // description screen can refer to it.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    if (serviceCreatResponseVo != null && serviceCreatResponseVo.getDatas() != null) {
                        serviceid = "" + serviceCreatResponseVo.getDatas().getServiceId();
                        getpolice();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendCompanionServiceAddOld.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }


        // Bimp's lists are static and may still hold photos from an earlier screen. Clearing them
        // and setting max to 0 keeps the invariant that max counts how many drr paths have been
        // decoded into bmp.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // With drr now empty, the loading thread only posts one refresh, and the grid shows just
        // the add tile.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cell after the last decoded bitmap is the add tile and opens the source
                // popup. Any other position opens the preview screen with the index into Bimp.bmp.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendCompanionServiceAddOld.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendCompanionServiceAddOld.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    SendCompanionServiceAddOld.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        // When the activity comes back from the album or preview screens, any paths they left in
        // Bimp.drr are decoded past Bimp.max and the grid is refreshed.
        adapter.update();
        super.onRestart();
    }

    private void getpolice() {
    }


    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.img_re
            , R.id.car_re, R.id.tag_re, R.id.descrip, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (tagText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                } else if (edit2.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                } else if (edit3.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入", Toast.LENGTH_SHORT).show();
                } else if (mList.size() == 0 && Bimp.drr.size() == 0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (Bimp.bmp.size() < Bimp.drr.size()) {
                    Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    // isclick blocks repeats while a request is in flight, and
                    // User.isFastDoubleClick also rejects quick double taps that come before
                    // isclick is set.
                    if (!isclick && !User.isFastDoubleClick()) {
                        isclick = true;
                        lt.show();
                        param.put("primaryPrice", edit2.getText().toString());
                        param.put("serviceTime", edit3.getText().toString());
                        param.put("serviceOutTimePrice", edit7.getText().toString());
                        param.put("cityInfo.countryID", "" + Config.city.getCountryID());
                        param.put("cityInfo.countryName", "" + Config.city.getCountryNameCn());
                        param.put("cityInfo.cityID", "" + Config.city.getCityID());
                        param.put("cityInfo.cityName", "" + Config.city.getCityNameCn());
                        param.put("pictureIds", Config.delids);
                        List<String> list = new ArrayList<String>();
                        // Turns each picked path into SDPATH plus its base name plus ".JPEG"; for
                        // example, "/dcim/a/IMG_7.jpg" gives base name "IMG_7". Only the size of
                        // the resulting list is used afterwards, to loop over Bimp.bmp by the same
                        // index.
                        for (int i = 0; i < Bimp.drr.size(); i++) {
                            String baseName = Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr
                                    .get(i).lastIndexOf("."));
                            list.add(FileUtils.SDPATH + baseName + ".JPEG");
                        }


                        // Files are keyed "0", "1" and so on by their position in bmp. A bitmap
                        // that fails to save leaves a gap in the keys, and uploadService then gets
                        // null for it.
                        Map<String, TypedFile> files = new HashMap<>();
                        for (int i = 0; i < list.size(); i++) {
                            String tempFileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName)) {
                                TypedFile imgFile = new TypedFile("application/octet-stream", new File
                                        (tempFileName));
                                files.put("" + i, imgFile);
                            }
                        }

                        if (imagemap.containsKey("1")) {
                            String tempFileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
                                coverimg = new TypedFile("application/octet-stream", new File
                                        (tempFileName));
                            }
                        }
                        RequestUploadService requestUploadService = new RequestUploadService();
                        // Only keys "0" to "8" are passed, so at most nine new gallery images go
                        // up with a single call, together with the cover and the form values.
                        ApiService.getHttpService().uploadService(coverimg, files.get("0"), files.get("1"), files
                                .get("2"), files.get("3"), files.get("4"), files.get("5"), files.get("6"), files
                                .get("7"), files.get("8"), serviceid, edit1.getText().toString(), uid, "2", ""
                                , param, new Callback<ResposePartVo>() {
                            @Override
                            public void success(ResposePartVo resposePartVo, Response response) {
                                // isclick is cleared before the result is checked, so a failed
                                // upload can be retried at once.
                                isclick = false;
                                // The screen closes only when the response is present and its
                                // errcode is 0; every other reply keeps the form for another try.
                                if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                    lt.success();
                                    finish();
                                } else {
                                    Toast.makeText(SendCompanionServiceAddOld.this, "失败请重试！", Toast.LENGTH_SHORT)
                                            .show();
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
                Intent mIntent = new Intent(this, SelImgActivity.class);
                // Request 7 comes back in onActivityResult, which hands the data to displayImg to
                // set the cover.
                startActivityForResult(mIntent, 7);
                break;
            case R.id.car_re:
                Intent intentcar = new Intent(this, SelCar.class);
                intentcar.putExtra("type", "sigle");
                startActivityForResult(intentcar, 6);
                break;
            case R.id.tag_re:
                // Started without a result code: the location screen is expected to update
                // Config.city, and onResume shows the new value.
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.descrip:
                Intent intentdes = new Intent(this, WebViewServiceLocation.class);
                intentdes.putExtra("planid", serviceid);
                startActivity(intentdes);
                break;
            case R.id.re_1:
                // Each of the four rows passes its current text and selection. Requests 2 to 5
                // write the returned values back into the matching text view and posionsel field.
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

        }
    }

    /*
     拍照的方法
    */
    public void photo() {
        // Only the last level of the /myimage folder is created. The file name uses the current
        // milliseconds, so two captures do not overwrite each other, and path is stored before
        // launch so the result handler knows which file the camera wrote.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
        if (!fileimagecash.exists()) {
            fileimagecash.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/myimage/"
                + String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // photo() set path before starting the camera, and the
                // camera writes to that file, so the path is recorded here and later decoded by
                // loading(). Nothing is added once Bimp.maxNum paths are held.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text1.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text2.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel1 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text3.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel2 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        text4.setText(data.getStringExtra("result"));
                    }
                    if (data.getStringExtra("posionsel") != null) {
                        posionsel3 = data.getStringExtra("posionsel");
                    }
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getStringExtra("name") != null) {
                        String name = data.getStringExtra("name");
                        // Only brand and name are shown; fid is read but not stored anywhere.
                        String fid = data.getStringExtra("fid");
                        String brand = data.getStringExtra("brand");
                        carText.setText(brand + " " + name);
                    }
                }
                break;
            case 7:
                displayImg(data, img);
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both names must be set before the label changes, so an unset location leaves the label
        // as it was. The label is re-read on every resume, which covers the return from
        // SelCountryActivity.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }

    /**
     * 显示图片方法
     *
     * @param intent
     */

    private void displayImg(Intent intent, ImageView img) {
        // A result with a Uri is downsampled while decoding by getThumbnail. A result that carries
        // a bitmap in the "data" extra is scaled by getImgThumbnail instead. Either way the
        // picture is shown and stored under "1" for the upload. An exception from decoding is only
        // printed, and the cover stays as it was.
        if (intent != null) {
            Uri mImgUri = intent.getData();
            System.out.println("uri____:" + mImgUri);
            if (mImgUri != null) {
                try {
                    image = getThumbnail(mImgUri, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put("1", image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getExtras() != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bitmap camImage = (Bitmap) extras.getParcelable("data");
                    image = getImgThumbnail(camImage, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put("1", image);
                }
            }
        }
    }


    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException, IOException {
        // Decodes in two passes. The first pass reads only the image size, so a large photo is
        // never fully loaded just to learn its dimensions.
        InputStream input = this.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        // BitmapFactory reports -1 when it cannot decode the stream. In that case null is returned
        // and nothing is decoded.
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight :
                onlyBoundsOptions.outWidth;

        // The division is on integers before it becomes a double. For example, a 3000 px side with
        // size 960 gives 3000/960 = 3, which getPowerOfTwoForSampleRatio turns into 2, for a
        // result of about 1500 px.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional

        // The first stream was read to the end and closed by the size pass, so a new stream is
        // opened for the real decode.
        input = this.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    private Bitmap getImgThumbnail(Bitmap bitmap, int size) {
        // A missing "data" bitmap gives a null result, and displayImg then shows no picture.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 图片原始尺寸
        int originalSize = height > width ? height : width;

        // 以原始尺寸和指定尺寸为比例，计算缩放系数
        float ratio = originalSize > size ? (float) size / originalSize : 1.0f;

        // The bitmap is scaled evenly around its top-left corner. For example, 1920x1080 with size
        // 960 gives 960/1920 = 0.5, so the result is 960x540; images that already fit keep their
        // size.
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    private int getPowerOfTwoForSampleRatio(double ratio) {
        // Rounds the ratio down to a power of two, because inSampleSize is used that way. For
        // example, 5.7 floors to 5, which gives 4; any ratio below 1 floors to 0, which is mapped
        // to 1, meaning no reduction.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }


    /**
     * Shows one cell per bitmap in Bimp.bmp and then an add tile. Because the bitmaps live in
     * Bimp's static lists, the adapter holds no data of its own, and update() is the only way to
     * take in newly added paths.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // The extra cell is the add tile, so the count is one more than the number of decoded
            // bitmaps.
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {

            // Always null here; the grid's click handler works from the position alone.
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

            // Cells are reused through the tag holder, so every branch below must set both the
            // image and the text visibility again.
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
            // A recycled cell may have been the hidden add tile, so the image is made visible
            // before the position is checked.
            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                // When the number of decoded bitmaps reaches Bimp.maxNum, the add tile's image is
                // hidden; onActivityResult also stops adding camera paths at that limit.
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
         * Built on the thread that creates the adapter (the UI thread in onCreate), so messages
         * from the loading thread are handled there. It refreshes the activity's adapter field,
         * which is assigned right after this adapter is constructed.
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
         * Each call starts a new thread. Locking Bimp.class makes overlapping calls from onCreate,
         * onRestart and the camera result process drr one after another. The loop decodes
         * drr[max], appends it to bmp, saves a copy under its base name and advances max, keeping
         * bmp[i] in line with drr[i]. For example, with drr = [a, b] and max 0, it decodes a, then
         * b, then finds max == 2 and sends the final refresh.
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
                                // This copy is saved under the same base name that the submit step
                                // derives from each drr path.
                                FileUtils.saveBitmap(bm, "" + baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {

                                e.printStackTrace();
                                // A path that cannot be read is dropped from drr and max stays the
                                // same, so the next pass tries the path that moved into that
                                // index. The loop still ends once max reaches the shorter size.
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
     * Shows itself as soon as it is constructed, so callers only need to create it. It offers the
     * camera, which goes through photo(), the album screen, or cancel, and every choice closes the
     * popup.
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

            // Full-screen size makes the translucent background cover the whole activity, while
            // the animated panel slides in from the bottom.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with setOutsideTouchable, so that touches
            // outside the panel close the popup on platform versions that need one.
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
            TextView text_dismiss = (TextView) view
                    .findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            // The album is started without a result code; its choices reach the grid when this
            // activity's onRestart calls adapter.update().
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SendCompanionServiceAddOld.this,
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
}
