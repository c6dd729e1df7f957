/*
 * Shows a wheel picker whose option list is chosen by the "type" extra and returns the picked
 * label and its index to the caller. onCreate builds the option array and the starting index from
 * the "hintdata" extra, then init loads them into the picker, and onValueChange keeps nowSel and
 * pos in step as the wheel turns. The confirm view sends both back with RESULT_OK, while a touch
 * outside the content or the back key finishes with RESULT_CANCELED. findView must run before
 * init, since init uses the picker that findView looks up.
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

import com.bralabex.util.MyNumberPick;

import visitor.qmh.com.guide.R;

public class SelSex extends Activity implements NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener{
	/**
	 * Read from the launching Intent; each value from "1" to "8" selects one fixed option list.
	 */
	String type="";
	String hintdata="";
	String[] strings=null;
	/**
	 * Index the picker starts on; it stays 0 when hintdata is empty or equals none of the labels.
	 */
	int intvalue=0;
	/**
	 * Label returned as "result"; it starts as hintdata or the list's first label and then follows
	 * the wheel.
	 */
	private String nowSel="";
	/**
	 * Index returned as "pos" in string form; init sets it from intvalue and onValueChange updates
	 * it afterwards.
	 */
	private int pos=0;
	private LinearLayout yes;
	private LinearLayout lin1;
	private MyNumberPick selpicker;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.sel_sex); 	
	 	findView();	
        type=this.getIntent().getStringExtra("type");
	    hintdata=this.getIntent().getStringExtra("hintdata");
        // Each branch fills strings and, when hintdata is non-empty, finds its index by exact
        // string match; with empty hintdata the first entry is preselected.
        if(type.equals("1")){
           strings=new String[2];
           strings[0]="男";
           strings[1]="女";
           if(!hintdata.equals("")) {
               if (hintdata.equals("男")) {
                   intvalue=0;
               }
               if (hintdata.equals("女")) {
                   intvalue=1;
               }
               nowSel = ""+hintdata;
           }else {
               intvalue=0;
               nowSel = "男";
           }

       }else if(type.equals("2")){
           strings=new String[4];
           strings[0]="签证";
           strings[1]="机票";
           strings[2]="保险";
           strings[3]="其他";
           if(!hintdata.equals("")) {
               for (int i = 0; i < strings.length; i++) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
               }
               nowSel = ""+hintdata;
           }else {
               intvalue=0;
               nowSel = "签证";
           }

       }else if(type.equals("3")){
           strings=new String[11];
           strings[0]="1";
           strings[1]="2";
           strings[2]="3";
           strings[3]="4";
           strings[4]="5";
           strings[5]="6";
           strings[6]="7";
           strings[7]="8";
           strings[8]="9";
           strings[9]="10";
           strings[10]="10个以上";
           if(!hintdata.equals("")) {
               for (int i = 0; i < strings.length; i++) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
               }
               nowSel = ""+hintdata;
           }else {
               intvalue=0;
               nowSel = "1";
           }

       }else if(type.equals("4")){
           // Builds 25 labels: index 0 is a fixed word, indexes 1 to 12 become 1AM to 12AM, and
           // indexes 13 to 24 become (i-12)PM, so i=15 gives 3PM.
           strings=new String[25];
           for (int i = 0; i < strings.length; i++) {
               if(i==0){
                   strings[i]="随时";
               }
               if(i>0&&i<13){
                   strings[i]=i+"AM";
               }
               if(i>=13){
                   strings[i]=(i-12)+"PM";
               }
           if(!hintdata.equals("")) {
               if (hintdata.equals(strings[i])) {
                   intvalue = i;
               }
               nowSel = ""+hintdata;
           }
           }
           if(hintdata.equals("")) {
               intvalue=0;
               nowSel = "随时";
           }
       }else if(type.equals("5")){
           strings=new String[12];
           for (int i = 0; i < strings.length; i++) {
               // Labels run from 1 to 12 with the hour suffix, so index i stands for i+1 hours.
               strings[i]=(i+1)+"小时";

               if(!hintdata.equals("")) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
                   nowSel =""+ hintdata;
               }
           }
           if(hintdata.equals("")) {
               intvalue=0;
               nowSel = "1小时";
           }

       } else if(type.equals("6")){
           strings=new String[3];
           for (int i = 0; i < strings.length; i++) {
               // Produces "3", "4" and "5", so index i maps to the number i+3.
               strings[i]=""+(i+3);
               if(!hintdata.equals("")) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
                   nowSel =""+ hintdata;
               }
           }
           if(hintdata.equals("")) {
               intvalue=0;
               nowSel = "3";
           }
       }else if(type.equals("7")){
           strings=new String[2];
           strings[0]="游客";
           strings[1]="旅游达人";
           for (int i = 0; i < strings.length; i++) {
               if(!hintdata.equals("")) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
                   nowSel =""+ hintdata;
               }
           }
           if(hintdata.equals("")) {
               intvalue=0;
               nowSel = "游客";
           }
       }
        else if(type.equals("8")){
           strings=new String[5];
           strings[0]="你小学班主任的名字是？";
           strings[1]="你中学班主任的名字是？";
           strings[2]="你最喜欢的宠物叫什么名字？";
           strings[3]="你最熟悉的童年好友的名字是？";
           strings[4]="你最熟悉的宿舍室友的名字是？";
           for (int i = 0; i < strings.length; i++) {
               if(!hintdata.equals("")) {
                   if (hintdata.equals(strings[i])) {
                       intvalue = i;
                   }
                   nowSel =""+ hintdata;
               }
           }
           if(hintdata.equals("")) {
               intvalue=0;
               pos=0;
               nowSel = "你小学班主任的名字是？";
           }
       }
        // init comes after the branches because it needs strings and intvalue to be set.
        init();
	 }

    private void findView() {
        selpicker=(MyNumberPick) findViewById(R.id.selpicker);
        yes=(LinearLayout) findViewById(R.id.yes);
        lin1=(LinearLayout) findViewById(R.id.lin1);
        selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止输入
        selpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止输入

        // An empty click listener still makes lin1 clickable, so touches on the content are
        // consumed here and never reach onTouchEvent, which would close the dialog.
        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK,new Intent().putExtra("result", nowSel).putExtra("pos",pos+""));
                finish();
            }
        });
    }

    private void init() {
        selpicker.setOnValueChangedListener(this);
        selpicker.setOnScrollListener(this);
        // The labels are set before the maximum so that every index from 0 to strings.length-1 has
        // a label to show.
        selpicker.setDisplayedValues(strings);//设置显示数据
        selpicker.setMaxValue(strings.length-1);//设置最大值
        selpicker.setFocusable(false);
        selpicker.setMinValue(0);//设置最小值
        selpicker.setValue(intvalue);//设置当前值
        // setValue does not notify the value-change listener, so pos is copied here; otherwise
        // confirming an unmoved wheel would return 0 instead of the preselected index.
        pos=intvalue;


    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        switch (scrollState) {

        }

    }
    /**
     * 滚轮变化的时候
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal lies in 0..strings.length-1 because init fixed the picker's range to the array.
        nowSel=strings[newVal];
        pos=newVal;
    }



	 @Override
	   public boolean onTouchEvent(MotionEvent event) {
		 // Only touches that no view consumes arrive here, meaning those outside the clickable
		 // content, and each one cancels the dialog.
		 SelSex.this.setResult(Activity.RESULT_CANCELED);
		 finish(); 
		     return true;    
		  }
	 
	 
	 
	 @Override
	 public boolean dispatchKeyEvent(KeyEvent event){
			boolean dispatch=false;
			int action=event.getAction();
			int keyCode=event.getKeyCode();
			// Reacts only to the first back key-down; repeats and the key-up go to super like
			// every other key, and dispatch stays false for the handled press.
			if(keyCode==KeyEvent.KEYCODE_BACK&&
					action==KeyEvent.ACTION_DOWN&&
					event.getRepeatCount()==0){
				SelSex.this.setResult(Activity.RESULT_CANCELED);
				finish();
				
			}else{
				dispatch=super.dispatchKeyEvent(event);	
			}
			return dispatch;
		}
	
}
