package com.bralabex.ui.myorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import visitor.qmh.com.guide.R;

/**
 * Rates a completed order: stars (1 to 5) and a text. ApiService declares no method that takes
 * an order's rating, and OrderAdapter starts this screen without an order, so a complete rating
 * is checked and then reported as not sent; the screen stays open with what was typed.
 */
public class CommentOrder extends Activity {

    private RatingBar stars;
    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_order);
        stars = (RatingBar) findViewById(R.id.comment_stars);
        text = (EditText) findViewById(R.id.comment_text);
        findViewById(R.id.comment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        if (stars.getRating() < 1) {
            Toast.makeText(this, "请为本次服务评分", Toast.LENGTH_SHORT).show();
        } else if (text.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "暂时无法提交评价，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
