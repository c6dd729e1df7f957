package com.bralabex.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bralabex.ui.chatfriend.SearchFriendActivity;

import visitor.qmh.com.guide.R;

/**
 * Takes a friend's QR code content (the add-friend link, or an account) typed or pasted in, as
 * no camera scanner is part of the app. "确定" returns the text as extra "result" and opens
 * SearchFriendActivity with it as "doctorQRCode", which looks the friend up.
 */
public class QrActivityNew extends Activity {

    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_input);
        code = (EditText) findViewById(R.id.qr_code);
        findViewById(R.id.qr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qr_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = code.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(QrActivityNew.this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result", text));
                Intent intent = new Intent(QrActivityNew.this, SearchFriendActivity.class);
                intent.putExtra("doctorQRCode", text);
                startActivity(intent);
                finish();
            }
        });
    }
}
