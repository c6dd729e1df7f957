/*
 * Shows one order's detail screen, where the progress indicator and the action buttons depend on
 * the "type" string extra from the launching intent. onCreate inflates the layout and binds views
 * through the generated binder. init then reads the type and restyles the four-step indicator and
 * the buttons. A loading toast appears at once. After 1.5 seconds a one-shot Timer task posts
 * message 1 to mHandler, which marks the toast successful on the main thread. Every tap on a bound
 * clickable view arrives at onClick and is routed by view id.
 */
package com.valvatec.mod.ui.myorder;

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

import com.valvatec.mod.ui.dialog.NoticeDialog;
import com.bralabex.util.User;

import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import visitor.qmh.com.guide.R;

public class OrderDetail extends Activity {

    /**
     * Holds the order state from the intent; init compares it against "1" to "4".
     */
    String type="";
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
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.chat_visttor)
    TextView chatVisttor;
    @Bind(R.id.bline1)
    TextView bline1;
    @Bind(R.id.edit_order)
    TextView editOrder;
    @Bind(R.id.bline2)
    TextView bline2;
    @Bind(R.id.refause_order)
    TextView refauseOrder;
    @Bind(R.id.bline3)
    TextView bline3;
    @Bind(R.id.accept_order)
    TextView acceptOrder;
    LoadToast lt;
    /**
     * Tracks whether moreDetail is currently shown. It starts false, so the first tap on
     * moreDetailClick reveals the panel.
     */
    boolean ismore=false;
    /**
     * The timer is created in onCreate and cancelled in onDestroy. Its task also cancels it, so it
     * fires only once.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_order_detail);
        // This call must come after setContentView so the ids exist, and before init, which uses
        // the bound views.
        ButterKnife.bind(this);
        init();
        // lt is created inside init, so this call relies on init having run first.
        lt.show();
        timer = new Timer();
        // The task runs on the Timer's own thread, so it only sends a message; the toast itself is
        // changed in mHandler on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                // Cancelling from inside the task ends the Timer thread after this single run.
                timer.cancel();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // This drops the task if it is still pending, which happens when the screen closes within
        // the 1500 ms delay.
        timer.cancel();
        super.onDestroy();
    }

    private void init() {
        // Any value other than "1" to "4" matches no branch below, so the layout's default state
        // is kept and all four action buttons stay visible.
        type=getIntent().getStringExtra("type");
        lt= new LoadToast(this);
        // Shifts the toast down by 200 from its default position before it is shown.
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.alahgreen));

        // Type 1 keeps the indicator as laid out. It hides the refuse and accept buttons with
        // their separators, so only the edit button remains.
        if(type.equals("1")){
            bline2.setVisibility(View.GONE);
            refauseOrder.setVisibility(View.GONE);
            bline3.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
        }else if(type.equals("2")){
          bline1.setVisibility(View.GONE);
            editOrder.setVisibility(View.GONE);
            lines1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
            point2.setBackgroundResource(R.drawable.setbar_bg_blue);
            tx2.setTextColor(getResources().getColor(R.color.alahgreen));
        }else if(type.equals("3")){
            bline2.setVisibility(View.GONE);
            refauseOrder.setVisibility(View.GONE);
            bline3.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            editOrder.setText("完成服务");
            lines1.setBackgroundColor(getResources().getColor(R.color.alahgreen));
            lines21.setBackgroundColor(getResources().getColor(R.color.alahgreen));
            lines22.setBackgroundColor(getResources().getColor(R.color.alahgreen));
            point2.setBackgroundResource(R.drawable.setbar_bg_blue);
            tx2.setTextColor(getResources().getColor(R.color.alahgreen));
            point3.setBackgroundResource(R.drawable.setbar_bg_blue);
            tx3.setTextColor(getResources().getColor(R.color.alahgreen));
        }else if(type.equals("4")){
            bline2.setVisibility(View.GONE);
            refauseOrder.setVisibility(View.GONE);
            bline3.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            editOrder.setText("回复评价");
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

    @OnClick({R.id.leftback_lin, R.id.look_msg, R.id.more_detail_click, R.id.edit_order, R.id.chat_visttor, R.id.refause_order, R.id.accept_order})
    public void onClick(View view) {
        // The cases here match the seven ids that the binder attaches listeners to.
        switch (view.getId()) {
            case R.id.leftback_lin:
                OrderDetail.this.finish();
                break;
            case R.id.look_msg:
                // NoticeDialog opens only when User.isFastDoubleClick returns false; otherwise the
                // tap is skipped.
                if(!User.isFastDoubleClick()){
                    Intent i=new Intent(OrderDetail.this,NoticeDialog.class);
                    startActivity(i);
                }
                break;
            case R.id.more_detail_click:
                // Each tap flips both the panel's visibility and ismore, so the two stay in step:
                // shown, hidden, shown, and so on.
                if(!ismore){
                    moreDetail.setVisibility(View.VISIBLE);
                    ismore=true;
                }else{
                    moreDetail.setVisibility(View.GONE);
                    ismore=false;
                }

                break;
            case R.id.edit_order:
                // The button acts only when its label equals the one set for type 4. With type 3's
                // label, or with the layout's own text, the tap does nothing.
                if(editOrder.getText().toString().equals("回复评价")){
                    if(!User.isFastDoubleClick()){
                        Intent i=new Intent(OrderDetail.this,CommentReply.class);
                        startActivity(i);
                    }
                }
                break;
            case R.id.chat_visttor:

                break;
            case R.id.refause_order:

                break;
            case R.id.accept_order:

                break;
        }
    }
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. Message 1 marks the toast successful and message 2 marks it
     * failed; this class only ever sends 1.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case 1:
                    lt.success();
                    break;
                case 2:
                    lt.error();
                    break;
            }

        };

    };
}
