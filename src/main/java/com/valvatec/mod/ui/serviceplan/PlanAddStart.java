package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PlansClassAdapter;
import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.vo.PlanListBean;
import com.valvatec.mod.vo.ShareVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.login.RegisterActivityNew;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanDetailResposeVo;
import com.bralabex.vo.Region;
import com.bralabex.vo.ResposeRrginOneVo;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanAddStart extends Activity {


    /**
     * Logged-in user id read from preferences in onCreate; stays "" when nobody is logged in, and
     * is sent as the sharer id when a plan detail opens.
     */
    String uid = "";
    /**
     * Region id kept as a string because it is pasted into the page URL; "0" is used when no
     * region is known or the all-countries entry is picked.
     */
    String cityid = "0";
    LoadToast lt;

    private List<PlanListBean> listplan = new ArrayList<PlanListBean>();
    private PlansClassAdapter plansAdapter;

    @Bind(R.id.planlistview)
    ListView planlistview;

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;

    @Bind(R.id.sel_country)
    TextView selCountry;

    @Bind(R.id.add1)
    TextView add1;

    @Bind(R.id.add2)
    TextView add2;

    @Bind(R.id.help)
    TextView help;

    @Bind(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_planadd_tab);
        ButterKnife.bind(this);
        // Read once here; the editPlan and addPlan branches re-read the preference so they see a
        // login made after this screen opened.
        uid = PrefInstance.getInstance(this).getString("userid", "");

        // The page is not loaded until this call returns, since both callbacks end in initdata;
        // until then the WebView stays empty.
        ApiService.getHttpService().getGuideMasterPlace(uid, new Callback<ResposeRrginOneVo>() {
            @Override
            public void success(ResposeRrginOneVo resposeRrginOneVo, Response response) {
                if (resposeRrginOneVo != null && resposeRrginOneVo.getDatas()!= null && resposeRrginOneVo.getDatas().getMasterPlace()!= null) {
                    // Example: a master place with region id 12 gives cityid "12", and the header
                    // text becomes that region's name.
                    cityid ="" + resposeRrginOneVo.getDatas().getMasterPlace().getRegionID() ;
                    selCountry.setText(resposeRrginOneVo.getDatas().getMasterPlace().getRegionCnName());
                }else {
                    cityid ="0";
                }
                initdata();

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure cityid keeps its current value, which is "0" on first start, so the
                // page still loads with region 0.
                initdata();
            }
        });

    }

    /**
     * Single path to reload the page: onCreate's callbacks and both picker results come through
     * here, so a null or empty id, such as a missing "cityid" extra, becomes "0" before init
     * builds the URL.
     */
    private void initdata() {

        if (cityid == null ||cityid.equals("")){ cityid ="0";}
        init();

    }




    /**
     * One handler for the five clickable views; the generated binder wires the same ids, so the
     * two lists must change together.
     */
    @OnClick({R.id.leftback_lin,R.id.sel_country,R.id.help,R.id.add1,R.id.add2})
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.leftback_lin:
                finish();
                break;
            case R.id.help:
                Intent intenth =new Intent(PlanAddStart.this, HelpPlanAdd.class);
                startActivity(intenth);
                break;
            case R.id.add1:
                Intent intentadd =new Intent(PlanAddStart.this, PlanAddOne.class);
                intentadd.putExtra("gotoplanlist","yes");
                startActivity(intentadd);
                break;
            case R.id.add2:
                Intent intentadd2 =new Intent(PlanAddStart.this, PlanAddModelTwo.class);
                intentadd2.putExtra("gotoplanlist","yes");
                startActivity(intentadd2);
                break;
            case R.id.sel_country:
                // Opens the region picker with type "2" and request code 1; the in-page region.do
                // link opens the same picker without a type and with code 4.
                Intent in=new Intent(PlanAddStart.this, SelCountryActivity.class);
                in.putExtra("type","2");
                startActivityForResult(in,1);
                break;
            default:break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by this country picker and the login screens started from the
        // page; a result without a "result" extra changes nothing here.
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                if(data.getStringExtra("result")!=null ){
                    selCountry.setText(data.getStringExtra("result"));
                    cityid =data.getStringExtra("cityid");

                    // Picking the all-countries label forces cityid to "0" whatever id the picker
                    // returned.
                    if (selCountry.getText().toString().equals("全部国家")) {
                        cityid = "0";
                    }
                    initdata();
                }
            }
        }
        // a place picked for the page's region request: its city, from the city picker's result1
        if(requestCode==4&&resultCode==RESULT_OK){
            // Unlike code 1 there is no check on the name, and the id is read from "result1"
            // rather than "cityid".
            selCountry.setText(data.getStringExtra("result"));
            cityid =data.getStringExtra("result1");
            initdata();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes to the front, the shared last-region holder is replaced with
        // an empty Region, discarding what an earlier screen left there.
        Config.regionlast=new Region();

    }

    /**
     * Static and public, so other screens share it; it holds the last plan fetched by a planDetail
     * link and is replaced only when a fetch returns a non-null bean.
     */
    public static PlanDetailBean planDetailBean=new PlanDetailBean();

    /**
     * Fields rather than locals so the network callback can read them; a planDetail link lacking
     * one parameter reuses the value from the previous link.
     */
    String createUserID="";
    String planID="";
    /**
     * Runs on every region change: reapplies the same settings, reloads the local page and
     * replaces the key listener and WebViewClient with fresh ones.
     */
    private void init() {


        WebSettings ws= webview.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setLoadWithOverviewMode ( true );       //适应全屏
        ws.setUseWideViewPort(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setDomStorageEnabled(true);

        ws.setSupportZoom(true);          //支持缩放
        ws.setBuiltInZoomControls(true);   //设置启用内置的缩放控件

        // Lets script in the asset page, which is loaded from a file URL, read content from any
        // origin.
        ws.setAllowUniversalAccessFromFileURLs(true);

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.requestFocus();

        // Example: cityid "12" loads guide_index.html with the hash route
        // mirrorPlanList?regionID=12&native=1; the query sits after the '#', inside the fragment.
        webview.loadUrl("file:///android_asset/guide_index.html#!/mirrorPlanList?regionID="+cityid+"&native=1");

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Both key-down and key-up events arrive here; only a back key-down with WebView
                // history is consumed, otherwise false lets the activity handle back and close the
                // screen.
                boolean deal = false;
                if (keyEvent.getAction() == keyEvent.ACTION_DOWN
                        && i == keyEvent.KEYCODE_BACK) {
                    if (webview.canGoBack()) {
                        webview.goBack(); //goBack()表示返回WebView的上一页面
                        deal = true;
                    }
                }
                return deal;
            }
        });
        // Each link the page tries to open lands here and is matched by prefix in a chain of
        // independent ifs, so a URL matching several prefixes runs each matching branch in turn.
        webview.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("my___url", url);
                if (url.startsWith("travel://login.do")) {
                    Intent intent = new Intent(PlanAddStart.this, LoginActivity.class);//登录
                    startActivityForResult(intent, 1);
                }

                if (url.startsWith("travel://displaytabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "yes");
                    sendBroadcast(intentend);         //显示底部选项卡
                }

                if (url.startsWith("travel://planDetail.do")) {//行程详情


                    String[] urrs = url.replace("travel://planDetail.do?","").split("&");
                    if (urrs.length > 0) {
                        for (int i = 0; i < urrs.length; i++) {
                            if (urrs[i].contains("createUserID=")) {
                                createUserID = urrs[i].replace("createUserID=", "");
                            }
                            if (urrs[i].contains("planID=")) {
                                planID = urrs[i].replace("planID=", "");
                            }
                        }

                        // The detail screen opens only when the response carries a bean; an empty
                        // response does nothing, and only a network error shows the retry toast.
                        ApiService.getHttpService().getPlanDetail(planID, createUserID, new Callback<PlanDetailResposeVo>() {
                            @Override
                            public void success(PlanDetailResposeVo planDetailResposeVo, Response response) {
                                if (planDetailResposeVo != null && planDetailResposeVo.getDatas() != null && planDetailResposeVo.getDatas().getPlanDetailBean() != null) {
                                    planDetailBean = planDetailResposeVo.getDatas().getPlanDetailBean();
                                    // A new ShareVo replaces the shared one so later sharing uses
                                    // this plan's picture, name and id; message type "3" is passed
                                    // as is.
                                    Config.shareVo = new ShareVo();
                                    Config.shareVo.setImgurl(planDetailBean.getPicURL());
                                    Config.shareVo.setSharecontent(planDetailBean.getPlanName());
                                    Config.shareVo.setSharetitle(planDetailBean.getPlanName());
                                    Config.shareVo.setMsgID("" + planDetailBean.getPlanID());
                                    Config.shareVo.setMsgType("3");
                                    Config.shareVo.setPlanType("" + planDetailBean.getPlanType());
                                    Config.shareVo.setGuideID(uid);//分享人ID
                                    Intent intent = new Intent(PlanAddStart.this, PlanDetailWebView.class);
                                    intent.putExtra("planid", "" + planDetailBean.getPlanID());
                                    intent.putExtra("plantype", "" + planDetailBean.getCreateType());
                                    // Plan status 4 is sent as "yes" and any other status as "no";
                                    // the audit flag likewise maps 1 to "yes" and anything else to
                                    // "no".
                                    intent.putExtra("status", planDetailBean.getPlanStatus() == 4 ? "yes" : "no");
                                    intent.putExtra("audittype", planDetailBean.getIfAudit() == 1 ? "yes" : "no");
                                    intent.putExtra("addtype", "plan");
                                    intent.putExtra("copy", "copy");
                                    intent.putExtra("createUserID", createUserID);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                Toast.makeText(PlanAddStart.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                if (url.startsWith("travel://hidetabbar.do")) {
                    Intent intentend = new Intent();
                    intentend.setAction("com.task.isdisplay");
                    intentend.putExtra("isdisplay", "no");
                    sendBroadcast(intentend);          //隐藏底部选项卡
                }


                if (url.startsWith("travel://back.do")) {
                    finish();
                }

                if (url.startsWith("travel://loginOut.do")) {

                    // Runs the page's setUserID function with an empty id instead of opening a
                    // native screen.
                    webview.loadUrl("javascript:setUserID('')");

                }

                if (url.startsWith("travel://message.do")) {//右上角会话列表按钮


                    // The conversation list opens only when the RongIM instance exists.
                    if (RongIM.getInstance() != null) {
                        Intent intent = new Intent(PlanAddStart.this, ConversationListActivity.class);

                        startActivity(intent);
                    }
                }

                // Tab switches go out as a "com.task.updattab" broadcast carrying the tab index as
                // a string; backHome sends the same broadcast as tabID=0.
                if (url.startsWith("travel://switchTab.do?tabID=0")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);

                }
                if (url.startsWith("travel://guideApp.do")) { //导游端相关处理

                    Intent intent2 = new Intent(PlanAddStart.this, GuideHomeVersionNow.class);
                    startActivity(intent2);

                }
                if (url.startsWith("travel://changePassword.do")) { //导游修改密码

                    Intent intent2 = new Intent(PlanAddStart.this, EditPswActivityNew.class);//jump to 编辑密码界面
                    startActivity(intent2);

                }
                if (url.startsWith("travel://resetPassword.do")) { //用户或者导游重置密码

                    Intent intent2 = new Intent(PlanAddStart.this, RegisterActivityNew.class);//jump to 找回密码界面

                    startActivity(intent2);

                }
                if (url.startsWith("travel://switchTab.do?tabID=1")) {

                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "1");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://backHome.do")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "0");
                    sendBroadcast(intent1);
                }


                if (url.startsWith("travel://pay.do")) {
                    // Pieces are matched by key, so their order does not matter. Example:
                    // orderID=8&orderNo=A1&money=99 gives extras orderid "8", orderNo "A1" and
                    // costMoney "99"; a missing key leaves that extra unset.
                    String[] urrs = url.replace("travel://pay.do?", "").split("&");
                    if (urrs.length > 0) {
                        Intent intent2 = new Intent(PlanAddStart.this, PlanOrderSelPayOld.class);
                        for (int i = 0; i < urrs.length; i++) {
                            if (urrs[i].contains("orderID=")) {
                                intent2.putExtra("orderid", urrs[i].replace("orderID=", ""));
                            }
                            if (urrs[i].contains("orderNo=")){
                                intent2.putExtra("orderNo", urrs[i].replace("orderNo=", ""));
                            }
                            if (urrs[i].contains("money=")){
                                intent2.putExtra("costMoney", urrs[i].replace("money=", ""));
                            }
                        }

                        startActivity(intent2);
                    }
                }
                if (url.startsWith("travel://switchTab.do?tabID=2")) {

                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "2");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://switchTab.do?tabID=3")) {

                    Intent intent1 = new Intent();
                    intent1.setAction("com.task.updattab");
                    intent1.putExtra("tab", "3");
                    sendBroadcast(intent1);
                }
                if (url.startsWith("travel://makecall.do")) { //拨打电话

                    String phone = url.substring(21,url.length());
                    Intent intentphone = new Intent(PlanAddStart.this, PhoneDialog.class);
                    intentphone.putExtra("num",phone);
                    startActivity(intentphone);

                }
                if (url.startsWith("travel://editPlan.do")) { //编辑行程


                    // This local uid shadows the field and is re-read so a login finished after
                    // onCreate counts; with no user, the login screen opens with request code 1
                    // instead.
                    String uid = PrefInstance.getInstance(PlanAddStart.this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        String planid="";
                        String[] strings=url.split("&");
                        if (strings.length>0){
                            String[] strings1=strings[0].split("=");
                            if (strings1.length>1){
                                planid=strings1[1];
                            }
                        }
                        Intent intent2 = new Intent(PlanAddStart.this, PlanEdite.class);
                        intent2.putExtra("planid", planid);
                        intent2.putExtra("type", "edit");
                        startActivity(intent2);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent2 = new Intent(PlanAddStart.this, LoginActivity.class);//登录
                        startActivityForResult(intent2, 1);
                    }


                }

                if (url.startsWith("travel://sendToPlanner.do")) {



                }

                if (url.startsWith("travel://addPlan.do")) { //添加行程



                    String uid = PrefInstance.getInstance(PlanAddStart.this).getString("userid", "");
                    // Adding a plan also needs a logged-in user; the editor gets an empty plan id
                    // and type "add".
                    if (uid != null && !uid.equals("")) {
                        Intent intent2 = new Intent(PlanAddStart.this, PlanEdite.class);
                        intent2.putExtra("planid", "");
                        intent2.putExtra("type", "add");
                        startActivity(intent2);
                        overridePendingTransition(R.anim.activity_up, 0);
                    } else {
                        Intent intent2 = new Intent(PlanAddStart.this, LoginActivity.class);//登录
                        startActivityForResult(intent2, 1);
                    }


                }

                if (url.startsWith("travel://reservePlan.do?planID")) { //预定
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String[] strings = url.split("&");
                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");//0 planID 1 id
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent2 = new Intent(PlanAddStart.this, PlanSelBeforeOrderNew.class);
                    intent2.putExtra("planid", planid);
                    intent2.putExtra("guideid", guideid);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.activity_up, 0);
                }

                if (url.startsWith("travel://service.do")) {
                    Log.d("Url___:", url);
                    String planid = "";
                    String guideid = "";
                    String type = "";

                    // Same positional parsing as reservePlan with a third piece for the type:
                    // ?planID=9&guideID=3&type=1 gives "9", "3" and "1"; only positions matter,
                    // not the keys.
                    String[] strings = url.split("&");
                    if (strings.length > 0) {
                        String[] strings1 = strings[0].split("=");//0 planID 1 id
                        String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
                        String[] strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];
                        if (strings1.length > 1) {
                            planid = strings1[1];
                            guideid = strings2.length > 1 ? strings2[1] : "";
                            type = strings3.length > 1 ? strings3[1] : "";
                        }
                    }
                    Config.guideid = guideid;
                    Intent intent2 = new Intent(PlanAddStart.this, ServiceSelBeforeOrder.class);
                    intent2.putExtra("planid", planid);
                    intent2.putExtra("guideid", guideid);
                    intent2.putExtra("type", type);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.activity_up, 0);

                }


                if (url.startsWith("travel://region.do?")) { //地点选择

                    // Opens the region picker with request code 4; onActivityResult then reloads
                    // the page with the city it returns.
                    Intent intent2 = new Intent(PlanAddStart.this, SelCountryActivity.class);

                    startActivityForResult(intent2, 4);
                    overridePendingTransition(R.anim.activity_up, 0);


                }


                // Returning true for any URL keeps the WebView from navigating on its own, so a
                // link with no matching branch does nothing.
                return true;

            }
        });


    }



}
