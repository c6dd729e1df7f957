/*
 * Shows the user's profile edit screen, where the nickname, name and sex rows are changed through
 * other activities started for a result. onCreate inflates the layout and binds the view fields
 * before anything else touches them. onClick picks the target screen by view id and tags the
 * request with code 1, 2 or 3. onActivityResult uses the same code to decide which text view
 * receives the returned "result" extra. Values are only written into the views here, and nothing
 * is sent or saved.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.ui.dialog.EditDialogActivity;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.util.RoundImageView;

import visitor.qmh.com.guide.R;

/**
 * 个人用户资料修改
 */
public class MyInfoEdit extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.titleRl)
    RelativeLayout titleRl;
    @Bind(R.id.ava)
    RoundImageView ava;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.ava_click)
    RelativeLayout avaClick;
    @Bind(R.id.nick_text)
    TextView nickText;
    @Bind(R.id.nick_click)
    RelativeLayout nickClick;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.name_click)
    RelativeLayout nameClick;
    @Bind(R.id.sex_text)
    TextView sexText;
    @Bind(R.id.sex_img)
    ImageView sexImg;
    @Bind(R.id.sex_click)
    RelativeLayout sexClick;
    @Bind(R.id.city_click)
    RelativeLayout cityClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit);
        // This must follow setContentView, because binding looks the ids up in the inflated
        // layout; until it runs, every bound field is null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
    }

    @OnClick({R.id.leftback_lin, R.id.ava_click, R.id.nick_click, R.id.name_click, R.id.sex_click})
    public void onClick(View view) {
        // Request codes 1 (nickname), 2 (name) and 3 (sex) must stay in step with the checks in
        // onActivityResult, or a result lands in the wrong text view.
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.nick_click:
                Intent intent = new Intent(MyInfoEdit.this, EditDialogActivity.class);
                // Nickname and name both reuse EditDialogActivity, and only the "type" extra and
                // the request code differ between them.
                intent.putExtra("type", "nick");
                startActivityForResult(intent, 1);
                break;
            case R.id.name_click:
                Intent intentname = new Intent(MyInfoEdit.this, EditDialogActivity.class);
                intentname.putExtra("type", "name");
                startActivityForResult(intentname, 2);
                break;
            case R.id.sex_click:
                Intent intentsex = new Intent(MyInfoEdit.this, SelSex.class);
                intentsex.putExtra("type", "1");
                // Sends the sex text currently on screen as "hintdata", so the chooser receives
                // the present value.
                intentsex.putExtra("hintdata",sexText.getText().toString());
                startActivityForResult(intentsex, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also requires RESULT_OK. A child closed with RESULT_CANCELED, for example by
        // the back key, leaves the text as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            nickText.setText(data.getStringExtra("result"));
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            nameText.setText(data.getStringExtra("result"));
        }
        if (requestCode ==3&& resultCode == RESULT_OK) {
            sexText.setText(data.getStringExtra("result"));
            // Chooses the icon by comparing the new text with two literal labels. Any other value
            // leaves the previous icon in place.
            if(sexText.getText().toString().equals("男")){
                sexImg.setBackgroundResource(R.drawable.man);
            } else if(sexText.getText().toString().equals("女")){
                sexImg.setBackgroundResource(R.drawable.woman);
            }
        }
    }
}
