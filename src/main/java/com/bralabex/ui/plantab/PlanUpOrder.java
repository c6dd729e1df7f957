/*
 * Order form for a travel plan: it shows the plan's name, picture and a total price worked out
 * from the chosen stock's prices and head counts, collects contact details, and submits an order
 * through ApiService. The plan, stock, date and head counts all come from static fields on Config,
 * which must be filled before this activity starts; the intent adds only optional planid and
 * guideid overrides. A submit tap checks the form and the login, then builds a RequestAddOrder
 * holding one OrderDetail. When the reply carries an order number, the screen moves on to
 * PlanOrderSelPayOld and closes itself.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderResultResposeVo;
import com.bralabex.vo.OrderDetail;
import com.bralabex.vo.RequestAddOrder;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class PlanUpOrder extends Activity {
    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.images)
    ImageView images;
    @Bind(R.id.planname)
    TextView planname;
    @Bind(R.id.totalmoney)
    TextView totalmoney;
    @Bind(R.id.policytext)
    TextView policytext;
    @Bind(R.id.nameedit)
    EditText nameedit;
    @Bind(R.id.phoneedit)
    EditText phoneedit;
    @Bind(R.id.emailedit)
    EditText emailedit;
    @Bind(R.id.remarkedit)
    EditText remarkedit;
    @Bind(R.id.uporder)
    TextView uporder;
    /**
     * planid and guideid stay empty when the intent lacks that extra, and empty means the values
     * from Config.planDetailBean are used instead.
     */
    String planid ="";
    LoadToast lt;
    String guideid="";
    /**
     * Set true when a request is sent and cleared in both callbacks, so only one order request is
     * in flight at a time.
     */
    boolean isclick = false;//防止多次点击
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planuporder);
        ButterKnife.bind(this);
        if(getIntent().getStringExtra("planid")!=null){
            planid = getIntent().getStringExtra("planid");
        }
        if(getIntent().getStringExtra("guideid")!=null){
            guideid = getIntent().getStringExtra("guideid");
        }
        // The loading toast is shown on submit, and the request callbacks later turn it into
        // success or error.
        lt =new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
        // The total is adultPrice × orderpnum1 + kidPrice × orderpnum2; for example, prices 100
        // and 50 with 2 adults and 1 kid give 250. The same sum is sent as both cost fields of the
        // order.
        totalmoney.setText("总价："+(Config.selstock.getAdultPrice()*Config.orderpnum1+Config.selstock.getKidPrice()*Config.orderpnum2)+"元");
        planname.setText(Config.planDetailBean.getPlanName());
        ImageLoader.getInstance().displayImage(Config.imgUrl+Config.planDetailBean.getPicURL(),images);
    }
    @OnClick({R.id.leftbacklin,R.id.uporder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbacklin:
                finish();

                break;
            case R.id.uporder:
                // Name and phone must be non-empty, while email and remarks may be blank; only the
                // first missing field is reported on each tap.
                if(nameedit.getText().toString().equals("")){
                    Toast.makeText(PlanUpOrder.this,"请输入姓名!",Toast.LENGTH_SHORT).show();
                }else if(phoneedit.getText().toString().equals("")){
                    Toast.makeText(PlanUpOrder.this,"请输入手机!",Toast.LENGTH_SHORT).show();
                }else{
                    // A stored non-empty userid counts as logged in. It must be a numeric string,
                    // because it is parsed with Long.valueOf for the visitor id.
                    final String uid = PrefInstance.getInstance(this).getString("userid", "");
                    if (uid != null && !uid.equals("")) {
                        // Returns without any message while a request is pending or when
                        // User.isFastDoubleClick() reports true.
                        if(isclick||User.isFastDoubleClick()){
                            return;
                        }
                        isclick = true;
                        MobclickAgent.onEvent(PlanUpOrder.this,"planorder");
                        lt.show();
                        RequestAddOrder requestAddOrder =new RequestAddOrder();
                        requestAddOrder.setVisitid(Long.valueOf(uid));
                        // Falls back to the user id when Config.username is empty.
                        requestAddOrder.setUsername(Config.username.equals("")? uid:Config.username);
                        // A planid extra takes precedence and is parsed as a long; without it, the
                        // plan detail's own id is used.
                        requestAddOrder.setServicetripid(planid.equals("")? Config.planDetailBean.getPlanID(): Long.valueOf(planid));
                        requestAddOrder.setServicetripname(Config.planDetailBean.getPlanName());
                        requestAddOrder.setServicetriptypeid(Config.planDetailBean.getPlanType());
                        requestAddOrder.setGuideid(Config.planDetailBean.getUserID());
                        requestAddOrder.setCostmoney(Config.selstock.getAdultPrice()*Config.orderpnum1+Config.selstock.getKidPrice()*Config.orderpnum2);
                        requestAddOrder.setRealcostmoney(Config.selstock.getAdultPrice()*Config.orderpnum1+Config.selstock.getKidPrice()*Config.orderpnum2);
                        requestAddOrder.setTraveldays(Config.planDetailBean.getPlanSchedule().getDays());
                        // When the intent carries a "guideid" extra, it overwrites the guide id
                        // taken from the plan detail above and is the value sent.
                        if(!guideid.equals("")){
                            requestAddOrder.setGuideid(Long.valueOf(guideid));
                        }
                        requestAddOrder.setOrdertype(2);
                        requestAddOrder.setRemarks(remarkedit.getText().toString());
                        List<OrderDetail> orderDetails =new ArrayList<OrderDetail>();
                        OrderDetail orderDetail =new OrderDetail();
                        // The person count is the sum of both head counts, so 2 adults and 1 kid
                        // give 3.
                        orderDetail.setPersonnum(Config.orderpnum1+Config.orderpnum2);
                        orderDetail.setAdultNum(Config.orderpnum1);
                        orderDetail.setKidNum(Config.orderpnum2);
                        List<String> schedules =new ArrayList<>();
                        // Only one date, Config.ordertime, goes into the schedule list.
                        schedules.add(Config.ordertime);
                        orderDetail.setSchedules(schedules);
                        orderDetail.setFullname(nameedit.getText().toString());
                        orderDetail.setMobilephone(phoneedit.getText().toString());
                        orderDetail.setEmail(emailedit.getText().toString());
                        orderDetail.setAdultPrice(Config.selstock.getAdultPrice());
                        orderDetail.setKidPrice(Config.selstock.getKidPrice());
                        if(Config.selstock!=null){
                            // Stock id and spend name are sent only when the selected stock has a
                            // non-empty spend name.
                            if(Config.selstock.getSpendName()!=null&&!Config.selstock.getSpendName().equals("")){
                                orderDetail.setStockID(Config.selstock.getStockID());
                                orderDetail.setSpendName(Config.selstock.getSpendName());
                            }
                        }
                        orderDetails.add(orderDetail);
                        requestAddOrder.setOrderdetails(orderDetails);
                        requestAddOrder.setRemarks(remarkedit.getText().toString());
                        ApiService.getHttpService().addOrder(requestAddOrder,new Callback<AddOrderResultResposeVo>() {
                            @Override
                            public void success(AddOrderResultResposeVo addOrderResult, Response response) {
                                isclick = false;
                                // Only a reply whose datas and order number are both present
                                // counts as success. Anything else shows the retry toast and
                                // leaves the form open for another tap, since isclick was already
                                // cleared.
                                if(addOrderResult.getDatas()!=null &&addOrderResult.getDatas().getOrderNo()!=null){
                                    lt.success();
                                    Intent intent =new Intent(PlanUpOrder.this,PlanOrderSelPayOld.class);
                                    // The payment screen receives the order number, plus the order
                                    // id and cost as strings. Finishing here removes this form
                                    // from the back stack.
                                    intent.putExtra("orderNo",addOrderResult.getDatas().getOrderNo());
                                    intent.putExtra("orderid",""+addOrderResult.getDatas().getOrderid());
                                    intent.putExtra("costMoney",""+addOrderResult.getDatas().getCostMoney());
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Toast.makeText(PlanUpOrder.this,"失败请重试！",Toast.LENGTH_SHORT).show();
                                    lt.error();
                                }


                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A network or HTTP failure only marks the toast as failed and
                                // re-enables submitting; no message text is shown.
                                lt.error();
                                isclick = false;
                            }
                        });
                    }else{
                        // Without a user id the login screen opens; this form is not finished and
                        // stays below it in the back stack.
                        Intent intent =new Intent(PlanUpOrder.this,LoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(this,"请先登录!",Toast.LENGTH_SHORT).show();
                    }
                }


                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start/end and session calls are paired between onResume and onPause under the
        // page name planorder.
        MobclickAgent.onPageStart("planorder");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("planorder");
        MobclickAgent.onPause(this);
    }
}
