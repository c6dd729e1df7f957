/*
 * Shows one text field, prefilled from the launching intent, and hands the edited text back as an
 * activity result. onCreate must inflate the layout and run ButterKnife.bind before touching title
 * or edit, because both are null until binding. onClick then either cancels, or returns the text
 * under the result extra once it is non-empty.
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

public class EditActivity extends Activity {

    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(com.cjj.R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.edit)
    EditText edit;
    String titlecontent = "";
    String editcontent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_edit);
        ButterKnife.bind(this);
        // Both extras replace the empty defaults, and an extra the caller did not put comes back
        // as null.
        titlecontent = getIntent().getStringExtra("titlecontent");
        editcontent = getIntent().getStringExtra("editcontent");
        title.setText(titlecontent);
        edit.setText(editcontent);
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
                // Only an exactly empty string is rejected: a single space passes this check and
                // is returned as " ".
                if (edit.getText().toString().equals("")){
                    Toast.makeText(this,"请输入内容！",Toast.LENGTH_SHORT).show();
                }else{
                    // This branch runs only for non-empty
                    // input, and the text is returned under the "result" extra.
                    setResult(RESULT_OK, new Intent().putExtra("result", edit.getText().toString()));
                    finish();
                }
                break;
        }
    }
}
