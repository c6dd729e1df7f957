/*
 * Shows an update prompt whose behavior depends on the is_must extra. With "1" the update is
 * forced: the later button is hidden, the other button's label changes, and Back does not close
 * the screen. Otherwise the user can dismiss the prompt or choose to update, which starts the
 * Update service and closes it. Each button click is reported as an analytics event.
 */
package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.bralabex.service.Update;

import visitor.qmh.com.guide.R;

public class NewVersionActivity extends Activity implements
        View.OnClickListener {

    private TextView text1;
	private TextView text2;
    private TextView pop_content;
    private RelativeLayout chooseNext;
    private RelativeLayout chooseNew;
    private String content = "";
    private String is_must = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_version_activity);
        // The caller must supply is_must, because findView, dispatchKeyEvent and onClick call
        // equals on it directly.
        is_must = getIntent().getStringExtra("is_must");
        findView();
    }

    private void findView() {
        pop_content = (TextView) findViewById(R.id.pop_content);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        chooseNext = (RelativeLayout) findViewById(R.id.chooseNext);
        chooseNew = (RelativeLayout) findViewById(R.id.chooseNew);
        chooseNext.setOnClickListener(this);
        chooseNew.setOnClickListener(this);
        if(is_must.equals("1")){
            chooseNext.setVisibility(View.GONE);
            text2.setText("去更新");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first Back press (ACTION_DOWN, no repeats) is intercepted. Returning false
        // skips super.dispatchKeyEvent, so in forced mode Back does nothing, and otherwise the
        // screen finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if(!is_must.equals("1")){
                    finish();
                }
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseNext:
                MobclickAgent.onEvent(this, "xiacigengxin");
                finish();
                break;
            case R.id.chooseNew:
                MobclickAgent.onEvent(this, "mashanggengxin");
                // In forced mode only the button label changes here; the Update service is started
                // only in the optional branch, which then closes the prompt.
                if(is_must.equals("1")){
                    text2.setText("正在更新请稍候...");
                }else{
                    Toast.makeText(this, "正在更新请稍候...", Toast.LENGTH_SHORT).show();
                    Intent service = new Intent(this, Update.class);
                    startService(service);
                    finish();
                }

                break;
            default:
                break;
        }
    }

}
