package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralabex.bean.Config;

import visitor.qmh.com.guide.R;

/**
 * Fee picker of the service and recommendation forms, beside PolicyActivity. The "type" extra
 * chooses the texts: "1" what the price includes, "2" what it leaves out, "3" notes. Options 0-3
 * are fixed texts and option 4 is free text typed into edit. The chosen index goes back as
 * "posionsel" and the text as "result", and the text goes into the policy slot the service forms
 * upload (as PolicyActivity does for the cancellation policy): type 1 into Config.policyBean2 and
 * type 2 into Config.policyBean3 as customRatio, type 3 into Config.policyBean4 as caution.
 */
public class CostActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.re1)
    RelativeLayout re1;
    @Bind(R.id.re2)
    RelativeLayout re2;
    @Bind(R.id.re3)
    RelativeLayout re3;
    @Bind(R.id.re4)
    RelativeLayout re4;
    @Bind(R.id.re5)
    RelativeLayout re5;
    @Bind(R.id.sel1)
    TextView sel1;
    @Bind(R.id.sel2)
    TextView sel2;
    @Bind(R.id.sel3)
    TextView sel3;
    @Bind(R.id.sel4)
    TextView sel4;
    @Bind(R.id.sel5)
    TextView sel5;
    @Bind(R.id.opt1)
    TextView opt1;
    @Bind(R.id.opt2)
    TextView opt2;
    @Bind(R.id.opt3)
    TextView opt3;
    @Bind(R.id.opt4)
    TextView opt4;
    @Bind(R.id.edit)
    EditText edit;

    /**
     * The selected option, "0".."4". Callers that pass no "posionsel" get option 0.
     */
    String posionsel = "0";
    /**
     * The text returned for the selection. For option 4 it is read from edit on confirm.
     */
    String result = "";
    String[] texts;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_cost);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            title.setText("费用不含");
            texts = getResources().getStringArray(R.array.cost_exclude);
        } else if ("3".equals(type)) {
            title.setText("注意事项");
            texts = getResources().getStringArray(R.array.cost_notice);
        } else {
            title.setText("费用包含");
            texts = getResources().getStringArray(R.array.cost_include);
        }
        opt1.setText(texts[0]);
        opt2.setText(texts[1]);
        opt3.setText(texts[2]);
        opt4.setText(texts[3]);

        if (getIntent().getStringExtra("posionsel") != null) {
            posionsel = getIntent().getStringExtra("posionsel");
        }
        // The custom option shows the text chosen before, so it can be changed rather than typed
        // again.
        if (posionsel.equals("4") && getIntent().getStringExtra("content") != null) {
            edit.setText(getIntent().getStringExtra("content"));
        }
        select(posionsel);
    }

    /**
     * Marks one option and clears the other four. Anything but "1".."4" selects option 0.
     */
    private void select(String pos) {
        TextView[] sels = {sel1, sel2, sel3, sel4, sel5};
        int index = 0;
        for (int i = 1; i < sels.length; i++) {
            if (pos.equals("" + i)) {
                index = i;
            }
        }
        posionsel = "" + index;
        for (int i = 0; i < sels.length; i++) {
            if (i == index) {
                sels[i].setBackgroundResource(R.drawable.icon_com_seljkq);
            } else {
                sels[i].setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
        if (index < 4) {
            result = texts[index];
        }
    }

    @OnClick({R.id.leftback_lin, R.id.right, R.id.re1, R.id.re2, R.id.re3, R.id.re4, R.id.re5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right:
                if (posionsel.equals("4")) {
                    result = edit.getText().toString();
                    if (result.equals("")) {
                        Toast.makeText(CostActivity.this, "请输入自定义内容！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if ("2".equals(type)) {
                    Config.policyBean3.setCustomRatio(result);
                } else if ("3".equals(type)) {
                    Config.policyBean4.setCaution(result);
                } else {
                    Config.policyBean2.setCustomRatio(result);
                }
                setResult(RESULT_OK, new Intent().putExtra("posionsel", posionsel)
                        .putExtra("result", result));
                finish();
                break;
            case R.id.re1:
                select("0");
                break;
            case R.id.re2:
                select("1");
                break;
            case R.id.re3:
                select("2");
                break;
            case R.id.re4:
                select("3");
                break;
            case R.id.re5:
                select("4");
                break;
        }
    }
}
