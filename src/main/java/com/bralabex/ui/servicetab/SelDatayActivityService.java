/*
 * Lets the user pick a start date and, for some service types, a number of days, then returns the
 * date to the caller. onCreate reads type, time and servicetype from the intent, decides which
 * pickers show and fills the day labels. initDatePicker then sets the date picker's start value
 * and range and wires both pickers. The date picker keeps chosenDate current as yyyy-MM-dd, and
 * the number picker keeps nowSel current. Tapping dete writes nowSel into
 * ServiceSelBeforeOrder.day and returns chosenDate under the "chosenDate" extra.
 */
package com.bralabex.ui.servicetab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.util.StringUtil;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import visitor.qmh.com.guide.R;

public class SelDatayActivityService extends Activity implements
		NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener {
	/**
	 * Date handed back to the caller as yyyy-MM-dd, with the month and day padded to two digits.
	 */
	private String chosenDate;
	String type = "";
	String servicetype = "";
	String time = "";

	private TextView dete;
	private DatePicker datePicker;
	private LinearLayout pop_layout;
	private NumberPicker selpicker;
	/**
	 * Labels shown by selpicker, indexed by its value from 0 to 29.
	 */
	String[] strings = null;
	int intvalue = 0;
	/**
	 * Label of the current selpicker value; it is copied into ServiceSelBeforeOrder.day on
	 * confirm.
	 */
	private String nowSel = "1";
	private LinearLayout lin;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seldata_service);
		findView();

		type = getIntent().getStringExtra("type");
		// For types 1 and 3, the caller's time becomes the start date. A value shorter than ten
		// characters, the length of yyyy-MM-dd, falls back to User.gettimebir.
		if (type.equals("3") || type.equals("1")) {
			time = getIntent().getStringExtra("time");

			if (time.length() < 10) {
				time = User.gettimebir();
			}

		}
		// Other types arrive with time still empty and get the same fallback.
		if (time.equals(""))
			time = User.gettimebir();

		if (getIntent().getStringExtra("servicetype") != null) {
			servicetype = getIntent().getStringExtra("servicetype");
			// Service types 3 and 4 hide the day row and preset ServiceSelBeforeOrder.day to
			// nowSel, which is still its initial "1" at this point.
			if (servicetype.equals("3") || servicetype.equals("4")) {
				lin.setVisibility(View.GONE);
				ServiceSelBeforeOrder.day = nowSel;
			}
		}
		// Types 106 and 101 hide the date picker and list plain numbers 1 to 30. Every other type
		// lists the same range with a day suffix. In both cases the picker starts at index 0.
		if (servicetype.equals("106") || servicetype.equals("101")) {
			datePicker.setVisibility(View.GONE);
			strings = new String[30];
			for (int i = 0; i < strings.length; i++)
				strings[i] = "" + (i + 1);

			intvalue = 0;
			nowSel = "1";
		} else {
			strings = new String[30];
			for (int i = 0; i < strings.length; i++)
				strings[i] = (i + 1) + "天";

			intvalue = 0;
			nowSel = "1天";
		}

		initDatePicker(datePicker);

		onclick();
	}

	private void findView() {
		dete = (TextView) findViewById(R.id.dete);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
		lin =(LinearLayout)findViewById(R.id.lin);
		selpicker = (NumberPicker) findViewById(R.id.selpicker);
		selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// chosenDate starts null, so on the first call this parse is skipped and the calendar
		// holds today. An unparsable value is ignored the same way.
		if (StringUtil.isNotNull(chosenDate)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				calendar.setTime(df.parse(chosenDate));
			} catch (ParseException e) {}
		}
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Type 1 reads time as yyyy-MM-dd: characters 0–4 are the year, 5–7 the month, and from 8
		// on the day. The month is shifted to Calendar's 0-based form, so a month field of 03
		// gives monthOfYear 2.
		if (type.equals("1")) {
			year = Integer.parseInt(time.substring(0, 4));
			monthOfYear = Integer.parseInt(time.substring(5, 7)) - 1;
			dayOfMonth = Integer.parseInt(time.substring(8, time.length()));

		} else if (type.equals("2")) {
			// Type 2 ignores time and starts from a fixed date.
			year = 1980;
			monthOfYear = Calendar.MAY;
			dayOfMonth = 15;
		} else if (type.equals("3")) {
			// Type 3 parses time like type 1, but only when it is at least ten characters long.
			if (time.length() >= 10) {
				year = Integer.parseInt(time.substring(0, 4));
				monthOfYear = Integer.parseInt(time.substring(5, 7)) - 1;
				dayOfMonth = Integer.parseInt(time.substring(8, time.length()));
				System.out.println("time____:" + year + "---" + monthOfYear
						+ "---" + dayOfMonth);

			}
		}
		// The initial value pads the month and the day, as the change listener below does.
		chosenDate = new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth)).toString();
		String maxtime = new StringBuilder().append((year + 1)).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append(dayOfMonth).toString();
		// Type 4 limits the picker to one year: the minimum is today from User.gettime, and the
		// maximum is the same day and month a year later. Other types allow anything from today up
		// to a fixed distant date.
		if (type.equals("4")) {
			Calendar c = Calendar.getInstance();
			// clear() removes every field, including the time of day, before the date is set, so
			// each limit starts from a bare date.
			c.clear();

			c.set((Integer.valueOf(User.gettime().substring(0, 4)) + 1), (Integer.valueOf(User.gettime().substring(5, 7)) - 1), Integer.valueOf(User
					.gettime().substring(8, 10)));

			TimeZone tz = TimeZone.getTimeZone("GMT");
			c.setTimeZone(tz);
			Calendar dd = Calendar.getInstance();
			dd.clear();

			dd.set((Integer.valueOf(User.gettime().substring(0, 4))), (Integer.valueOf(User.gettime().substring(5, 7)) - 1), Integer.valueOf(User
					.gettime().substring(8, 10)));

			TimeZone tz1 = TimeZone.getTimeZone("GMT");
			dd.setTimeZone(tz1);
			datePicker.setMaxDate(c.getTimeInMillis());
			datePicker.setMinDate(dd.getTimeInMillis());
		} else {
			Calendar c = Calendar.getInstance();
			c.clear();

			c.set((Integer.valueOf(User.gettime().substring(0, 4))), (Integer.valueOf(User.gettime().substring(5, 7)) - 1), Integer.valueOf(User
					.gettime().substring(8, 10)));

			TimeZone tz = TimeZone.getTimeZone("GMT");
			c.setTimeZone(tz);
			Calendar dd = Calendar.getInstance();
			dd.clear();

			dd.set(2066, Calendar.NOVEMBER , 10);

			TimeZone tz1 = TimeZone.getTimeZone("GMT");
			dd.setTimeZone(tz1);
			datePicker.setMinDate(c.getTimeInMillis());
			datePicker.setMaxDate(dd.getTimeInMillis());
		}
		datePicker.init(year, monthOfYear, dayOfMonth,
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
						// Uses the same padding as the initial value: month index 2 and day 7 give
						// "-03-07".
						chosenDate = new StringBuilder().append(year).append("-").append((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))).append("-").append((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth)).toString();
					}
				});
		selpicker.setOnValueChangedListener(this);
		selpicker.setOnScrollListener(this);
		// The labels, the index range 0 to strings.length − 1 and the start index intvalue are all
		// set here, after the change and scroll listeners are attached.
		selpicker.setDisplayedValues(strings);
		selpicker.setMaxValue(strings.length - 1);
		selpicker.setFocusable(false);
		selpicker.setMinValue(0);
		selpicker.setValue(intvalue);
	}

	// 添加相应事件
	private void onclick() {
		// An empty listener makes the popup layout take its own taps. Only touches outside it fall
		// through to onTouchEvent, which closes the screen.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On confirm, the day count goes back through the shared static field and the date
				// through the result intent.
				ServiceSelBeforeOrder.day = nowSel;
				setResult(RESULT_OK,
						new Intent().putExtra("chosenDate", chosenDate));
				finish();
			}
		});
	}

	public String getChosenDate() {
		return this.chosenDate;
	}

	public void setChosenDate(String chosenDate) {
		this.chosenDate = chosenDate;
	}


	@Override
	public boolean onTouchEvent(MotionEvent me) {
		finish();
		return true;
	}

	/**
	 * Page analytics use the name "selday", opened here and closed in onPause.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("selday");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("selday");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		nowSel = strings[newVal];
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {

			case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
				// 停止滚动
				break;

		}
	}
}
