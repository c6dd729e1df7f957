/*
 * Shows one ticket transfer and lets the user change its status. onCreate reads the user ID from
 * preferences and takes the record from a static field. It copies the order number, amount and
 * sender into fields, turning nulls into empty strings, then fills the four text views. Taps go to
 * onClick. That method either calls updateStatus directly or, for a paid accept, starts the wallet
 * payment; onActivityResult calls updateStatus("2") once the payment returns RESULT_OK.
 * updateStatus uses isclick so that at most one request is in flight at a time.
 */
package com.valvatec.mod.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.TicketTransferOrder;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * One ticket transfer record, the one the list put into
 * TransferredTicketFragmenActivity.transerTicketDetail. While the transfer is in progress (status
 * 1) the receiver (isfromme "no") can refuse it (status 4) or accept it, paying its amount in
 * WalletOrder (type 5) first when it has one (status 2), and the sender (isfromme "yes") can
 * cancel it (status 3). A change returns RESULT_OK.
 */
public class TransTickeDetailActivity extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.poiname)
    TextView poiname;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.staus)
    TextView staus;
    @Bind(R.id.refause)
    TextView refause;
    @Bind(R.id.accept)
    TextView accept;
    @Bind(R.id.cancel)
    TextView cancel;

    /**
     * This is true only when the intent extra is exactly "yes"; any other value, or a missing
     * extra, treats the viewer as the receiver.
     */
    boolean isfromme = false;
    /**
     * This is set while a status request is in flight; updateStatus returns early while it is
     * true, and both callbacks clear it.
     */
    boolean isclick = false;
    /**
     * The current user's ID from preferences, sent with each status change; it is empty when none
     * is stored.
     */
    String uid = "";
    /**
     * The transfer's order number, amount and sender, which the actions send; taken from the
     * record in onCreate.
     */
    String transferOrderNo = "";
    /**
     * The amount as text; when it is empty, accept treats the transfer as free.
     */
    String money = "";
    /**
     * The sender's ID, passed to the wallet as saleid.
     */
    String fromUserID = "";
    /**
     * This stays null when no record was handed over. onCreate then returns before filling any
     * view, and transferOrderNo stays empty, so every action only shows the failure toast.
     */
    TicketTransferOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_transticket_detail);
        ButterKnife.bind(this);
        uid = PrefInstance.getInstance(this).getString("userid", "");
        isfromme = "yes".equals(getIntent().getStringExtra("isfromme"));
        // The record comes through a static field, not the intent; the list sets it just before it
        // starts this screen.
        if (TransferredTicketFragmenActivity.transerTicketDetail != null) {
            order = TransferredTicketFragmenActivity.transerTicketDetail.getTicketTransferOrder();
        }
        if (order == null) {
            return;
        }
        // Null getters become empty strings so that the equals("") checks in onClick and
        // updateStatus cannot throw.
        transferOrderNo = order.getTransferOrderNo() == null ? "" : order.getTransferOrderNo();
        money = order.getMoney() == null ? "" : order.getMoney();
        fromUserID = order.getTransferFromUserID() == null ? "" : order.getTransferFromUserID();
        // The label names the other party: the receiver when the viewer sent the ticket, the
        // sender otherwise.
        username.setText((isfromme ? "接收人：" : "转出人：") + order.getUserName());
        poiname.setText("景点：" + order.getSpotName());
        time.setText("时间：" + User.stringtodate(order.getCreateTime()));
        // Only status 1 makes any action visible; a status outside 1 to 4 leaves the status text
        // as it is in the layout.
        switch (order.getTransferStatus()) {
            case 1:
                staus.setText("当前状态：转让中");
                if (isfromme) {
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    accept.setVisibility(View.VISIBLE);
                    refause.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                staus.setText("当前状态：转让成功");
                break;
            case 3:
                staus.setText("当前状态：已取消");
                break;
            case 4:
                staus.setText("当前状态：已拒绝");
                break;
        }
    }

    /**
     * One handler serves all four clickable views and dispatches on view ID. Refuse and cancel go
     * straight to updateStatus, while accept checks the amount first.
     */
    @OnClick({R.id.leftback_lin, R.id.refause, R.id.accept, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.refause:
                updateStatus("4");
                break;
            case R.id.cancel:
                updateStatus("3");
                break;
            case R.id.accept:
                // The order number is checked here as well, because the paid path does not reach
                // updateStatus's own check until after the payment.
                if (transferOrderNo.equals("")) {
                    Toast.makeText(this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                } else if (!money.equals("") && Double.valueOf(money) > 0) {
                    Intent intent = new Intent(this, WalletOrder.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("serviceid", transferOrderNo);
                    intent.putExtra("servicename", order.getSpotName());
                    intent.putExtra("saleid", fromUserID);
                    intent.putExtra("money", money);
                    // onActivityResult matches request code 1, and the status changes only after
                    // the wallet reports RESULT_OK.
                    startActivityForResult(intent, 1);
                } else {
                    updateStatus("2");
                }
                break;
        }
    }

    /**
     * Sets the transfer's status: 2 accepted, 3 cancelled, 4 refused.
     */
    private void updateStatus(String status) {
        // An empty order number means no record was loaded, so nothing is sent.
        if (transferOrderNo.equals("")) {
            Toast.makeText(this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Either guard drops the call silently, without a toast.
        if (isclick || User.isFastDoubleClick()) {
            return;
        }
        // The flag is set before the call so that taps during the request are ignored.
        isclick = true;
        ApiService.getHttpService().updatetransfereleticketstatus(uid, transferOrderNo, status, new Callback<ResposePartVo>() {
            @Override
            public void success(ResposePartVo resposePartVo, Response response) {
                // The flag is cleared first so that a failed change can be tried again.
                isclick = false;
                // errcode 0 means success: RESULT_OK goes back to the starting screen and this
                // screen closes.
                if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resposePartVo != null && resposePartVo.getMsg() != null && !resposePartVo.getMsg().equals("")) {
                    Toast.makeText(TransTickeDetailActivity.this, resposePartVo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TransTickeDetailActivity.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or conversion failure, the flag is cleared, the generic toast is
                // shown and the screen stays open.
                isclick = false;
                Toast.makeText(TransTickeDetailActivity.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A cancelled payment, or any other request code, leaves the transfer as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paid: the transfer is then accepted.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updateStatus("2");
        }
    }
}
