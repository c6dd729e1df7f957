/*
 * Lets the user pick a start and an end date on two date pickers and returns both to the caller.
 * onCreate reads the "time" and "time1" extras, replacing either with User.gettimebir() when it is
 * shorter than ten characters, and these strings seed the first and second picker. Each picker's
 * listener keeps chosenDate or chosenDate1 as a zero-padded yyyy-MM-dd string. Tapping dete
 * returns both as a result only when the end is not before the start. A touch that no view handles
 * closes the screen without a result, and Umeng page tracking brackets each visible period.
 */
package com.raldarel.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.util.StringUtil;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import visitor.qmh.com.guide.R;

public class SelDatayActivityTwo extends Activity {
        private DatePicker datePicker;
    private LinearLayout pop_layout;
    private TextView dete;
    /**
     * Start date as yyyy-MM-dd; filled from time when the first picker is initialised and replaced
     * on every change of that picker.
     */
    private String chosenDate;      // 选中的日期
    /**
     * Start seed from the "time" extra; initDatePicker reads it by fixed positions, so it must
     * begin with yyyy-MM-dd and hold nothing after the day.
     */
    String time = "";  // 选定的时间
    String time1 = "";  // 选定的时间
    /**
     * End date, kept the same way as chosenDate but for the second picker and seeded from time1.
     */
    private String chosenDate1;      // 选中的日期
    private DatePicker datePicker1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seldata_two);


        findView();
        // Both extras must be present, because length() is called before any other check; a value
        // shorter than ten characters is replaced by User.gettimebir().
        time = getIntent().getStringExtra("time");
        if(time.length()<10){
           time = User.gettimebir();
        }
        if(time.equals("")){
            time =  User.gettimebir();
        }
        time1 = getIntent().getStringExtra("time1");
        if(time1.length()<10){
            time1 = User.gettimebir();
        }
        if(time1.equals("")){
            time1 =  User.gettimebir();
        }
        // The pickers are initialised only after time and time1 are settled, because each init
        // parses one of those fields.
        initDatePicker(datePicker);
        initDatePicker1(datePicker1);
        onclick();
    }
    private void findView() {

        dete = (TextView) findViewById(R.id.dete);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        datePicker1 = (DatePicker) findViewById(R.id.datePicker1);
        pop_layout = (LinearLayout) findViewById(R.id.pop_layout);

    }

    /**
     * 初始化弹窗datepicker
     */
    private void initDatePicker(DatePicker datePicker) {
        // Any date parsed from chosenDate here is overwritten below by the values taken from time,
        // so the picker always opens on time.
        Calendar calendar = Calendar.getInstance();
        int year, monthOfYear, dayOfMonth;
        if (StringUtil.isNotNull(chosenDate)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(df.parse(chosenDate));
            } catch (ParseException e) {
            }
        }

        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Fixed-position parse: for "2016-03-07" the year is 2016, month 3 becomes Calendar index
        // 2, and the day is everything from index 8, giving 7.
        year=Integer.parseInt(time.substring(0, 4));
        monthOfYear=Integer.parseInt(time.substring(5, 7))-1;
        dayOfMonth=Integer.parseInt(time.substring(8,time.length()));

        // Rebuilt with zero padding so the starting value matches what the listener stores: index
        // 2 and day 7 give "2016-03-07", which keeps chosenDate valid even if the user never moves
        // the picker.
        chosenDate = year + "-" + (((monthOfYear + 1) > 9)? (monthOfYear + 1)
                : ("0" + (monthOfYear + 1))) + "-"
                + ((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth));
        Calendar cal = Calendar.getInstance();

        cal.clear();
        // The upper limit is the date in the first ten characters of User.gettime(), so no later
        // date can be chosen.
        cal.set(Integer.valueOf(User.gettime().substring(0,4)), Integer.valueOf(User.gettime().substring(5, 7))-1, Integer.valueOf(User.gettime().substring(8, 10)));
// 		设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT");
        cal.setTimeZone(tz);

        Calendar cal1 = Calendar.getInstance();

        cal1.clear();
        cal1.set(1980, 10, 15);

// 		设置时区
        TimeZone tz1 = TimeZone.getTimeZone("GMT");
        cal1.setTimeZone(tz1);
        datePicker.setMaxDate(cal.getTimeInMillis());
        // init sets the shown date and installs the listener in one call; the listener fires only
        // on later changes, which is why chosenDate was filled above.
        datePicker.init(year, monthOfYear, dayOfMonth,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // Same zero-padded format as the starting value, so the numeric comparison
                        // in onclick stays valid.
                        chosenDate = year
                                + "-"
                                + (((monthOfYear + 1) > 9) ? (monthOfYear + 1)
                                : ("0" + (monthOfYear + 1)))
                                + "-"
                                + ((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth));

                    }
                });

    }
    /**
     * 初始化弹窗datepicker
     */
    private void initDatePicker1(DatePicker datePicker) {
        // Mirror of initDatePicker for the end picker: it reads time1, writes chosenDate1 and
        // applies the same maximum date.
        Calendar calendar = Calendar.getInstance();
        int year, monthOfYear, dayOfMonth;
        if (StringUtil.isNotNull(chosenDate1)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(df.parse(chosenDate1));
            } catch (ParseException e) {
            }
        }

        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        year=Integer.parseInt(time1.substring(0, 4));
        monthOfYear=Integer.parseInt(time1.substring(5, 7))-1;
        dayOfMonth=Integer.parseInt(time1.substring(8,time1.length()));

        chosenDate1 = year + "-" + (((monthOfYear + 1) > 9)? (monthOfYear + 1)
                : ("0" + (monthOfYear + 1))) + "-"
                + ((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth));

        Calendar cal = Calendar.getInstance();

        cal.clear();
        cal.set(Integer.valueOf(User.gettime().substring(0, 4)), Integer.valueOf(User.gettime().substring(5, 7)) - 1, Integer.valueOf(User.gettime().substring(8, 10)));

// 		设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT");
        cal.setTimeZone(tz);

        Calendar cal1 = Calendar.getInstance();

        cal1.clear();
        cal1.set(1980, 10, 10);

// 		设置时区
        TimeZone tz1 = TimeZone.getTimeZone("GMT");
        cal1.setTimeZone(tz1);



        datePicker.setMaxDate(cal.getTimeInMillis());
        datePicker.init(year, monthOfYear, dayOfMonth,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        chosenDate1 = year
                                + "-"
                                + (((monthOfYear + 1) > 9) ? (monthOfYear + 1)
                                : ("0" + (monthOfYear + 1)))
                                + "-"
                                + ((dayOfMonth > 9) ? (dayOfMonth) : ("0" + dayOfMonth));

                    }
                });

    }

    /**
     * 点击监听
     */
    private void onclick() {
        // The empty listener makes the layout clickable, so taps inside it are consumed and never
        // reach onTouchEvent, which would close the screen.
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });


        dete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dashes are dropped and the dates compared as numbers: "2016-03-07" against
                // "2016-03-10" gives 20160307 and 20160310, so the end is accepted; equal dates
                // also pass. This works only because both strings are zero-padded yyyy-MM-dd.
                if(Integer.valueOf(chosenDate1.replace("-",""))>=Integer.valueOf(chosenDate.replace("-",""))) {
                    // The caller receives the start under "chosenDate" and the end under
                    // "chosenDate1".
                    setResult(Activity.RESULT_OK, new Intent().putExtra("chosenDate", chosenDate)
                    .putExtra("chosenDate1",chosenDate1));
                    SelDatayActivityTwo.this.finish();
                }else{
                    Toast.makeText(SelDatayActivityTwo.this,"结束时间需要大于开始时间！",Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    public String getChosenDate() {
        return chosenDate;
    }

    public void setChosenDate(String chosenDate) {
        this.chosenDate = chosenDate;
    }

    public String getChosenDate1() {
        return chosenDate1;
    }

    public void setChosenDate1(String chosenDate1) {
        this.chosenDate1 = chosenDate1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches no view consumed, such as those outside pop_layout; any such
        // touch finishes the screen without calling setResult.
        SelDatayActivityTwo.this.finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking is paired under the same "selday" name: page start and resume here, page end
        // and pause in onPause.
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
