/*
 * Lets the user give the tickets already selected on another screen to one friend for an entered
 * amount. onCreate binds the views and reads the current user id, then init copies every ticket in
 * TicketFragmenActivity.selmap into ticks and lists them. Tapping the friend row opens
 * PopupWindows, whose two choices start a picker with request code 1, and onActivityResult stores
 * the chosen friend in touserid. The confirm button checks the amount, the friend and the tickets,
 * then posts a TicketGiveBean; on errcode 0 it broadcasts an update, opens the transferred-tickets
 * screen and closes.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.TicketListForOrDerAdapter1;
import com.valvatec.mod.vo.EleTicketInfoVo;
import com.valvatec.mod.vo.TicketGiveBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.ui.chatfriend.SearchFriendAndSelActivity;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 门票转让页
 */
public class TickeGiveOtherActivity extends Activity {

    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.price)
    EditText price;
    @Bind(R.id.peoples)
    TextView peoples;
    @Bind(R.id.selpeople)
    RelativeLayout selpeople;
    @Bind(R.id.ticketnums)
    TextView ticketnums;
    @Bind(R.id.countlistview)
    ListView countlistview;
    @Bind(R.id.poiname)
    TextView poiname;

    /**
     * Filled by init from the shared selection map; the adapter shows this same list and the
     * request sends these tickets' numbers.
     */
    List<EleTicketInfoVo> ticks = new ArrayList<>();
    TicketListForOrDerAdapter1 adapter;
    /**
     * Read from preferences in onCreate; it is empty when no user id is stored, and it is sent as
     * it is.
     */
    String uid = "";
    /**
     * Stays empty until onActivityResult receives a result with a userid extra, and the confirm
     * step refuses to send while it is empty.
     */
    String touserid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketgiveother);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        init();
    }

    private void init() {
        // The selection is copied once, when the screen is created, so later changes to the map do
        // not reach ticks or the list.
        Set<Map.Entry<String, EleTicketInfoVo>> set = TicketFragmenActivity.selmap.entrySet();
        ticks.clear();
        for (Iterator<Map.Entry<String, EleTicketInfoVo>> iter = set.iterator(); iter.hasNext(); ) {
            Map.Entry<String, EleTicketInfoVo> entry = iter.next();
            String key = entry.getKey();
            EleTicketInfoVo value = entry.getValue();
            ticks.add(value);
        }
        ticketnums.setText("您将转让以下门票，请检查后操作");
        if (ticks.size() > 0) {
            // The place name comes from the first ticket's first spot only; with no tickets or no
            // spot info, poiname keeps its layout text.
            if (ticks.get(0).getSpotInfo() != null && ticks.get(0).getSpotInfo().size() > 0) {
                poiname.setText(ticks.get(0).getSpotInfo().get(0).getNameCh());
            }
        }
        adapter = new TicketListForOrDerAdapter1(this, ticks);
        countlistview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.leftbt, R.id.right_add, R.id.selpeople})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.right_add:
                // The checks run in this order and stop at the first failure: empty amount, then
                // no friend chosen, then no tickets. Only a fully empty field is rejected, and the
                // text is sent without being parsed.
                if (price.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入金额！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (touserid.equals("")) {
                    Toast.makeText(this, "请选择好友！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ticks.size() == 0) {
                    Toast.makeText(this, "没有门票可以转让！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request goes out only when User.isFastDoubleClick() returns false; otherwise
                // the tap is dropped with no message.
                if (!User.isFastDoubleClick()) {
                    // Collects one ticket number per ticket, in list order; for example, three
                    // selected tickets give a three-element list.
                    List<String> nos = new ArrayList<>();
                    for (int i = 0; i < ticks.size(); i++) {
                        nos.add(ticks.get(i).getEleTicketNo());
                    }
                    TicketGiveBean ticketGiveBean = new TicketGiveBean();
                    ticketGiveBean.setMoney(price.getText().toString());
                    ticketGiveBean.setTransferFromUserID(uid);
                    ticketGiveBean.setTransferToUserID(touserid);
                    ticketGiveBean.setEleTicketNoList(nos);
                    // Retrofit on Android delivers this callback on the main thread, so the toasts
                    // and startActivity below touch the UI directly.
                    ApiService.getHttpService().transfereleticket(ticketGiveBean, new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            // Only errcode 0 counts as success; every other code leaves the screen
                            // open so the user can try again.
                            if (resposePartVo.getErrcode() == 0) {
                                Toast.makeText(TickeGiveOtherActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                // The broadcast is sent before leaving so that any receiver
                                // registered for this action can reload its data.
                                intent.setAction("com.task.updatedate");
                                sendBroadcast(intent);
                                intent = new Intent(TickeGiveOtherActivity.this, TransferredTicketFragmenActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Codes 2, 3 and 4 each get their own message; code 1 and every
                                // unlisted code share the generic failure message.
                                switch (resposePartVo.getErrcode()) {
                                    case 1: {
                                        Toast.makeText(TickeGiveOtherActivity.this, "操作失败请重试！", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    case 2: {
                                        Toast.makeText(TickeGiveOtherActivity.this, "已使用或废票请重试！", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    case 3: {
                                        Toast.makeText(TickeGiveOtherActivity.this, "不可转让的门票请重试！", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    case 4: {
                                        Toast.makeText(TickeGiveOtherActivity.this, "已失效请重试！", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    default: {
                                        Toast.makeText(TickeGiveOtherActivity.this, "操作失败请重试！", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Network and conversion errors end here with the generic failure
                            // message, and nothing is resent.
                            Toast.makeText(TickeGiveOtherActivity.this, "操作失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;
            case R.id.selpeople:
                // The popup shows itself from its constructor, so creating it is enough and no
                // reference is kept.
                new PopupWindows(this, selpeople);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code both popup choices use. The userid extra sets touserid and
        // useriname sets the shown name; a result without userid leaves the earlier choice
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getStringExtra("userid") != null) {
                peoples.setText(data.getStringExtra("useriname"));
                touserid = data.getStringExtra("userid");
            }
        }
    }

    /**
     * Bottom sheet for choosing how to pick the receiver: friend list, friend search, or cancel.
     * As an inner class, its buttons can start activities for results on the enclosing activity.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.guide_selpeople_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));

            // Full-screen, translucent and focusable with outside touches enabled, so the popup
            // covers the screen and takes key events.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);

            // Shown at the bottom of the window that holds parent; the contents animate in through
            // the animations started above.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.bt1);
            Button bt2 = (Button) view.findViewById(R.id.bt2);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);

            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 好友列表

                    Intent intent = new Intent(TickeGiveOtherActivity.this, SelMyFriendSigleOrMoreActivity.class);
                    // Both choices pass type siglesel and request code 1, so either picker's
                    // result reaches the same branch of onActivityResult.
                    intent.putExtra("type", "siglesel");
                    startActivityForResult(intent, 1);

                    dismiss();
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 查找好友
                    Intent intent = new Intent(TickeGiveOtherActivity.this, SearchFriendAndSelActivity.class);
                    intent.putExtra("type", "siglesel");
                    startActivityForResult(intent, 1);
                    dismiss();
                }
            });

            text_dismiss.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup; touserid and the shown name stay as they were.
                    dismiss();
                }
            });
        }
    }

}
