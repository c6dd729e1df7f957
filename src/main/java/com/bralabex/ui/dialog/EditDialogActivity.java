/*
 * The "type" extra chooses the input's hint and maximum length, and a "hint" extra becomes the
 * starting text. setContentView must come before ButterKnife.bind so the bound views exist before
 * findView uses them. Confirming requires non-empty text, and each exit hides the keyboard before
 * finishing.
 */
package com.bralabex.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import visitor.qmh.com.guide.R;

/**
 * Single-line text input dialog. Confirming returns RESULT_OK with the text in the "result"
 * extra. Every other way out returns RESULT_CANCELED.
 */
public class EditDialogActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.dialog_title)
    EditText dialog_title;
    @Bind(R.id.btn_left)
    TextView btn_left;
    @Bind(R.id.btn_right)
    TextView btn_right;

    /**
     * Callers must supply a "type" extra, because findView calls equals on it directly.
     */
    private String type = "", hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editnotic_dialog);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        type = getIntent().getStringExtra("type");
        hint = getIntent().getStringExtra("hint");
        // name allows 10 characters, nick 6, tag 10 and city 5. Any other type gets no hint and no
        // length filter.
        if (type.equals("name")) {
            dialog_title.setHint("真实姓名");
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            dialog_title.setFilters(filters);
        } else if (type.equals("nick")) {
            dialog_title.setHint("请输入您的昵称");
            InputFilter[] filters = {new InputFilter.LengthFilter(6)};
            dialog_title.setFilters(filters);
        } else if (type.equals("tag")) {
            dialog_title.setHint("请输入标签，最多10个字");
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            dialog_title.setFilters(filters);
        } else if (type.equals("city")) {
            dialog_title.setHint("请输入途径城市，最多5个字");
            InputFilter[] filters = {new InputFilter.LengthFilter(5)};
            dialog_title.setFilters(filters);
        }

        // The "hint" extra is set as editable starting text, not as a hint.
        if (hint != null && !hint.equals(""))
            dialog_title.setText(hint);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_left.setText("取消");
        btn_right.setText("确定");
    }

    /**
     * A touch that no dialog view consumes cancels the dialog.
     */
    public boolean onTouchEvent(MotionEvent event) {
        closeImm();
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first ACTION_DOWN of back. It cancels and returns without calling
        // super, so the event goes no further through this activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            closeImm();
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Uses the edit field's window token to hide the soft keyboard. Each exit path calls this
     * before finish.
     */
    private void closeImm() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog_title.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                closeImm();
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_right:
                // Only the exact empty string is rejected. Whitespace such as " " passes and is
                // returned as it is.
                if (!dialog_title.getText().toString().equals("")){
                    closeImm();
                    setResult(RESULT_OK, new Intent().putExtra("result", dialog_title.getText().toString()));
                    finish();
                }else
                    Toast.makeText(EditDialogActivity.this, "请输入内容！", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }
}
