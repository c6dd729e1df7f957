/*
 * A dialog-styled screen that reads the "type" extra, shows a call prompt for a type starting with
 * "4", and places the phone call when its button is pressed. Taps on the panel only show a hint
 * toast, while any touch that no view consumes closes the screen.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

public class SelectDelWindow extends Activity implements View.OnClickListener {
    private LinearLayout layout;
    private Button btn_abolish; //取消
    private TextView content;
    private Intent intent;
    /**
     * Replaced in onCreate by the "type" extra, which is dereferenced right away, so callers must
     * always supply it.
     */
    String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_alert_select_del_dialog);

        intent=getIntent();
        type=intent.getStringExtra("type");
        btn_abolish=(Button) findViewById(R.id.btn_cancel);
        content=(TextView)findViewById(R.id.content);

        layout=(LinearLayout)findViewById(R.id.pop_layout);
        // Only the first character is checked, so a type of "4" or "45" both change the prompt
        // text.
        if(type.substring(0,1).equals("4"))
        {
            content.setText("确认拨打电话400-0000-0000？");
        }
        // Consuming taps on the panel keeps them from reaching onTouchEvent, which would otherwise
        // close the window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
                        Toast.LENGTH_SHORT).show();
            }
        });

        btn_abolish.setOnClickListener(this);
    }
    // 点击窗口外部关闭窗口
    public boolean onTouchEvent(MotionEvent event) {

        finish();
        return true;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_cancel:
                // Unlike the prompt check, this needs the whole value to be exactly "4"; for any
                // other type the button does nothing and the window stays open.
                if(type.equals("4"))
                {
                    Intent intent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:4000000000"));
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
