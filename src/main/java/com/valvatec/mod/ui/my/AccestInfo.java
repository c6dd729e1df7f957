/*
 * An identity-verification form: it loads the user's existing record from the server, fills the
 * fields, and on submit validates every field and uploads up to two ID photos with the form values
 * as one multipart request. Pickers for sex, birthday, country, ID type, validity and contract are
 * separate activities, launched with request codes 3 to 8 and read back in onActivityResult. Local
 * photos move through shared static state. Camera, album or broadcast paths end up in Bimp.drr,
 * GridAdapter.loading decodes them on a worker thread into Bimp.bmp, and a message to handler
 * refreshes the grid. onCreate resets that state first, and the photo limit is two minus the
 * number of server photos.
 */
package com.valvatec.mod.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.valvatec.mod.ui.bottomdialog.CooperationBottomActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.vo.Guider;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.plantab.SelDatayActivityNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import java.io.File;
import java.io.IOException;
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

public class AccestInfo extends Activity {
    private GridAdapter adapter;
    private NoScrollGridView noScrollgridview;
    ImageAdapter imageAdapter;
    /**
     * Extra multipart fields, filled only just before upload; keys from an earlier attempt stay in
     * the map.
     */
    Map<String, String> param = new HashMap<>();
    /**
     * The first two bitmaps that saved successfully to temp files during submit; they become the
     * two file parts of the upload.
     */
    TypedFile file1;
    TypedFile file2;
    /**
     * Set when an upload starts and cleared in both Retrofit callbacks, so a second tap cannot
     * start a parallel upload.
     */
    boolean isclick = false;
    String cid = "";
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.idedit)
    EditText idedit;
    @Bind(R.id.desedit)
    EditText desedit;
    @Bind(R.id.time_re)
    RelativeLayout timeRe;
    @Bind(R.id.sex_re)
    RelativeLayout sexRe;
    @Bind(R.id.bir_re)
    RelativeLayout birRe;
    @Bind(R.id.idcard_re)
    RelativeLayout idcardRe;
    @Bind(R.id.country_re)
    RelativeLayout countryRe;
    /**
     * The server record's id. It is sent back only when it is neither empty nor "0", so a submit
     * with no existing record leaves it out.
     */
    String verifyID = "";
    @Bind(R.id.contract_re)
    RelativeLayout contractRe;
    @Bind(R.id.leftback_lin)
    LinearLayout leftback_lin;
    @Bind(R.id.sex_text)
    TextView sexText;
    @Bind(R.id.bir_text)
    TextView birText;
    @Bind(R.id.idcard_text)
    TextView idcardText;
    @Bind(R.id.country_text)
    TextView countryText;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.contract_text)
    TextView contractText;
    @Bind(R.id.edit_image)
    NoScrollGridView edit_image;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;

    /**
     * Photos the server already holds. Their count reduces the number of new photos allowed: two
     * minus the size of this list.
     */
    List<ImageVo> mList = new ArrayList<>();
    Guider info = new Guider();
    /**
     * Country id sent as the nationality field; it comes from the server record or from the
     * country picker result.
     */
    String nationality = "";
    /**
     * Stays empty until a contract is chosen or the server record has a positive contract id;
     * submit is refused while it is empty.
     */
    String contractid = "";

    LoadToast lt;

    /**
     * Created on the UI thread with the activity, so handleMessage runs there; the loading thread
     * uses message 1 to make the grid redraw safely.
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
     * Order matters here: the layout must be set before binding, and the static photo state must
     * be cleared before adapter.update() runs, or bitmaps picked on an earlier visit would
     * reappear and count toward the limit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_assetinfo);
        ButterKnife.bind(this);
        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).
                setProgressColor(getResources().getColor(R.color.holo_green_light));
        Config.bmp.clear();
        Bimp.bmp.clear();
        Bimp.drr.clear();
        // max is the index of the next path in drr to decode; resetting it to 0 along with drr
        // makes decoding start fresh. maxNum starts at two and is lowered once server photos are
        // known.
        Bimp.max = 0;
        Bimp.maxNum = 2;
        Config.imgnum = 2;
        // 注册自定义动态广播消息
        IntentFilter mFilter1 = new IntentFilter();
        mFilter1.addAction("com.task.updateimgsel");
        registerReceiver(updateimgsel, mFilter1);
        // This grid holds newly picked local photos, separate from edit_image, which lists the
        // server's photos.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount is the bitmap count plus one, so the position equal to that count is
                // the trailing add cell. For example, with one photo, position 1 opens the
                // camera/album popup and position 0 opens the preview for that photo.
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(AccestInfo.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(AccestInfo.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        // Loads the saved record; the user id is read from Config.info, not from preferences.
        ApiService.getHttpService().getVerifyImf(Config.info.getUserID() + "", new Callback<ResposeGuideInfoVo>() {
            @Override
            public void success(ResposeGuideInfoVo resposeGuideInfoVo, Response response) {
                if (resposeGuideInfoVo != null) {
                    if (resposeGuideInfoVo.getDatas() != null) {
                        info = resposeGuideInfoVo.getDatas();
                        // The form is filled only when the record has at least one photo; a record
                        // without photos leaves every field blank.
                        if (info.getVerifyPhotoUrls() != null && info.getVerifyPhotoUrls().size() > 0) {
                            verifyID = info.getVerifyID() + "";
                            edit1.setText(info.getTrueName());
                            // Sex code 1 maps to the label that submit later converts back to "1";
                            // any other code maps to the second label.
                            sexText.setText(info.getSex() == 1 ? "男" : "女");
                            birText.setText(info.getBirthDay());
                            countryText.setText(info.getNationalityName());
                            nationality = info.getNationality() + "";
                            idcardText.setText(info.getIdtype());
                            idedit.setText(info.getIdno());
                            timeText.setText(info.getValidTime());
                            desedit.setText(info.getComment());
                            // An identified value of 1 locks the name and ID-number inputs and
                            // hides the submit button, so the record can no longer be resubmitted
                            // from this screen.
                            if (info.getIdentified() == 1) {
                                edit1.setFocusable(false);
                                edit1.setEnabled(false);
                                idedit.setFocusable(false);
                                idedit.setEnabled(false);
                                rightAdd.setVisibility(View.GONE);
                            }

                            // Each photo URL becomes an ImageVo whose id is its index in the list.
                            for (int i = 0; i < info.getVerifyPhotoUrls().size(); i++) {
                                ImageVo imageVo = new ImageVo();
                                imageVo.setImgid(i + "");
                                imageVo.setImgurl(info.getVerifyPhotoUrls().get(i));
                                mList.add(imageVo);
                            }
                            if (info.getContractID() > 0) {
                                contractText.setText("已同意");
                                contractid = info.getContractID() + "";
                            }
                            imageAdapter = new ImageAdapter(AccestInfo.this, mList);
                            edit_image.setAdapter(imageAdapter);

                            // For example, one server photo leaves room for one new photo; two
                            // server photos set the limit to 0 and hide the local grid entirely.
                            Bimp.maxNum = 2 - mList.size();
                            Config.imgnum = 2 - mList.size();
                            if (mList.size() == 2) {
                                noScrollgridview.setVisibility(View.GONE);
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
     * Returning from the album or preview screens may have added paths to drr; update() decodes
     * only the entries from Bimp.max onward.
     */
    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }

    @OnClick({R.id.leftback_lin, R.id.time_re, R.id.sex_re, R.id.bir_re, R.id.country_re,
            R.id.idcard_re, R.id.right_add, R.id.contract_re})
    public void onClick(View v) {
        Intent intent = new Intent(this, SelCountryActivity.class);
        switch (v.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            // Checks run in a fixed order and only the first missing field produces a toast, so
            // the user fixes one field per tap.
            case R.id.right_add:
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (sexText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (birText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择生日", Toast.LENGTH_SHORT).show();
                } else if (countryText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择国籍", Toast.LENGTH_SHORT).show();
                } else if (idcardText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                } else if (idedit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
                } else if (timeText.getText().toString().equals("")) {
                    Toast.makeText(this, "请选择有效时间", Toast.LENGTH_SHORT).show();
                } else if ((Bimp.bmp.size() + Config.bmp.size() < 2)) {
                    Toast.makeText(this, "请选择证件正反2张图片！", Toast.LENGTH_SHORT).show();
                } else if (contractid.equals("")) {
                    Toast.makeText(this, "请选择合作协议！", Toast.LENGTH_SHORT).show();
                } else {
                    // Both guards must pass: the flag blocks a second upload while one is running,
                    // and the helper filters taps that come too quickly in a row.
                    if (!isclick && !User.isFastDoubleClick()) {
                        isclick = true;
                        lt.show();
                        String uid = PrefInstance.getInstance(AccestInfo.this).getString("userid", "");
                        // Copies local bitmaps into Config.bmp under keys "0", "1" and so on,
                        // replacing any entry with the same key.
                        for (int i = 0; i < Bimp.bmp.size(); i++) {
                            Config.bmp.put(i + "", Bimp.bmp.get(i));
                        }
                        Set<Map.Entry<String, Bitmap>> set = Config.bmp.entrySet();
                        Iterator<Map.Entry<String, Bitmap>> iter = set.iterator();
                        Map.Entry<String, Bitmap> entry1;
                        String tempFileName;
                        int t = 0;
                        // HashMap iteration order is unspecified, so which bitmap becomes file1 is
                        // not tied to its key. t advances only when a save succeeds, so a failed
                        // save passes its slot to the next bitmap; saves beyond the second are
                        // written but not uploaded.
                        while (iter.hasNext()) {
                            entry1 = iter.next();
                            String key = entry1.getKey();
                            Bitmap value = entry1.getValue();
                            tempFileName = FileUtil.getFileName();
                            if (FileUtil.saveImgFile(value, tempFileName)) {
                                TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
                                if (t == 0) {
                                    file1 = imgFile;
                                }
                                if (t == 1) {
                                    file2 = imgFile;
                                }
                                t++;
                            }
                        }
                        param.put("validTime", timeText.getText().toString());
                        param.put("nationality", nationality);
                        param.put("comment", desedit.getText().toString());
                        param.put("contractID", contractid);
                        param.put("iDType", idcardText.getText().toString());
                        param.put("iDNo", idedit.getText().toString());
                        if (!verifyID.equals("") && !verifyID.equals("0"))
                            param.put("verifyID", verifyID);
                        // The first sex label is sent as "1" and anything else as "0", the reverse
                        // of how onCreate turned the code into text.
                        ApiService.getHttpService().setVerifyImfEx(file1, file2, uid,
                                sexText.getText().toString().equals("男") ? "1" : "0",
                                birText.getText().toString(),
                                edit1.getText().toString(), countryText.getText().toString(),
                                param, new Callback<ResposePartVo>() {
                                    @Override
                                    public void success(ResposePartVo resposePartVo, Response response) {
                                        // The flag is cleared before the status is checked, so the
                                        // user can retry after either outcome.
                                        isclick = false;
                                        // Status 0 counts as accepted: the shared user info is
                                        // marked with identified value 2 and the screen closes;
                                        // any other status or a null body shows a retry toast.
                                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                                            lt.success();
                                            Config.info.setIdentified(2);
                                            finish();
                                        } else {
                                            Toast.makeText(AccestInfo.this, "失败请重试！", Toast.LENGTH_SHORT).show();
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
            // Request codes pair each picker with its result branch: 5 validity, 7 country, 3 sex,
            // 4 birthday, 6 ID type, 8 contract. The date picker is told which mode to use by type
            // "1" here and "2" for birthday.
            case R.id.time_re:
                intent = new Intent(this, SelDatayActivityNew.class);
                intent.putExtra("type", "1");
                intent.putExtra("time", timeText.getText().toString());
                startActivityForResult(intent, 5);
                break;
            case R.id.country_re:
                intent = new Intent(this, SelCountryActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 7);
                break;
            case R.id.sex_re:
                intent = new Intent(this, SelSigle.class);
                intent.putExtra("type", "4");
                // The current label is passed as hintdata so the picker can show the existing
                // choice.
                intent.putExtra("hintdata", sexText.getText().toString());
                startActivityForResult(intent, 3);
                break;
            case R.id.bir_re:
                intent = new Intent(this, SelDatayActivityNew.class);
                intent.putExtra("type", "2");
                intent.putExtra("time", birText.getText().toString());
                startActivityForResult(intent, 4);
                break;
            case R.id.idcard_re:
                intent = new Intent(this, SelSigle.class);
                intent.putExtra("type", "5");
                intent.putExtra("hintdata", idcardText.getText().toString());
                startActivityForResult(intent, 6);
                break;
            case R.id.contract_re:
                intent = new Intent(this, CooperationBottomActivity.class);
                startActivityForResult(intent, 8);
                break;
        }
    }


    /**
     * A full-screen translucent sheet that shows itself as soon as it is constructed, so callers
     * only need to create it. The camera button starts photo(), the album button opens the album
     * screen, and each option then dismisses the sheet.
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

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            // Shown at the bottom of the given parent view with no offset; update() applies the
            // size and touch settings that were set before it was shown.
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
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(AccestInfo.this,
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
     * Draws one cell per bitmap in Bimp.bmp plus a trailing add cell; it keeps no list of its own,
     * so a refresh after Bimp.bmp changes is enough to redraw it.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private int selectedPosition = -1;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        public int getCount() {
            // The extra cell is the add button.
            return Bimp.bmp.size() + 1;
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

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Views are recycled, so the label is hidden and the image shown again on every bind.
            holder.cover_text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // 最后一格显示添加图片按钮，已达上限时隐藏
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.foodselicon_addpic_unfocused));
                holder.cover_text.setVisibility(View.GONE);
                // Hides the add cell once the photo count reaches the limit. For example, with
                // maxNum 1 and one photo, position 1 equals 1, so no more photos can be added from
                // the grid.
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
         * Decodes on a new thread every path in drr from index Bimp.max on. Each bitmap is
         * appended to Bimp.bmp, a copy is saved under the file's base name (for example "123" for
         * ".../myimage/123.jpg"), max is advanced, and message 1 is posted so the grid refreshes
         * image by image. Locking on Bimp.class keeps two loaders, such as one from onRestart and
         * one from the broadcast, from decoding the same entry twice.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {
                        // The loop ends only when every queued path has been handled; one final
                        // refresh message covers the case where nothing was queued.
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
                                // On a read failure the path is dropped without advancing max, so
                                // the next pass tries the entry that slid into the same index.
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
     * Reacts to the image-selection broadcast only while fewer than two server photos exist. It
     * recomputes the limit, replaces the adapter with a fresh one, starts decoding and shows the
     * grid again, since onCreate may have hidden it.
     */
    private BroadcastReceiver updateimgsel = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.task.updateimgsel")) {
                if (mList.size() < 2) {
                    Bimp.maxNum = 2 - mList.size();
                    Config.imgnum = 2 - mList.size();
                    Log.d("Bimp.maxNum___:", Bimp.maxNum + "---" + Config.imgnum);
                    adapter = new GridAdapter(AccestInfo.this);
                    adapter.update();
                    noScrollgridview.setAdapter(adapter);
                    noScrollgridview.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Shares the request-code space with the picker codes 3 to 8 handled in onActivityResult, so
     * it must not collide with them.
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * Path of the file handed to the camera by the last photo() call; onActivityResult queues it
     * when the capture succeeds.
     */
    private String path = "";

    /**
     * Creates the image folder if needed, then names the file after the current time in
     * milliseconds and passes its Uri as EXTRA_OUTPUT, so the camera writes the full-size image to
     * that file instead of returning a thumbnail.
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
     * Each request code writes its picker's result into the matching label or id; results other
     * than RESULT_OK leave the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // The photo is accepted only while drr is below the current limit.
                if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                    adapter.update();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The sex result is applied only when data and its "sel" extra are
                        // present.
                        if (data.getStringExtra("sel") != null) {
                            sexText.setText(data.getStringExtra("sel"));
                        }
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    birText.setText(data.getStringExtra("chosenDate"));
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    timeText.setText(data.getStringExtra("chosenDate"));
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    idcardText.setText(data.getStringExtra("sel"));
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    countryText.setText(data.getStringExtra("result"));
                    // The picked country id replaces the nationality loaded from the server, so
                    // the upload sends the new choice.
                    cid = data.getStringExtra("cityid");
                    nationality = cid;
                }
                break;
            case 8:
                if (resultCode == RESULT_OK) {
                    contractText.setText("已同意");
                    // Sets the contract id that submit checks; the label switches to the same
                    // agreed text that onCreate shows for a stored contract.
                    contractid = data.getStringExtra("contractid");
                }
                break;
            default:
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver is only registered while this
        // activity exists.
        unregisterReceiver(updateimgsel);
    }
}
