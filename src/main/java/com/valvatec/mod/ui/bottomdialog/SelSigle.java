/*
 * Single-wheel picker whose list is chosen by the "type" extra, "1" to "9". The lists are four
 * service grades, yes or no, 1 to 30 days, gender, ID document, bank, the numbers 1 to 12, 1 to 30
 * people, or 0 to 29 people. The "hintdata" extra preselects a matching label, and the wheel's
 * value-change listener keeps nowSel current. Confirming returns nowSel as the "sel" extra, and
 * types "8" and "9" also store the chosen count in Config. Touches outside the content cancel.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.bean.Config;

import visitor.qmh.com.guide.R;

public class SelSigle extends Activity implements NumberPicker.OnScrollListener, NumberPicker.Formatter {

	private NumberPicker selpicker;
	private TextView unit;
	private NumberPicker selpicker1;
	private TextView unit1;
	private LinearLayout yes;
	String type = "";
	String hintdata = "";
	String[] strings = null;
	String[] strings1 = null;
	int intvalue = 0;
	int intvalue1 = 0;
	private LinearLayout lin1;
	private String nowSel = "";
	private String nowSel1 = "";
	private String[] stringsinit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_sel_people);
		findView();
		// Both extras must be present, since equals is called on each. A type outside "1" to "9"
		// leaves strings null, and init then throws on strings.length.
		type = getIntent().getStringExtra("type");
		hintdata = getIntent().getStringExtra("hintdata");

		// The layout is the same one the two-wheel picker uses, so its second wheel and both unit
		// labels are hidden for every type.
		unit.setVisibility(View.GONE);
		unit1.setVisibility(View.GONE);
		selpicker1.setVisibility(View.GONE);
		if (type.equals("1")) {
			strings = new String[4];
			for (int i = 0; i < strings.length; i++) {
				switch (i) {
				case 0:
					strings[i] = "经济";
					break;
				case 1:
					strings[i] = "舒适";
					break;
				case 2:
					strings[i] = "豪华";
					break;
				case 3:
					strings[i] = "奢华";
					break;
				}
				// An unknown non-empty hint matches nothing, leaving index 0 and nowSel empty, so
				// confirming without scrolling returns an empty string.
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("2")) {
			strings = new String[2];
			for (int i = 0; i < strings.length; i++) {
				switch (i) {
				case 0:
					strings[i] = "有";
					break;
				case 1:
					strings[i] = "无";
					break;
				}

				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("3")) {
			strings = new String[30];
			for (int i = 0; i < strings.length; i++) {
				// Labels run "1天" to "30天"; index i is i+1 days.
				strings[i] = i+1 + "天";
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}

			// A hint of "0天" has no label, so it is moved to the first entry, "1天".
			if (!hintdata.equals("")) {
				if (hintdata.equals("0天")) {
					intvalue = 0;
					hintdata = "1天";
					nowSel = hintdata;
				}
			} else {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("4")) {
			strings = new String[2];
			strings[0] = "男";
			strings[1] = "女";

			for (int i = 0; i < strings.length; i++) {
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("5")) {
			strings = new String[3];
			strings[0] = "当地身份证";
			strings[1] = "护照";
			strings[2] = "其他";

			for (int i = 0; i < strings.length; i++) {
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("6")) {
			strings = new String[8];
			strings[0] = "中国银行";
			strings[1] = "工商银行";
			strings[2] = "建设银行";
			strings[3] = "农业银行";
			strings[4] = "交通银行";
			strings[5] = "招商银行";
			strings[6] = "兴业银行";
			strings[7] = "浦发银行";

			for (int i = 0; i < strings.length; i++) {
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		} else if (type.equals("7")) {
			strings = new String[12];
			for (int i = 0; i < strings.length; i++) {
				// Bare numbers "1" to "12", with no unit.
				strings[i] = i + 1+"";
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		}else if (type.equals("8")) {
			strings = new String[30];
			for (int i = 0; i < strings.length; i++) {
				// Labels run "1人" to "30人".
				strings[i] = i + 1+"人";
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			// Testing nowSel rather than hintdata means any unmatched hint, not only an empty one,
			// falls back to the first entry.
			if (nowSel.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		}else if (type.equals("9")) {
			strings = new String[30];
			for (int i = 0; i < strings.length; i++) {
				// Labels start at zero here, running "0人" to "29人".
				strings[i] = i +"人";
				if (!hintdata.equals("") && hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (nowSel.equals("")) {
				intvalue = 0;
				nowSel = strings[intvalue];
			}
		}
		init();
	}

	private void findView() {
		selpicker = (NumberPicker) findViewById(R.id.selpicker);
		unit = (TextView) findViewById(R.id.unit);
		selpicker1 = (NumberPicker) findViewById(R.id.selpicker1);
		unit1 = (TextView) findViewById(R.id.unit1);
		yes = (LinearLayout) findViewById(R.id.yes);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		// Blocking descendant focus keeps the wheel's inner text field from taking focus, so
		// values can only be scrolled, not typed.
		selpicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// The empty listener makes this container clickable, so taps on it are consumed instead of
		// reaching onTouchEvent and cancelling.
		lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				setResult(RESULT_OK,
						new Intent().putExtra("sel", nowSel));
				// The unit is stripped and the rest parsed, e.g. "12人" gives 12. The fallback in
				// onCreate keeps nowSel a label for these types, so the parse always gets digits.
				if(type.equals("8")){
					Config.orderpnum1=Integer.valueOf(nowSel.replace("人", ""));
				}
				if(type.equals("9")){
					Config.orderpnum2=Integer.valueOf(nowSel.replace("人", ""));
				}
				finish();
			}
		});
	}

	private void init() {
		selpicker.setFormatter(this);
		selpicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						// Min 0 and max length-1 make newVal a direct index into strings.
						nowSel = strings[newVal];
					}
				});
		selpicker.setOnScrollListener(this);
		selpicker.setDisplayedValues(strings);
		selpicker.setMaxValue(strings.length - 1);
		selpicker.setFocusable(false);
		selpicker.setMinValue(0);
		// Only the first wheel is set up; the second stays hidden.
		selpicker.setValue(intvalue);

	}

	/**
	 * Scroll states are received, but none of them changes any state.
	 */
	public void onScrollStateChange(NumberPicker view, int scrollState) {

		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	/**
	 * Pads values below 10 with a leading zero, e.g. 7 becomes "07".
	 */
	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	/**
	 * A touch that no view consumed counts as tapping outside the dialog and cancels it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}
}
