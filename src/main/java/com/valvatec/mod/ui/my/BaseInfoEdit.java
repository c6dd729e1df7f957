/*
 * Lets the signed-in user edit profile, contact and identity-verification details and add photos,
 * then submits them. onCreate resets the shared photo state and prefills the form from
 * Config.info; a verification request fills the identity rows later, when its response arrives.
 * Each row click in onClick starts a picker with its own request code, and onActivityResult writes
 * the picked value back into a view or field. Bitmaps are kept in imagemap under "1" (img), "2"
 * (imgCar), "3" (image1) and "4" (image2). New gallery photos live in the static Bimp lists and
 * are decoded by GridAdapter.loading on a worker thread. Saving runs its checks in a fixed order,
 * writes the bitmaps to temporary files and, if its guards allow, sends four requests.
 */
package com.valvatec.mod.ui.my;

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
import com.valvatec.mod.ui.bottomdialog.CooperationBottomActivity;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.ui.serviceplan.SelTag;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.valvatec.mod.vo.ShowBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.dialog.SelCountry;
import com.bralabex.ui.plantab.SelDatayActivityNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;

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

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * All form state is held in fields shared by onCreate, the click handler, the result handler and
 * the network callbacks. Nothing is written to the saved-instance bundle, so after recreation the
 * form is refilled from Config.info and the server.
 */
public class BaseInfoEdit extends Activity {
    @Bind(R.id.dengniyouname)
    EditText dengniyouname;//等你游
    @Bind(R.id.webchat_edit)
    EditText webchat_edit;//微信
    @Bind(R.id.img)
    RoundImageView img;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.img_car)
    ImageView imgCar;
    @Bind(R.id.img_re_car)
    RelativeLayout imgReCar;
    @Bind(R.id.sel_areacode)
    RelativeLayout sel_areacode;
    @Bind(R.id.nick_edit)
    EditText nickEdit;
    @Bind(R.id.truename_edit)
    EditText truenameEdit;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.sex_re)
    RelativeLayout sexRe;
    @Bind(R.id.bir)
    TextView bir;
    @Bind(R.id.bir_re)
    RelativeLayout birRe;
    @Bind(R.id.nowaddress_text)
    TextView nowaddressText;
    @Bind(R.id.nowaddress_re)
    RelativeLayout nowaddressRe;
    @Bind(R.id.oldaddress_text)
    TextView oldaddressText;
    @Bind(R.id.oldaddress_re)
    RelativeLayout oldaddressRe;
    @Bind(R.id.country_text)
    TextView countryText;
    @Bind(R.id.country_re)
    RelativeLayout countryRe;
    @Bind(R.id.company_edit)
    EditText companyEdit;
    @Bind(R.id.profess_edit)
    EditText professEdit;
    @Bind(R.id.des_edit)
    EditText desEdit;
    @Bind(R.id.mail_edit)
    EditText mail_edit;
    @Bind(R.id.areacode)
    TextView areacodetext;
    @Bind(R.id.tag_re)
    RelativeLayout tag_re;
    @Bind(R.id.tag_text)
    TextView tag_text;
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;//返回
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.right)
    TextView right;//保存
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    @Bind(R.id.edit1)
    EditText edit1;//真实姓名
    @Bind(R.id.idcard_text)
    TextView idcardText;//证件类型
    @Bind(R.id.idcard_re)
    RelativeLayout idcardRe;//证件类型
    @Bind(R.id.idedit)
    EditText idedit;//证件号码
    @Bind(R.id.time_text)
    TextView timeText;//有效时间
    @Bind(R.id.time_re)
    RelativeLayout timeRe;//有效时间
    @Bind(R.id.contract_text)
    TextView contractText;//合作协议
    @Bind(R.id.contract_re)
    RelativeLayout contractRe;//合作协议
    @Bind(R.id.imgcard_re)
    RelativeLayout imgcard_re;
    @Bind(com.cjj.R.id.image)
    ImageView image1;
    @Bind(R.id.delet)
    TextView delet;
    @Bind(R.id.imgcard_re1)
    RelativeLayout imgcard_re1;
    @Bind(R.id.image1)
    ImageView image2;
    @Bind(R.id.delet1)
    TextView delet1;
    /**
     * Slot bitmaps for upload: "1" from img, "2" from imgCar, "3" from image1 and "4" from image2.
     * They are filled both by the downloads in onCreate and by displayImg, so a slot can hold
     * either the server copy or a new pick. The save checks whether a key is present, not whether
     * its bitmap is non-null.
     */
    Map<String,Bitmap> imagemap=new HashMap<>();
    /**
     * Scratch bitmap from the latest displayImg call; the same value is also stored in imagemap.
     */
    private Bitmap image = null;
    /**
     * Longest side in pixels that picked images are scaled toward; passed as size to both
     * thumbnail helpers.
     */
    private int mWidth = 960;
    /**
     * Request code for the camera capture. No picker here uses 1, so onActivityResult can tell the
     * two kinds of result apart.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Dial code sent with the phone number. onCreate sets it from the profile, from the first
     * Config.areaCodeList entry or to "0086", and request 9 can change it.
     */
    String areacode="";
    /**
     * Blocks a second submit. It is set just before the uploads start and cleared by the
     * addUserPics success callback or by either callback of the profile update.
     */
    boolean isclick=false;
    /**
     * Preference value "userid", read once in onCreate and sent as the user ID by every save
     * request.
     */
    String uid="";
    /**
     * The home and current city beans start empty rather than null, so the save can call their
     * getters even when no city was chosen. onCreate and requests 6 and 5 replace them.
     */
    SchedulePlaceBean oldcity=new SchedulePlaceBean();
    SchedulePlaceBean nowcity=new SchedulePlaceBean();
    /**
     * Nationality ID as text, taken from the profile or from the "cityid" extra of request 7.
     * nationality mirrors it and starts at "0".
     */
    String cid="";
    /**
     * Existing profile pictures as ImageVo entries, shown through imageAdapter. A non-empty list
     * alone satisfies the first save check.
     */
    List<ImageVo> mList=new ArrayList<>();
    /**
     * Upload parts built at save time from slots "1" to "4". Each stays null until its slot is
     * written to a file. The fields are never reset, so each keeps its value across saves.
     */
    TypedFile avatarFile;
    TypedFile coverFile;
    TypedFile imgFile2;
    TypedFile imgFile3;
    Map<String,String>param=new HashMap<>();
    /**
     * ID of the existing verification record from getVerifyImf; the save sends it only when it is
     * neither empty nor "0".
     */
    String verifyID="";
    List<ImageVo> mList1=new ArrayList<>();
    /**
     * Replaced by the verification response. The prefill block in onCreate declares a local of the
     * same name, so inside that block info means Config.info and this field is untouched.
     */
    Guider info=new Guider();
    String nationality="0";
    /**
     * Empty until a contract is agreed, either through the verification response (an ID above 0)
     * or through request 10. While it is empty, the save stops with a toast.
     */
    String contractid="";
    /**
     * Busy indicator shown during a save; only the profile-update callbacks end it, with success
     * or error.
     */
    LoadToast lt;
    /**
     * Registration type from the launching intent, set to "1" when absent or empty; it is sent
     * with the profile update.
     */
    String registtype="";
    /**
     * Builds the screen in three stages. First it resets the shared photo state and sets up the
     * grid, then it prefills from Config.info when that has a user name, then it requests the
     * verification data whose callback fills the identity rows later. The view fields exist only
     * after ButterKnife.bind, so none of them is used before that call.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_activity_base_infoedit);
        ButterKnife.bind(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
        uid= PrefInstance.getInstance(this).getString("userid", "");
        // Bimp and Config.bmp are static, so photos from an earlier visit would otherwise
        // reappear. Bimp.max counts how many paths in Bimp.drr have been decoded, so it must
        // return to 0 together with drr.
        Config.bmp.clear();
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        // The new-photo grid is looked up by hand, not through ButterKnife; it shows Bimp.bmp plus
        // an add tile.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Starts the background decode. With drr empty and max at 0, it only posts one refresh.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        img.setBackgroundResource(R.drawable.head);
        registtype=this.getIntent().getStringExtra("registtype");
        if (registtype==null||registtype.equals("")){
            registtype="1";
        }
        // Prefill runs only when the cached profile has a non-empty user name. Without one the
        // form stays blank, and the photo grid never gets its item click listener, which is set at
        // the end of this block.
        if (Config.info.getUserName() != null && !Config.info.getUserName().equals("")) {
            Guider info=Config.info;
            if (info.getPicurls()!=null){
                // Each picture URL becomes an ImageVo whose ID is its index as text, so the third
                // URL gets "2".
                for (int i=0;i< info.getPicurls().size();i++){
                    ImageVo imageVo=new ImageVo();
                    imageVo.setImgid(i+"");
                    imageVo.setImgurl(info.getPicurls().get(i));
                    mList.add(imageVo);
                }
            }

            // An existing account name is shown and the field is disabled, so the save sends it
            // back unchanged.
            if (info.getUserAccount()!=null&&!info.getUserAccount().equals("")){
                dengniyouname.setText(info.getUserAccount());
                dengniyouname.setEnabled(false);
            }
            if (info.getWeChat()!=null&&!info.getWeChat().equals("")){
                webchat_edit.setText(info.getWeChat());
            }
            // The area code falls back in order: the profile's own code, then the first
            // Config.areaCodeList entry, then the fixed "0086". A stored phone entry further down
            // can still override it.
            if (info.getAreaCode() != null && !info.getAreaCode().equals("")) {
                areacodetext.setText(info.getAreaCode());
                areacode=info.getAreaCode();
            }else if (Config.areaCodeList.size()>0){
                areacodetext.setText(Config.areaCodeList.get(0).getName());
                areacode=Config.areaCodeList.get(0).getAreaCode();
            }else{
                areacodetext.setText("中国0086");
                areacode="0086";
            }
            imageAdapter = new ImageAdapter(this, mList);
            edit_image.setAdapter(imageAdapter);

            // The avatar downloads into img and, once complete, is kept in slot "1", so a save
            // without a new pick still uploads it as the avatar part. While the download is
            // unfinished, or if it fails, the slot is absent and the save takes the path without
            // an avatar.
            if (info.getAvatarPicURL()!=null){
                ImageLoader.getInstance().displayImage(Config.imgUrl+info.getAvatarPicURL(), img, new ImageLoadingListener() {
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
            // The cover goes to slot "2". The save writes parts and sends requests only when slot
            // "2" exists, so if this download fails, saving is blocked until a cover is picked.
            if (info.getCoverPicURL()!=null){
                ImageLoader.getInstance().displayImage(Config.imgUrl+info.getCoverPicURL(), imgCar, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        imagemap.put("2",bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            if (info.getUserName()!=null){
                nickEdit.setText(info.getUserName());
            }
            if (info.getTrueName()!=null){
                truenameEdit.setText(info.getTrueName());
            }
            // A sex value of 1 shows the first label and any other value the second, so this text
            // is never empty after prefill.
            sex.setText(info.getSex()==1?"男":"女");
            if (info.getBirthDay()!=null){
                bir.setText(info.getBirthDay());
            }
            if (info.getEmail()!=null){
                mail_edit.setText(info.getEmail());
            }
            // The first stored phone entry overrides the area code chosen above: item1 is the code
            // and item2 the number.
            if (info.getTelsForshow()!=null&&info.getTelsForshow().size()>0){
                areacode=info.getTelsForshow().get(0).getItem1();
                phone.setText(info.getTelsForshow().get(0).getItem2());
                areacodetext.setText(areacode);
            }
            // The display joins country and city with "|", so country A and city B show as "A|B".
            // The bean keeps the IDs that the save sends.
            if (info.getCountryName()!=null&&info.getCityCnName()!=null){
                nowaddressText.setText(info.getCountryName()+"|"+info.getCityCnName());
                nowcity=new SchedulePlaceBean();
                nowcity.setCityNameCn(info.getCityCnName());
                nowcity.setCityID(info.getCityID());
                nowcity.setCountryNameCn(info.getCountryName());
                nowcity.setCountryID(info.getCountryID());
            }
            if (info.getHomeCountryName()!=null&&info.getHomeCityName()!=null){
                oldaddressText.setText(info.getHomeCountryName()+"|"+info.getHomeCityName());
                oldcity=new SchedulePlaceBean();
                oldcity.setCityNameCn(info.getHomeCityName());
                oldcity.setCityID(Integer.valueOf(info.getHomeCityID()));
                oldcity.setCountryNameCn(info.getHomeCountryName());
                oldcity.setCountryID(Integer.valueOf(info.getHomeCountryID()));
            }
            if (info.getNationalityName()!=null){
                countryText.setText(info.getNationalityName());
                // cid and nationality both take the profile's nationality ID as text.
                cid=info.getNationality()+"";
                nationality=info.getNationality()+"";
            }
            if (info.getCompany()!=null){
                companyEdit.setText(info.getCompany());
            }
            if (info.getOccupation()!=null){
                professEdit.setText(info.getOccupation());
            }
            if (info.getLabels()!=null){
                tag_text.setText(info.getLabels());
            }
            if (info.getPersonIntroduct()!=null){
                desEdit.setText(info.getPersonIntroduct());
            }
            // The position equal to Bimp.bmp.size() is the add tile, as in GridAdapter.getView,
            // and it opens the camera/album popup. Any other position opens the photo preview with
            // that index in the "ID" extra, so the first photo passes 0.
            noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == Bimp.bmp.size()) {
                        new PopupWindows(BaseInfoEdit.this, noScrollgridview);
                    } else {
                        Intent intent = new Intent(BaseInfoEdit.this, PhotoActivityAndSelCover.class);
                        intent.putExtra("ID", position);
                        startActivity(intent);
                    }
                }
            });
        }
        // Runs for every user, even when the prefill was skipped, using Config.info's user ID. The
        // response sets the identity views directly, so it replaces anything typed into those rows
        // before it arrives.
        ApiService.getHttpService().getVerifyImf(Config.info.getUserID() + "", new retrofit.Callback<ResposeGuideInfoVo>() {
            @Override
            public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null) {
                    info = resposeGuideInfoVo.getDatas();
                    verifyID = info.getVerifyID() + "";
                    edit1.setText(info.getTrueName());
                    idcardText.setText(info.getIdtype());
                    idedit.setText(info.getIdno());
                    // The validity time is cut to its first ten characters only when it is longer
                    // than ten, so a 19-character value keeps characters 0 to 9. A value of ten or
                    // fewer characters is not shown at all.
                    if (info.getValidTime() != null && info.getValidTime().length() > 10) {
                        timeText.setText(info.getValidTime().substring(0, 10));
                    }
                    // Only the first two photo URLs are used: index 0 goes to image1 and slot "3",
                    // index 1 to image2 and slot "4". A third or later URL is ignored. The save
                    // requires both slots.
                    if (info.getVerifyPhotoUrls() != null) {
                        for (int i = 0; i < info.getVerifyPhotoUrls().size(); i++) {
                            if (i == 0) {
                                ImageLoader.getInstance().displayImage(Config.imgUrl+info.getVerifyPhotoUrls().get(i), image1, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        imagemap.put("3",bitmap);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }
                            if (i == 1) {
                                ImageLoader.getInstance().displayImage(Config.imgUrl+info.getVerifyPhotoUrls().get(i), image2, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        imagemap.put("4",bitmap);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }
                        }
                    }
                    // A contract ID above 0 counts as agreed and fills contractid, which the save
                    // requires.
                    if (info.getContractID()>0){
                        contractText.setText("已同意");
                        contractid=info.getContractID()+"";
                    }
                }
            }
            // On failure the identity rows stay empty, and the user must fill them before the save
            // checks pass.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    protected void onResume () {
        super.onResume();
    }
    /**
     * The photo grid and its adapter, both created in onCreate; onRestart and the camera result
     * call adapter.update().
     */
    private NoScrollGridView noScrollgridview;
    private NoScrollGridView noScrollgridview1;
    private GridAdapter adapter;
    private GridAdapter adapter1;
    /**
     * Adapter over mList for the existing pictures; it is created only in the prefill branch.
     */
    ImageAdapter imageAdapter;
    /**
     * The binder routes each listed row here. The switch on the view ID either saves, leaves, or
     * starts a picker whose request code selects the branch in onActivityResult. A new row needs
     * its ID both in this list, so the binder attaches a listener, and as a case below.
     */
    @OnClick({R.id.leftback_lin,R.id.right, R.id.img_re, R.id.tag_re, R.id.time_re,
            R.id.country_re, R.id.img_re_car, R.id.sex_re, R.id.bir_re,
            R.id.idcard_re,R.id.contract_re,R.id.nowaddress_re,R.id.oldaddress_re,R.id.sel_areacode,
            R.id.imgcard_re,R.id.imgcard_re1})
    public void onClick (View view) {
        Intent intent;
        // No branch uses this intent as built; each branch that starts an activity creates its
        // own.
        intent=new Intent(this, SelCountryActivity.class);
        switch (view.getId()) {
            case R.id.leftback_lin:
                // Tells the caller that nothing was saved.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right:
                // Checks run in order and stop at the first failure, with a toast. The first needs
                // any image at all, from imagemap, the existing pictures or the pending photo
                // paths. The second needs both ID-photo slots "3" and "4". The rest need non-empty
                // sex, bir, countryText, edit1, idcardText, idedit, timeText, contractid,
                // nickEdit, webchat_edit and mail_edit.
                if (imagemap.size()==0&&mList.size()==0&&Bimp.drr.size()==0){
                    Toast.makeText(this,"请选择图片",Toast.LENGTH_SHORT).show();
                }else if (!imagemap.containsKey("3")||!imagemap.containsKey("4")){
                    Toast.makeText(this,"请选择身份证图片",Toast.LENGTH_SHORT).show();
                }else if (sex.getText().toString().equals("")){
                    Toast.makeText(this,"请选择性别",Toast.LENGTH_SHORT).show();
                }else if (bir.getText().toString().equals("")){
                    Toast.makeText(this,"请选择生日",Toast.LENGTH_SHORT).show();
                }else if (countryText.getText().toString().equals("")){
                    Toast.makeText(this,"请选择国籍",Toast.LENGTH_SHORT).show();
                }
                else if (edit1.getText().toString().equals("")){
                    Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                }
                else if (idcardText.getText().toString().equals("")){
                    Toast.makeText(this,"请选择证件类型",Toast.LENGTH_SHORT).show();
                }
                else if (idedit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入证件号码",Toast.LENGTH_SHORT).show();
                }
                else if (timeText.getText().toString().equals("")){
                    Toast.makeText(this,"请选择有效时间",Toast.LENGTH_SHORT).show();
                }
                else if (contractid.equals("")){
                    Toast.makeText(this,"请选择合作协议！",Toast.LENGTH_SHORT).show();
                }else if (nickEdit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入昵称！",Toast.LENGTH_SHORT).show();
                }else if (sex.getText().toString().equals("")){
                    Toast.makeText(this,"请输入性别！",Toast.LENGTH_SHORT).show();
                }else if (webchat_edit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入微信！",Toast.LENGTH_SHORT).show();
                }else if (mail_edit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入邮箱！",Toast.LENGTH_SHORT).show();
                }else if (imagemap.size()<=0){
                    Toast.makeText(this,"请选择图片",Toast.LENGTH_SHORT).show();
                }else{
                    // Slot "1" becomes the avatar part: the bitmap is written to a new temp file
                    // and wrapped as an octet-stream upload. If the write fails, avatarFile keeps
                    // its previous value.
                    if (imagemap.containsKey("1")){
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)){
                            avatarFile   = new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                    }
                    // Everything from here, including the ID-photo parts and all four requests,
                    // runs only when slot "2" exists. Without it, the else branch asks for a cover
                    // and nothing is sent.
                    if (imagemap.containsKey("2")){
                        String tempFileName = FileUtil.getFileName();
                        if (FileUtil.saveImgFile(imagemap.get("2"), tempFileName)){
                            coverFile   = new TypedFile("application/octet-stream", new File(tempFileName));
                        }
                        // Slots "3" and "4" become the two ID-photo parts for setVerifyImfEx; the
                        // checks above already required both keys.
                        if (imagemap.containsKey("3")){
                            tempFileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(imagemap.get("3"), tempFileName)){
                                imgFile2   = new TypedFile("application/octet-stream", new File(tempFileName));
                            }
                        }
                        if (imagemap.containsKey("4")){
                            tempFileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(imagemap.get("4"), tempFileName)){
                                imgFile3   = new TypedFile("application/octet-stream", new File(tempFileName));
                            }
                        }
                        // The account name is optional, but when given it must be 6 to 20
                        // characters. Otherwise break leaves the switch before any request, so a
                        // 5-character name stops here after the temp files above were already
                        // written.
                        if (!dengniyouname.getText().toString().equals("")){
                            if (dengniyouname.getText().toString().length()<6||dengniyouname.getText().toString().length()>20){
                                Toast.makeText(this,"请输入正确的等你游6-20位账号！",Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // New grid photos become parts keyed by their index as text: "0", "1" and
                        // so on. Entries from Config.bmp are then added under the current map
                        // size, so with three written grid photos the first such entry lands at
                        // "3".
                        Map<String, TypedFile> files = new HashMap<String, TypedFile>();
                        for(int i=0;i<Bimp.bmp.size();i++) {
                            String tempFileName1 = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName1)){
                                TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName1));
                                files.put(""+i,imgFile);
                            }
                        }
                        Iterator<Map.Entry<String, Bitmap>> iter = Config.bmp.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Bitmap> entry = iter.next();
                            String key = entry.getKey();
                            Bitmap value = entry.getValue();
                            String tempFileName1 = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(value, tempFileName1)){
                                TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName1));
                                files.put(""+files.size(),imgFile);
                            }
                        }
                        // Both guards must allow the submit: isclick blocks while an earlier save
                        // is in flight, and User.isFastDoubleClick filters rapid repeats. If
                        // either refuses, the parts are built but no request is sent.
                        if (!isclick&&!User.isFastDoubleClick()){
                            isclick=true;
                            lt.show();
                            // Only keys "0" to "8" are passed, so at most nine photos go in this
                            // call and any higher key is dropped. A missing key passes null for
                            // that slot.
                            ApiService.getHttpService().addUserPics(files.get("0"),files.get("1"),files.get("2"),
                                    files.get("3"),files.get("4"),files.get("5"),files.get("6"),files.get("7"),files.get("8"),  uid,new retrofit.Callback<ResposePartVo>() {
                                        @Override
                                        public void success(ResposePartVo resposePartVo, Response response) {
                                            isclick=false;
                                            if (resposePartVo==null||resposePartVo.getStatus()!=0){
                                                Toast.makeText(BaseInfoEdit.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            Toast.makeText(BaseInfoEdit.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            // A new local map carries the contact fields. tel joins code and
                            // number with ":", so code "0086" and number "12345" give
                            // "0086:12345".
                            Map<String,String>param=new HashMap<>();
                            param.put("userID",uid);
                            param.put("weChat",webchat_edit.getText().toString());
                            param.put("areaCode",areacode);
                            param.put("tel",areacode+":"+phone.getText().toString());
                            param.put("email",mail_edit.getText().toString());
                            ApiService.getHttpService().updateContactImfForUser(param,new retrofit.Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                }
                                @Override
                                public void failure(RetrofitError error) {
                                    Toast.makeText(BaseInfoEdit.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Verification extras. The ID type is sent as the displayed text of
                            // idcardText, and verifyID is added only for an existing record.
                            Map<String,String>param1=new HashMap<>();
                            param1.put("validTime",timeText.getText().toString());
                            param1.put("contractID",contractid);
                            param1.put("nationality",nationality);
                           param1.put("comment",desEdit.getText().toString());
                            param1.put("iDType",idcardText.getText().toString());
                            param1.put("iDNo",idedit.getText().toString());
                            if (!verifyID.equals("")&&!verifyID.equals("0")) {
                                param1.put("verifyID",verifyID);
                            }
                            // Sex is sent as "1" when the label reads 男 and as "0" otherwise. The
                            // two photo parts are the ones written from slots "3" and "4".
                            ApiService.getHttpService().setVerifyImfEx(imgFile2, imgFile3, uid, sex.getText().toString().equals("男") ? "1" : "0", bir.getText().toString(),
                                    edit1.getText().toString(), countryText.getText().toString(), param1, new retrofit.Callback<ResposePartVo>() {
                                        @Override
                                        public void success(ResposePartVo resposePartVo, Response response) {
                                        }
                                        @Override
                                        public void failure(RetrofitError error) {
                                            Toast.makeText(BaseInfoEdit.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            // Slot "1" decides which profile call runs. With an avatar, the full
                            // variant sends both cover and avatar parts; otherwise the noava
                            // variant sends only the cover. These callbacks end the busy toast and
                            // close the screen on status 0, while the three calls above only show
                            // a toast when something goes wrong.
                            if (imagemap.containsKey("1")){
                                ApiService.getHttpService().updatePersonalImfForUser(coverFile,avatarFile, nickEdit.getText().toString(),
                                        dengniyouname.getText().toString(),uid, sex.getText().toString().equals("男") ? "1" : "0",registtype,bir.getText().toString(),
                                        desEdit.getText().toString(),tag_text.getText().toString(),nowcity.getCountryNameCn(),nowcity.getCityNameCn(),
                                        nowcity.getCountryID()+"",nowcity.getCityID()+"",oldcity.getCountryNameCn(),oldcity.getCityNameCn(),
                                        oldcity.getCountryID()+"",oldcity.getCityID()+"",companyEdit.getText().toString(), professEdit.getText().toString(),
                                        truenameEdit.getText().toString(), countryText.getText().toString() , cid,
                                        webchat_edit.getText().toString(),areacode,phone.getText().toString(),
                                        new retrofit.Callback<ResposePartVo>(){
                                            @Override
                                            public void success(ResposePartVo resposePartVo, Response response) {
                                                isclick=false;
                                                // Status 0 counts as success. The caller then
                                                // receives RESULT_OK, which the back row never
                                                // sends.
                                                if (resposePartVo.getStatus()==0){
                                                    lt.success();
                                                    Toast.makeText(BaseInfoEdit.this,"成功！",Toast.LENGTH_SHORT).show();
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }else{
                                                    lt.error();
                                                    Toast.makeText(BaseInfoEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            @Override
                                            public void failure(RetrofitError error) {
                                                // Clearing isclick lets the user tap save again,
                                                // which rebuilds the temp files from the current
                                                // slots.
                                                isclick=false;
                                                lt.error();
                                                Toast.makeText(BaseInfoEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }else{
                                ApiService.getHttpService().updatePersonalImfForUsernoava(coverFile, nickEdit.getText().toString(),
                                        dengniyouname.getText().toString(),uid, sex.getText().toString().equals("男") ? "1" : "0",registtype,bir.getText().toString(),
                                        desEdit.getText().toString(),tag_text.getText().toString(),nowcity.getCountryNameCn(),nowcity.getCityNameCn(),
                                        nowcity.getCountryID()+"",nowcity.getCityID()+"",oldcity.getCountryNameCn(),oldcity.getCityNameCn(),
                                        oldcity.getCountryID()+"",oldcity.getCityID()+"",companyEdit.getText().toString(), professEdit.getText().toString(),
                                        truenameEdit.getText().toString(), countryText.getText().toString() , cid,
                                        webchat_edit.getText().toString(),areacode,phone.getText().toString(),
                                        new retrofit.Callback<ResposePartVo>(){
                                            @Override
                                            public void success(ResposePartVo resposePartVo, Response response) {
                                                isclick=false;
                                                if (resposePartVo.getStatus()==0){
                                                    lt.success();
                                                    // This branch finishes without calling setResult, so
                                                    // the caller gets the activity's default canceled
                                                    // result.
                                                    finish();
                                                }else{
                                                    lt.error();
                                                }
                                            }
                                            @Override
                                            public void failure(RetrofitError error) {
                                                isclick=false;
                                                lt.error();
                                            }
                                        });
                            }

                        }
                    }else{
                        Toast.makeText(this,"请选择封面",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Request 15 returns to displayImg, which fills img and slot "1".
            case R.id.img_re:
                intent=new Intent(this, SelImgActivity.class);
                startActivityForResult(intent,15);
                break;
            // The current tags travel under "tagresult", the same key that request 8 reads back.
            case R.id.tag_re:
                Intent intentag=new Intent(this, SelTag.class);
                intentag.putExtra("tagresult",tag_text.getText().toString());
                startActivityForResult(intentag,8);
                break;
            // The date picker serves two rows: type "1" with request 14 for timeText, and type "2"
            // with request 4 for bir. Both return "chosenDate".
            case R.id.time_re:
                intent=new Intent(this, SelDatayActivityNew.class);
                intent.putExtra("type","1");
                intent.putExtra("time",timeText.getText().toString());
                startActivityForResult(intent,14);
                break;
            // Type "2" selects nationality; request 7 reads the name from "result" and the ID from
            // "cityid".
            case R.id.country_re:
                intent=new Intent(this, SelCountryActivity.class);
                intent.putExtra("type","2");
                startActivityForResult(intent,7);
                break;
            // Cover picker; request 2 fills imgCar and slot "2".
            case R.id.img_re_car:
                intent=new Intent(this, SelImgActivity.class);
                startActivityForResult(intent,2);
                break;
            // One single-choice picker serves sex (type "4", request 3) and the ID type (type "5",
            // request 13); both return "sel".
            case R.id.sex_re:
                intent=new Intent(this, SelSigle.class);
                intent.putExtra("type","4");
                intent.putExtra("hintdata",sex.getText().toString());
                startActivityForResult(intent,3);
                break;
            case R.id.bir_re:
                Intent intentb=new Intent(this, SelDatayActivityNew.class);
                intentb.putExtra("type","2");
                intentb.putExtra("time",bir.getText().toString());
                startActivityForResult(intentb,4);
                break;
            case R.id.idcard_re:
                intent=new Intent(this, SelSigle.class);
                intent.putExtra("type","5");
                intent.putExtra("hintdata",idcardText.getText().toString());
                startActivityForResult(intent,13);
                break;
            case R.id.contract_re:
                intent=new Intent(this, CooperationBottomActivity.class);
                startActivityForResult(intent,10);
                break;
            // The current and home city rows share the picker with type "1"; only the request
            // code, 5 or 6, decides which bean gets the result.
            case R.id.nowaddress_re:
                intent=new Intent(this, SelCountryActivity.class);
                intent.putExtra("type","1");
                startActivityForResult(intent,5);
                break;
            case R.id.oldaddress_re:
                intent=new Intent(this, SelCountryActivity.class);
                intent.putExtra("type","1");
                startActivityForResult(intent,6);
                break;
            // Area-code picker; request 9 reads back an index into Config.areaCodeList.
            case R.id.sel_areacode:
                intent=new Intent(this, SelCountry.class);
                intent.putExtra("type","1");
                intent.putExtra("hintdata","");
                startActivityForResult(intent,9);
                break;
            // ID-photo pickers: request 11 fills image1 and slot "3", and request 12 fills image2
            // and slot "4".
            case R.id.imgcard_re:
                Intent mIntentc1 = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntentc1,11);
                break;
            case R.id.imgcard_re1:
                Intent mIntentc2 = new Intent(this, SelImgActivity.class);
                startActivityForResult(mIntentc2,12);
                break;
        }
    }

    /**
     * Returning to this screen, for example from the album started by the popup, runs the decoder
     * again, so any paths appended to Bimp.drr meanwhile become grid bitmaps.
     */
    @Override
    protected void onRestart () {
        adapter.update();
        super.onRestart();
    }

    /**
     * Grid adapter over the static Bimp.bmp list plus one trailing add tile. As an inner class,
     * its handler can reach the activity's adapter field. update() only starts the background
     * decoder, which refreshes the grid as it goes.
     */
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
         * One cell per photo plus the add tile, so three bitmaps give four cells.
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
         * Reuses cells through ViewHolder tags. Visibility is reset on every call because a
         * recycled cell may have been hidden earlier as a full add tile.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder =null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.cover_text=(TextView)convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            // The last cell is the add tile. Once the photo count equals Bimp.maxNum it is hidden,
            // so no more photos can be added from the grid.
            if (position ==Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                if (position == Bimp.maxNum) {
                    holder.image.setVisibility(View.GONE);
                }
            }else {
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
         * Created with the adapter on the main thread in onCreate, so handleMessage runs there.
         * Message 1 refreshes the grid through the activity's adapter field, which holds this
         * adapter.
         */
        @SuppressLint("HandlerLeak")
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
         * Decodes each path in Bimp.drr from index Bimp.max onward on a new thread, holding the
         * Bimp class lock so that two loaders started here never run together. For each path it
         * scales the image with revitionImageSize, posts the append to Bimp.bmp to the main
         * thread, saves the bitmap under the file's base name, advances max and requests a
         * refresh. When max reaches drr.size(), it sends a last refresh and the thread ends.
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
                                final Bitmap bm = Bimp.revitionImageSize(path);
                                // The append is posted to the main thread, so within this class
                                // the list the grid reads is changed only there.
                                handler.post(new Runnable() {
                                    public void run() {
                                        Bimp.bmp.add(bm);
                                    }
                                });
                                // The base name is the text between the last "/" and the last ".",
                                // so "/a/b/123.jpg" gives "123".
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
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
     * Full-screen popup offering camera, album or dismiss. The constructor shows it at the bottom
     * of parent at once, so creating an instance is all a caller does.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            // The camera button calls photo(), whose result comes back as TAKE_PICTURE. The album
            // button starts an activity without a result, and onRestart later decodes any paths
            // added to Bimp.drr.
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss=(TextView)view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(BaseInfoEdit.this, PhotoAlbumActivity.class);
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
     * File path of the pending camera capture; photo() sets it, and it is added to Bimp.drr when
     * the capture returns OK.
     */
    private String path = "";

    /**
     * Creates the myimage folder in external storage if it is missing, then asks the camera app to
     * write a JPEG named by System.currentTimeMillis(). path is kept so that onActivityResult can
     * queue the file.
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

    /**
     * Each request code maps to one row opened in onClick. Picker rows check RESULT_OK before
     * reading their extras.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A capture is queued only when the result is OK and Bimp.drr holds fewer than
                // Bimp.maxNum paths; update() then decodes it on the worker thread.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            // The image cases do not check resultCode. displayImg does nothing when data is null;
            // without a URI it takes the bitmap in the "data" extra.
            case 2:
                displayImg(data, imgCar,"2");
                break;
            case 3:
                if (resultCode==RESULT_OK&&data!=null&&data.getStringExtra("sel")!=null){
                    sex.setText(data.getStringExtra("sel"));
                }
                break;
            case 4:
                if (resultCode==RESULT_OK){
                    bir.setText(data.getStringExtra("chosenDate"));
                }
                break;
            case 5:
                if (resultCode==RESULT_OK){
                    // City results carry the country name in "result2" and the city name in
                    // "result". The city and country IDs come as text in "result1" and "result3"
                    // and are parsed with Integer.valueOf, which throws on non-numeric text.
                    nowaddressText.setText(data.getStringExtra("result2")+"|"+data.getStringExtra("result"));
                    nowcity=new SchedulePlaceBean();
                    nowcity.setCityNameCn(data.getStringExtra("result"));
                    nowcity.setCityID(Integer.valueOf(data.getStringExtra("result1")));
                    nowcity.setCountryNameCn(data.getStringExtra("result2"));
                    nowcity.setCountryID(Integer.valueOf(data.getStringExtra("result3")));
                }
                break;
            case 6:
                if (resultCode==RESULT_OK){
                    oldaddressText.setText(data.getStringExtra("result2")+"|"+data.getStringExtra("result"));
                    oldcity=new SchedulePlaceBean();
                    oldcity.setCityNameCn(data.getStringExtra("result"));
                    oldcity.setCityID(Integer.valueOf(data.getStringExtra("result1")));
                    oldcity.setCountryNameCn(data.getStringExtra("result2"));
                    oldcity.setCountryID(Integer.valueOf(data.getStringExtra("result3")));
                }
                break;
            case 7:
                if (resultCode==RESULT_OK){
                    countryText.setText(data.getStringExtra("result"));
                    // The nationality picker returns its ID as "cityid", and it feeds both cid and
                    // nationality.
                    cid=data.getStringExtra("cityid");
                    nationality=cid;
                }
                break;
            case 8:
                if (resultCode==RESULT_OK){
                    tag_text.setText(data.getStringExtra("tagresult"));
                    String  tagStrings [] ={};
                    if (data.getStringExtra("tagresult")!=null&&!data.getStringExtra("tagresult").equals("")){
                        tagStrings=data.getStringExtra("tagresult").split(",");
                    }
                }
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    String ss=data.getStringExtra("result");
                    if (Config.areaCodeList.size()>0){
                        // The result is an index as text, so "0" picks the first entry's code and
                        // name. When the list is empty, nothing changes.
                        areacode = Config.areaCodeList.get(Integer.valueOf(ss)).getAreaCode();
                        areacodetext.setText(Config.areaCodeList.get(Integer.valueOf(ss)).getName());
                    }
                }
                break;
            case 10:
                if (resultCode==RESULT_OK){
                    contractText.setText("已同意");
                    // Agreeing fills contractid, which satisfies the contract check in the save.
                    contractid=data.getStringExtra("contractid");
                }
                break;
            case 11:
                displayImg(data, image1,"3");
                break;
            case 12:
                displayImg(data, image2,"4");
                break;
            case 13:
                if (resultCode==RESULT_OK){
                    idcardText.setText(data.getStringExtra("sel"));
                }
                break;
            case 14:
                if (resultCode==RESULT_OK){
                    timeText.setText(data.getStringExtra("chosenDate"));
                }
                break;
            case 15:
                displayImg(data, img,"1");
                break;
        }
    }

    /**
     * Turns a picker result into a scaled bitmap, shows it in img and stores it in imagemap under
     * type. A URI result is decoded through getThumbnail; a decode exception is printed and leaves
     * the slot as it was.
     */
    private void displayImg (Intent data, ImageView img, final String type) {
        Uri mImgUri = null;
        if (data != null) {
            mImgUri = data.getData();
            System.out.println("uri____:" + mImgUri);

            if (mImgUri != null) {
                try {
                    image = getThumbnail(mImgUri, mWidth);
                    img.setImageBitmap(image);
                    imagemap.put(type,image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap camImage = (Bitmap) extras.getParcelable("data");
                        image = getImgThumbnail(camImage, mWidth);
                        img.setImageBitmap(image);
                        imagemap.put(type,image);
                    }
                }
            }
        }
    }

    /**
     * Decodes in two passes over the same URI. The first reads bounds only, to learn the size; the
     * second decodes pixels with a power-of-two sample size. A second stream is opened because the
     * first was read and closed.
     */
    private Bitmap getThumbnail (Uri uri, int size) throws FileNotFoundException, IOException {
        InputStream input = getContentResolver().openInputStream(uri);
        Bitmap bitmap = null;
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        // A width or height of -1 means the bounds pass could not read an image, so null is
        // returned.
        if ((onlyBoundsOptions.outWidth == -1)
                || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }
        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;
        // Integer division makes the ratio a whole number. For example, 3000x2000 with size 960
        // gives 3000/960 = 3, a sample size of 2 and a 1500x1000 bitmap. An image whose longest
        // side is at most size uses 1.0 and is decoded at full size.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = getContentResolver().openInputStream(uri);
        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * Scales a bitmap so its longest side becomes size, never enlarging. For example, 1920x1080
     * with size 960 gives a ratio of 0.5 and a 960x540 copy. Null input returns null.
     */
    private Bitmap getImgThumbnail (Bitmap source, int size) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int originalSize = (height > width) ? height : width;
        float ratio = (originalSize > size) ? ((float) size / originalSize) : 1.0f;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    /**
     * Rounds the ratio down to a power of two, so 3.0 gives 2 and 5.0 gives 4. A ratio below 1
     * floors to 0, and that case returns 1.
     */
    private int getPowerOfTwoForSampleRatio (double ratio) {
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) return 1;
        else return k;
    }
}
