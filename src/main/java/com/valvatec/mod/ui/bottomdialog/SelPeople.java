/*
 * Bottom picker for either a party size or a trip length, chosen by the "type" extra. Type "1"
 * shows two wheels for adults and children, and type "2" shows one wheel of duration ranges. The
 * "hintdata" extra preselects entries, and value-change listeners keep nowSel and nowSel1 in step
 * with the wheels. The confirm row returns the choice as the "sel" extra, and touches outside the
 * content cancel.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import visitor.qmh.com.guide.R;

public class SelPeople extends Activity implements NumberPicker.OnScrollListener, NumberPicker.Formatter {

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
		type = getIntent().getStringExtra("type");
		hintdata = getIntent().getStringExtra("hintdata");
		// Both extras must be present, since equals on a null type or hintdata throws.
		if (type.equals("1")) {
			strings = new String[14];
			strings1 = new String[15];
			if (!hintdata.equals("")) {
				// A hint in the result format, e.g. "成人4人,儿童0人", splits into "成人4人" and "儿童0人".
				// The prefixes are stripped below, leaving "4人" and "0人" to match against the
				// labels.
				stringsinit = hintdata.split(",");
			}
			// without a usable hint nothing is preselected
			if (stringsinit == null || stringsinit.length < 2) {
				stringsinit = new String[]{"", ""};
			}

			Log.d("hintdata----:", hintdata);

			// A hint with more than two parts keeps its prefixes and matches no label, so both
			// indices stay 0 and both selections stay empty.
			if (stringsinit.length == 2) {
				stringsinit[0] = stringsinit[0].replace("成人", "");
				stringsinit[1] = stringsinit[1].replace("儿童", "");
			}
			// Adult labels: index i shows i+1 people, e.g. index 3 is "4人", and the last of the 14
			// is "13人以上".
			for (int i = 0; i < strings.length; i++) {
				if (i == strings.length - 1) {
					strings[i] = "13人以上";
				} else {
					strings[i] = i + 1 + "人";
				}
				if (stringsinit[0].equals(strings[i])) {
					intvalue = i;
					nowSel = strings[i];
				}
			}
			// Child labels start at zero, running "0人" to "13人", with "13人以上" at index 14.
			for (int i = 0; i < strings1.length; i++) {
				if (i == strings1.length - 1) {
					strings1[i] = "13人以上";
				} else {
					strings1[i] = i + "人";
				}
				if (stringsinit[1].equals(strings1[i])) {
					intvalue1 = i;
					nowSel1 = strings1[i];
				}
			}
			// With no hint, the default is four adults and no children.
			if (hintdata.equals("")) {
				intvalue = 3;
				intvalue1 = 0;
				nowSel = strings[intvalue];
				nowSel1 = strings1[intvalue1];
			}
		} else if (type.equals("2")) {
			unit.setVisibility(View.GONE);
			unit1.setVisibility(View.GONE);
			selpicker1.setVisibility(View.GONE);
			strings = new String[6];
			for (int i = 0; i < strings.length; i++) {
				switch (i) {
				case 0:
					strings[i] = "不限";
					break;
				case 1:
					strings[i] = "1-2天";
					break;
				case 2:
					strings[i] = "3-5天";
					break;
				case 3:
					strings[i] = "6-8天";
					break;
				case 4:
					strings[i] = "9-11天";
					break;
				case 5:
					strings[i] = "11天以上";
					break;
				}
				// Only an exact label match preselects; an unknown hint leaves index 0 and an
				// empty selection.
				if (!hintdata.equals("")
						&& hintdata.equals(strings[i])) {
					intvalue = i;
					nowSel = hintdata;
				}
			}
			if (hintdata.equals("")) {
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
		// Blocking descendant focus keeps the wheels' inner text field from taking focus, so
		// values can only be scrolled, not typed.
		selpicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		selpicker1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// The empty listener makes this container clickable, so taps on it are consumed instead of
		// falling through to onTouchEvent and cancelling.
		lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (type.equals("1")) {
					// Builds the combined text, e.g. "成人4人,儿童0人", which is also the hint format
					// that onCreate parses.
					nowSel = "成人" + nowSel + ",儿童" + nowSel1;
					setResult(RESULT_OK,
							new Intent().putExtra("sel", nowSel));
				} else
					if (type.equals("2")) {
						setResult(RESULT_OK,
								new Intent().putExtra("sel", nowSel));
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
						// The wheel runs from 0 to length-1, so newVal indexes the label array
						// directly.
						nowSel = strings[newVal];
					}
				});
		selpicker.setOnScrollListener(this);
		selpicker.setDisplayedValues(strings);
		selpicker.setMaxValue(strings.length - 1);
		selpicker.setFocusable(false);
		selpicker.setMinValue(0);
		selpicker.setValue(intvalue);
		if (type.equals("1")) {
			selpicker1.setFormatter(this);
			selpicker1
					.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

						public void onValueChange(NumberPicker picker,
								int oldVal, int newVal) {
							nowSel1 = strings1[newVal];
						}
					});
			selpicker1.setOnScrollListener(this);
			selpicker1.setDisplayedValues(strings1);
			selpicker1.setMaxValue(strings1.length - 1);
			selpicker1.setFocusable(false);
			selpicker1.setMinValue(0);
			selpicker1.setValue(intvalue1);
		}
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
