/*
 * Collects one value in a single text field under a caller-supplied title and returns it as an
 * activity result. Unlike EditActivity, the field starts without prefilled text, and only the
 * titlecontent extra is read. Back returns RESULT_CANCELED, and confirming with a non-empty field
 * returns RESULT_OK with the text under the result extra.
 */
package com.valvatec.mod.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import visitor.qmh.com.guide.R;

public class EditNumActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.edit)
    EditText edit;
    String titlecontent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit_num);
        ButterKnife.bind(this);
        // A missing titlecontent extra yields null here, replacing the empty default.
        titlecontent = getIntent().getStringExtra("titlecontent");
        title.setText(titlecontent);
    }

    @OnClick({R.id.leftback_lin, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                // The caller gets no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right:
                // Text such as "0" or " " is not empty, so it passes this check.
                if (edit.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
                } else {
                    // This is reached only when the field is non-empty.
                    setResult(RESULT_OK, new Intent().putExtra("result", edit.getText().toString()));
                    finish();
                }
                break;
        }
    }
}
