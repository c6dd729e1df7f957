package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.bean.Config;
import com.bralabex.ui.edit.EditActivity;

import visitor.qmh.com.guide.R;

/**
 * The five notices of the plan being edited ("附加说明"): cancellation policy, cost included, cost
 * not included, visa notice and notice. They are the entries "1" to "5" of the static
 * Config.noticemap, which the plan screens fill when they load a plan. Each row opens EditActivity
 * with its key as "pos", and the text that comes back is put into Config.noticemap at once.
 */
public class EditNoticeActivity extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.edit_sel_1)
    RelativeLayout editSel1;
    @Bind(R.id.edit_sel_2)
    RelativeLayout editSel2;
    @Bind(R.id.edit_sel_3)
    RelativeLayout editSel3;
    @Bind(R.id.edit_sel_4)
    RelativeLayout editSel4;
    @Bind(R.id.edit_sel_5)
    RelativeLayout editSel5;
    @Bind(R.id.notice1)
    TextView notice1;
    @Bind(R.id.notice2)
    TextView notice2;
    @Bind(R.id.notice3)
    TextView notice3;
    @Bind(R.id.notice4)
    TextView notice4;
    @Bind(R.id.notice5)
    TextView notice5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit_notice);
        ButterKnife.bind(this);
        for (int i = 1; i <= 5; i++) {
            show("" + i, Config.noticemap.get("" + i));
        }
    }

    private void show(String pos, String text) {
        TextView[] notices = {notice1, notice2, notice3, notice4, notice5};
        notices[Integer.valueOf(pos) - 1].setText(text);
    }

    private void edit(String pos) {
        Intent intent = new Intent(EditNoticeActivity.this, EditActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("content", Config.noticemap.get(pos));
        startActivityForResult(intent, 1);
    }

    @OnClick({R.id.leftback_lin, R.id.edit_sel_1, R.id.edit_sel_2, R.id.edit_sel_3, R.id.edit_sel_4, R.id.edit_sel_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.edit_sel_1:
                edit("1");
                break;
            case R.id.edit_sel_2:
                edit("2");
                break;
            case R.id.edit_sel_3:
                edit("3");
                break;
            case R.id.edit_sel_4:
                edit("4");
                break;
            case R.id.edit_sel_5:
                edit("5");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringExtra("pos") != null) {
            String pos = data.getStringExtra("pos");
            Config.noticemap.put(pos, data.getStringExtra("result"));
            show(pos, data.getStringExtra("result"));
        }
    }
}
