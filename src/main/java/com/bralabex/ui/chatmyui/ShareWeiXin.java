/*
 * Presents a share sheet that reads a title, image path, text and URL from the launching intent
 * and sends them as a webpage share to WeChat chat or WeChat Moments through ShareSDK, or opens a
 * friend picker. onCreate initialises the SDK and then runs findView, init and onclick in that
 * order: init writes to a view that findView looks up, and onclick attaches listeners to the views
 * it found. Each share choice starts the share and closes the sheet at once. Share errors reach
 * this activity as the PlatformActionListener and are posted through UIHandler to handleMessage,
 * which shows a toast.
 */
package com.bralabex.ui.chatmyui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.bean.Config;
import com.bralabex.ui.chatfriend.SelMyFriendActivity;

import java.net.URLDecoder;
import java.util.HashMap;

import visitor.qmh.com.guide.R;

public class ShareWeiXin extends Activity implements View.OnClickListener,
        PlatformActionListener, Handler.Callback {
    /**
     * handleMessage switches on arg1, not on what, so these codes do not choose its branch; only
     * MSG_ACTION_CCALLBACK is ever set as a message's what.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private TextView title;
    Button btn_cancel;
    private TextView title1;
    /**
     * isselfriend keeps "no" unless the intent supplies it. init overwrites the other four with
     * intent extras, and any extra that is absent becomes null.
     */
    String sharetitle = "", imgurl = "", sharecontent = "", shareurl = "",
            isselfriend = "no";

    private LinearLayout share_wx, share_wxp, share_wx1, sharefriend,
            share_wxp1;
    LinearLayout pop_layout1;
    private LinearLayout lin1;
    ImageView line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_select_shareandmyfriend_dialog);
        ShareSDK.initSDK(this);
        findView();
        init();
        onclick();

    }

    private void findView() {
        title = (TextView) findViewById(com.cjj.R.id.title);
        title1 = (TextView) findViewById(R.id.title1);
        share_wx = (LinearLayout) findViewById(R.id.share_wx);
        share_wxp = (LinearLayout) findViewById(R.id.share_wxp);
        share_wx1 = (LinearLayout) findViewById(R.id.share_wx1);
        share_wxp1 = (LinearLayout) findViewById(R.id.share_wxp1);
        sharefriend = (LinearLayout) findViewById(R.id.sharefriend);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        pop_layout1 = (LinearLayout) findViewById(R.id.pop_layout1);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        line = (ImageView) findViewById(R.id.line);
        // The friend option is made visible only when the extra is exactly "yes". Any other value
        // leaves the layout's own visibility in place.
        if (getIntent().getStringExtra("isselfriend") != null) {
            isselfriend = getIntent().getStringExtra("isselfriend");
            if (isselfriend.equals("yes")) {
                sharefriend.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {
        Intent inte = getIntent();
        sharetitle = inte.getStringExtra("sharetitle");
        imgurl = inte.getStringExtra("imgurl");
        sharecontent = inte.getStringExtra("sharecontent");
        shareurl = inte.getStringExtra("shareurl");
        // A null or empty URL falls back to a fixed site. Otherwise the URL is percent-decoded, so
        // "a%20b+c" becomes "a b c". If decoding throws, the exception is swallowed and the
        // still-encoded string is kept.
        if ((shareurl == null) || shareurl.equals(""))
            shareurl = "http://www.travelshare.example";
        else {
            try {
                shareurl = URLDecoder.decode(shareurl, "UTF-8");
            } catch (Exception e) {
            }
        }
        // This must run after findView has looked up title, or title is null here.
        title.setText("分享");
        Log.d("ssss____:", sharetitle + "--imgurl:" + imgurl + "---shareurl:"
                + shareurl + "---sharecontent:" + sharecontent);
    }

    private void onclick() {
        btn_cancel.setOnClickListener(this);
        lin1.setOnClickListener(this);

        // Opens the friend picker without passing any share data, then closes this sheet.
        sharefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareWeiXin.this,
                        SelMyFriendActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // finish runs right after share is called and does not wait for a result callback.
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToFriend(sharetitle, sharecontent, shareurl);
                finish();
            }
        });
        share_wxp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToFriends(sharetitle, sharecontent, shareurl);
                finish();
            }
        });
    }

    /**
     * Builds webpage-type share params for WeChat chat. A non-empty imgurl is joined to the
     * Config.imgUrl prefix: imgurl "a.jpg" gives Config.imgUrl followed by "a.jpg". A null or
     * empty imgurl sends the launcher icon as bitmap data instead. This activity is registered as
     * the callback before share is called.
     */
    private void sendToFriend(String title, String content, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (imgurl != null && !imgurl.equals("")) {
            sp.setImageUrl(Config.imgUrl + imgurl);
        } else {
            Bitmap bp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            sp.setImageData(bp);
        }
        Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
        weixin.setPlatformActionListener(this); // 设置分享事件回调
        weixin.share(sp);
    }

    /**
     * Builds the same params as sendToFriend but sends them to the WechatMoments platform.
     */
    private void sendToFriends(String title, String content, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        if (imgurl != null && !imgurl.equals("")) {
            sp.setImageUrl(Config.imgUrl + imgurl);
        } else {
            Bitmap bp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            sp.setImageData(bp);
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform weixin = ShareSDK.getPlatform(this, WechatMoments.NAME);
        weixin.setPlatformActionListener(this); // 设置分享事件回调
        weixin.share(sp);
    }

    /**
     * Any touch that no child view consumes closes the sheet with a slide-down animation.
     */
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        overridePendingTransition(R.anim.activity_down, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only btn_cancel has a case. A click on lin1 lands here and does nothing, so taps on the
        // content are consumed and do not reach onTouchEvent.
        switch (v.getId()) {

            case R.id.btn_cancel:
                finish();
                overridePendingTransition(R.anim.activity_down, 0);
                break;
        }
    }

    protected void onResume() {
        super.onResume();
        // Umeng session tracking; it is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Cancel and complete post no message, so only errors ever reach handleMessage.
     */
    public void onCancel(Platform platform, int action) {
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
    }

    /**
     * Packs the failure into a message with arg1 = 2, the action in arg2 and the throwable in obj.
     * It posts the message through UIHandler so that handleMessage can show the toast.
     */
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 1 logs success, 2 shows a failure toast and 3 shows a cancel toast. Only 2 is ever
        // sent from this class. Returning false reports the message as not handled.
        switch (msg.arg1) {
            case 1:
                System.out.println("分享回调成功------------");
                // 分享成功
                break;
            case 2:
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();

                break;
            case 3: {
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            }
            break;

        }
        return false;
    }

}
