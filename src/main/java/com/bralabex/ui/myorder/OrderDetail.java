/*
 * Shows one order's progress as a four-step indicator, together with a loading toast. onCreate
 * binds the views, then init reads the "type" extra and colours the points, lines and labels up to
 * that step. After that the LoadToast is shown, and a one-shot Timer posts message 1 to mHandler
 * after 1.5 s, which turns the toast into a success on the main thread. onClick handles going
 * back, opening NoticeDialog and toggling the extra-detail panel, with ismore mirroring that
 * panel's visibility. init must follow ButterKnife.bind because it uses the bound views, and it
 * creates lt, which onCreate shows next.
 */
package com.bralabex.ui.myorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.ui.dialog.NoticeDialog;
import com.bralabex.util.User;

import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import visitor.qmh.com.guide.R;

/**
 * 订单详情with Stepping
 */
public class OrderDetail extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;

    /**
     * Holds the order step from the intent. "1" keeps the layout's default look, and "2" to "4"
     * mark every step up to that number.
     */
    String type = "";
    /**
     * lt is created in init, so lt.show() in onCreate depends on init having run first.
     */
    LoadToast lt;
    @Bind(R.id.point1)
    TextView point1;
    @Bind(R.id.lines1)
    TextView lines1;
    @Bind(R.id.point2)
    TextView point2;
    @Bind(R.id.lines21)
    TextView lines21;
    @Bind(R.id.lines22)
    TextView lines22;
    @Bind(R.id.point3)
    TextView point3;
    @Bind(R.id.point4)
    TextView point4;
    @Bind(R.id.lines3)
    TextView lines3;
    @Bind(R.id.tx1)
    TextView tx1;
    @Bind(R.id.tx2)
    TextView tx2;
    @Bind(R.id.tx3)
    TextView tx3;
    @Bind(R.id.tx4)
    TextView tx4;
    @Bind(R.id.look_msg)
    RelativeLayout lookMsg;
    @Bind(R.id.more_detail_click)
    RelativeLayout moreDetailClick;
    @Bind(R.id.more_detail)
    LinearLayout moreDetail;
    /**
     * True while moreDetail is visible; each click on moreDetailClick flips it.
     */
    boolean ismore = false;
    @Bind(R.id.chat_visttor)
    TextView chatVisttor;
    @Bind(R.id.bline1)
    TextView bline1;
    @Bind(R.id.accept_order)
    TextView acceptOrder;
    /**
     * Scheduled once in onCreate. Its task cancels it after posting, and onDestroy cancels it as
     * well in case the screen closes first.
     */
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        init();
        lt.show();
        // The TimerTask runs on the Timer's own thread, which must not touch views. It therefore
        // only posts message 1, and mHandler calls lt.success on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                mHandler.sendEmptyMessage(1);
                // Cancelling inside run ends the Timer's thread once its single message is sent.
                timer.cancel();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Stops a task still pending when the activity closes within the 1500 ms delay.
        timer.cancel();
        super.onDestroy();
    }

    private void init() {

        type = getIntent().getStringExtra("type");
        lt = new LoadToast(this);
        // Shifts the toast down by 200 along the Y axis from its default position.
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));

        // Each higher type repeats the changes of the one below and adds its own. "2" colours
        // lines1, point2 and tx2. "3" adds lines21, lines22, point3 and tx3 and hides acceptOrder.
        // "4" adds lines3, point4 and tx4. Any other value changes nothing.
        if (!type.equals("1")) {
            if (type.equals("2")) {
                lines1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                point2.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx2.setTextColor(getResources().getColor(R.color.alahgreen));

            } else if (type.equals("3")) {
                // From step 3 onward the accept button is removed from the layout.
                acceptOrder.setVisibility(View.GONE);
                lines1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                lines21.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                lines22.setBackgroundColor(getResources().getColor(R.color.alahgreen));

                point2.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx2.setTextColor(getResources().getColor(R.color.alahgreen));
                point3.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx3.setTextColor(getResources().getColor(R.color.alahgreen));

            } else if (type.equals("4")) {
                acceptOrder.setVisibility(View.GONE);
                lines1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                lines21.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                lines22.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                lines3.setBackgroundColor(getResources().getColor(R.color.alahgreen));
                point2.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx2.setTextColor(getResources().getColor(R.color.alahgreen));
                point3.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx3.setTextColor(getResources().getColor(R.color.alahgreen));
                point4.setBackgroundResource(R.drawable.setbar_bg_blue);
                tx4.setTextColor(getResources().getColor(R.color.alahgreen));
            }
        }
    }

    /**
     * The binder routes these five ids here. The switch picks an action by id, and an id without a
     * case does nothing.
     */
    @OnClick({R.id.leftback_lin, R.id.look_msg, R.id.more_detail_click, R.id.chat_visttor, R.id.accept_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                this.finish();
                break;
            case R.id.look_msg:
                if (!User.isFastDoubleClick()) {
                    // NoticeDialog is started as a separate activity with no extras.
                    Intent intent = new Intent(this, NoticeDialog.class);
                    startActivity(intent);
                }

                break;
            case R.id.more_detail_click:
                // Each click flips the panel: the first shows moreDetail and sets ismore, the
                // second hides it. After three clicks the panel is visible.
                if (!ismore) {
                    moreDetail.setVisibility(View.VISIBLE);
                    ismore = true;
                } else {
                    moreDetail.setVisibility(View.GONE);
                    ismore = false;

                }
                break;


        }
    }

    /**
     * A Handler built without a Looper attaches to the creating thread, which is the main thread
     * for an activity field, so handleMessage may update the toast. Message 1 ends the toast with
     * success and 2 with error; other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    lt.success();
                    break;
                }

                case 2: {
                    lt.error();
                    break;
                }
            }
        }

    };
}
