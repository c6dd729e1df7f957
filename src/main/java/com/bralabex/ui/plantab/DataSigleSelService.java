/*
 * Lets the user pick one guide item from a list fetched for a plan and hands it back through the
 * shared Config.guideInfoListItem field. Each onResume clears the list and selection and requests
 * the guide list for planid. On a status-0 reply with data, the items replace datas and a handler
 * message builds a new adapter over datas and map. Tapping an item makes it the only entry in map,
 * and the confirm button copies that item out and returns RESULT_OK; back returns RESULT_CANCELED.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.adapter.DataSigleSelServiceAdapter;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.vo.GuideInfoListItem;
import com.bralabex.vo.getGuideInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

//服务
public class DataSigleSelService extends Activity implements View.OnClickListener {

	@Bind(R.id.moresel_listview)
	ListView moreselListview;
	@Bind(R.id.rightbt)
	LinearLayout rightbt;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;
	private DataSigleSelServiceAdapter dataMoreSelAdapter;

	private List<GuideInfoListItem> datas = new ArrayList<GuideInfoListItem>();
	/**
	 * map holds at most one entry, with the position string as both key and value, because each
	 * item click clears it first; the adapter gets this same map instance to mark the selection.
	 */
	private Map<String, String> map = new HashMap<String, String>(); // 记录选择的条目信息

	String planid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_sigle_sel_service);
		ButterKnife.bind(this);

		// planid stays empty when the launching intent has no such extra.
		if (getIntent().getStringExtra("planid") != null) {
			planid = getIntent().getStringExtra("planid");
		}
		findview();
	}

	private void findview() {
		moreselListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int posion,
									long arg3) {
				// Clearing first keeps the selection to a single row: tapping row 4 after row 1
				// leaves only "4".
				map.clear();
				map.put(posion + "", posion + "");

				dataMoreSelAdapter.notifyDataSetChanged();
			}
		});

	}

	private void refresh() {
		datas.clear();
		map.clear();
		// The adapter is null until the first successful load. Otherwise it still points at the
		// list just cleared, so the screen empties at once.
		if (dataMoreSelAdapter != null) {
			dataMoreSelAdapter.notifyDataSetChanged();
		}
		ApiService.getHttpService().getGuideInfoList(planid,
				"0", new Callback<getGuideInfoList>() {
					@Override
					public void failure(RetrofitError arg0) {
						Toast.makeText(DataSigleSelService.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(getGuideInfoList getGuideInfoListTemp,
										Response arg1) {
						// Only status 0 with a non-null list updates the screen; any other reply
						// leaves the list empty and shows no message.
						if (getGuideInfoListTemp.getStatus() == 0) {
							if (getGuideInfoListTemp.getDatas() != null
									&& getGuideInfoListTemp.getDatas()
									.getGuideInfoList() != null) {
								datas = getGuideInfoListTemp.getDatas()
										.getGuideInfoList();
								mHandler.sendEmptyMessage(1);
							}

						}

					}
				});

	}
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	@Override
	@OnClick({R.id.leftbt,R.id.rightbt})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.leftbt:// 返回
			{
				// 用于标记是否点击返回
				setResult(RESULT_CANCELED);
				finish();
				break;
			}
			case R.id.rightbt:// 完成
			{
				// With the single entry the loop runs once. For example, a tap on the third row
				// stored "2", so datas.get(2) becomes Config.guideInfoListItem.
				if (map.size() != 0) {
					Set<Map.Entry<String, String>> set = map.entrySet();
					Iterator<Map.Entry<String, String>> iter = set.iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String posion = entry.getKey();
						String value = entry.getValue();
						Config.guideInfoListItem = datas.get(Integer
								.valueOf(posion));
					}

					// The caller reads the choice from Config.guideInfoListItem; the result intent
					// carries no data.
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(DataSigleSelService.this, "请选择！", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// A fresh adapter is built on each load because datas now refers to a new list
				// object that the old adapter does not hold.
				case 1:
				{
					dataMoreSelAdapter = new DataSigleSelServiceAdapter(
							DataSigleSelService.this, datas, map);
					moreselListview.setAdapter(dataMoreSelAdapter);
				}
					break;
			}
		}
	};
}
