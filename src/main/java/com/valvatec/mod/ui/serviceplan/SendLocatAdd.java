/*
 * Builds a spot from the form, sends it as an add or an update, and can follow that with a status
 * change before returning the spot's id. onCreate hides the layout rows this form does not use and
 * resets the shared Config.city place. When editing, it loads the spot's details before asking for
 * the label list, so the saved labels start out selected. The shared state is mapsel, which the
 * grid's adapter reads and its click listener toggles, and Config.city, which the place picker
 * fills and onResume shows. save checks the form, builds a flat parameter map and sends it; on
 * success its callback ends either through done or through publish, and every path of publish ends
 * through done.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.TagsShowBeanAdapter;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.valvatec.mod.vo.ResposeTagsListVo;
import com.valvatec.mod.vo.ShowBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.edit.EditActivity;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Form for publishing or editing a local recommendation (spot) on the food form's layout. Here the
 * kind of spot is the "type" extra (spotsTypeID 1 scenic, 4 other, 5 investment, 6 entertainment);
 * SendScenicSpotAdd, SendOtherAdd, SendScenicSpotAdd1 and SendScenicSpotAdd2 are this form with
 * the kind fixed. With isedit "edit" it loads the spot planid and saves over it; otherwise it adds
 * a new spot. "保存" saves, "发布" saves and publishes. Either returns RESULT_OK with the spot id as
 * "planid", which PlanDetailWebView reloads its page with.
 */
public class SendLocatAdd extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.editen)
    EditText editen;
    @Bind(R.id.tag_re)
    RelativeLayout tagRe;
    @Bind(R.id.tag_text)
    TextView tagText;
    @Bind(R.id.address_re)
    RelativeLayout addressRe;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.edit6)
    EditText edit6;
    @Bind(R.id.edit5)
    EditText edit5;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.show_gone_info)
    TextView showGoneInfo;
    @Bind(R.id.lin_gone_info)
    LinearLayout linGoneInfo;
    @Bind(R.id.edit4)
    EditText edit4;
    @Bind(R.id.gv_tag)
    GridView gvTag;
    @Bind(R.id.send)
    TextView send;

    String type = "";
    /**
     * The spot id from the "planid" extra. It is empty when adding, and it is the fallback id when
     * the save response carries none.
     */
    String serviceid = "";
    /**
     * Only the exact text "edit" selects the edit path, both for loading the spot in onCreate and
     * for calling updateSpots in save.
     */
    String isedit = "";
    String uid = "";
    /**
     * Ids of the plans linked to the spot being edited, comma-joined; sent back unchanged.
     */
    String planresult = "";
    CoverPicture cover;
    boolean isclick = false;
    LoadToast lt;
    /**
     * getLabels replaces this with the server's list. The grid click listener indexes into this
     * field, so it reads the same list the adapter was built with.
     */
    private List<ShowBean> tags = new ArrayList<ShowBean>();
    /**
     * Selected labels: item1 to item2. A key's presence marks the label as selected.
     */
    private Map<String, String> mapsel = new HashMap<String, String>();
    /**
     * Stays null until the labels arrive. Before that the grid has no adapter and no items, so the
     * item listener that refreshes this adapter cannot fire.
     */
    private TagsShowBeanAdapter tagadapter;

    /**
     * The spotsTypeID sent and the label list asked for.
     */
    protected String spotsTypeID() {
        // Example: type "1" gives "1", while a missing or empty type extra gives "4".
        return type != null && !type.equals("") ? type : "4";
    }

    /**
     * The title shown when the intent carries no "title" extra.
     */
    protected String defaultTitle() {
        return "本地推荐";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_food);
        ButterKnife.bind(this);
        cover = new CoverPicture(this, img);
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        titleText.setText(title != null ? title : defaultTitle());
        // When the planid or isedit extra is absent, that field keeps its empty default, which
        // leads to the add path.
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
        // Read once here; every request from this screen sends this id, which is empty if none is
        // stored.
        uid = PrefInstance.getInstance(this).getString("userid", "");

        // The rows the layout shares with the service forms, the plan picker and the photo grids
        // are not used here.
        int[] unused = {R.id.plan_re, R.id.edit_image, R.id.gv_image, R.id.edit2, R.id.edit3, R.id.car_re,
                R.id.servicetype_re, R.id.peoplenum_re, R.id.roomnum_re, R.id.bednum_re, R.id.toiletnum_re,
                R.id.intime_re, R.id.outtime_re, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4};
        // Every id in the list must exist in guide_activity_add_food, or findViewById returns null
        // and setVisibility throws.
        for (int id : unused) {
            findViewById(id).setVisibility(View.GONE);
        }
        edit1.setHint("中文名称");
        editen.setHint("英文名称");
        edit6.setHint("电话");
        edit5.setHint("介绍");
        edit4.setHint("邮编");

        // Starts from a blank place so a country and city picked on an earlier screen do not carry
        // into this form; showDetail or the place picker fills it later.
        Config.city = new SchedulePlaceBean();
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the label by its item1 key: a selected label is removed, and any other
                // is added with its item2. The adapter holds the same map, so refreshing it
                // redraws the marks.
                if (mapsel.containsKey(tags.get(position).getItem1())) {
                    mapsel.remove(tags.get(position).getItem1());
                } else {
                    mapsel.put(tags.get(position).getItem1(), tags.get(position).getItem2());
                }
                tagadapter.notifyDataSetChanged();
            }
        });

        if (isedit.equals("edit")) {
            // If loading the spot fails, the labels are still requested so the grid appears, with
            // nothing preselected.
            ApiService.getHttpService().getSpotsDetailForVisitorPOI(serviceid, uid, new Callback<ResposePoiDetailVo>() {
                @Override
                public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
                    if (resposePoiDetailVo != null && resposePoiDetailVo.getDatas() != null) {
                        showDetail(resposePoiDetailVo.getDatas());
                    }
                    // Asked after the saved labels are in mapsel, so they show as selected.
                    getLabels();
                }

                @Override
                public void failure(RetrofitError error) {
                    getLabels();
                }
            });
        } else {
            getLabels();
        }
    }

    /**
     * Fills the form from a loaded spot and also refills the state that save sends back:
     * Config.city, mapsel, planresult and the cover.
     */
    private void showDetail(ResposePoiDetailVo.Datas detail) {
        edit1.setText(detail.getNameCh());
        editen.setText(detail.getNameEn());
        addressText.setText(detail.getAddress());
        edit4.setText(detail.getZipCode());
        edit5.setText(detail.getDescription());
        edit6.setText(detail.getTel());
        // The place is taken only when both names are present; otherwise tagText stays empty and
        // save asks for a place.
        if (detail.getCountryName() != null && detail.getCityName() != null) {
            Config.city.setCountryID(detail.getCountryID());
            Config.city.setCountryNameCn(detail.getCountryName());
            Config.city.setCityID(detail.getCityID());
            Config.city.setCityNameCn(detail.getCityName());
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
        if (detail.getClassifyLabelsList() != null) {
            for (ShowBean showBean : detail.getClassifyLabelsList()) {
                mapsel.put(showBean.getItem1(), showBean.getItem2());
            }
        }
        // Example: plans 12 and 34 give planresult "12,34", which save splits back into
        // planIDList[0]=12 and planIDList[1]=34.
        if (detail.getPlanList() != null) {
            for (int i = 0; i < detail.getPlanList().size(); i++) {
                String id = "" + detail.getPlanList().get(i).getPlanID();
                planresult = planresult.equals("") ? id : planresult + "," + id;
            }
        }
        // The stored picture path is joined onto Config.imgUrl before it is loaded.
        if (detail.getPicURL() != null) {
            cover.load(Config.imgUrl + detail.getPicURL());
        }
    }

    private void getLabels() {
        // The label list requested depends on spotsTypeID, so each kind of spot offers its own
        // labels.
        ApiService.getHttpService().getClassifyLabels(spotsTypeID(), new Callback<ResposeTagsListVo>() {
            @Override
            public void success(ResposeTagsListVo resposeTagsListVo, Response response) {
                if (resposeTagsListVo != null && resposeTagsListVo.getDatas() != null
                        && resposeTagsListVo.getDatas().getClassifyList() != null) {
                    tags = resposeTagsListVo.getDatas().getClassifyList();
                    tagadapter = new TagsShowBeanAdapter(SendLocatAdd.this, tags, mapsel);
                    gvTag.setAdapter(tagadapter);
                }
            }

            // A failed request leaves the grid without labels, but labels already in mapsel from a
            // loaded spot are still sent on save.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.send, R.id.tag_re, R.id.address_re, R.id.img_re, R.id.show_gone_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                save(false);
                break;
            case R.id.send:
                save(true);
                break;
            case R.id.tag_re:
                // The chosen place comes back through Config.city, read in onResume.
                Intent intentc = new Intent(this, SelCountryActivity.class);
                intentc.putExtra("type", "1");
                startActivity(intentc);
                break;
            case R.id.address_re:
                // The address editor starts from the current text, and its "result" extra comes
                // back under request 15.
                Intent intenta = new Intent(this, EditActivity.class);
                intenta.putExtra("pos", "address");
                intenta.putExtra("content", addressText.getText().toString());
                startActivityForResult(intenta, 15);
                break;
            case R.id.img_re:
                startActivityForResult(new Intent(this, SelImgActivity.class), 13);
                break;
            case R.id.show_gone_info:
                // The toggle's text names the next action: collapse while the section is shown,
                // expand while it is hidden.
                if (linGoneInfo.getVisibility() == View.GONE) {
                    showGoneInfo.setText("收起更多信息△");
                    linGoneInfo.setVisibility(View.VISIBLE);
                } else {
                    showGoneInfo.setText("展开更多信息▽");
                    linGoneInfo.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Adds the spot, or saves over the one being edited, and with publish also sets it
     * published (status 2), which an unverified guide (identified 9) may not.
     */
    private void save(final boolean publish) {
        // The checks stop at the first failure: both names, then the place shown in tagText, then
        // the cover. The remaining fields may be empty.
        if (edit1.getText().toString().equals("") || editen.getText().toString().equals("")) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tagText.getText().toString().equals("")) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cover.isEmpty()) {
            Toast.makeText(this, "请选择封面", Toast.LENGTH_SHORT).show();
            return;
        }
        // A tap is ignored without a message while a request is pending, or when the app-wide fast
        // double click check trips.
        if (isclick || User.isFastDoubleClick()) {
            return;
        }
        isclick = true;
        lt.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("userID", uid);
        param.put("nameCh", edit1.getText().toString());
        param.put("nameEn", editen.getText().toString());
        param.put("spotsTypeID", spotsTypeID());
        int i = 0;
        // HashMap order is arbitrary, so label indexes can differ between saves, but they always
        // run from 0 with no gaps. Each label is sent twice: for example {"3":"Beach"} gives
        // classifyLabels[0]=3, classifyLabelsList[0].item1=3 and
        // classifyLabelsList[0].item2=Beach.
        for (Map.Entry<String, String> entry : mapsel.entrySet()) {
            param.put("classifyLabels[" + i + "]", entry.getKey());
            param.put("classifyLabelsList[" + i + "].item1", entry.getKey());
            param.put("classifyLabelsList[" + i + "].item2", entry.getValue());
            i++;
        }
        // This guard matters because "".split(",") yields one empty string, which would otherwise
        // be sent as planIDList[0].
        if (!planresult.equals("")) {
            String[] planIds = planresult.split(",");
            for (int l = 0; l < planIds.length; l++) {
                param.put("planIDList[" + l + "]", planIds[l]);
            }
        }
        // Appending "" turns each place value into text, so a null value is sent as the text
        // "null".
        param.put("countryID", Config.city.getCountryID() + "");
        param.put("countryName", Config.city.getCountryNameCn() + "");
        param.put("cityID", Config.city.getCityID() + "");
        param.put("cityName", Config.city.getCityNameCn() + "");
        param.put("address", addressText.getText().toString());
        param.put("zipCode", edit4.getText().toString());
        param.put("tel", edit6.getText().toString());
        // serviceId is empty when adding.
        param.put("serviceId", serviceid);
        param.put("description", edit5.getText().toString());

        Callback<ResposePoiDetailVo> callback = new Callback<ResposePoiDetailVo>() {
            @Override
            public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
                isclick = false;
                if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 0) {
                    lt.success();
                    String spid = serviceid;
                    // The response's spotsID is preferred. If it is missing, the id this screen
                    // was opened with is used, and that id is empty on the add path.
                    if (resposePoiDetailVo.getDatas() != null && resposePoiDetailVo.getDatas().getSpotsID() != null) {
                        spid = "" + resposePoiDetailVo.getDatas().getSpotsID();
                    }
                    if (publish) {
                        publish(spid);
                    } else {
                        done(spid, 0);
                    }
                } else {
                    lt.error();
                    // Errcode 201 has its own message from resources; for other codes the server's
                    // message is shown if present, otherwise the generic retry text.
                    if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 201) {
                        Toast.makeText(SendLocatAdd.this, getResources().getString(R.string.errorms201), Toast.LENGTH_SHORT).show();
                    } else if (resposePoiDetailVo != null && resposePoiDetailVo.getMsg() != null && !resposePoiDetailVo.getMsg().equals("")) {
                        Toast.makeText(SendLocatAdd.this, resposePoiDetailVo.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SendLocatAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure shows no message, only the toast's error state; clearing the
                // flag lets the user save again.
                isclick = false;
                lt.error();
            }
        };
        if (isedit.equals("edit")) {
            // Saved over the spot, so its id, pictures and links stay.
            param.put("spotsID", serviceid);
            ApiService.getHttpService().updateSpots(cover.file(), null, null, null, null, null, null, null, null, null,
                    param, callback);
        } else {
            ApiService.getHttpService().addSpots(cover.file(), null, null, null, null, null, null, null, null, null,
                    param, callback);
        }
    }

    private void publish(final String spid) {
        // Identified 9 stops the publish step, but the spot is already saved, so the screen still
        // returns its id, with isend 0.
        if (Config.info.getIdentified() == 9) {
            Toast.makeText(this, "认证失败请先认证！", Toast.LENGTH_SHORT).show();
            done(spid, 0);
            return;
        }
        // Status "2" is the published state. If the status change fails, the saved spot is still
        // returned, with isend 0.
        ApiService.getHttpService().updateSpotsStatus(spid, "2", new Callback<ResposePartVo>() {
            @Override
            public void success(ResposePartVo resposePartVo, Response response) {
                if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                    done(spid, 1);
                } else {
                    Toast.makeText(SendLocatAdd.this, "发布失败，请重试！", Toast.LENGTH_SHORT).show();
                    done(spid, 0);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(SendLocatAdd.this, "发布失败，请重试！", Toast.LENGTH_SHORT).show();
                done(spid, 0);
            }
        });
    }

    /**
     * Returns the saved spot's id; Config.isend tells the share screens whether it is published.
     */
    private void done(String spid, int isend) {
        // Set before setResult and finish, so the shared flag already holds the new value when the
        // caller handles RESULT_OK.
        Config.isend = isend;
        setResult(RESULT_OK, new Intent().putExtra("planid", spid));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or editor, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 13) {
            cover.show(data);
        } else if (requestCode == 15 && data.getStringExtra("result") != null) {
            addressText.setText(data.getStringExtra("result"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, when Config.city has just been reset. The text changes
        // only once both names are set, by the place picker or by a loaded spot.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }
}
