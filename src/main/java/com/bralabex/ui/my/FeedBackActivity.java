/*
 * Feedback form. The left button closes the screen. The right button checks edit1, edit2 and edit3
 * in that order and stops at the first empty one with a toast. When all three are filled, it sends
 * them through the API with the user id from Config.info and shows a LoadToast. A reply with
 * status 0 closes the screen; any other outcome ends the toast with an error and allows another
 * submit.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.Guider;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class FeedBackActivity extends Activity {
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.rightbt)
    LinearLayout rightbt;
    @Bind(R.id.edit1)
    EditText edit1;
    @Bind(R.id.edit2)
    EditText edit2;
    @Bind(R.id.edit3)
    EditText edit3;

    LoadToast lt;
    /**
     * Replaced in onCreate by Config.info, which Account.init fills from the guide-detail
     * response. The new Guider here is only the starting value.
     */
    private Guider infoVo = new Guider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        ButterKnife.bind(this);
        infoVo = Config.info;

        lt = new LoadToast(this);
        lt.setTranslationY(200);
        lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
                .setProgressColor(getResources().getColor(R.color.holo_green_light));
    }
    @OnClick({R.id.leftbt, R.id.rightbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.rightbt:
                // The checks compare against the empty string only, so input made only of spaces
                // passes.
                if(edit1.getText().toString().equals("")){
                    Toast.makeText(FeedBackActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit2.getText().toString().equals("")){
                    Toast.makeText(FeedBackActivity.this, "请输入联系方式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(edit3.getText().toString().equals("")){
                    Toast.makeText(FeedBackActivity.this, "请输入意见！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // is_click blocks a second request while one is in flight, and each callback path
                // resets it.
                if (!is_click && !User.isFastDoubleClick()) {
                    is_click = true;
                    lt.show();
                    // Arguments go as user id, edit1, edit3, edit2 and a fixed version literal,
                    // with edit3 ahead of edit2. The empty-string prefix turns the id into a
                    // String.
                    ApiService.getHttpService().setFeedBack(""+infoVo.getUserID(), edit1.getText().toString(), edit3.getText().toString(), edit2.getText().toString(), "av1.0.0",new Callback<ResposePartVo>() {
                        @Override
                        public void success(ResposePartVo resposePartVo, Response response) {
                            if (resposePartVo != null&&resposePartVo.getStatus()==0) {
                                lt.success();
                                Toast.makeText(FeedBackActivity.this, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
                                finish();
                                is_click = false;
                            } else {
                                is_click = false;
                                lt.error();
                                Toast.makeText(FeedBackActivity.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure shows no toast, only the error state of the
                            // progress indicator.
                            is_click = false;
                            lt.error();
                        }
                    });
                }
                break;
        }
    }
    /**
     * Set in onClick before the request and cleared in each callback.
     */
    boolean is_click = false;
}
