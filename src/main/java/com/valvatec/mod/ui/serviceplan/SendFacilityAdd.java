/*
 * Checks for a name and a chosen cover, sends one upload request and closes the screen on success.
 * onCreate reads the type and title extras and prepares the cover holder and the loading toast.
 * Tapping the cover row starts the picture chooser with request 1, and onActivityResult hands its
 * result to the cover. Tapping add checks the inputs in order and sends them. The isclick flag is
 * set before the request and cleared in both callbacks, so a second tap cannot send again while
 * one is pending.
 */
package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.bralabex.apiservice.ApiService;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * Adds a facility other than a car (SendCarAdd does cars): WiFi device, adapter, camera, sports
 * gear, boat or other, as the "type" extra of SendFacilitySel says ("2" to "7"), with its "title".
 * It uploads name, brand, model, description and cover as a new facility and closes; SelCar lists
 * it when it resumes.
 */
public class SendFacilityAdd extends Activity {
    @Bind(R.id.leftback_lin)
    LinearLayout leftbackLin;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.right_add)
    LinearLayout rightAdd;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.edit3)
    EditText edit3;
    @Bind(R.id.edit4)
    EditText edit4;
    @Bind(R.id.img_re)
    RelativeLayout imgRe;
    @Bind(R.id.img)
    ImageView img;

    /**
     * onCreate overwrites this with the "type" extra, which is sent unchanged as the facility
     * kind; a missing extra leaves it null.
     */
    String type = "";
    /**
     * Holds the picture shown in img; it stays empty until the chooser returns one, and add is
     * refused while it is empty.
     */
    CoverPicture cover;
    boolean isclick = false;
    LoadToast lt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_add_facility);
        ButterKnife.bind(this);
        cover = new CoverPicture(this, img);
        type = getIntent().getStringExtra("type");
        titleText.setText(getIntent().getStringExtra("title"));
        lt = new LoadToast(this);
        // Shifts the loading toast 200 pixels down from its default position.
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext))
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
    }

    @OnClick({R.id.leftback_lin, R.id.right_add, R.id.img_re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_lin:
                finish();
                break;
            case R.id.img_re:
                startActivityForResult(new Intent(this, SelImgActivity.class), 1);
                break;
            case R.id.right_add:
                // The checks stop at the first failure: an empty name first, then a missing cover.
                // The other three text fields may be empty and are sent as empty text.
                if (edit1.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (cover.isEmpty()) {
                    Toast.makeText(this, "请选择封面", Toast.LENGTH_SHORT).show();
                } else if (!isclick && !User.isFastDoubleClick()) {
                    isclick = true;
                    lt.show();
                    // The user id comes from preferences; if none is stored, an empty id is sent.
                    String uid = PrefInstance.getInstance(this).getString("userid", "");
                    // A new facility is sent with id "0".
                    ApiService.getHttpService().uploadFacilities(cover.file(), null, null, null, null, null, null, null, null, null,
                            uid, "0", type, edit1.getText().toString(), edit2.getText().toString(),
                            edit3.getText().toString(), edit4.getText().toString(), "", new Callback<ResposePartVo>() {
                                @Override
                                public void success(ResposePartVo resposePartVo, Response response) {
                                    isclick = false;
                                    // Only errcode 0 counts as success and closes the screen. Any
                                    // other code, or a missing body, keeps the form filled so the
                                    // user can try again.
                                    if (resposePartVo != null && resposePartVo.getErrcode() == 0) {
                                        lt.success();
                                        finish();
                                    } else {
                                        lt.error();
                                        Toast.makeText(SendFacilityAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A network or conversion failure shows only the toast's error
                                    // state, with no message, and clears the flag so add works
                                    // again.
                                    isclick = false;
                                    lt.error();
                                }
                            });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the cover chooser; a cancelled pick or a missing result leaves the current
        // cover unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            cover.show(data);
        }
    }
}
