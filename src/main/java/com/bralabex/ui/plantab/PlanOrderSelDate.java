/*
 * Shows a month calendar starting at today and returns the tapped date if it has an entry in the
 * shared Config.seldate map. onCreate binds the views, then initcalend sets today, the month label
 * and the day handler, and intmonth passes one seldate key to the calendar. The arrows move one
 * month at a time, store the shown month as a "yyyy-MM-" prefix in Config.months1, and hide the
 * left arrow again on today's month. A touch that no view handles, or a back press, closes the
 * screen with RESULT_CANCELED; a valid day closes it with RESULT_OK and the date under
 * "chosenDate".
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.bean.Config;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import visitor.qmh.com.guide.R;

/**
 * 旅行预定，细化导游流程  时间选择
 * 
 */
public class PlanOrderSelDate extends Activity  {

	@Bind(R.id.calendarCenter)
	TextView calendarCenter;
	@Bind(R.id.calendarLeft)
	TextView calendarLeft;
	@Bind(R.id.calendarRight)
	TextView calendarRight;
	@Bind(R.id.calendar)
	CalendarViewNewShowPrice calendar;

	private SimpleDateFormat format;

	String uid = "";
	String planid = "";
	String type = "";
	String todaytime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_selorderdate);
		ButterKnife.bind(this);
		initcalend();
		intmonth();

	}
	@Override
	protected void onRestart(){
		super.onRestart();
	}
	/**
	 * Activity.onTouchEvent receives only touches no view consumed, so a tap outside the
	 * calendar's views cancels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { // 触屏即关闭
		// The caller sees a cancel.
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the first back key-down is handled, so a held key does not repeat it; all other key
		// events go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@OnClick({R.id.calendarLeft, R.id.calendarRight})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.calendarLeft:
			{
				// A one-digit month part such as "3" is padded to "03", giving "<year>-03-", the
				// same prefix shape that initcalend stores.
				String[] ya = calendar.clickLeftMonth().split("-");
				Config.months1 = ya[0]
						+ "-"
						+ (ya[1].length() == 1 ? "0" + ya[1] : ya[1]) + "-";
				calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
				// 回到当前月份时隐藏左翻按钮
				if (Config.months1.equals(todaytime.substring(0, 8))) {
					calendarLeft.setVisibility(View.GONE);
				}
			}
				break;
			case R.id.calendarRight:
			{
				String[] ya = calendar.clickRightMonth().split("-");
				Config.months1 = ya[0]
						+ "-"
						+ (ya[1].length() == 1 ? "0" + ya[1] : ya[1]) + "-";
				calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
				// Moving forward always leaves a month before the shown one, so the left arrow is
				// shown again.
				calendarLeft.setVisibility(View.VISIBLE);
			}
				break;
		}
	}

	private void initcalend() {
		format = new SimpleDateFormat("yyyy-MM-dd");
		calendarLeft.setVisibility(View.GONE);
		calendar.setSelectMore(true);
		Date date1;
		// Only the first ten characters, the "yyyy-MM-dd" part, are kept so they match format for
		// parsing.
		todaytime = User.gettime().substring(0, 10);
		Config.months1 = todaytime.substring(0, 8);
		try {
			date1 = format.parse(todaytime);
			// On a parse failure the calendar keeps its default data and the error is only
			// printed.
			calendar.setCalendarData(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[] ya = calendar.getYearAndmonth().split("-");
		calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

		calendar.setOnItemClickListener(new CalendarViewNewShowPrice.OnItemClickListener() {
			@Override
			public void OnItemClick(Map<String, String> seldate, Date downDate) {
				// Only days present as "yyyy-MM-dd" keys in Config.seldate can be chosen; other
				// taps keep the screen open.
				if (Config.seldate.containsKey(format.format(downDate))) {
					setResult(
							RESULT_OK,
							new Intent().putExtra("chosenDate",
									format.format(downDate)));
					finish();
				}else{
					Toast.makeText(PlanOrderSelDate.this, "当天没有报价！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void intmonth() {
		// After the loop, s holds the last key the map's iterator yields; the values are not used.
		Set<Map.Entry<String, String>> set = Config.seldate.entrySet();
		String s = "";
		Iterator<Map.Entry<String, String>> iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String value = entry.getValue();
			s = entry.getKey();
		}
		// An empty seldate leaves s empty, and the calendar is then left unchanged.
		if (!s.equals("")) {
			calendar.intMoth(s);
		}

	}
}
