/*
 * Shows the signed-in user's avatar, name and location together with a QR image fetched from the
 * server for the stored user id. onCreate first fills the header from the static Config.info,
 * which MySet replaces after its guider detail call. It then asks ApiService for the QR code
 * asynchronously, and the image appears only if the callback brings a non-null QR id. Tapping scan
 * opens QrActivityNew, and a touch that no child view consumes closes the page.
 */
package com.bralabex.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.vo.Guider;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;
import com.bralabex.vo.ResponseCoreImg;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * 我的二维码页面
 */
public class MyQrCodeImg extends Activity {

    @Bind(R.id.avat)
    RoundImageView avat;
    @Bind(R.id.scan)
    TextView scan;
    @Bind(R.id.qrimg)
    ImageView qrimg;
    @Bind(R.id.info)
    TextView infotext;
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);
        // This is the empty string when no user id has been saved, for example after logout in
        // MySet, and the QR request below is still sent with it.
        userid = PrefInstance.getInstance(MyQrCodeImg.this).getString("userid", "");
        // The head drawable is shown while loading and on failure. Caching in memory and on disk
        // lets a reopened page reuse the avatar.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head)
                .showImageOnFail(R.drawable.head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The header is filled only when the user name is non-empty; otherwise the layout's
        // defaults stay.
        if (!(Config.info.getUserName() == null || Config.info.getUserName().equals(""))) {
            Guider info = Config.info;
            if (info.getAvatarPicURL() != null) {
                // Builds the avatar URL by prefixing Config.imgUrl to the stored path.
                ImageLoader.getInstance().displayImage(Config.imgUrl + info.getAvatarPicURL(), avat, options);
            } else {
                avat.setBackgroundResource(R.drawable.head);
            }
            if (info.getUserName() != null)
                infotext.setText(info.getUserName() + "\n" + info.getCountryName() + "|" + info.getCityCnName());
        }
        ApiService.getHttpService().getqrcode(userid, new Callback<ResponseCoreImg>() {
            @Override
            public void success(ResponseCoreImg responseCoreImg, Response response) {
                // Checks both the response and its datas for null before reading the QR id. A
                // failed call leaves the QR view as the layout defines it.
                if (!(responseCoreImg == null || responseCoreImg.getDatas() == null)) {
                    if (!(responseCoreImg.getDatas().getQrCodeID() == null)) {
                        // No display options are passed, so this image has no loading or failure
                        // placeholder.
                        ImageLoader.getInstance().displayImage(Config.imgUrl + responseCoreImg.getDatas().getQrCodeID(), qrimg);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }


    @OnClick(R.id.scan)
    public void onClick() {
        Intent intent = new Intent(MyQrCodeImg.this, QrActivityNew.class);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }
}
