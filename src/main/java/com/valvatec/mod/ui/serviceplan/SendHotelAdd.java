/*
 * Lets a user create a hotel entry, or edit an existing one and send it again. onCreate reads the
 * intent extras and empties the shared static image stores in Config and Bimp. In edit mode it
 * also loads the entry from the server to fill the form, the label selection, the plan list and
 * the cover. Row clicks open picker screens whose results return through onActivityResult by
 * request code. Both submit buttons validate the form, write images to temporary files and send
 * them with a parameter map to addSpots. On success the old entry is deleted, the status may be
 * set to 2, and the screen finishes returning the new ID. The picture grid is backed by the static
 * Bimp lists, which a background thread in GridAdapter fills from file paths.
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
import com.valvatec.mod.adapter.TagsShowBeanAdapter;
import com.valvatec.mod.ui.base.WebViewbottom;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.FacilitiesBean;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.valvatec.mod.vo.ResposeTagsListVo;
import com.valvatec.mod.vo.ServiceActivityPrice;
import com.valvatec.mod.vo.ShowBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * The bound view fields are filled by ButterKnife.bind in onCreate and are null before that call.
 * Form state lives in plain fields that survive between picker results and server callbacks.
 */
public class SendHotelAdd extends Activity {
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
    @Bind(R.id.edit8)
    EditText edit8;
    @Bind(R.id.servicetype_text)
    TextView servicetypeText;
    @Bind(R.id.servicetype_re)
    RelativeLayout servicetypeRe;
    /**
     * The label list last loaded for type "3". Grid item clicks index into it by position, so it
     * must be the same list tagadapter was built with.
     */
    private List<ShowBean> tags = new ArrayList<>();
    private TagsShowBeanAdapter tagadapter;
    @Bind(R.id.gv_tag)
    NoScrollGridView gvTag;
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
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    /**
     * Selected labels, keyed by item1 with item2 as the value. The map is shared with tagadapter,
     * which reads it to mark chosen cells, and each entry is sent on submit.
     */
    private Map<String, String> mapsel = new HashMap<>();
    private NoScrollGridView noScrollgridview;

    private GridAdapter adapter;

    /**
     * Positions last picked in the policy and cost screens. Each is passed back when its screen
     * reopens so that screen can start from the same choice. Each starts at "0" and is replaced
     * only from the matching result.
     */
    String posionsel="0";
    String posionsel1="0";
    String posionsel2="0";
    String posionsel3="0";
    private String type = "";
    private String title = "";
    private String serviceid = "";
    /**
     * Set when a submit starts and cleared in both addSpots callbacks. While it is true, a further
     * tap on either submit button does nothing.
     */
    boolean isclick = false;
    private List<FacilitiesBean> facilities = new ArrayList<>();

    private List<String> serviceLabels = new ArrayList<>();
    private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();
    /**
     * Form fields for addSpots. The map is cleared and refilled on each submit, so values from an
     * earlier attempt do not carry over.
     */
    private Map<String, String> param = new HashMap<>();
    /**
     * Holds the cover bitmap under key "1", set from the cover picker or, in edit mode, from the
     * downloaded cover. Submit writes it to a file only when that key is present.
     */
    Map<String, Bitmap> imagemap = new HashMap<>();
    private Bitmap image = null;
    /**
     * Longest edge, in pixels, toward which cover thumbnails are scaled.
     */
    private int mWidth = 960;
    String uid = "";
    /**
     * Request code for the camera. It stays distinct from the codes 2 to 15 that onActivityResult
     * uses for the pickers.
     */
    private static final int TAKE_PICTURE = 1;
    LoadToast lt;
    String isedit = "";
    @Bind(R.id.show_gone_info)
    TextView show_gone_info;
    @Bind(R.id.lin_gone_info)
    LinearLayout lin_gone_info;
    /**
     * Cover upload file. It stays null, and is sent as null, until a cover bitmap has been saved
     * on some submit. After that it is kept for later submits.
     */
    TypedFile coverimg;
    /**
     * Existing picture URLs loaded in edit mode, each tagged with its list index as imgid.
     */
    List<ImageVo> mList = new ArrayList<>();
    ImageAdapter imageAdapter;
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    @Bind(R.id.plan_re)
    RelativeLayout plan_re;
    @Bind(R.id.plan_text)
    TextView plan_text;
    @Bind(R.id.editen)
    EditText editen;
    @Bind(R.id.address_text)
    TextView address_text;
    @Bind(R.id.address_re)
    RelativeLayout address_re;
    @Bind(R.id.send)
    TextView send;
    /**
     * Comma-separated plan IDs; for example, plans 4 and 7 give "4,7". It is empty while no plan
     * is chosen.
     */
    String planresult="";
    /**
     * ID of the entry returned by addSpots. It is used for the status request and returned to the
     * caller under "planid".
     */
    String spid="";
    /**
     * Status of the entry being edited, as reported by the server. Only the value 2 changes what
     * the right_add success path does. New entries keep the default 1.
     */
    int state=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_hotel);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        titleText.setText(title);
        // planid and isedit are optional extras. Without them both stay "", which means a new
        // entry and no old entry to delete after submit.
        if(getIntent().getStringExtra("planid")!=null){
            serviceid=getIntent().getStringExtra("planid");
        }
        if(getIntent().getStringExtra("isedit")!=null){
            isedit=getIntent().getStringExtra("isedit");
        }
        // The LoadToast is shown when a submit starts and ended with success or error when the
        // server answers.
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        // User ID from preferences, empty when none is stored. It is sent with the detail request
        // in edit mode.
        uid= PrefInstance.getInstance(this).getString("userid","");
        // Config is static and outlives this screen, so Config.delids is reset to empty each time
        // the screen opens.
        Config.delids="";
        // Edit mode requires isedit to be exactly "edit". Any other value, including the default
        // "", takes the new-entry branch.
        if(!isedit.equals("")&&isedit.equals("edit")){//编辑
            // The detail request is keyed by the planid extra. Its callback fills the form, so the
            // fields stay empty until it returns.
            ApiService.getHttpService().getSpotsDetailForVisitorPOI(serviceid,uid,new Callback<ResposePoiDetailVo>() {
                @Override
                public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
                    if(resposePoiDetailVo.getDatas()!=null){

                        if(resposePoiDetailVo.getDatas().getPicURLs()!=null){
                            for(int i=0;i<resposePoiDetailVo.getDatas().getPicURLs().size();i++){
                                ImageVo imageVo=new ImageVo();
                                // imgid is the list index as text; for example, the third URL gets
                                // "2".
                                imageVo.setImgid(i+"");
                                imageVo.setImgurl(resposePoiDetailVo.getDatas().getPicURLs().get(i));
                                mList.add(imageVo);
                            }
                            imageAdapter=new ImageAdapter(SendHotelAdd.this,mList);
                            edit_image.setAdapter(imageAdapter);
                        }
                        // Kept for the right_add success path, which requests status 2 again only
                        // when this value is 2.
                        state=resposePoiDetailVo.getDatas().getStatus();


                        if( resposePoiDetailVo.getDatas().getPlanList()!=null&&resposePoiDetailVo.getDatas().getPlanList().size()>0){
                            // The plans go into static Config.planList, and their IDs are joined
                            // into planresult. For example, plans 4 and 7 give "4,7", and the row
                            // shows 2.
                            Config.planList=resposePoiDetailVo.getDatas().getPlanList();
                            plan_text.setText(Config.planList.size()+"");

                            for(int i=0;i<Config.planList.size();i++){
                                // The ternary puts no comma before the first ID and one before
                                // each later ID.
                                planresult=  planresult.equals("") ? Config.planList.get(i).getPlanID()+"" : planresult+","+Config.planList.get(i).getPlanID();
                            }
                        }else{
                            plan_text.setText("0");
                        }
                        //获取封面图
                        if( resposePoiDetailVo.getDatas().getPicURL()!=null){
                            // The cover is loaded from Config.imgUrl followed by the relative URL.
                            // Once it loads, it is also stored as imagemap "1", so a resubmit
                            // uploads it as the cover even if the user picks none.
                            ImageLoader.getInstance().displayImage(Config.imgUrl+resposePoiDetailVo.getDatas().getPicURL(), img, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view)
                                {

                                }


                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason)
                                {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap)
                                {

                                    imagemap.put("1",bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view)
                                {

                                }
                            });



                        }
                        // Location is copied into static Config.city only when both names are
                        // present. onResume reads the same object to refresh tagText.
                        if(resposePoiDetailVo.getDatas().getCountryName()!=null&&resposePoiDetailVo.getDatas().getCityName()!=null){
                            Config.city.setCityID(resposePoiDetailVo.getDatas().getCityID());
                            Config.city.setCityNameCn(resposePoiDetailVo.getDatas().getCityName());
                            Config.city.setCountryID(resposePoiDetailVo.getDatas().getCountryID());
                            Config.city.setCountryNameCn(resposePoiDetailVo.getDatas().getCountryName());
                            tagText.setText(Config.city.getCountryNameCn()+"|"+ Config.city.getCityNameCn());
                        }

                        edit1.setText(resposePoiDetailVo.getDatas().getNameCh());
                        editen.setText(resposePoiDetailVo.getDatas().getNameEn());

                        // Rank fills the star row, which right_add requires to be non-empty.
                        // Numbers here are turned into text by concatenation.
                        peoplenumText.setText(resposePoiDetailVo.getDatas().getRank()+"");
                        address_text.setText(resposePoiDetailVo.getDatas().getAddress());
                        edit4.setText(resposePoiDetailVo.getDatas().getZipCode());
                        edit5.setText(resposePoiDetailVo.getDatas().getDescription());
                        edit6.setText(resposePoiDetailVo.getDatas().getTel());
                        edit8.setText(resposePoiDetailVo.getDatas().getPrice()+"");
                        // Labels of the existing entry go into mapsel before the label list is
                        // fetched. The adapter built below therefore shows them as selected.
                        if(resposePoiDetailVo.getDatas().getClassifyLabelsList()!=null){
                            for(int i=0;i<resposePoiDetailVo.getDatas().getClassifyLabelsList().size();i++){
                                mapsel.put(resposePoiDetailVo.getDatas().getClassifyLabelsList().get(i).getItem1(),resposePoiDetailVo.getDatas().getClassifyLabelsList().get(i).getItem2());
                            }
                        }
                        //获取分类
                        ApiService.getHttpService().getClassifyLabels("3",new Callback<ResposeTagsListVo>() {
                            @Override
                            public void success(ResposeTagsListVo resposeTagsListVo, Response response) {
                                // Each level may be null, so each is checked. When the list is
                                // missing or the request fails, the grid gets no adapter and shows
                                // no labels to tap.
                                if(resposeTagsListVo!=null&&resposeTagsListVo.getDatas()!=null&&resposeTagsListVo.getDatas().getClassifyList()!=null){
                                    tags = resposeTagsListVo.getDatas().getClassifyList();
                                    tagadapter=new TagsShowBeanAdapter(SendHotelAdd.this,tags,mapsel);
                                    gvTag.setAdapter(tagadapter);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Without the detail the form cannot be filled, so the screen closes after a
                    // toast.
                    Toast.makeText(SendHotelAdd.this,
                            "操作失败，请重试！", Toast.LENGTH_SHORT)
                            .show();
                    SendHotelAdd.this.finish();
                }
            });
        }else{//新增
            // A new entry starts with no plans, and planresult stays empty.
            plan_text.setText("0");
            //获取分类
            ApiService.getHttpService().getClassifyLabels("3",new Callback<ResposeTagsListVo>() {
                @Override
                public void success(ResposeTagsListVo resposeTagsListVo, Response response) {
                    if(resposeTagsListVo!=null&&resposeTagsListVo.getDatas()!=null&&resposeTagsListVo.getDatas().getClassifyList()!=null){
                        tags = resposeTagsListVo.getDatas().getClassifyList();
                        tagadapter=new TagsShowBeanAdapter(SendHotelAdd.this,tags,mapsel);
                        gvTag.setAdapter(tagadapter);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
        // These lists are static and may still hold images from an earlier screen. They are
        // emptied and Bimp.max is reset so the loader starts at the first path. This must happen
        // before adapter.update below.
        Config.bmp.clear();
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max=0;

        // Toggles the tapped label in mapsel by its item1 key. A present key is removed; an absent
        // one is added with item2. The grid is then redrawn so the adapter shows the new state.
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mapsel.containsKey(tags.get(position).getItem1())) {
                    mapsel.remove(tags.get(position).getItem1());
                } else {
                    mapsel.put(tags.get(position).getItem1(), tags.get(position).getItem2());
                }
                tagadapter.notifyDataSetChanged();
            }
        });



        // The picture grid is found directly with findViewById, not through the binder.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        // A transparent selector keeps the grid from drawing a highlight on pressed cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // update starts the loader thread. With the lists just cleared, it only posts one redraw.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The last cell, at index Bimp.bmp.size(), is the add button and opens the camera
                // or album popup. Any other cell opens that image by its position.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendHotelAdd.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendHotelAdd.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        // Decodes any paths added to Bimp.drr while this screen was stopped, so the grid is
        // current when the user comes back.
        adapter.update();
        super.onRestart();
    }


    /**
     * One handler for all twenty bound clickable views, chosen by view ID. The binder attaches
     * debounced listeners to the same IDs.
     */
    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.re_1, R.id.re_2, R.id.re_3, R.id.peoplenum_re, R.id.car_re, R.id.re_4, R.id.servicetype_re, R.id.img_re,R.id.tag_re, R.id.bednum_re, R.id.toiletnum_re, R.id.roomnum_re, R.id.intime_re, R.id.outtime_re,R.id.address_re,R.id.send,R.id.show_gone_info,R.id.plan_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                // Both names must be non-empty; otherwise only the name toast appears. Next come
                // rank, location, price, address and at least one image. Each failed check shows
                // its own toast and leaves the switch without sending anything.
                if(!edit1.getText().toString().equals("")&&!editen.getText().toString().equals("")){
                    if(peoplenumText.getText().toString().equals("")){
                        Toast.makeText(this,"请选择星级",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (tagText.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (edit8.getText().toString().equals("")) {
                        Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (address_text.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Images count as present when either Config.bmp or the path list Bimp.drr has
                    // entries.
                    if (Config.bmp.size()==0&&Bimp.drr.size()==0) {
                        Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();

                        break;
                    }
                    // Both guards leave silently. isclick covers a request still in flight, and
                    // isFastDoubleClick covers a second tap in quick succession.
                    if(isclick){
                        break;
                    }

                    if(User.isFastDoubleClick()){
                        break;
                    }
                    isclick=true;
                    // param is cleared before it is refilled. The user ID is read from preferences
                    // again here instead of from the field.
                    param.clear();
                lt.show();
                String uid = PrefInstance.getInstance(this).getString("userid", "");
                param.put("userID", uid);
                param.put("nameCh", edit1.getText().toString());
                param.put("nameEn", editen.getText().toString());
                    // The type is fixed at 3, the same number used when the label list is fetched.
                    param.put("spotsTypeID", 3 + "");
                    // Each selected label is sent three times under index t, counting from 0. For
                    // example, two labels give classifyLabels[0] and [1] plus two item1/item2
                    // pairs. The order between labels follows HashMap iteration and is not
                    // defined.
                    Set<java.util.Map.Entry<String, String>> set1 = mapsel.entrySet();
                    Iterator iter = set1.iterator();
                    int t = 0;
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String posion = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        param.put("classifyLabels[" + t + "]", posion);
                        param.put("classifyLabelsList[" + t + "].item1", posion);
                        param.put("classifyLabelsList[" + t + "].item2", value);
                        t++;
                    }

                    // With planresult "4,7" this sends planIDList[0]=4 and planIDList[1]=7. An
                    // empty planresult splits into one empty string, so planIDList[0] is sent
                    // empty.
                    String[] planIds=planresult.split(",");
                    for(int i=0;i<planIds.length;i++){
                        param.put("planIDList[" + i + "]",planIds[i]);
                    }

                param.put("rank", peoplenumText.getText().toString());
                param.put("price", edit8.getText().toString());
                // Location values come from static Config.city, the same object onResume shows in
                // tagText.
                param.put("countryID", Config.city.getCountryID() + "");
                param.put("countryName", Config.city.getCountryNameCn() + "");
                param.put("cityID", Config.city.getCityID() + "");
                param.put("cityName", Config.city.getCityNameCn() + "");
                param.put("address",address_text.getText().toString());
                param.put("zipCode",edit4.getText().toString());
                param.put("tel",edit6.getText().toString());
                    // serviceId is the planid extra, which is empty for a new entry.
                    param.put("serviceId",serviceid);
                    param.put("description",edit5.getText().toString());

                // Grid images are written to temporary files keyed "0", "1" and so on by their
                // index in Bimp.bmp. A bitmap that fails to save is left out, leaving a gap in the
                // keys.
                Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    String tempFileName = FileUtil.getFileName();
                    if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName)) {
                        TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                        files.put(i + "", imgFile);
                    }
                }
                // Config.bmp images are appended using the current map size as the key. For
                // example, with two grid files already saved, the first one here becomes "2".
                iter = Config.bmp.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Bitmap value = (Bitmap) entry.getValue();

                    String tempFileName = FileUtil.getFileName();
                    if (FileUtil.saveImgFile(value, tempFileName)) {
                        TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                        files.put(files.size() + "", imgFile);
                    }
                }
                    // The cover is written only when imagemap holds key "1". Otherwise coverimg
                    // keeps whatever an earlier submit set.
                    if (imagemap.containsKey("1")) {
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
                            coverimg=new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                    }

                // Only keys "0" to "8" are passed, so at most nine images travel with the request.
                // A missing key passes null.
                ApiService.getHttpService().addSpots(coverimg,
                        files.get("0"), files.get("1"), files.get("2"), files.get("3"),
                        files.get("4"), files.get("5"), files.get("6"), files.get("7"),
                        files.get("8"), param, new Callback<ResposePoiDetailVo>() {
                    @Override
                    public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
                        // Cleared first so the user can submit again after any server answer.
                        isclick=false;
                        // errcode 0 means the entry was added. Any other answer shows a reason,
                        // marks the toast as failed and leaves the form open.
                        if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode()==0) {
                                lt.success();
                                // In edit mode the old entry is deleted only once the new one
                                // is added; the delete is not awaited.
                                deleteOldEntry();
                                if(resposePoiDetailVo.getDatas()!=null){
                                    // When datas is null after errcode 0, the screen shows success
                                    // and stays open, because neither closing branch runs.
                                    spid=resposePoiDetailVo.getDatas().getSpotsID()+"";
                                    // After a successful edit of an entry whose status was 2,
                                    // status "2" is requested again. The screen closes with
                                    // Config.isend = 1 when that request succeeds, else with a
                                    // message and Config.isend = 0. Every other success closes
                                    // at once with Config.isend = 0.
                                    if(!isedit.equals("")&&isedit.equals("edit")&&state==2){
                                        // In this branch a getStatus() of 0 on the reply counts as
                                        // success.
                                        ApiService.getHttpService().updateSpotsStatus(spid,"2",new Callback<ResposePartVo>() {
                                            @Override
                                            public void success(ResposePartVo resposePartVo, Response response) {
                                                 if(resposePartVo!=null&&resposePartVo.getStatus()==0){
                                                     Config.isend=1;
                                                     // The caller receives the new
                                                     // spots ID under "planid".
                                                     setResult(RESULT_OK,new Intent().putExtra("planid", spid));
                                                     SendHotelAdd.this.finish();
                                                     return;
                                                }
                                                closeUnsubmitted("操作失败，请重试！");
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                closeUnsubmitted("操作失败，请重试！");
                                            }
                                        });
                                    }else{
                                        Config.isend=0;
                                        // The caller receives the new ID under "planid".
                                        // Config.isend stays 0 because no status request was made.
                                        setResult(RESULT_OK,new Intent().putExtra("planid", resposePoiDetailVo.getDatas().getSpotsID()+""));
                                        SendHotelAdd.this.finish();
                                        }
                                }
                        } else {
                                // Error 201 uses a fixed string resource. Otherwise the server
                                // message is shown if it is non-empty, or else a generic retry
                                // toast.
                                if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 201) {
                                    Toast.makeText(SendHotelAdd.this, getResources().getString(R.string.errorms201), Toast.LENGTH_SHORT).show();
                                } else if (resposePoiDetailVo != null && resposePoiDetailVo.getMsg() != null && !resposePoiDetailVo.getMsg().equals("")) {
                                    Toast.makeText(SendHotelAdd.this, resposePoiDetailVo.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SendHotelAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                }

                                lt.error();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a network failure the toast only switches to its error state, with no
                        // message, and the form stays filled for another try.
                        isclick=false;
                        lt.error();

                    }
                });
                }else{
                    Toast.makeText(this,"请输入名称",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.send:
                // Same validation as right_add, except that rank and price are not required here.
                if(!edit1.getText().toString().equals("")&&!editen.getText().toString().equals("")){
                    if (tagText.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (address_text.getText().toString().equals("")) {
                        Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (Config.bmp.size()==0&&Bimp.drr.size()==0) {
                        Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();

                        break;
                    }
                    if(isclick){
                        break;
                    }

                    if(User.isFastDoubleClick()){
                        break;
                    }
                    isclick=true;
                    param.clear();
                lt.show();
                String uid = PrefInstance.getInstance(this).getString("userid", "");
                param.put("userID", uid);
                param.put("nameCh", edit1.getText().toString());
                param.put("nameEn", editen.getText().toString());
                    param.put("spotsTypeID", 3 + "");
                    Set<java.util.Map.Entry<String, String>> set1 = mapsel.entrySet();
                    Iterator iter = set1.iterator();
                    int t = 0;
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String posion = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        param.put("classifyLabels[" + t + "]", posion);
                        param.put("classifyLabelsList[" + t + "].item1", posion);
                        param.put("classifyLabelsList[" + t + "].item2", value);
                        t++;
                    }

                    String[] planIds=planresult.split(",");
                    for(int i=0;i<planIds.length;i++){
                        param.put("planIDList[" + i + "]",planIds[i]);
                    }

                param.put("rank", peoplenumText.getText().toString());
                param.put("price", edit8.getText().toString());
                param.put("countryID", Config.city.getCountryID() + "");
                param.put("countryName", Config.city.getCountryNameCn() + "");
                param.put("cityID", Config.city.getCityID() + "");
                param.put("cityName", Config.city.getCityNameCn() + "");
                param.put("address",address_text.getText().toString());
                param.put("zipCode",edit4.getText().toString());
                param.put("tel",edit6.getText().toString());
                    param.put("serviceId",serviceid);
                    param.put("description",edit5.getText().toString());

                Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    String tempFileName = FileUtil.getFileName();
                    if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName)) {
                        TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                        files.put(i + "", imgFile);
                    }
                }
                iter = Config.bmp.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    Bitmap value = (Bitmap) entry.getValue();

                    String tempFileName = FileUtil.getFileName();
                    if (FileUtil.saveImgFile(value, tempFileName)) {
                        TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                        files.put(files.size() + "", imgFile);
                    }
                }
                    if (imagemap.containsKey("1")) {
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
                            coverimg=new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                    }

                ApiService.getHttpService().addSpots(coverimg,
                        files.get("0"), files.get("1"), files.get("2"), files.get("3"),
                        files.get("4"), files.get("5"), files.get("6"), files.get("7"),
                        files.get("8"), param, new Callback<ResposePoiDetailVo>() {
                    @Override
                    public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
                        isclick=false;
                        // spid is cleared before each answer is handled, so a failed attempt does
                        // not leave an old ID to return.
                        spid="";
                        if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode()==0) {
                                lt.success();
                                // In edit mode the old entry is deleted only once the new one
                                // is added; the delete is not awaited.
                                deleteOldEntry();
                                if(resposePoiDetailVo.getDatas()!=null){
                                    spid=resposePoiDetailVo.getDatas().getSpotsID()+"";
                                }
                                // 非认证状态9时提交审核
                                if(resposePoiDetailVo.getDatas()!=null&&Config.info.getIdentified()!=9){
                                    // The screen closes with Config.isend = 1 when this request
                                    // reports errcode 0. When identified is 9, or this request
                                    // fails, it closes with a message and Config.isend = 0.
                                    ApiService.getHttpService().updateSpotsStatus(spid,"2",new Callback<ResposePartVo>() {
                                        @Override
                                        public void success(ResposePartVo resposePartVo, Response response) {
                                            // Here an errcode of 0 on the status reply counts as
                                            // success.
                                            if(resposePartVo!=null&&resposePartVo.getErrcode()==0){
                                                Config.isend=1;
                                                setResult(RESULT_OK,new Intent().putExtra("planid", spid));
                                                SendHotelAdd.this.finish();
                                                return;
                                            }
                                            closeUnsubmitted("操作失败，请重试！");
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            closeUnsubmitted("操作失败，请重试！");
                                        }
                                    });
                                }else if(resposePoiDetailVo.getDatas()!=null){
                                    closeUnsubmitted("认证失败请先认证！");
                                }
                        } else {
                                if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 201) {
                                    Toast.makeText(SendHotelAdd.this, getResources().getString(R.string.errorms201), Toast.LENGTH_SHORT).show();
                                } else if (resposePoiDetailVo != null && resposePoiDetailVo.getMsg() != null && !resposePoiDetailVo.getMsg().equals("")) {
                                    Toast.makeText(SendHotelAdd.this, resposePoiDetailVo.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SendHotelAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                }

                                // Any non-zero errcode, or a null reply, ends here with the form
                                // still filled.
                                lt.error();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isclick=false;
                        lt.error();

                    }
                });
                }else{
                    Toast.makeText(this,"请输入名称",Toast.LENGTH_SHORT).show();
                }
                break;
            // The service type row is wired but its click does nothing.
            case R.id.servicetype_re://服务类型
                break;
            case R.id.img_re://封面图片
            {
                // Uses request code 13. The result goes to displayImg, which ignores a missing
                // Intent.
                Intent mIntent = new Intent(this,SelImgActivity.class);
                startActivityForResult(mIntent, 13);
            }
            break;
            case R.id.car_re://服务供应商
                // The car picker runs with type "sigle". Request code 6 returns a brand and a
                // name, which are shown together in carText.
                Intent intentcar = new Intent(this, SelCar.class);
                intentcar.putExtra("type", "sigle");
                startActivityForResult(intentcar, 6);
                break;
            case R.id.tag_re://标签
                // Started without a result. onResume shows the chosen place from Config.city when
                // this screen comes back.
                Intent intent1 = new Intent(this, SelCountryActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;

            case R.id.re_1:
                // Request codes 2 to 5 pair re_1 to re_4 with text1 to text4 and posionsel to
                // posionsel3 in onActivityResult. The current text and position are passed so the
                // picker can start from them.
                Intent intentp = new Intent(this, PolicyActivity.class);
                intentp.putExtra("posionsel",posionsel);
                intentp.putExtra("content",text1.getText().toString());
                startActivityForResult(intentp, 2);
                break;
            case R.id.re_2:
                // One CostActivity serves re_2 to re_4, told apart by type "1", "2" or "3".
                Intent intentc = new Intent(this, CostActivity.class);
                intentc.putExtra("type", "1");
                intentc.putExtra("posionsel",posionsel1);
                intentc.putExtra("content",text2.getText().toString());
                startActivityForResult(intentc, 3);
                break;
            case R.id.re_3:
                Intent intentcn = new Intent(this, CostActivity.class);
                intentcn.putExtra("posionsel",posionsel2);
                intentcn.putExtra("content",text3.getText().toString());
                intentcn.putExtra("type", "2");
                startActivityForResult(intentcn, 4);
                break;
            case R.id.re_4:
                Intent intenta = new Intent(this, CostActivity.class);
                intenta.putExtra("posionsel",posionsel3);
                intenta.putExtra("content",text4.getText().toString());
                intenta.putExtra("type", "3");
                startActivityForResult(intenta, 5);
                break;
                case R.id.peoplenum_re://星级
                    // SelSex serves several pickers: type "6" here, "3" for room, bed and toilet
                    // counts, and "4" for times. Request codes 7 to 12 map each result back to its
                    // row's text. hintdata passes the current value.
                    Intent intent1001 = new Intent(this, SelSex.class);
                    intent1001.putExtra("type", "6");
                    intent1001.putExtra("hintdata", peoplenumText.getText().toString());
                    startActivityForResult(intent1001, 7);
                    break;
                case R.id.roomnum_re://房间数
                    Intent intent2001 = new Intent(this, SelSex.class);
                    intent2001.putExtra("type", "3");
                    intent2001.putExtra("hintdata", roomnumText.getText().toString());
                    startActivityForResult(intent2001, 8);
                    break;
                case R.id.bednum_re://床位数
                    Intent intent3001 = new Intent(this, SelSex.class);
                    intent3001.putExtra("type", "3");
                    intent3001.putExtra("hintdata", bednumText.getText().toString());
                    startActivityForResult(intent3001, 9);
                    break;
                case R.id.toiletnum_re://卫生间数
                    Intent intent4001 = new Intent(this, SelSex.class);
                    intent4001.putExtra("type", "3");
                    intent4001.putExtra("hintdata", toiletnumText.getText().toString());
                    startActivityForResult(intent4001, 10);
                    break;
                case R.id.intime_re://入住时间
                    Intent intent5001 = new Intent(this, SelSex.class);
                    intent5001.putExtra("type", "4");
                    intent5001.putExtra("hintdata", intimeText.getText().toString());
                    startActivityForResult(intent5001, 11);
                    break;
                case R.id.outtime_re://离开时间
                    Intent intent6001 = new Intent(this, SelSex.class);
                    intent6001.putExtra("type", "4");
                    intent6001.putExtra("hintdata", outtimeText.getText().toString());
                    startActivityForResult(intent6001, 12);
                    break;
                case R.id.address_re:
                // The location page receives the current country, city and both names. Request
                // code 15 brings back the address.
                getAddressPoint(  Config.city.getCountryNameCn(), Config.city.getCityNameCn(), edit1.getText().toString(), editen.getText().toString());
                    break;
                case R.id.show_gone_info:
                    // The label text decides the state. While it contains 展开 the panel is hidden,
                    // so a tap shows the panel and switches the label; otherwise the tap hides it
                    // again.
                    if(show_gone_info.getText().toString().contains("展开")){
                        show_gone_info.setText("收起更多信息△");
                        lin_gone_info.setVisibility(View.VISIBLE);
                    }else{
                        show_gone_info.setText("展开更多信息▽");
                        lin_gone_info.setVisibility(View.GONE);
                    }
                    break;
                case R.id.plan_re:
                    // Passes the current comma-separated IDs so the chooser can preselect them.
                    // Request code 14 replaces planresult with the new selection.
                    Intent intentchoose = new Intent(this, WebViewbottom.class);
                    intentchoose.putExtra("sel",planresult);
                    startActivityForResult(intentchoose, 14);
                    break;
        }
    }

    //拍照上传
    private String path = "";

    /**
     * The camera writes into the file given as EXTRA_OUTPUT, so the result Intent carries no path.
     * The path is therefore kept in the field for the TAKE_PICTURE result to add. The file name is
     * the current time in milliseconds, and mkdir creates only the last directory level.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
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
                // The path is added only while fewer than Bimp.maxNum paths are
                // held, so a cancelled shot or a full list adds nothing.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;

            // Cases 2 to 5 update the text and the stored position only for values present in the
            // result, so a cancel changes nothing.
            case 2:
                if(resultCode==RESULT_OK){
                    if(data.getStringExtra("result")!=null){
                        text1.setText(data.getStringExtra("result"));
                    }

                    if(data.getStringExtra("posionsel")!=null){
                        posionsel=data.getStringExtra("posionsel");
                    }
                }
                break;
            case 3:
                if(resultCode==RESULT_OK){
                    if(data.getStringExtra("result")!=null){
                        text2.setText(data.getStringExtra("result"));
                    }

                    if(data.getStringExtra("posionsel")!=null){
                        posionsel1=data.getStringExtra("posionsel");
                    }
                }
                break;
            case 4:
                if(resultCode==RESULT_OK){
                    if(data.getStringExtra("result")!=null){
                        text3.setText(data.getStringExtra("result"));
                    }

                    if(data.getStringExtra("posionsel")!=null){
                        posionsel2=data.getStringExtra("posionsel");
                    }
                }
                break;
            case 5:
                if(resultCode==RESULT_OK){
                    if(data.getStringExtra("result")!=null){
                        text4.setText(data.getStringExtra("result"));
                    }

                    if(data.getStringExtra("posionsel")!=null){
                        posionsel3=data.getStringExtra("posionsel");
                    }
                }
                break;
                // Only the name decides whether carText changes. Brand and name are joined with a
                // space; for example, brand A and name B show as "A B".
                case 6:
                if(resultCode==RESULT_OK){
                    if(data.getStringExtra("name")!=null) {
                        String name=data.getStringExtra("name");
                        String fid=data.getStringExtra("fid");
                        String brand=data.getStringExtra("brand");
                        carText.setText(brand + " " + name);
                    }
                }
                break;
                // Cases 7 to 12 copy the picker's "result" into the matching row on RESULT_OK and
                // ignore anything else.
                case 7:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        peoplenumText.setText(data.getStringExtra("result"));
                    }
                }
                break;
                case 8:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        roomnumText.setText(data.getStringExtra("result"));
                    }
                }
                break;
                case 9:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        bednumText.setText(data.getStringExtra("result"));
                    }
                }
                break;
                case 10:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        toiletnumText.setText(data.getStringExtra("result"));
                    }
                }
                break;
                case 11:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        intimeText.setText(data.getStringExtra("result"));
                    }
                }
                break;
            case 12:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("result") != null) {
                        outtimeText.setText(data.getStringExtra("result"));
                    }
                }
                break;
            // Passed on whatever the resultCode; displayImg handles a null Intent.
            case 13://图片
                displayImg(data,img);
                break;
                // For example, "4,7" gives a count of 2, shown in plan_text, and becomes the new
                // planresult.
                case 14:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("sel") != null) {
                        String[] planIds = data.getStringExtra("sel").split(",");
                        planresult = data.getStringExtra("sel");
                        plan_text.setText(planIds.length + "");
                    }
                }
                break;
            // The address is taken only when lat and lng are both non-empty. The coordinates
            // themselves are not kept.
            case 15:
                if(resultCode==RESULT_OK) {
                    if (data.getStringExtra("address") != null&&!data.getStringExtra("lat").equals("")&&!data.getStringExtra("lng").equals("")) {
                        address_text.setText(data.getStringExtra("address"));

                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, including from the country picker. It updates only
        // when both names are non-null and shows them as country|city.
        if(Config.city.getCountryNameCn()!=null&&Config.city.getCityNameCn()!=null){
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }

    /**
     * Creating an instance shows the popup at once at the bottom of parent, so the caller keeps no
     * reference to it.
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

            // Fills the screen over a translucent background and is focusable, so it takes input
            // ahead of the form while open.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
            TextView text_dismiss=(TextView)view.findViewById(R.id.text_dismiss);
            // The camera button runs photo() and closes the popup. The album button opens
            // PhotoAlbumActivity without a result, and the grid is refreshed in onRestart when
            // this screen comes back.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SendHotelAdd.this,
                            PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });

            text_dismiss.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The text below the buttons only closes the popup.
                    dismiss();
                }
            });

        }
    }

    private void displayImg(Intent data, ImageView img) {
        // A missing Intent, such as one from a cancelled picker, leaves the cover unchanged. An
        // Intent without a Uri gives the bitmap in its "data" extra.
        if (null != data) {
                Uri mImgUri = data.getData();
                System.out.println("uri____:" + mImgUri);
                if (null != mImgUri) {
                    try {
                        // A Uri result is decoded with sampling so a large gallery image is
                        // reduced before it reaches memory. Any exception is only printed, and the
                        // cover stays as it was.
                        image = getThumbnail(mImgUri, mWidth);
                        img.setImageBitmap(image);
                        imagemap.put("1", image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (null != data.getExtras()) {
                        Bundle extras = data.getExtras();
                        if (null != extras) {
                            // Without a Uri, the bitmap in "data" is scaled so its longer edge is
                            // at most mWidth before it becomes the cover.
                            Bitmap camImage = (Bitmap) extras.getParcelable("data");
                            image = getImgThumbnail(camImage, mWidth);
                            img.setImageBitmap(image);
                            imagemap.put("1", image);

                        }
                    }
                }
        }
    }

    // 获取缩略图。
    private Bitmap getThumbnail(Uri uri, int size) throws FileNotFoundException,
            IOException {
        Bitmap bitmap = null;
        InputStream input = getContentResolver().openInputStream(uri); // 获取输入流。
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true; // 只获取图片的大小信息，而不是将整张图片载入在内存中，避免内存溢出。
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The first pass reads only the dimensions. The stream is then closed and reopened,
        // because that pass has already consumed it.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A value of -1 means the bounds could not be read, and null is returned.
        if (originalWidth == -1 || originalHeight == -1) {
            return null;
        }
        // 以较长的一边计算缩放比。
        int originalSize = (originalHeight > originalWidth) ? originalHeight : originalWidth;
        // This is integer division. A 3000 px edge with size 960 gives 3000/960 = 3, so ratio is
        // 3.0; edges at or below size give 1.0.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
        // 比例压缩。
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // A ratio of 3.0 becomes inSampleSize 2, so the 3000 px edge is decoded at about 1500 px.
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio); // 设置采样率。
        bitmapOptions.inDither = true;// 可选。
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// 可选。
        input = getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * For example, 1920×1080 with size 960 gives scale 0.5 and a 960×540 bitmap. A source already
     * within size is copied at scale 1, and a null source gives null.
     */
    private Bitmap getImgThumbnail(Bitmap source, int size) {
        Bitmap bitmap = null;
        if (source == null) {
            return null;
        }
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();
        // 以较长的一边计算缩放比
        int originalSize = (originalHeight > originalWidth) ? originalHeight : originalWidth;
        float scale = (originalSize > size) ? ((float) size / originalSize) : 1.0f;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Filtering is on, so the scaled copy is smoothed rather than sampled pixel by pixel.
        bitmap = Bitmap.createBitmap(source, 0, 0, originalWidth, originalHeight,
                matrix, true);

        return bitmap;
    }

    /**
     * Rounds ratio down to a power of two: 3.0 gives 2, 5.9 gives 4 and 8.0 gives 8. A ratio below
     * 1 gives k = 0, which is returned as 1.
     */
    private int getPowerOfTwoForSampleRatio(double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0)
            return 1;
        else
            return k;
    }

    /**
     * 发表页面图片
     *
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
         * One cell more than the loaded bitmaps; the extra last cell is the add button.
         */
        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        /**
         * The grid's click handler works by position only, so no item or ID is needed here.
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

        public View getView(int position, View convertView, ViewGroup parent) {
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

            // Visibility is reset first because a recycled cell may have been the hidden add cell.
            holder.image.setVisibility(View.VISIBLE);
            // When position equals Bimp.maxNum, the list is full, so the add cell is hidden while
            // its slot remains.
            if (position == Bimp.bmp.size()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.foodselicon_addpic_unfocused);
                holder.image.setImageBitmap(bitmap);
                holder.cover_text.setVisibility(View.GONE);
                if (position == Bimp.maxNum) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // The cover label is hidden on every cell.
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
         * A Handler built without a Looper uses the creating thread's Looper. The adapter is built
         * in onCreate on the main thread, so messages from the loader thread redraw the grid
         * there.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // adapter is the activity's field, which refers to this same adapter.
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Each call starts a new thread. The lock on Bimp.class lets only one thread run the loop
         * at a time, so two calls never decode the same path twice; a thread that waited just
         * finds nothing left and posts a redraw.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {
                        // Bimp.max counts the paths already decoded. For example, 3 paths with max
                        // 1 decode paths 1 and 2, then post a final redraw and stop.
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

                                // Appending here keeps bmp index i aligned with drr index i.
                                Bimp.bmp.add(bm);
                                // The file name without directory or extension names the saved
                                // copy; for example, "/x/1234.jpg" gives "1234".
                                String baseName = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + baseName);
                                // max advances only after the add, so it stays equal to bmp's
                                // size.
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

    /**
     * Each value is percent-encoded into the page's query string. The page opens in a web view
     * with request code 15, and its result comes back as address, lat and lng.
     */
    private void getAddressPoint(String countryname,String cityname,String namech,String nameen) {
        String urlstr="http://manage.example:8089/html/getpos.html?Country="+encodeParam(countryname)+"&City="+encodeParam(cityname)+"&NameCh="+encodeParam(namech)+"&NameEn="+encodeParam(nameen);
        Intent intentad = new Intent(this,WebviewActivity.class);
        intentad.putExtra("title","");
        intentad.putExtra("url",urlstr);
        startActivityForResult(intentad,15);
    }

    /** With a known id the old entry is deleted once the new one is added; the result is not used. */
    private void deleteOldEntry() {
        // serviceid is the planid extra, so nothing is deleted for a new entry.
        if(!serviceid.equals("")){
            ApiService.getHttpService().deleteSpots(serviceid,new Callback<ResposePartVo>() {
                @Override
                public void success(ResposePartVo resposePartVo, Response response) {
                }
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /** Closes with the added entry's id and Config.isend 0 (not submitted for review), saying why. */
    private void closeUnsubmitted(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Config.isend = 0;
        setResult(RESULT_OK, new Intent().putExtra("planid", spid));
        finish();
    }

    private String encodeParam(String value) {
        // A null value becomes an empty parameter. Other values are percent-encoded; for example,
        // "New York" becomes "New%20York".
        return value == null ? "" : Uri.encode(value);
    }

}
