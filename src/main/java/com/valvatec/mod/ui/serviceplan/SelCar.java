/*
 * Lists the user's facilities and returns a selection to the calling screen. When started with
 * type "sigle", the screen is single-pick: tapping a row returns that facility and closes.
 * Otherwise taps toggle rows in mapsel, and the confirm view returns all picked names and ids.
 * Data loads through initdata, which mHandler runs 500 ms after every onResume. initdata keeps
 * only facility types 1 and 6 and builds a new SelCarAdapter that shares lists and mapsel. The
 * back view and the back key both finish with RESULT_CANCELED.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.SelCarAdapter;
import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.ResposeFacilityListVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 设备选择
 * 
 */
public class SelCar extends Activity {
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.right_lin)
	LinearLayout rightLin;
	@Bind(com.cjj.R.id.title)
	TextView title;
	@Bind(R.id.add)
	TextView add;
	/**
	 * Stays null until the first successful load, so initdata checks it before notifying.
	 */
	SelCarAdapter adapter;
	String uid = "";
	/**
	 * Shared with the adapter; row positions index straight into this list.
	 */
	private List<FacilitiesModel> lists = new ArrayList<>();
	/**
	 * Selected facilities keyed by their ID as a string, with the name as value. It is never
	 * cleared, so picks survive the reloads that follow each onResume.
	 */
	Map<String, String> mapsel = new HashMap<>();
	/**
	 * Null when the intent has no "type" extra, which is why both checks test for null first.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_sel_tag);
		ButterKnife.bind(this);
		title.setText("选择设备");
		add.setText("添加设备");
		// In single-pick mode the confirm view is hidden, because a tap already returns the
		// result.
		type = getIntent().getStringExtra("type");
		if (type != null && type.equals("sigle")) {
			rightLin.setVisibility(View.GONE);
		}
		// An empty uid is used if no "userid" is stored.
		uid = PrefInstance.getInstance(SelCar.this).getString("userid", "");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (type != null && type.equals("sigle")) {
					// The picked model is stored in the static Config.facilitiesModel as well as
					// being returned in the result extras.
					Config.facilitiesModel = lists.get(position);
					setResult(
							RESULT_OK,
							new Intent()
                                    .putExtra("name",
                                            lists.get(position).getFacilityName())
                                    .putExtra("fid",
											"" + lists.get(position).getFacilityID()).putExtra("brand", lists.get(position).getBrand()));
					finish();
				} else {
					// Toggles the row's selection: if ID 42 is already in mapsel it is removed,
					// otherwise it is added with its name. notifyDataSetChanged redraws the marks,
					// since the adapter reads the same map.
					if (mapsel.containsKey(""
							+ lists.get(position).getFacilityID())) {
						mapsel.remove(""
								+ lists.get(position).getFacilityID());
					} else {
						mapsel.put("" + lists.get(position).getFacilityID(),
								lists.get(position).getFacilityName());
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Clears lists and notifies the old adapter first, so the ListView, which shares that list,
	 * shows no stale rows while the request is in flight.
	 */
	private void initdata() {
		lists.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		ApiService.getHttpService().getFacilitiesByUserID(uid, new Callback<ResposeFacilityListVo>() {
			@Override
			public void success(ResposeFacilityListVo resposeFacilityListVo, Response response) {
				// A null response, datas or facility list at any level leaves lists empty and
				// installs no new adapter.
				if (resposeFacilityListVo != null) {
					if (resposeFacilityListVo.getDatas() != null) {
						if (resposeFacilityListVo.getDatas().getUserFacilities() != null) {
							for (int i = 0; i < resposeFacilityListVo.getDatas().getUserFacilities().size(); i++) {
								// Filters by facility type. For example, types [1, 3, 6] yield two
								// rows, the first and the third.
								if (resposeFacilityListVo.getDatas().getUserFacilities().get(i).getFacilityType() == 1||resposeFacilityListVo.getDatas().getUserFacilities().get(i).getFacilityType() == 6) {
									lists.add(resposeFacilityListVo.getDatas().getUserFacilities().get(i));
								}
							}
							// A new adapter is built on every load, but it wraps the same lists
							// and mapsel objects.
							adapter = new SelCarAdapter(SelCar.this, lists, mapsel);
							listview.setAdapter(adapter);
						}
					}
				}
			}

			// On failure nothing is shown or retried, and the list stays empty until the next
			// onResume.
			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	@OnClick({R.id.leftback_lin, R.id.add, R.id.right_lin})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftback_lin:
				setResult(RESULT_CANCELED);
				finish();
				break;
			// Opens SendFacilitySel without waiting for a result; the reload in onResume shows any
			// changes when this screen returns.
			case R.id.add:
				Intent intent = new Intent(SelCar.this, SendFacilitySel.class);
				intent.putExtra("isall", "no");
				startActivity(intent);
				break;
            // Joins the selections into two parallel comma lists. For example,
            // {"12":"Pump","7":"Valve"} gives name "Pump,Valve" and fid "12,7". The order follows
            // HashMap iteration, not tap order. With nothing selected, both strings are empty and
            // the result is still RESULT_OK.
            case R.id.right_lin:
                Set<Map.Entry<String, String>> set = mapsel.entrySet();
				String name = "";
				String fid = "";
                Iterator<Map.Entry<String, String>> iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String posion = entry.getKey();
                    String value = entry.getValue();
					if (name.equals("")) {
						name = value;
					} else {
						name = name + "," + value;
					}
					if (fid.equals("")) {
						fid = posion;
					} else {
						fid = fid + "," + posion;
					}
				}
				setResult(
						RESULT_OK,
						new Intent().putExtra("name",
								name).putExtra("fid", fid));
				finish();
				break;
		}
	}

	/**
	 * Only the first back-key press (a down event with repeat count 0) is caught here; it cancels
	 * like the back view and returns false. All other key events go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	/**
	 * The Timer runs its task on a background thread, so it posts message 1 to mHandler to run
	 * initdata on the main thread. It then cancels itself so the timer thread ends after one run.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				timer.cancel();
			}
		}, 500);
	}

	/**
	 * Built with no looper argument during activity construction, so it handles messages on the
	 * main thread. Only what == 1 does any work.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					initdata();
					break;
				default:
					break;
			}
		}
	};
}
