/*
 * Lets the user either take a photo with the camera app or pick an image through a content
 * chooser, then hands the result back inside the same Intent that started this activity.
 * captureUri holds the camera's target file across that round trip. It is kept in instance state,
 * so a recreated activity still knows it. Touches that no child view consumes close the screen.
 */
package com.valvatec.mod.ui.bottomdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import visitor.qmh.com.guide.R;

public class SelImgActivity extends Activity implements View.OnClickListener {

    private TextView btn_take_photo, btn_pick_photo, cancel;
    private Intent intent;
    private Uri captureUri ;
    private LinearLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headimg);
        intent = getIntent();
        // Restores the camera target after recreation; without it, a photo taken while this
        // activity was destroyed could not be located.
        captureUri = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable("captureUri") : null;
        btn_take_photo = (TextView) this.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (TextView) this.findViewById(R.id.btn_pick_photo);
        cancel = (TextView) this.findViewById(R.id.cancel);
        layout=(LinearLayout)this.findViewById(R.id.pop_layout);
        // Clicks on the popup are consumed here with a hint toast, so taps inside it never reach
        // onTouchEvent and close the window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(),"提示：点击窗口外部关闭窗口！",Toast.LENGTH_SHORT).show();

            }
        });
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
    }

    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {

            // The camera file Uri comes first, then a Uri in the returned data, then its extras.
            // Request codes 1 and 2 are not checked, so capture and pick share this path.
            if(this.captureUri != null)
                intent.setData(this.captureUri);
            else if(data.getData() != null)
                intent.setData(data.getData());
            else if(data.getExtras() != null)
                intent.putExtras(data.getExtras());

            // Passing back the launching Intent keeps whatever extras the caller put in it
            // alongside the image data.
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    public void onClick(View v) {
        // Cleared on every click so a later gallery pick is not taken for a camera capture;
        // takePhoto sets it again.
        captureUri = null;
        switch (v.getId()) {
            case R.id.btn_take_photo:
                try {
                    MobclickAgent.onEvent(SelImgActivity.this, "zixunmiaoshu_paizhao");
                    takePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_pick_photo:
                try {
                    MobclickAgent.onEvent(SelImgActivity.this, "zixunmiaoshu_xiangce");
                    // If no app can handle the chooser, the exception is swallowed and nothing
                    // happens.
                    pickPhoto();
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void takePhoto() {
        // Without mounted external storage there is nowhere to write the capture file, so only a
        // toast is shown.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The capture goes to one fixed file name under DCIM, so each photo overwrites the
            // previous one.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定拍照照片存储磁盘位置
            captureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM, "faceCamTempImage.jpg"));
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, this.captureUri);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);
    }
}
