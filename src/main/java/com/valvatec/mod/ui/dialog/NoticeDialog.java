/*
 * A dialog-styled screen that shows a fixed title and notice text with a single close button.
 * Pressing that button, or any touch that no view consumes, finishes the screen without setting a
 * result.
 */
package com.valvatec.mod.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

public class NoticeDialog extends Activity implements View.OnClickListener {

    /**
     * These fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.dialog_title)
    TextView dialog_title;
    @Bind(R.id.tx_info)
    TextView tx_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_notic_dialog);
        // Must follow setContentView so the views exist, and must come before the setText calls
        // below, which would otherwise hit null fields.
        ButterKnife.bind(this);

        dialog_title.setText("退订政策");
        tx_info.setText("默认退订文本，默认退订文本默认退订，文本默认退订文本默认退订文本。");

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // Hiding OK leaves cancel as the only visible button, so the btn_ok branch in onClick
        // cannot be reached while it is gone.
        btnOk.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:

                this.finish();
                break;
            case R.id.btn_ok:
                this.finish();
                break;
            default:
                break;
        }
    }

    // 点击窗口外部关闭窗口
    public boolean onTouchEvent(MotionEvent event) {

        finish();
        return true;
    }
}
