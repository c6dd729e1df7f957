/*
 * Confirmation popup with a single button. When the type extra is exactly "4", the button starts a
 * phone call and closes. Any touch that reaches the activity outside its layout closes it.
 */
package com.bralabex.ui.bottomdialog;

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

    private Button btn_abolish;
    private LinearLayout layout;// 窗体布局

    private Intent intent;// 接收数据用

    private TextView content;// 内容
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_select_del_dialog);
        intent = getIntent();

        type = intent.getStringExtra("type");

        btn_abolish = (Button) findViewById(R.id.btn_cancel);
        content = (TextView) findViewById(R.id.content);
        layout = (LinearLayout)findViewById(R.id.pop_layout);

        // Only the first character is checked here, while the button checks the whole string. A
        // type such as 41 therefore changes the text, but the button then does nothing.
        if (type.substring(0, 1).equals("4"))
            content.setText("确认拨打电话400-000-0000？");

        // Tapping the layout only shows a hint, and the tap is consumed so it does not reach
        // onTouchEvent.
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // 绑定事件
        btn_abolish.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:

                if (type.equals("4")) {
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:4001112222"));
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }
}
