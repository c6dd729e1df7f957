/*
 * Lets the user edit one text block, titled according to the "pos" extra, and returns the text to
 * the caller. onCreate fills the editor from the "content" extra. onClick either closes without a
 * result or, when the text is non-empty, returns it with the same pos under RESULT_OK.
 */
package com.bralabex.ui.edit;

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

    @Bind(R.id.leftbacklin)
    LinearLayout leftbacklin;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    LinearLayout right;
    @Bind(R.id.edit)
    EditText edit;
    /**
     * Names the section being edited; "1" to "5" each set a title, and any other value keeps the
     * layout's own title.
     */
    String pos="";
    String content="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_acvity);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout, and must come before edit and title are used.
        ButterKnife.bind(this);
        pos=this.getIntent().getStringExtra("pos");
        content=this.getIntent().getStringExtra("content");
        edit.setText(content);
        if(pos.equals("1")) {
            title.setText("编辑退订政策");
        }
        if(pos.equals("2")) {
            title.setText("编辑费用包含");
        }
        if(pos.equals("3")) {
            title.setText("编辑费用自理");
        }
        if(pos.equals("4")) {
            title.setText("编辑签证须知");
        }
        if(pos.equals("5")) {
            title.setText("编辑注意事项");
        }
    }

    @OnClick({R.id.leftbacklin, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbacklin:
                finish();
                break;
            case R.id.right:
                // Empty text keeps the screen open and shows a toast; text made only of spaces
                // still counts as content.
                if(edit.getText().toString().equals("")){
                    Toast.makeText(EditActivity.this,"请输入内容！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // pos is echoed back so the caller can tell which section the returned text
                // belongs to.
                setResult(RESULT_OK,new Intent().putExtra("pos", pos).putExtra("result", edit.getText().toString()));
                finish();
                break;
        }
    }
}
