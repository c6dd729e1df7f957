/*
 * Shows a fixed menu of place-type codes and opens an entry screen for the code tapped. initdata
 * fills lists and displays it through SelloaclAdapter. A tap resets Config.city, picks a target
 * activity and title by code, starts it and finishes this screen. A touch that no view consumes
 * also closes the screen. mHandler shows a toast when it receives message 1.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvatec.mod.adapter.SelloaclAdapter;
import com.bralabex.bean.Config;
import com.bralabex.vo.SchedulePlaceBean;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

/**
 * 本地发起
 * 
 */
public class SelLocalSend extends Activity {
	@Bind(R.id.listview)
	ListView listview;
	SelloaclAdapter adapter;
	/**
	 * Codes as strings; their order is the row order, and row position indexes into this list.
	 */
	private List<String> lists = new ArrayList<>();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(SelLocalSend.this, "finish", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_sel_service);
		ButterKnife.bind(this);
		initdata();
	}

	/**
	 * Rebuilds the list from scratch, so calling it again does not duplicate rows.
	 */
	private void initdata() {
		lists.clear();
		lists.add("1");
		lists.add("2");
		lists.add("3");
		lists.add("5");
		lists.add("6");
		adapter = new SelloaclAdapter(SelLocalSend.this, lists);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Config.city gets a new SchedulePlaceBean on every tap, before any screen is
				// started.
				Config.city = new SchedulePlaceBean();
				// SendLocatAdd with a "type" extra is the fallback intent. A matching branch below
				// replaces it with a new intent that carries only a "title" extra; for example,
				// code "2" opens SendFoodAdd.
				Intent intent = new Intent(SelLocalSend.this,
						SendLocatAdd.class);
				intent.putExtra("type", lists.get(position));
				if (lists.get(position).equals("1")) {
					intent = new Intent(SelLocalSend.this,
							SendScenicSpotAdd.class);
					intent.putExtra("title", "景点");
				} else if (lists.get(position).equals("2")) {
					intent = new Intent(SelLocalSend.this, SendFoodAdd.class);
					intent.putExtra("title", "美食");
				} else if (lists.get(position).equals("3")) {
					intent = new Intent(SelLocalSend.this, SendHotelAdd.class);
					intent.putExtra("title", "住宿");
				} else if (lists.get(position).equals("4")) {
					intent = new Intent(SelLocalSend.this, SendOtherAdd.class);
					intent.putExtra("title", "其他");
				}else if(lists.get(position).equals("5")){
					intent = new Intent(SelLocalSend.this,
							SendScenicSpotAdd1.class);
					intent.putExtra("title", "投资");
				}else if(lists.get(position).equals("6")){
					intent = new Intent(SelLocalSend.this,
							SendScenicSpotAdd2.class);
					intent.putExtra("title", "娱乐");
				}
				startActivity(intent);
				// Finishing after the start means that going back from the entry screen skips this
				// menu.
				finish();
			}
		});
	}

	/**
	 * Activity.onTouchEvent receives only touches that no view consumed, such as taps outside the
	 * list rows, and any of these closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
