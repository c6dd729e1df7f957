/*
 * Lets the user pick either adult and child counts (type "1") or a trip length range (type "2") on
 * number pickers, preselected from the hintdata extra. onCreate builds the option labels and finds
 * each picker's starting index. init loads those labels and indexes into the pickers, and the
 * change listeners keep nowSel and nowSel1 equal to the labels shown. The confirm row returns the
 * choice as the sel extra with RESULT_OK, and in count mode also stores the numbers in Config. Any
 * touch that the activity itself receives cancels and closes.
 */
package com.bralabex.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralabex.bean.Config;

import visitor.qmh.com.guide.R;

/**
 * 功能：选择人数类
 */
public class SelPeople extends Activity implements NumberPicker.OnScrollListener, NumberPicker.Formatter {
    private LinearLayout lin1;
    private NumberPicker selpicker,selpicker1;
    private TextView unit,unit1;
    private LinearLayout yes;

    String type="";
    String hintdata="";
    String[]  options=null;
    String[]  options1=null;
    /**
     * Parsed from hintdata only in count mode; stays null when hintdata is empty.
     */
    String[] initValues;
    /**
     * Picker positions that index options and options1; both start at the first entry.
     */
    int selIndex=0;
    int selIndex1=0;
    /**
     * Labels for the current picker positions, read on confirm; in count mode they hold only the
     * number with its unit, such as 2人.
     */
    private String nowSel="";
    private String nowSel1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sel_people);
        findView();
        type=getIntent().getStringExtra("type");
        hintdata=getIntent().getStringExtra("hintdata");
        if(type.equals("1")) {
            options = new String[14];
            options1 = new String[15];
            // For hintdata 成人2人,儿童1人 the split gives 成人2人 and 儿童1人, and the prefixes are stripped
            // to 2人 and 1人. The loops below then select index 1 in both pickers, since adults run
            // 1人 to 14人 and children 0人 to 14人.
            if (!hintdata.equals("")) {
                  initValues = hintdata.split(",");
            }
            Log.d("hintdata----:",hintdata);
            if(initValues != null && initValues.length==2) {
                initValues[0] = initValues[0].replace("成人", "");
                initValues[1] = initValues[1].replace("儿童", "");
            }
            for (int i = 0; i < options.length; i++) {
                options[i] =  (i + 1) + "人";
                if (initValues != null && initValues[0].equals(options[i])) {
                    selIndex = i;
                    nowSel=options[i];
                }
            }
            for (int i = 0; i < options1.length; i++) {
                options1[i] =  (i) + "人";
                // The child value is read only when the hint has a second part; a one-part hint
                // sets the adult count only.
                if (initValues != null && initValues.length > 1 && initValues[1].equals(options1[i])) {
                    selIndex1 = i;
                    nowSel1=options1[i];
                }
            }
            if (hintdata.equals("")) {
                selIndex = 3;
                selIndex1 = 0;
                // 确认时会再拼上"成人"/"儿童"，这里只保存人数
                nowSel=options[selIndex];
                nowSel1=options1[selIndex1];
            }
            // When the hint matched no label, the label falls back to the index, which is still 0,
            // giving 1人 adults or 0人 children.
            if (nowSel.equals("")) {
                nowSel=options[selIndex];
            }
            if (nowSel1.equals("")) {
                nowSel1=options1[selIndex1];
            }
        }else if(type.equals("2")){
            unit.setVisibility(View.GONE);
            unit1.setVisibility(View.GONE);
            selpicker1.setVisibility(View.GONE);
            options = new String[5];
            for (int i = 0; i < options.length; i++) {
                switch (i){
                    case 0:
                        options[i] = "1-2天";
                        break;
                    case 1:
                        options[i] = "3-5天";
                        break;
                    case 2:
                        options[i] = "6-8天";
                        break;
                    case 3:
                        options[i] = "9-11天";
                        break;
                    case 4:
                        options[i] = "11-30天";
                        break;
                }
                // A range is preselected only on an exact label match, such as 3-5天 giving index
                // 1.
                if(!hintdata.equals("")) {
                    if (hintdata.equals(options[i])) {
                        selIndex = i;
                        nowSel=hintdata;
                    }
                }
            }
            if (hintdata.equals("")) {
                selIndex = 0;
                nowSel=options[selIndex];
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
        // Blocking descendant focus keeps the pickers' text fields from taking focus and opening a
        // keyboard.
        selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        selpicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        selpicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The click listener makes lin1 consume taps, so taps inside it do not fall through to
        // onTouchEvent and close the activity.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (type.equals("1")) {
                    // Labels become numbers by dropping 人, so 2人 stores 2. The returned text
                    // rebuilds the hint format, 成人2人,儿童1人, which a later launch can preselect
                    // from.
                    Config.orderpnum1=Integer.valueOf(nowSel.replace("人",""));
                    Config.orderpnum2=Integer.valueOf(nowSel1.replace("人",""));
                    nowSel = "成人" + nowSel + ",儿童" +nowSel1;
                    setResult(RESULT_OK, new Intent().putExtra("sel", nowSel));
                }else if(type.equals("2")){
                    setResult(RESULT_OK, new Intent().putExtra("sel", nowSel));
                }
                finish();
            }
        });
    }

    private void init() {


        selpicker.setFormatter(this);
        selpicker.setOnValueChangedListener(
                new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // newVal is an index into options, because the range below is 0 to
                        // length-1 and each value maps to one label.
                        nowSel = options[newVal] ;
                    }
                });
        selpicker.setOnScrollListener(this);
        //设置最大最小值
        selpicker.setDisplayedValues(options);
        selpicker.setMaxValue(options.length-1);
        selpicker.setFocusable(false);
        selpicker.setMinValue(0);
        selpicker.setValue(selIndex);
        // The second picker is set up only in count mode; in range mode onCreate has already
        // hidden it.
        if(type.equals("1")) {
            selpicker1.setFormatter(this);
            selpicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    nowSel1 = options1[newVal];
                }
            });
            selpicker1.setOnScrollListener(this);
            //设置最大最小值
            selpicker1.setDisplayedValues(options1);
            selpicker1.setMaxValue(options1.length - 1);
            selpicker1.setFocusable(false);
            selpicker1.setMinValue(0);
            selpicker1.setValue(selIndex1);
        }
    }

    @Override
    public String format(int value) {
        // Pads to two digits, so 7 becomes 07 and 12 stays 12.
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached by touches that no child view consumed; the activity closes with no result
        // extra.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }
    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {
            case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:

                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:

                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

}
