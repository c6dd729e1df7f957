/*
 * A dialog-styled confirmation screen whose message comes from the numeric "type" extra, with an
 * optional "pos" extra naming the item it concerns. Cancel, or a touch that no view consumes,
 * returns RESULT_CANCELED. Confirm on type "11" broadcasts a check-ticket action carrying pos.
 * Confirm on any other type broadcasts an unbind action when pos is set, then returns RESULT_OK,
 * except type "10", which opens the recharge screen instead of setting a result.
 */
package com.valvatec.mod.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralabex.ui.pay.RechargeSelPayOld;

import visitor.qmh.com.guide.R;

public class NoticeDialogCommon extends Activity implements View.OnClickListener {

    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.dialog_title)
    TextView dialog_title;
    @Bind(R.id.tx_info)
    TextView tx_info;

    /**
     * Overwritten in onCreate by the "type" extra; a missing extra leaves it null and the equals
     * chain below then throws, so callers must always supply it.
     */
    String type = "";
    /**
     * Stays empty unless the "pos" extra is present and non-empty; onClick uses the empty value to
     * skip the unbind broadcast.
     */
    String pos = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_notic_dialog);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("pos") != null && !getIntent().getStringExtra("pos").equals("")) {
            pos = getIntent().getStringExtra("pos");
        }
        // Types "1" through "11" each set only the message, show both buttons and label them
        // cancel and confirm. Any other value registers no listeners, so the buttons ignore clicks
        // and only a touch that no view consumes closes the screen.
        if (type.equals("1")) {

            tx_info.setText("客官，您要跳转到导游端吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");

        } else if (type.equals("2")) {

            tx_info.setText("确定要删除好友吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");

        } else if (type.equals("3")) {

            tx_info.setText("确定要删除已上传的语音介绍吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        } else if (type.equals("4")) {
            tx_info.setText("客官，您要跳转到游客端吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        } else if (type.equals("5")) {//重设密保问题
            tx_info.setText("确定重设密保问题？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        } else if (type.equals("6")) {
            tx_info.setText("该手机号已经被绑定，确定绑定此手机号？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }else if (type.equals("7")) {
            tx_info.setText("确定删除吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }else if (type.equals("8")) {
            tx_info.setText("确定解除绑定吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }else if (type.equals("9")) {
            tx_info.setText("确定清空当月报价吗？");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }else if (type.equals("10")) {
            tx_info.setText("余额不足去充值");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }else if (type.equals("11")) {
            tx_info.setText("确认检票后改门票将作废");
            btnCancel.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            btnOk.setVisibility(View.VISIBLE);
            btnCancel.setText("取消");
            btnOk.setText("确定");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Setting the result before finish ensures the caller's onActivityResult sees a
                // cancellation.
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;
            case R.id.btn_ok:
                //类型为检票时，发送检票广播
                if (type.equals("11")){
                    Intent intent_order_check=new Intent();
                    intent_order_check.setAction("com.task.checkticket");
                    intent_order_check.putExtra("pos",pos);
                    sendBroadcast(intent_order_check);
                }else {
                    // Runs for every type except "11". For example, type "2" with pos "3" sends
                    // com.task.unbind with pos "3" and then returns RESULT_OK, while type "7" with
                    // no pos sends nothing and just returns RESULT_OK.
                    if (!pos.equals("")) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("pos", pos);
                        intent1.setAction("com.task.unbind");
                        sendBroadcast(intent1);
                    }
                    // Type "10" opens the recharge screen on top and leaves the result unset, so a
                    // caller waiting for a result sees RESULT_CANCELED even though the user
                    // confirmed.
                    if (type.equals("10")) {
                        Intent intent = new Intent(this, RechargeSelPayOld.class);
                        startActivity(intent);
                    } else {
                        this.setResult(RESULT_OK);
                    }
                }
                // Both confirm branches reach this, so the dialog always closes after confirm.
                this.finish();
                break;
            default:
                break;
        }
    }

    // 点击窗口外部关闭窗口
    public boolean onTouchEvent(MotionEvent event) {

        // Treats any unconsumed touch as a cancel, giving the same result as the cancel button.
        this.setResult(RESULT_CANCELED);
        this.finish();
        return true;
    }
}
