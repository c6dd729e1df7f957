/*
 * Pops up a fixed refund-policy title and text with a single visible button. Its results are
 * unusual: the cancel button returns RESULT_OK, while the ok button and a touch outside finish
 * without setting a result. A caller therefore sees the Activity default of RESULT_CANCELED for
 * those two.
 */
package com.bralabex.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class NoticeDialog extends Activity implements View.OnClickListener {
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.dialog_title)
    TextView dialog_title;
    @Bind(R.id.tx_info)
    TextView tx_info;

    String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notic_dialog);
        ButterKnife.bind(this);
        content = getIntent().getStringExtra("content");
        dialog_title.setText("退订政策");
        tx_info.setText("默认退订文本，默认退订文本默认退订，文本默认退订文本默认退订文本。");
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // With OK hidden, the cancel button is the only button exit, and it returns RESULT_OK.
        btnOk.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel reports RESULT_OK to the caller.
            case R.id.btn_cancel:
                setResult(RESULT_OK);
                finish();
                break;
            // Hidden by onCreate, so this branch is reached only if that line changes. It would
            // return the default RESULT_CANCELED.
            case R.id.btn_ok:
                finish();
                break;
        }
    }

    /**
     * A touch that no view consumes closes the dialog without setting a result.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
