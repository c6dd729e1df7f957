/*
 * Shows a wheel picker of area names taken from Config.areaCodeList. A cached list with more than
 * one entry is used at once; otherwise the list is fetched from the API, stored back into Config,
 * and then used. The picker starts on the entry that matches the "hintdata" extra. Confirming
 * returns the selected index as a string in "result", while back, an outside touch or a failed
 * fetch cancels.
 */
package com.bralabex.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.MyNumberPick;
import com.bralabex.vo.AreaCodeResposeVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class SelCountry extends Activity implements NumberPicker.OnValueChangeListener,
		NumberPicker.OnScrollListener{
	private MyNumberPick selpicker;
	private LinearLayout yes;
	private LinearLayout lin1;
	/**
	 * hintdata must come in the intent, because onCreate calls equals on it.
	 */
	String type = "", hintdata = "";
	String[] strings = null;
	/**
	 * intvalue is the selected index, and nowSel is the name at that index.
	 */
	int intvalue = 0;
	private String nowSel = "";

	private String posion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_sex);
		findView();
		type = getIntent().getStringExtra("type");
		hintdata = getIntent().getStringExtra("hintdata");
		// The threshold is more than one, so a cached list with exactly one entry is fetched
		// again.
		if (Config.areaCodeList.size() > 1) {
			strings = new String[Config.areaCodeList.size()];
			for (int i = 0; i < Config.areaCodeList.size(); i++) {
				strings[i] = Config.areaCodeList.get(i).getName();
			}
			if (!hintdata.equals("")) {
				// The loop does not break, so with duplicate names the last match wins. For names
				// [A, B, C] and hint "B", intvalue is 1. With no match, intvalue stays 0 while
				// nowSel still holds the hint.
				for (int i = 0; i < strings.length; i++) {
					if (hintdata.equals(strings[i])) {
						intvalue = i;
					}
				}
				nowSel = hintdata;
			} else {
				intvalue = 0;
				nowSel = strings[0];
			}
			init();
		} else {
            // The fetch runs asynchronously. A success with null or empty data changes nothing,
            // leaving the dialog open with the picker not set up.
            ApiService.getHttpService().getAreaCodeInfo(new Callback<AreaCodeResposeVo>() {
                @Override
                public void success(AreaCodeResposeVo areaCodeResposeVo, Response response) {
                    if (areaCodeResposeVo != null
                            && areaCodeResposeVo.getDatas() != null
                            && areaCodeResposeVo.getDatas().getAreaCodeList() != null
                            && areaCodeResposeVo.getDatas().getAreaCodeList().size() >0){
                        // Replaces the shared cache, so later openings skip the fetch when it
                        // holds more than one entry.
                        Config.areaCodeList = areaCodeResposeVo.getDatas().getAreaCodeList();
                        strings = new String[Config.areaCodeList.size()];
                        for (int i = 0; i < Config.areaCodeList.size(); i++) {
                            strings[i] = Config.areaCodeList.get(i).getName();
                        }
                        if (!hintdata.equals("")) {
                            for (int i = 0; i < strings.length; i++) {
                                if (hintdata.equals(strings[i])) {
                                    intvalue = i;
                                }
                            }
                            nowSel = hintdata;
                        } else {
                            intvalue = 0;
                            nowSel = strings[0];
                        }
                        init();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure closes the dialog as cancelled.
                    setResult(RESULT_CANCELED);
                    finish();

                }
            });
		}
	}

	private void findView() {
		selpicker = (MyNumberPick) findViewById(R.id.selpicker);
		yes = (LinearLayout) findViewById(R.id.yes);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        selpicker.setDescendantFocusability( NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Consumes taps on the content so they do not reach onTouchEvent and close the dialog
		lin1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Returns the index, not the name, as text. For example, the third entry returns "2".
		// Until init has run, it returns "0".
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK,
						new Intent().putExtra("result", intvalue + ""));

				finish();
			}
		});
	}

	/**
	 * The range 0 to length - 1 maps each index to one displayed name. The value is set last so
	 * that it falls inside that range.
	 */
	private void init() {
		selpicker.setOnValueChangedListener(this);
		selpicker.setOnScrollListener(this);
		selpicker.setDisplayedValues(strings);
		selpicker.setMaxValue(strings.length - 1);
		selpicker.setFocusable(false);
		selpicker.setMinValue(0);
		selpicker.setValue(intvalue);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Keeps the name and the index in step with the wheel.
		nowSel = strings[newVal];
		intvalue = newVal;
	}

	/**
	 * A touch outside the content cancels with RESULT_CANCELED.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		setResult(RESULT_CANCELED);
		finish();
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first ACTION_DOWN of back. It cancels and returns without calling
		// super.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			setResult(RESULT_CANCELED);
			finish();
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// Every scroll state is ignored; the listener only fills the interface.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		case SCROLL_STATE_FLING:
			break;
		}
	}

}
