/*
 * Lets the user multi-select plans from Config.planList and returns their IDs. initdata points
 * lists at that shared list and builds a PlansSelAdapter over lists and mapsel. Row taps toggle
 * plan IDs in mapsel. The confirm view requires at least one pick and returns the IDs joined under
 * "tagresult". The back view and back key cancel.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PlansSelAdapter;
import com.valvatec.mod.vo.PlanListBean;
import com.bralabex.bean.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import visitor.qmh.com.guide.R;

/**
 * 选择方案
 * 
 */
public class SelPlan extends Activity {
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.right_lin)
	LinearLayout rightLin;
	PlansSelAdapter adapter;
	Map<String, String> mapsel = new HashMap<>();
	private List<PlanListBean> lists = new ArrayList<>();
	private String tagresult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_sel_plan);
		ButterKnife.bind(this);
		initdata();
	}

	/**
	 * lists.clear() empties the field's current list before lists is re-pointed at Config.planList
	 * itself, not a copy, so taps and the adapter read that shared list.
	 */
	private void initdata() {
		lists.clear();
		// Each open of the screen starts with no plan selected.
		mapsel.clear();
		lists = Config.planList;
		adapter = new PlansSelAdapter(SelPlan.this, lists, mapsel);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Key and value are both the plan ID as a string; for example, ID 5 toggles the
				// entry "5" -> "5".
				if (mapsel.containsKey("" + lists.get(position).getPlanID())) {
					mapsel.remove("" + lists.get(position).getPlanID());
				} else {
					mapsel.put("" + lists.get(position).getPlanID(), ""
							+ lists.get(position).getPlanID());
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@OnClick({R.id.leftback_lin, R.id.right_lin})
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.leftback_lin:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.right_lin:
                // An empty selection shows a toast and keeps the screen open instead of returning.
                if (mapsel.size() > 0) {
                    Set<Map.Entry<String, String>> set = mapsel.entrySet();
                    Iterator<Map.Entry<String, String>> iter = set.iterator();
                    String result = "";
                    // Joins the keys with commas. For example, {"3","9"} gives "3,9", in HashMap
                    // iteration order rather than tap order.
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        String posion = entry.getKey();
                        String value = entry.getValue();
                        if (result.equals("")) {
                            result = posion;
                        } else {
                            result = result + "," + posion;
                        }
                    }
                    setResult(Activity.RESULT_OK, new Intent().putExtra("tagresult", result));
                    finish();
                } else {
                    Toast.makeText(SelPlan.this, "请选择方案！", Toast.LENGTH_SHORT).show();
                }
                break;
		}
	}

	/**
	 * The first back-key press cancels and finishes, returning false; every other key event goes
	 * to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

}
