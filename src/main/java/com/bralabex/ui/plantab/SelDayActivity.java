/*
 * Shows the days from Config.seldaysList in a DragListView whose rows can be dragged into a new
 * order. Drags reorder a local copy, mList, and the adapter redraws it. The finish button or Back
 * returns the new order as comma-joined sortnum values under "result". right_add sends the
 * broadcast "com.task.addOnday" and closes without a result.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.adapter.SelDayAdapter;
import com.bralabex.bean.Config;
import com.bralabex.util.DragListView.DragItemChangeListener;
import com.bralabex.util.DragListView.DragListView;
import com.bralabex.vo.SelDayBean;

import java.util.ArrayList;
import java.util.List;

import visitor.qmh.com.guide.R;

public class SelDayActivity extends Activity implements DragItemChangeListener{
	
	@Bind(R.id.listview)
	DragListView listview;

	@Bind(R.id.finish)
	TextView finish;
	@Bind(R.id.right_add)
	LinearLayout rightAdd;
	private SelDayAdapter adapter;
	/**
	 * A separate list, so reordering does not change the order of Config.seldaysList itself.
	 */
	private List<SelDayBean> mList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_day);
		ButterKnife.bind(this);
		initview();
	}
	
	private void initview() {
		getdata();
	}

	@Override
	public void onDragItemChange(int dragSrcPosition, int dragPosition) {
		// Moves one entry: for [A,B,C] with source 0 and target 2, removing A gives [B,C], and
		// inserting at 2 gives [B,C,A].
		SelDayBean selDayBean=mList.get(dragSrcPosition);
		mList.remove(dragSrcPosition);
		mList.add(dragPosition,selDayBean);
		adapter.notifyDataSetChanged();
	}


	private void getdata() {
		mList.clear();
		mList.addAll(Config.seldaysList);
		adapter=new SelDayAdapter(SelDayActivity.this,mList);
		listview.setAdapter(adapter);
		listview.setDragImageSourceId(R.id.imageView1, SelDayActivity.this);
		listview.setDragItemChangeListener(SelDayActivity.this);
	}
	
	@OnClick({R.id.right_add, R.id.finish})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish:
			String s="";
			// Joins sortnum values in the current order, so 3, 1, 2 gives "3,1,2"; an empty list
			// gives "".
			for (int i = 0; i < mList.size(); i++) {
				if(s.equals("")){
					s=""+mList.get(i).getSortnum();
				}else{
					s=s+","+mList.get(i).getSortnum();
				}
			}

			setResult(RESULT_OK, new Intent().putExtra("result",s));
			finish();
			break;
		case R.id.right_add:
			Intent intentend=new Intent();
			intentend.setAction("com.task.addOnday");
			sendBroadcast(intentend);
			// No setResult here, so the caller sees RESULT_CANCELED.
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Acts only on the first down press of Back, so key repeats do not run it again.
			// Returning before super keeps the default Back handling from getting this event.
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
				String s="";
				for (int i = 0; i < mList.size(); i++) {
					if(s.equals("")){
						s=""+mList.get(i).getSortnum();
					}else{
						s=s+","+mList.get(i).getSortnum();
					}
				}

				setResult(RESULT_OK, new Intent().putExtra("result",s));
				finish();
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("selday");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("selday");
		MobclickAgent.onPause(this);
	}

}
