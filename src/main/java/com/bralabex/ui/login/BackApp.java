package com.bralabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.base.WebviewFromWebActivity;
import com.bralabex.ui.base.WebviewLocalActivity;
import com.bralabex.vo.AreaCodeResposeVo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class BackApp extends Activity {
    String dataString="";
    boolean isopen=false;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // isopen makes repeated messages with what equal to 1 open the page only once.
                    if(!isopen) {
                        isopen=true;
                        Log.d("22222222222", "22222222222");
                        Intent intent2=new Intent(BackApp.this,WebviewLocalActivity.class);
                        intent2.putExtra("url", "index.html#!/"+dataString+"&native=1");
                        startActivity(intent2);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        // Without link data nothing is started, and the splash layout stays on screen.
        if (null != uri) {
            String host = uri.getHost();
             dataString = intent.getDataString();
            dataString= dataString.replace("dengniyou://","");
            Log.d("111111111",""+ Config.islauch);
            // islauch is a shared static flag; the value 1 sends the link straight to
            // WebviewFromWebActivity without the splash.
            if (Config.islauch==1) {
                Intent intent2=new Intent(BackApp.this,WebviewFromWebActivity.class);
                intent2.putExtra("url", "index.html#!/"+dataString+"&native=1");
                startActivity(intent2);
                finish();
            }else{
                // The request is asynchronous: the activities below start at once, and finish runs
                // without waiting for the reply. A reply replaces Config.areaCodeList only when
                // its list holds at least one entry, and a failure leaves the list unchanged.
                ApiService.getHttpService().getAreaCodeInfo(new Callback<AreaCodeResposeVo>() {
                    @Override
                    public void success(AreaCodeResposeVo areaCodeResposeVo, Response response) {

                        if(areaCodeResposeVo!=null&&areaCodeResposeVo.getDatas()!=null&&areaCodeResposeVo.getDatas().getAreaCodeList()!=null&&areaCodeResposeVo.getDatas().getAreaCodeList().size()>0) {
                            Config.areaCodeList=areaCodeResposeVo.getDatas().getAreaCodeList();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
                // SplashScreen is started first and the web view second, so the web view opens on
                // top of the splash.
                Intent intent2=new Intent(BackApp.this,SplashScreen.class);
                startActivity(intent2);
                Intent intent3=new Intent(BackApp.this,WebviewLocalActivity.class);
                intent3.putExtra("url", "index.html#!/"+dataString+"&native=1");
                startActivity(intent3);
                finish();
            }
        }

    }
}
