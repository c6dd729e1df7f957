/*
 * A single activity that creates or edits a service and uploads it; subclasses change only the
 * type code, the title and whether a vehicle is involved. onCreate binds the views, empties the
 * shared Config slots, then either loads an existing service (getServiceDetail → showDetail) or
 * asks for a new id (createNewService → getpolice). Picker activities hand their choice back in
 * two ways: through the static Config fields (policies, vehicle, place), and through
 * onActivityResult or onResume for the text shown. submit checks the form, builds a flat map of
 * values from the fields and Config, and calls uploadService with it. Config is static and shared
 * with the pickers, so what is shown and what is sent stay in step only while this form is in
 * front.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.base.WebViewServiceLocation;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.PolicyBean;
import com.valvatec.mod.vo.ResposePolicy;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResponseServiceDetail;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.ServiceCreatResponseVo;
import com.bralabex.vo.ServiceDetailResponseVo;
import com.bralabex.vo.ServicesModel;

import java.util.HashMap;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Form for publishing or editing an "other" service (其他服务), on the companion form's layout.
 * SendPlaySportAdd and SendRentsCarServiceAdd are this form with another type code and title,
 * the latter with a vehicle. With isedit "edit" it loads the service planid; otherwise it asks the
 * server for a new service id of the "type" extra. Submit uploads the name, place, price, service
 * hours, overtime price, description, the four policies and the cover, and closes on success.
 * "服务位置" opens the service's page (WebViewServiceLocation).
 */
public class SendOtherServiceAdd extends Activity {
    /**
     * Filled in by ButterKnife.bind in onCreate. These fields are null before that call and after
     * unbind.
     */
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.tag_re)
    RelativeLayout tagRe;
    @Bind(R.id.tag_text)
    TextView tagText;
    @Bind(R.id.car_re)
    RelativeLayout carRe;
    @Bind(R.id.car_text)
    TextView carText;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.edit3)
    EditText edit3;
    @Bind(R.id.edit7)
    EditText edit7;
    @Bind(R.id.re_1)
    RelativeLayout re1;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.re_2)
    RelativeLayout re2;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.re_3)
    RelativeLayout re3;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.re_4)
    RelativeLayout re4;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.edit5)
    EditText edit5;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.img)
    ImageView img;

    /**
     * The "type" extra, sent to createNewService, getServiceDetail and getPolicyList. Callers
     * that pass none get serviceTypeID().
     */
    String type = "";
    /**
     * Stays empty until the planid extra or the createNewService answer fills it. submit will not
     * upload while it is empty, and the policy lookups and the service page both use it.
     */
    String serviceid = "";
    /**
     * Only the exact value "edit" loads an existing service; anything else, including a missing
     * extra, creates a new one.
     */
    String isedit = "";
    /**
     * Read from the "userid" preference, or empty if that preference is not set; every server call
     * here sends it.
     */
    String uid = "";
    /**
     * The picture id of the saved cover in edit mode, sent back as pictureIds since a new cover
     * file is always uploaded.
     */
    String pictureIds = "";
    /**
     * Last choices of PolicyActivity and the three CostActivity rows, handed back to them.
     */
    String posionsel = "0", posionsel1 = "0", posionsel2 = "0", posionsel3 = "0";
    /**
     * Holds the chosen cover picture. Its isEmpty() blocks submit, and its file() is the upload's
     * file part.
     */
    CoverPicture cover;
    /**
     * Set just before the upload and cleared in both callbacks, so a second submit is ignored
     * while a request is in flight.
     */
    boolean isclick = false;
    /**
     * The progress toast shown while the upload runs; success() or error() ends it.
     */
    LoadToast lt;

    /**
     * The serviceTypeID that the upload sends; PlanDetailWebView maps it back to this form.
     */
    protected String serviceTypeID() {
        return "118";
    }

    /**
     * Used only when the intent carries no "title" extra.
     */
    protected String defaultTitle() {
        return "其他服务";
    }

    /**
     * Whether the service comes with a vehicle picked in SelCar.
     */
    protected boolean withCar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind, because the binder looks the views up in the
        // content view.
        setContentView(R.layout.guide_activity_add_companiservice);
        ButterKnife.bind(this);
        // CoverPicture needs img, so it is built only after bind.
        cover = new CoverPicture(this, img);
        type = getIntent().getStringExtra("type");
        // An empty "type" extra counts as missing. For example, "" falls back to "118" here, or to
        // the subclass's code.
        if (type == null || type.equals("")) {
            type = serviceTypeID();
        }
        String title = getIntent().getStringExtra("title");
        // Only a null title falls back to the default; an empty title is shown as it is.
        titleText.setText(title != null ? title : defaultTitle());
        if (getIntent().getStringExtra("planid") != null) {
            serviceid = getIntent().getStringExtra("planid");
        }
        if (getIntent().getStringExtra("isedit") != null) {
            isedit = getIntent().getStringExtra("isedit");
        }
        lt = new LoadToast(this);
        // Places the progress toast 200 pixels below its default position.
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
        uid = PrefInstance.getInstance(this).getString("userid", "");

        // The vehicle row is shown only when withCar() is true. submit asks for a chosen car under
        // the same condition.
        carRe.setVisibility(withCar() ? View.VISIBLE : View.GONE);
        // The layout's mileage fields and photo grids are not used here.
        int[] unused = {R.id.edit4, R.id.edit6, R.id.edit_image, R.id.gv_image};
        for (int id : unused) {
            // The layout is shared with other forms, so the views this form does not use are
            // hidden by id.
            findViewById(id).setVisibility(View.GONE);
        }
        // Hints are set in code because the shared layout's own hints suit another form.
        edit1.setHint("名称");
        edit2.setHint("价格");
        edit3.setHint("服务时长（小时）");
        edit7.setHint("超时价格（每小时）");
        edit5.setHint("服务描述");

        // The shared slots are emptied so that nothing chosen in another form is sent with this
        // one.
        Config.policyBean1 = new PolicyBean();
        Config.policyBean2 = new PolicyBean();
        Config.policyBean3 = new PolicyBean();
        Config.policyBean4 = new PolicyBean();
        Config.facilitiesModel = new FacilitiesModel();
        Config.city = new SchedulePlaceBean();

        // isedit starts as "" and is only replaced by a non-null extra, so equals cannot be called
        // on null here.
        if (isedit.equals("edit")) {
            // If the call succeeds with no datas, the form stays empty and no default policies are
            // fetched. If it fails, the activity closes.
            ApiService.getHttpService().getServiceDetail(serviceid, uid, type, new Callback<ServiceDetailResponseVo>() {
                @Override
                public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {
                    if (serviceDetailResponseVo != null && serviceDetailResponseVo.getDatas() != null) {
                        showDetail(serviceDetailResponseVo.getDatas());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendOtherServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    // Without the loaded service there is nothing to edit, so the form closes
                    // instead of showing empty fields.
                    finish();
                }
            });
        } else {
            // The server's service id becomes the key for this form. For example, an id of 1024
            // becomes "1024", which getpolice and the upload then use. If datas is null, serviceid
            // stays "" and submit refuses to upload.
            ApiService.getHttpService().createNewService(uid, type, new Callback<ServiceCreatResponseVo>() {
                @Override
                public void success(ServiceCreatResponseVo serviceCreatResponseVo, Response response) {
                    if (serviceCreatResponseVo != null && serviceCreatResponseVo.getDatas() != null) {
                        serviceid = serviceCreatResponseVo.getDatas().getServiceId() + "";
                        getpolice();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(SendOtherServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    private void showDetail(ResponseServiceDetail detail) {
        // Only the first facility in the list is taken as the service's vehicle, and it also fills
        // Config.facilitiesModel, which submit sends.
        if (withCar() && detail.getFacilitiesList() != null && detail.getFacilitiesList().size() > 0) {
            Config.facilitiesModel = detail.getFacilitiesList().get(0);
            carText.setText(Config.facilitiesModel.getBrand() + " " + Config.facilitiesModel.getFacilityName());
        }
        // Saved policies go to their slots; a service saved without any gets the defaults.
        if (detail.getServicePolicys() != null && detail.getServicePolicys().size() > 0) {
            for (PolicyBean policyBean : detail.getServicePolicys()) {
                if (policyBean != null && policyBean.getPolicyType() != null) {
                    // A saved policy's type selects its slot. A type outside 1 to 4 passes through
                    // setPolicy without being stored or shown.
                    setPolicy(policyBean.getPolicyType(), policyBean);
                }
            }
        } else {
            getpolice();
        }
        ServicesModel services = detail.getServices();
        if (services != null) {
            edit1.setText(services.getServiceName());
            // Null numbers leave their field empty; concatenating them with "" would otherwise put
            // the text "null" in the field.
            if (services.getPrimaryPrice() != null) {
                edit2.setText("" + services.getPrimaryPrice());
            }
            if (services.getServiceTime() != null) {
                edit3.setText("" + services.getServiceTime());
            }
            if (services.getServiceOutTimePrice() != null) {
                edit7.setText("" + services.getServiceOutTimePrice());
            }
            edit5.setText(services.getDescription());
            if (services.getPictureID() != null) {
                // Kept so the upload can send back the id of the existing picture.
                pictureIds = "" + services.getPictureID();
            }
            if (services.getPicURL() != null) {
                // The picture path is appended to Config.imgUrl to form the address to load.
                cover.load(Config.imgUrl + services.getPicURL());
            }
        }
        if (detail.getCityInfo() != null) {
            Config.city.setCountryID(detail.getCityInfo().getCountryID());
            Config.city.setCountryNameCn(detail.getCityInfo().getCountryName());
            Config.city.setCityID(detail.getCityInfo().getCityID());
            Config.city.setCityNameCn(detail.getCityInfo().getCityName());
            // Shown as "country|city", the same format onResume uses.
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }

    /**
     * Fetches the default policy of each of the four slots.
     */
    private void getpolice() {
        // Four separate requests, one per slot. They may answer in any order, because each one
        // writes only to its own slot.
        for (int i = 1; i <= 4; i++) {
            // A final copy of the loop counter, because the anonymous callback cannot capture i,
            // which changes.
            final int slot = i;
            ApiService.getHttpService().getPolicyList("" + slot, serviceid, type, new Callback<ResposePolicy>() {
                @Override
                public void success(ResposePolicy resposePolicy, Response response) {
                    // Only an errcode of 0 with a non-null list counts as an answer; anything else
                    // leaves the slot's empty PolicyBean in place.
                    if (resposePolicy != null && resposePolicy.getErrcode() == 0 && resposePolicy.getDatas() != null
                            && resposePolicy.getDatas().getPolicyList() != null) {
                        for (PolicyBean policyBean : resposePolicy.getDatas().getPolicyList()) {
                            if (policyBean != null) {
                                // The first non-null entry in the list becomes the slot's default,
                                // and the rest are skipped.
                                setPolicy(slot, policyBean);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * Puts a policy into its slot (1 cancellation policy, 2 cost included, 3 cost not included,
     * 4 notes) and shows it: slot 1 its refund steps, or its description when its type is 4
     * (free text); slots 2 and 3 their customRatio; slot 4 its caution.
     */
    private void setPolicy(int slot, PolicyBean policyBean) {
        // The slot number overwrites policyType, so putPolicy sends the slot this policy was
        // stored under.
        policyBean.setPolicyType(slot);
        switch (slot) {
            case 1:
                Config.policyBean1 = policyBean;
                if (policyBean.getType() == 4) {
                    text1.setText(policyBean.getDescription());
                } else {
                    // Shows three lines, one for each day and ratio pair (for example day1 7, day2
                    // 3, day3 1), followed by a closing line for later cancellations.
                    text1.setText("服务开始前" + policyBean.getDay1() + "天（含）以上退订，退还" + User.percent(policyBean.getRatio1()) + "%\n"
                            + "服务开始前" + policyBean.getDay2() + "天（含）以上退订，退还" + User.percent(policyBean.getRatio2()) + "%\n"
                            + "服务开始前" + policyBean.getDay3() + "天（含）以上退订，退还" + User.percent(policyBean.getRatio3()) + "%\n"
                            + "此后退订不退还费用");
                }
                break;
            case 2:
                Config.policyBean2 = policyBean;
                text2.setText(policyBean.getCustomRatio());
                break;
            case 3:
                Config.policyBean3 = policyBean;
                text3.setText(policyBean.getCustomRatio());
                break;
            case 4:
                Config.policyBean4 = policyBean;
                text4.setText(policyBean.getCaution());
                break;
        }
    }

    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.tag_re, R.id.car_re, R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4, R.id.img_re,
            R.id.descrip})
    public void onClick(View view) {
        // One handler for every bound row; the view id picks the action.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.right_add:
                submit();
                break;
            case R.id.tag_re:
                // The chosen place comes back through Config.city, read in onResume.
                Intent intentc = new Intent(this, SelCountryActivity.class);
                intentc.putExtra("type", "1");
                startActivity(intentc);
                break;
            case R.id.car_re:
                Intent intentcar = new Intent(this, SelCar.class);
                intentcar.putExtra("type", "sigle");
                // Request code 6 is handled in onActivityResult, which shows the vehicle's brand
                // and name.
                startActivityForResult(intentcar, 6);
                break;
            case R.id.re_1:
                Intent intentp = new Intent(this, PolicyActivity.class);
                intentp.putExtra("posionsel", posionsel);
                intentp.putExtra("content", text1.getText().toString());
                // The current text and the last selection are passed along, so the picker can open
                // on the present choice. The result comes back under request code 2.
                startActivityForResult(intentp, 2);
                break;
            case R.id.re_2:
                // Cost types "1", "2" and "3" belong to rows re_2, re_3 and re_4, with request
                // codes 3, 4 and 5 and the matching stored selection.
                cost("1", posionsel1, text2, 3);
                break;
            case R.id.re_3:
                cost("2", posionsel2, text3, 4);
                break;
            case R.id.re_4:
                cost("3", posionsel3, text4, 5);
                break;
            case R.id.img_re:
                startActivityForResult(new Intent(this, SelImgActivity.class), 7);
                break;
            case R.id.descrip:
                // The service's page, where its place and text are described.
                startActivity(new Intent(this, WebViewServiceLocation.class).putExtra("planid", serviceid));
                break;
        }
    }

    /**
     * Starts CostActivity for one cost row, passing the row's current text and selection; the
     * request code tells onActivityResult which row to update.
     */
    private void cost(String costType, String sel, TextView text, int requestCode) {
        Intent intent = new Intent(this, CostActivity.class);
        intent.putExtra("type", costType);
        intent.putExtra("posionsel", sel);
        intent.putExtra("content", text.getText().toString());
        startActivityForResult(intent, requestCode);
    }

    private void submit() {
        // The checks run in order, and the first failing one shows its toast and stops. Service
        // hours, overtime price and description are not required.
        if (edit1.getText().toString().equals("")) {
            Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
        } else if (withCar() && carText.getText().toString().equals("")) {
            Toast.makeText(this, "请选择车辆", Toast.LENGTH_SHORT).show();
        } else if (tagText.getText().toString().equals("")) {
            Toast.makeText(this, "请选择所在地", Toast.LENGTH_SHORT).show();
        } else if (edit2.getText().toString().equals("")) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
        } else if (cover.isEmpty()) {
            Toast.makeText(this, "请选择封面", Toast.LENGTH_SHORT).show();
        } else if (serviceid.equals("")) {
            // createNewService has not answered, so there is no service to upload into.
            Toast.makeText(this, "失败请重试！", Toast.LENGTH_SHORT).show();
        } else if (!isclick && !User.isFastDoubleClick()) {
            isclick = true;
            lt.show();
            Map<String, String> param = new HashMap<String, String>();
            if (withCar()) {
                FacilitiesModel car = Config.facilitiesModel;
                // The chosen car's id and name are sent twice, under the facilities[0] keys and
                // under vehicleInfo, followed by the rest of its details.
                param.put("facilities[0].facilityId", car.getFacilityID() + "");
                param.put("facilities[0].facilityName", car.getFacilityName() + "");
                param.put("vehicleInfo.facilityId", car.getFacilityID() + "");
                param.put("vehicleInfo.facilityName", car.getFacilityName() + "");
                param.put("vehicleInfo.brand", car.getBrand() + "");
                param.put("vehicleInfo.model", car.getModel() + "");
                param.put("vehicleInfo.produceYear", car.getProduceYear() + "");
                param.put("vehicleInfo.person", car.getPerson() + "");
                param.put("vehicleInfo.luggage", car.getLuggage() + "");
                param.put("vehicleInfo.clazz", car.getClazz() + "");
                param.put("vehicleInfo.insurance", car.getInsurance() + "");
            }
            // Sent as typed; empty hours or overtime price go out as empty strings.
            param.put("primaryPrice", edit2.getText().toString());
            param.put("serviceTime", edit3.getText().toString());
            param.put("serviceOutTimePrice", edit7.getText().toString());
            // The place comes from Config.city, which showDetail or SelCountryActivity filled.
            param.put("cityInfo.countryID", "" + Config.city.getCountryID());
            param.put("cityInfo.countryName", "" + Config.city.getCountryNameCn());
            param.put("cityInfo.cityID", "" + Config.city.getCityID());
            param.put("cityInfo.cityName", "" + Config.city.getCityNameCn());
            // Empty for a new service. In edit mode it carries the stored picture id.
            param.put("pictureIds", pictureIds);
            // The four slots are sent under fixed prefixes: slot 1 policyBean, slot 2 feeBean,
            // slot 3 feeNoBean, slot 4 noticeBean.
            putPolicy(param, "policyBean", Config.policyBean1);
            putPolicy(param, "feeBean", Config.policyBean2);
            putPolicy(param, "feeNoBean", Config.policyBean3);
            putPolicy(param, "noticeBean", Config.policyBean4);

            // The cover file goes first, with nine null parts after it. The type sent is
            // serviceTypeID(), whereas the earlier lookups used the type field taken from the
            // intent.
            ApiService.getHttpService().uploadService(cover.file(), null, null, null, null, null, null, null, null, null,
                    serviceid, edit1.getText().toString(), uid, serviceTypeID(), edit5.getText().toString(), param,
                    new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            // Cleared on every answer, so the user can submit again.
                            isclick = false;
                            if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                lt.success();
                                // RESULT_OK tells the activity that opened this form that the
                                // service was saved.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                lt.error();
                                Toast.makeText(SendOtherServiceAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            isclick = false;
                            // A failed request only ends the toast with an error; the form stays
                            // as it was for another try.
                            lt.error();
                        }
                    });
        }
    }

    /**
     * Sends one policy slot under its prefix; a slot whose policy has no name (none was loaded) is
     * left out.
     */
    private void putPolicy(Map<String, String> param, String prefix, PolicyBean policyBean) {
        if (policyBean == null || policyBean.getPolicyName() == null) {
            return;
        }
        // Keys look like "policyBean.day1", with one group of fields for each prefix.
        param.put(prefix + ".policyType", "" + policyBean.getPolicyType());
        param.put(prefix + ".policyName", policyBean.getPolicyName());
        param.put(prefix + ".policyID", "" + policyBean.getPolicyID());
        param.put(prefix + ".day1", "" + policyBean.getDay1());
        param.put(prefix + ".day2", "" + policyBean.getDay2());
        param.put(prefix + ".day3", "" + policyBean.getDay3());
        param.put(prefix + ".ratio1", "" + policyBean.getRatio1());
        param.put(prefix + ".ratio2", "" + policyBean.getRatio2());
        param.put(prefix + ".ratio3", "" + policyBean.getRatio3());
        param.put(prefix + ".type", "" + policyBean.getType());
        param.put(prefix + ".description", "" + policyBean.getDescription());
        param.put(prefix + ".customRatio", "" + policyBean.getCustomRatio());
        param.put(prefix + ".caution", "" + policyBean.getCaution());
        param.put(prefix + ".serviceTypeID", serviceTypeID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returned no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String result = data.getStringExtra("result");
        String sel = data.getStringExtra("posionsel");
        // PolicyActivity and CostActivity have put the choice into its Config.policyBean slot, so
        // the upload sends what is shown.
        switch (requestCode) {
            // Request codes 2 to 5 each update one policy row's text and its remembered selection.
            // An extra that is missing leaves the previous value in place.
            case 2:
                if (result != null) {
                    text1.setText(result);
                }
                if (sel != null) {
                    posionsel = sel;
                }
                break;
            case 3:
                if (result != null) {
                    text2.setText(result);
                }
                if (sel != null) {
                    posionsel1 = sel;
                }
                break;
            case 4:
                if (result != null) {
                    text3.setText(result);
                }
                if (sel != null) {
                    posionsel2 = sel;
                }
                break;
            case 5:
                if (result != null) {
                    text4.setText(result);
                }
                if (sel != null) {
                    posionsel3 = sel;
                }
                break;
            case 6:
                // SelCar has put the chosen vehicle into Config.facilitiesModel.
                if (data.getStringExtra("name") != null) {
                    // Shown as "brand name". The car itself has already been placed in
                    // Config.facilitiesModel.
                    carText.setText(data.getStringExtra("brand") + " " + data.getStringExtra("name"));
                }
                break;
            case 7:
                // CoverPicture reads the picked image from the result and shows it.
                cover.show(data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SelCountryActivity is started without a result, so the chosen place is picked up here
        // when this form comes back to the front. It is shown only once both names are set.
        if (Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null) {
            tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
        }
    }
}
