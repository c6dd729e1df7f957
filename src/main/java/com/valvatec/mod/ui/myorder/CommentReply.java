package com.valvatec.mod.ui.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

/**
 * 回复评价: the guide types a reply to the tourist's comment on an order (OrderDetail, type "4").
 * The server has no comment or reply call, and the orders are demo data, so "提交" only returns
 * the text as RESULT_OK with "result".
 */
public class CommentReply extends Activity {

    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_comment_reply);
        edit = (EditText) findViewById(R.id.edit);
        findViewById(R.id.leftback_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply = edit.getText().toString().trim();
                if (reply.equals("")) {
                    Toast.makeText(CommentReply.this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("result", reply));
                finish();
            }
        });
    }
}
