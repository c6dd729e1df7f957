/*
 * Lets the user pick ticket alarm dates on a month calendar and saves the whole list to the
 * server. onCreate loads the existing alarms for the stored userid and drops repeated dates
 * through timemap, while intmonth sets the calendar to today's month and adds each tapped date to
 * notices. The left and right buttons page between months and keep Config.months1 equal to the
 * "yyyy-MM-" prefix of the month on screen, which the tap handler compares against. Saving through
 * right_add is refused until the load has succeeded.
 */
package com.raldarel.ui.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldarel.adapter.TicketNoticeAdapter;
import com.raldarel.bean.RequestTicketNoticeVo;
import com.raldarel.bean.ResposeTicketNoticeVo;
import com.raldarel.bean.TicketNoticeVo;
import com.bralabex.Calendar.CalendarViewNew2;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class TicketNoticeEdit extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.gv_tag)
    GridView gvTag;
    @Bind(R.id.calendarCenter)
    TextView calendarCenter;
    @Bind(R.id.calendarLeft)
    TextView calendarLeft;
    @Bind(R.id.calendarRight)
    TextView calendarRight;
    @Bind(R.id.calendar)
    CalendarViewNew2 calendar;
    private SimpleDateFormat format;
    /**
     * One list shared by the grid adapter and the save request, so what the grid shows is exactly
     * what gets sent.
     */
    private List<TicketNoticeVo> notices = new ArrayList<>();
    private TicketNoticeAdapter noticeAdapter;
    String uid = "";
    /**
     * Used as a set of "yyyy-MM-dd" alarm dates, so no date appears twice in notices. The value
     * always equals the key.
     */
    Map<String, String> timemap = new HashMap<>();
    /**
     * Today's date as "yyyy-MM-dd", cut from User.gettime in intmonth.
     */
    String todaytime = "";
    int posion = 0;
    /**
     * Set on any successful response, even one that carries no list; it stays false after a failed
     * load.
     */
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenicsport_activity_ticket_notice_edit);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        // Cleared before the load so that only the server's alarms and later taps end up in the
        // lists.
        timemap.clear();
        notices.clear();
        ApiService.getHttpService().getTickAlarmInfo(uid, new Callback<ResposeTicketNoticeVo>() {
            @Override
            public void success(ResposeTicketNoticeVo resposeTicketNoticeVo, Response response) {
                // Set before the null checks, so an empty response still allows saving.
                loaded = true;
                if (resposeTicketNoticeVo != null && resposeTicketNoticeVo.getDatas() != null && resposeTicketNoticeVo.getDatas().getTickAlarmInfoList() != null) {
                    for (int i = 0; i < resposeTicketNoticeVo.getDatas().getTickAlarmInfoList().size(); i++) {
                        // When the server returns the same alarm date twice, only the first item
                        // is kept.
                        if (!timemap.containsKey(resposeTicketNoticeVo.getDatas().getTickAlarmInfoList().get(i).getAlarmDate())) {
                            timemap.put(resposeTicketNoticeVo.getDatas().getTickAlarmInfoList().get(i).getAlarmDate(), resposeTicketNoticeVo.getDatas().getTickAlarmInfoList().get(i).getAlarmDate());
                            notices.add(resposeTicketNoticeVo.getDatas().getTickAlarmInfoList().get(i));
                        }
                    }
                    // The adapter is created here when the response carries a list, or by the
                    // first tap. Taps refresh it through notifyDataSetChanged.
                    noticeAdapter = new TicketNoticeAdapter(TicketNoticeEdit.this, notices, true);
                    gvTag.setAdapter(noticeAdapter);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // loaded stays false here, so the save button keeps refusing.
                Toast.makeText(TicketNoticeEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs right after the request is issued, so taps can arrive before the response; the tap
        // handler then builds the adapter itself.
        intmonth();

    }

    private void intmonth() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar opens on the current month and earlier months cannot be reached, so the
        // back arrow starts hidden.
        calendarLeft.setVisibility(View.GONE);
        calendar.setSelectMore(false);

        // User.gettime must begin with a "yyyy-MM-dd" date, because format.parse reads these 10
        // characters.
        todaytime = User.gettime().substring(0, 10);
        // Keeps the trailing dash, for example "yyyy-MM-", so it can be compared with the first 8
        // characters of a formatted tapped date.
        Config.months1 = todaytime.substring(0, 8);
        Date date = null;
        try {
            // If parsing fails, the stack trace is printed and the calendar keeps whatever data it
            // already had.
            date = format.parse(todaytime);
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String yearMonth[] = calendar.getYearAndmonth().split("-");
        // Shows the calendar's own year and month as the heading, in the form year年month月.
        calendarCenter.setText(yearMonth[0] + "年" + yearMonth[1] + "月");

        calendar.setOnItemClickListener(new CalendarViewNew2.OnItemClickListener() {
            @Override
            public void OnItemClick(Map<String, String> seldate, Date downDate) {
                // Only dates of the shown month that have not yet passed can be added
                if (Config.months1.equals(format.format(downDate).substring(0, 8))) {
                    // The tapped day is compared at its own 24:00, so today itself can still be
                    // added.
                    if (User.getTime(User.gettime(), format.format(downDate) + " 24:00") > 0) {
                        String time = format.format(downDate).substring(0, 10);
                        // Tapping a date that is already listed changes nothing; this handler only
                        // adds dates.
                        if (!timemap.containsKey(time)) {
                            timemap.put(time, time);
                            TicketNoticeVo ticketNoticeVo = new TicketNoticeVo();
                            ticketNoticeVo.setAlarmDate(time);
                            notices.add(ticketNoticeVo);
                            if (noticeAdapter == null) {
                                noticeAdapter = new TicketNoticeAdapter(TicketNoticeEdit.this, notices, true);
                                gvTag.setAdapter(noticeAdapter);
                            }
                            noticeAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Number of months paged forward from the current one, kept between 0 and 11 by the arrow
     * visibility.
     */
    int currentmonth = 0;

    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.calendarLeft, R.id.calendarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendarRight:

                currentmonth++;
                String nextYearMonth[] = calendar.clickRightMonth().split("-");
                // Pads a one-digit month, so month 3 gives a prefix ending in "-03-", which
                // matches what format produces for a tapped date.
                Config.months1 = nextYearMonth[0] + "-" + (nextYearMonth[1].length() == 1 ? "0" + nextYearMonth[1] : nextYearMonth[1]) + "-";

                calendarCenter.setText(nextYearMonth[0] + "年" + nextYearMonth[1] + "月");
                calendarLeft.setVisibility(View.VISIBLE);
                // After 11 steps forward the right arrow hides, so at most 12 months including the
                // current one can be shown.
                if (currentmonth == 11) {
                    calendarRight.setVisibility(View.GONE);

                }
                break;

            case R.id.calendarLeft:

                currentmonth--;
                String prevYearMonth[] = calendar.clickLeftMonth().split("-");
                Config.months1 = prevYearMonth[0] + "-" + (prevYearMonth[1].length() == 1 ? "0" + prevYearMonth[1] : prevYearMonth[1]) + "-";

                calendarCenter.setText(prevYearMonth[0] + "年" + prevYearMonth[1] + "月");
                // The back arrow hides once the shown year and the zero-padded month equal today's
                // year and month again.
                if (prevYearMonth[0].equals(User.gettime().substring(0, 4)) && (prevYearMonth[1].length() == 1 ? "0" + prevYearMonth[1] : prevYearMonth[1]).equals(todaytime.substring(5, 7))) {
                    calendarLeft.setVisibility(View.GONE);
                }
                calendarRight.setVisibility(View.VISIBLE);
                break;

            case R.id.leftback_lin:
                finish();

                break;
            case R.id.right_add:

                // Saving before a successful load could replace the stored alarms with only the
                // newly tapped dates.
                if (!loaded) {
                    Toast.makeText(TicketNoticeEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    break;
                }
                RequestTicketNoticeVo requestTicketNoticeVo = new RequestTicketNoticeVo();
                // Sends the loaded alarms and the new ones together; newly tapped items carry only
                // an alarm date.
                requestTicketNoticeVo.setTickAlarmInfoList(notices);
                requestTicketNoticeVo.setUserID(uid);
                ApiService.getHttpService().editTickAlarmInfo(requestTicketNoticeVo, new Callback<ResposePartVo>() {
                    @Override
                    public void success(ResposePartVo resposePartVo, Response response) {
                        // An errcode of 0 counts as success, and the screen closes; any other
                        // result keeps the screen open for another try.
                        if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                            Toast.makeText(TicketNoticeEdit.this, "编辑成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(TicketNoticeEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(TicketNoticeEdit.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                });


                break;
            default:
                break;
        }
    }

}
