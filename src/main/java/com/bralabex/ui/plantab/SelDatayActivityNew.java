/*
 * Lets the user pick a date in a DatePicker and returns it to the caller as zero-padded yyyy-MM-dd
 * text under the extra "chosenDate". onCreate reads the "type" and "time" extras and falls back to
 * User.gettimebir() for the start date. initDatePicker then sets the picker's first day and its
 * min and max bounds by type, and keeps chosenDate matched to every change. Tapping the dete view
 * returns chosenDate; a touch that no view consumes closes the screen with no result.
 */
package com.bralabex.ui.plantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.util.StringUtil;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import visitor.qmh.com.guide.R;

public class SelDatayActivityNew extends Activity {

	private DatePicker datePicker;
	private TextView dete;
	/**
	 * Zero-padded yyyy-MM-dd text of the picked day; rebuilt when the picker is set up and on each
	 * change, and returned as the result.
	 */
	private String chosenDate;
	private LinearLayout pop_layout;
	/**
	 * type selects the start-day and bound rules; time holds a start date as yyyy-MM-dd text that
	 * is read by character positions.
	 */
	String type="";
	String time="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seldata);
		findView();
		// Only type "3" reads time from the intent, and a value under 10 characters, too short for
		// yyyy-MM-dd, is replaced by User.gettimebir(). For other types time is still empty here,
		// so the next check fills it from User.gettimebir().
		type=getIntent().getStringExtra("type");
		if(type.equals("3")){
			time=getIntent().getStringExtra("time");
			if(time.length()<10){
				time=User.gettimebir();
			}
		}
		if(time.equals("")){
			time=User.gettimebir();
		}
		// Runs after type and time are settled, because initDatePicker reads both.
		initDatePicker(datePicker);
		onclick();
	}


	private void findView() {
		dete = (TextView)findViewById(R.id.dete);
		datePicker = (DatePicker)findViewById(R.id.datePicker);
		pop_layout = (LinearLayout)findViewById(R.id.pop_layout);
	}
	

	/**
	 * Starts from the current time, or from chosenDate when it parses as yyyy-MM-dd. It then
	 * overrides year, month and day by type before setting the bounds and the first shown day.
	 */
	private void initDatePicker(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
	        if (StringUtil.isNotNull(chosenDate)) {
	            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	            try {
	                calendar.setTime(df.parse(chosenDate));
	            } catch (ParseException e) {
	            }
	        }
	        int year = calendar.get(Calendar.YEAR);
	        int monthOfYear = calendar.get(Calendar.MONTH);
	        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
	        // Types "1" and "3" read the day from time by position: for 1980-12-15, chars 0-4 give
	        // 1980, chars 5-7 give 12 (less 1 for the zero-based month, so 11) and char 8 to the
	        // end gives 15. Type "2" fixes the start at 15 Dec 1980, and other types keep the
	        // calendar values.
	        if(type.equals("1")){
				year=Integer.parseInt(time.substring(0, 4));
				monthOfYear=Integer.parseInt(time.substring(5, 7))-1;
				dayOfMonth=Integer.parseInt(time.substring(8, time.length()));
			}else if(type.equals("2")){
	        	year=1980;
				monthOfYear=Calendar.DECEMBER;
				dayOfMonth=15;
			}else if(type.equals("3")){
				// The length is checked again because the User.gettimebir() fallback may also be
				// shorter than 10 characters, in which case the calendar values stay.
				if(time.length()>=10){
					year=Integer.parseInt(time.substring(0, 4));
					monthOfYear=Integer.parseInt(time.substring(5, 7))-1;
					dayOfMonth=Integer.parseInt(time.substring(8, time.length()));
					System.out.println("time____:"+year+"---"+monthOfYear+"---"+dayOfMonth);
				}
			}
	        // Pads month and day to two digits: year 1980, zero-based month 11 and day 5 become
	        // 1980-12-05.
	        chosenDate=year+"-"+((monthOfYear+1)>9?(monthOfYear+1+""):("0"+(monthOfYear+1)))+"-"+(dayOfMonth>9?(dayOfMonth+""):("0"+dayOfMonth));
	        String chosenDateB=(year+1)+"-"+((monthOfYear+1)>9?(monthOfYear+1+""):("0"+(monthOfYear+1)))+"-"+dayOfMonth +"";
	        // Bounds use the User.gettime() date, read by the same positions. Type "4" allows that
	        // date to one year later. Type "2" allows 15 Nov 1900 to that date. Others
	        // allow that date to 10 Nov 2066.
	        if(type.equals("4")){
				Calendar calendar1 = Calendar.getInstance();
				// clear() drops the current time of day. The fields only become milliseconds in
				// getTimeInMillis, after GMT is set, so each bound is midnight GMT of its day.
				calendar1.clear();
				calendar1.set(Integer.valueOf(User.gettime().substring(0, 4))+1, Integer.valueOf(User.gettime().substring(5,7))-1, Integer.valueOf(User.gettime().substring(8, 10)));
				TimeZone tz = TimeZone.getTimeZone("GMT");
				calendar1.setTimeZone(tz);
				
				Calendar calendar2 = Calendar.getInstance();
				calendar2.clear();
				calendar2.set(Integer.valueOf(User.gettime().substring(0, 4)), Integer.valueOf(User.gettime().substring(5,7))-1, Integer.valueOf(User.gettime().substring(8, 10)));
				TimeZone tz2 = TimeZone.getTimeZone("GMT");
				calendar2.setTimeZone(tz2);
				datePicker.setMaxDate(calendar1.getTimeInMillis()) ; 
				datePicker.setMinDate(calendar2.getTimeInMillis());
			}else if(type.equals("2")){
				Calendar calendar1 = Calendar.getInstance();
				calendar1.clear();
				calendar1.set(Integer.valueOf(User.gettime().substring(0, 4)), Integer.valueOf(User.gettime().substring(5,7))-1, Integer.valueOf(User.gettime().substring(8, 10)));
				TimeZone tz = TimeZone.getTimeZone("GMT");
				calendar1.setTimeZone(tz);
				
				Calendar calendar2 = Calendar.getInstance();
				calendar2.clear();
				calendar2.set(1900, Calendar.NOVEMBER, 15);
				TimeZone tz2 = TimeZone.getTimeZone("GMT");
				calendar2.setTimeZone(tz2);
				datePicker.setMinDate(calendar2.getTimeInMillis());
				datePicker.setMaxDate(calendar1.getTimeInMillis()) ; 
			}else{
				Calendar calendar1 = Calendar.getInstance();
				calendar1.clear();
				calendar1.set(Integer.valueOf(User.gettime().substring(0, 4)), Integer.valueOf(User.gettime().substring(5,7))-1, Integer.valueOf(User.gettime().substring(8, 10)));
				TimeZone tz = TimeZone.getTimeZone("GMT");
				calendar1.setTimeZone(tz);
				
				Calendar calendar2 = Calendar.getInstance();
				calendar2.clear();
				calendar2.set(2066, Calendar.NOVEMBER, 10);
				TimeZone tz2 = TimeZone.getTimeZone("GMT");
				calendar2.setTimeZone(tz2);
				datePicker.setMinDate(calendar1.getTimeInMillis()) ; 
				datePicker.setMaxDate(calendar2.getTimeInMillis());
			}
			// The listener also gets a zero-based month, so it adds 1 and pads the same way,
			// keeping chosenDate equal to the shown day.
			datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
	            @Override
	            public void onDateChanged(DatePicker view, int year,
	                    int monthOfYear, int dayOfMonth) {
	            	chosenDate=year+"-"+((monthOfYear+1)>9?(monthOfYear+1+""):("0"+(monthOfYear+1)))+"-"+ (dayOfMonth>9?dayOfMonth:("0"+dayOfMonth)) +"";
	                
	            }
	          });
	        }

	private void onclick() {
		// Setting a listener makes pop_layout clickable, so touches inside it are consumed and
		// never reach onTouchEvent, which would close the screen.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		dete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK,new Intent().putExtra("chosenDate", chosenDate));
				finish();
			}
		});
	}

	/**
	 * initDatePicker overwrites chosenDate, so a value set before it runs only affects the
	 * starting calendar, and only when it parses.
	 */
	public String getChosenDate() {
        return chosenDate;
    }
	
    public void setChosenDate(String chosenDate) {
        this.chosenDate = chosenDate;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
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
