/*
 * Shows a single-date month calendar opened at today. The title reads the year and month from the
 * calendar and changes with the left and right arrows, and leftbt closes the screen. A tap on a
 * date shows it in a toast, or shows the start and end of a range when the calendar is in
 * multi-select mode.
 */
package com.bralabex.ui.CalendarView;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.Calendar.CalendarView;
import com.bralabex.util.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import visitor.qmh.com.guide.R;

public class CalendarViewActivity extends Activity {
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    @Bind(R.id.calendar)
    CalendarView calendar;
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    /**
     * Pattern yyyy-MM-dd, used both to parse today's date and to format tapped dates for the
     * toast.
     */
    private SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        format = new SimpleDateFormat("yyyy-MM-dd");
        // With multi-select off, the listener below takes its single-date branch and shows
        // downDate.
        calendar.setSelectMore(false);
        // Takes the first 10 characters of the current time, the yyyy-MM-dd part the formatter
        // expects.
        String todaytime=User.gettime().substring(0, 10);

        // If parsing fails, only the stack trace is printed and the calendar is left without data.
        try {
            Date date = format.parse(todaytime);
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getYearAndmonth returns "year-month", which is split to build the title.
        String[] ya=calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
                // Checks the calendar's current mode at each tap, so the range branch runs only if
                // multi-select is turned on.
                if(calendar.isSelectMore()){
                    Toast.makeText(getApplicationContext(), format.format(selectedStartDate)+"到"+format.format(selectedEndDate),
                            Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), format.format(downDate),
                            Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    @OnClick({R.id.calendarLeft, R.id.calendarRight, R.id.leftbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.calendarLeft:
                // clickLeftMonth moves the calendar back one month and returns the new
                // "year-month", which becomes the title; no limit is applied here.
                String[] ya=calendar.clickLeftMonth().split("-");
                calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
                break;
            case R.id.calendarRight:
                String[] ya2=calendar.clickRightMonth().split("-");
                calendarCenter.setText(ya2[0]+"年"+ya2[1]+"月");
                break;
        }
    }
}
