/*
 * Shows one service's details and collects a single traveller's contact details to place an order
 * for it. onCreate reads the plan, guide and type ids from the intent and asks the API for the
 * service. The success callback copies the returned fields into the shared Config.planDetailBean,
 * fills the price, name, city and policy views, and sets detailLoaded. Tapping the submit view
 * checks the inputs and builds a RequestAddOrder from that bean and the form. When the reply
 * carries an order number, the payment screen opens with it and this screen closes.
 */
package com.bralabex.ui.servicetab;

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
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.AddOrderResultResposeVo;
import com.bralabex.vo.OrderDetail;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.RequestAddOrder;
import com.bralabex.vo.ResponseServiceDetail;
import com.bralabex.vo.ServiceDetailResponseVo;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SchelueServiceUpOrder extends Activity {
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
	@Bind(R.id.city)
	TextView city;
	@Bind(R.id.uporder)
	TextView uporder;
	/**
	 * Progress toast shown while the order request is in flight; the callbacks end it with success
	 * or error.
	 */
	LoadToast lt;
	/**
	 * Empty defaults, so an extra the intent omits still leaves a non-null string for the detail
	 * request.
	 */
	String planid = "";
	String guideid = "";
	String type = "";
	/**
	 * Set while an order request is pending and cleared in both callbacks, so taps on submit are
	 * ignored until the server answers.
	 */
	boolean isclick=false  ;
	/**
	 * True only once the service detail has been copied into Config.planDetailBean. Submitting is
	 * refused until then, because the order is built from that bean.
	 */
	boolean detailLoaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sechuleuporder);
		ButterKnife.bind(this);
		if (getIntent().getStringExtra("planid") != null)
			planid = getIntent().getStringExtra("planid");
		if (getIntent().getStringExtra("guideid") != null)
			guideid = getIntent().getStringExtra("guideid");
		if (getIntent().getStringExtra("type") != null)
			type = getIntent().getStringExtra("type");

		if (type == null || type.equals(""))
			type = "";
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
		//初始化Config.planDetailBean，并给他赋值
		Config.planDetailBean = new PlanDetailBean();
		// The request is asynchronous and onCreate returns before the detail arrives, so
		// everything that depends on the service is filled in inside the callback.
		ApiService.getHttpService().getServiceDetail(planid, guideid, type , new Callback<ServiceDetailResponseVo>() {
			@Override
			public void success(ServiceDetailResponseVo serviceDetailResponseVo, Response response) {

				// A response with no datas or no services leaves detailLoaded false and the views
				// as laid out, which keeps the submit path blocked.
				if(serviceDetailResponseVo.getDatas() == null || serviceDetailResponseVo.getDatas().getServices() == null) {
					return;
				}

				// A fresh bean replaces the one created in onCreate, so any field not copied here
				// stays at its default.
				Config.planDetailBean = new PlanDetailBean();
				ResponseServiceDetail reser = serviceDetailResponseVo.getDatas() ;
				Config.planDetailBean.setPlanID(reser.getServices().getServiceID());
				Config.planDetailBean.setPlanName(reser.getServices().getServiceName());
				Config.planDetailBean.setPlanType(reser.getServices().getServiceTypeID());
				Config.planDetailBean.setServiceTypeName(reser.getServices().getServiceTypeName());
				Config.planDetailBean.setUserID(reser.getServices().getUserID());
				Config.planDetailBean.setPlanPriceBase(reser.getServices().getPrimaryPrice());
				detailLoaded = true;

				//初始化UI
				totalmoney.setText("" + Config.planDetailBean.getPlanPriceBase());
				planname.setText(Config.planDetailBean.getPlanName());
				if (reser.getCityInfo() != null) {
					// Country and city are joined by a vertical bar: a country A and a city B show
					// as "A|B".
					city.setText(reser.getCityInfo().getCountryName() + "|" + reser.getCityInfo().getCityName());
				}
				// Only the first policy's name is shown; a missing or empty list leaves the text
				// as laid out.
				if (reser.getServicePolicys() != null && reser.getServicePolicys().size() > 0)
					policytext.setText(reser.getServicePolicys().get(0).getPolicyName());
				}

			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(SchelueServiceUpOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
			}
		});
		// The image URL is the Config.imgUrl prefix followed by the bean's picture path, read at
		// the moment the request has been queued.
		ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getPicURL(), images);
	}

	@OnClick({R.id.leftbacklin, R.id.uporder})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftbacklin:
				finish();
				break;
			case R.id.uporder:
				// Name and phone are required, while email and remark may be empty. Each failed
				// check shows a toast and returns without touching isclick.
				if (nameedit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入姓名!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (phoneedit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Without the loaded detail, the order would be built from an empty bean.
				if (!detailLoaded) {
					Toast.makeText(this, "失败请重试！", Toast.LENGTH_SHORT).show();
					return;
				}

				// There are two guards against duplicate orders: isclick covers a request still
				// pending, and User.isFastDoubleClick covers a second tap close behind the first.
				if (isclick || User.isFastDoubleClick()) {
					return;
				} else {
                    isclick=true ;
					lt.show();
					RequestAddOrder requestAddOrder = new RequestAddOrder();
					// The visitor id comes from stored preferences and the service id from the
					// intent. Both are parsed as longs for the request.
					String uid = PrefInstance.getInstance(SchelueServiceUpOrder.this).getString("userid", "");
					requestAddOrder.setVisitid(Long.valueOf(uid));
					requestAddOrder.setServicetripid(Long.valueOf(planid));
					requestAddOrder.setServicetripname(Config.planDetailBean.getPlanName());
					requestAddOrder.setServicetriptypeid(Config.planDetailBean.getPlanType());
					requestAddOrder.setServicetriptypename(Config.planDetailBean.getServiceTypeName());
					// Cost and real cost are both set to the base price.
					requestAddOrder.setCostmoney(Config.planDetailBean.getPlanPriceBase());
					requestAddOrder.setRealcostmoney(Config.planDetailBean.getPlanPriceBase());
					requestAddOrder.setGuideid(Config.planDetailBean.getUserID());
					requestAddOrder.setOrdertype(1);
					requestAddOrder.setRemarks(remarkedit.getText().toString());
					// 组织订单详情列表
					List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
					OrderDetail orderDetail = new OrderDetail();
					orderDetail.setFullname(nameedit.getText().toString());
					orderDetail.setMobilephone(phoneedit.getText().toString());
					orderDetail.setEmail(emailedit.getText().toString());

					orderDetails.add(orderDetail); // 只有1个出行人
					requestAddOrder.setOrderdetails(orderDetails);
					requestAddOrder.setRemarks(remarkedit.getText().toString());
					ApiService.getHttpService().addOrder(requestAddOrder, new Callback<AddOrderResultResposeVo>() {
						@Override
						public void success(AddOrderResultResposeVo addOrderResult, Response response) {
							// isclick is cleared first, so a reply without an order number still
							// allows another tap.
							isclick=false ;
							// An order number is the only sign of success. Without one, the user
							// gets a retry toast and the progress toast turns to error.
							if (addOrderResult.getDatas() != null && addOrderResult.getDatas().getOrderNo()!=null) {
								lt.success();
								// The payment screen receives the order number, plus the id and
								// cost turned into strings. This screen then finishes, so Back
								// does not return to the filled form.
								Intent intent = new Intent(SchelueServiceUpOrder.this, PlanOrderSelPayOld.class);
								intent.putExtra("orderNo", addOrderResult.getDatas().getOrderNo());
								intent.putExtra("orderid", addOrderResult.getDatas().getOrderid()+"");
								intent.putExtra("costMoney", addOrderResult.getDatas().getCostMoney()+"");
								startActivity(intent);
								finish();
							} else {
								Toast.makeText(SchelueServiceUpOrder.this,"失败请重试！",Toast.LENGTH_SHORT).show();
								lt.error();
							}
						}
						@Override
						public void failure(RetrofitError error) {
							lt.error();
							isclick=false ;
						}
					});

				}
				break;
		}
	}

	/**
	 * Page analytics use the name "planorder"; onPageStart here pairs with onPageEnd in onPause.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("planorder");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("planorder");
		MobclickAgent.onPause(this);
	}
}
