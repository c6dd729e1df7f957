/*
 * An order form for one plan, filled from intent extras and from the shared plan held in
 * Config.planDetailBean, which must be set before this activity starts. onCreate shows the plan's
 * name, base price and picture. The submit button checks the form and the login, then builds a
 * RequestAddOrder from the form, further Config values and ServiceSelBeforeOrder.day, and posts it
 * through ApiService. If the reply holds an order number, it opens PlanOrderSelPayOld with that
 * order and closes. The isclick flag, set when a submit is accepted and cleared in both callbacks,
 * keeps a second request from starting while one is pending.
 */
package com.bralabex.ui.servicetab;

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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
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

public class ServiceUpOrder extends Activity {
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
	@Bind(R.id.city)
	TextView city;
	@Bind(R.id.re_city)
	RelativeLayout re_city;
	LoadToast lt;
	String policys;
	/**
	 * The ids and the city text keep these empty defaults when the launching intent has no such
	 * extra.
	 */
	String planid = "";
	String guideid = "";
	String cities = "";
	/**
	 * Stays true from an accepted submit until the success or failure callback runs.
	 */
	boolean isclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.planuporder);
		ButterKnife.bind(this);
		re_city.setVisibility(View.VISIBLE);

		// Each extra is copied only when it is present, so a missing extra leaves the default
		// above and the view text unchanged.
		if (getIntent().getStringExtra("planid") != null)
			planid = getIntent().getStringExtra("planid");
		if (getIntent().getStringExtra("guideid") != null)
			guideid = getIntent().getStringExtra("guideid");
		if (getIntent().getStringExtra("policytext") != null) {
			policys = getIntent().getStringExtra("policytext");
			policytext.setText(policys);
		}
		if (getIntent().getStringExtra("cities") != null) {
			cities = getIntent().getStringExtra("cities");
			city.setText(cities);
		}
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext))
				.setBackgroundColor(getResources().getColor(R.color.white))
				.setProgressColor(getResources().getColor(R.color.holo_green_light));
		// Joining the price to "" yields a String, so the text overload of setText is used
		// whatever numeric type the price has.
		totalmoney.setText("" + Config.planDetailBean.getPlanPriceBase());

		planname.setText(Config.planDetailBean.getPlanName());
		// The full picture URL is the shared Config.imgUrl prefix followed by the plan's picture
		// path.
		ImageLoader.getInstance().displayImage(Config.imgUrl + Config.planDetailBean.getPicURL(), images);
	}

	@OnClick({ R.id.leftbacklin, R.id.uporder })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.uporder:
			// The checks run in order, and only the first empty field gets a toast; nothing is
			// sent until name, phone and email are all non-empty, and their format is not checked.
			if (nameedit.getText().toString().equals("")) {
				Toast.makeText(ServiceUpOrder.this, "请输入姓名!", Toast.LENGTH_SHORT).show();
			} else if (phoneedit.getText().toString().equals("")) {
				Toast.makeText(ServiceUpOrder.this, "请输入手机!", Toast.LENGTH_SHORT).show();
			} else if (emailedit.getText().toString().equals("")) {
				Toast.makeText(ServiceUpOrder.this, "请输入邮箱!", Toast.LENGTH_SHORT).show();
			} else if (PrefInstance.getInstance(this).getString("userid", "").equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
				Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			} else {
				// ignore repeated taps while a request is pending
				if (!isclick) {
					// A tap is accepted only when no request is pending and User.isFastDoubleClick
					// reports no rapid repeat; otherwise the method returns before anything is
					// built.
					if (!User.isFastDoubleClick()) {
						isclick = true;
					} else {
						return;
					}
				} else {
					return;
				}
				lt.show();
				final RequestAddOrder requestAddOrder = new RequestAddOrder();
				String uid = PrefInstance.getInstance(ServiceUpOrder.this).getString("userid", "");
				requestAddOrder.setVisitid(Long.valueOf(uid));
				requestAddOrder.setServicetripid(Long.valueOf(planid));
				requestAddOrder.setServicetripname(Config.planDetailBean.getPlanName());
				requestAddOrder.setServicetriptypeid(Config.planDetailBean.getPlanType());
				requestAddOrder.setServicetriptypename(Config.planDetailBean.getServiceTypeName());
				// Both the cost and the real cost are the plan's base price, so this screen
				// applies no price change.
				requestAddOrder.setCostmoney(Config.planDetailBean.getPlanPriceBase());
				requestAddOrder.setRealcostmoney(Config.planDetailBean.getPlanPriceBase());
				requestAddOrder.setGuideid(Long.valueOf(guideid));
				requestAddOrder.setOrdertype(1);
				requestAddOrder.setRemarks(remarkedit.getText().toString());
				List<OrderDetail> orderDetails = new ArrayList<OrderDetail>();
				OrderDetail orderDetail = new OrderDetail();
				// The person count is the sum of the two shared counts, e.g. 2 adults and 1 child
				// give 3.
				orderDetail.setPersonnum(Config.orderpnum1 + Config.orderpnum2);
				orderDetail.setAdultNum(Config.orderpnum1);
				orderDetail.setKidNum(Config.orderpnum2);
				List<String> schedules = new ArrayList<String>();
				schedules.add(Config.ordertime);
				// The stored day text has the day character stripped before parsing, e.g. "3天"
				// becomes "3" and then 3.
				requestAddOrder.setTraveldays(Integer.valueOf(ServiceSelBeforeOrder.day.replace("天", "")));
				orderDetail.setSchedules(schedules);
				orderDetail.setFullname(nameedit.getText().toString());
				orderDetail.setMobilephone(phoneedit.getText().toString());
				orderDetail.setEmail(emailedit.getText().toString());
				orderDetails.add(orderDetail);
				requestAddOrder.setOrderdetails(orderDetails);
				requestAddOrder.setRemarks(remarkedit.getText().toString());
				ApiService.getHttpService().addOrder(requestAddOrder, new Callback<AddOrderResultResposeVo>() {
					@Override
					public void success(AddOrderResultResposeVo result, Response arg1) {
						isclick = false;
						// A reply without data or without an order number is treated as a failure;
						// isclick has already been cleared, so the user can tap again.
						if (result.getDatas() == null || result.getDatas().getOrderNo() == null) {
							Toast.makeText(ServiceUpOrder.this, "失败请重试！", Toast.LENGTH_SHORT).show();
							lt.error();
						} else {
							lt.success();
							Intent intent = new Intent(ServiceUpOrder.this, PlanOrderSelPayOld.class);
							intent.putExtra("orderNo", result.getDatas().getOrderNo());
							// The id and cost are passed on as strings by joining them to "".
							intent.putExtra("orderid", result.getDatas().getOrderid() + "");
							intent.putExtra("costMoney", result.getDatas().getCostMoney() + "");
							startActivity(intent);
							// Finishing removes the form, so going back from the payment screen
							// does not return to it.
							finish();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						lt.error();
						// Clearing the flag after a network error lets the next tap send a new
						// request.
						isclick = false;
					}
				});

			}

			break;

		// The back row closes the form without sending anything.
		case R.id.leftbacklin:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name "planorder" is opened here and closed under the same name in onPause, so
		// analytics records the time the screen is visible.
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
