/*
 * A bottom-sheet activity for sharing a page to WeChat chat or WeChat Moments, or for sending it
 * to an in-app friend picker. onCreate initialises ShareSDK, finds the views, reads the share
 * extras into fields and wires up the clicks. The two WeChat paths build ShareParams from those
 * fields and register this activity as the listener. A share error is passed to UIHandler and ends
 * up in handleMessage, which shows the toast. Umeng analytics are notified on resume and pause.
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

//底部菜单
public class ShareAndMyfriend extends Activity implements View.OnClickListener,PlatformActionListener, Handler.Callback {
	Button btn_cancel;
	private TextView title,title1;
	private LinearLayout share_wx,share_wx1,share_wxp,share_wxp1,sharefriend;
	LinearLayout pop_layout1;
	private LinearLayout lin1;
	ImageView line;

	/**
	 * onError uses MSG_ACTION_CCALLBACK as the message's what value, but handleMessage switches on
	 * arg1 instead.
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;
	String sharetitle="";
	String imgurl="";
	String sharecontent="";
	String shareurl="";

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
		title = (TextView) findViewById(R.id.title);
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
		sharefriend.setVisibility(View.VISIBLE);;
	}
	private void init() {
		Intent intent=getIntent();
		// Each extra stays null if the caller did not supply it.
		sharetitle=intent.getStringExtra("sharetitle");
		imgurl=intent.getStringExtra("imgurl");
		sharecontent=intent.getStringExtra("sharecontent");
		shareurl=intent.getStringExtra("shareurl");
		// The URL arrives percent-encoded and is decoded as UTF-8. A null or empty value falls
		// back to a fixed default site.
		if(shareurl!=null&&!shareurl.equals("")){
			try{
				shareurl= URLDecoder.decode(shareurl, "UTF-8");
			}catch (Exception e){}
		}else{
			shareurl="http://www.share-site.example";

		}
		title.setText("分享");
		Log.d("ssss____:",sharetitle+"--"+imgurl+"---"+shareurl+"---"+sharecontent);

	}

	private void onclick() {
		btn_cancel.setOnClickListener(this);
		lin1.setOnClickListener(this);
		sharefriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the friend picker and closes this sheet so that going back does not return
				// to it.
				Intent intent=new Intent(ShareAndMyfriend.this, SelMyFriendActivity.class);
				startActivity(intent);
				finish();
			}
		});


		share_wx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The sheet closes right after the share starts; the result is reported to this
				// activity's listener methods.
				sendToFriend(sharetitle,sharecontent,shareurl);
				finish();
			}
		});

		share_wxp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sendToFriends(sharetitle,sharecontent,shareurl);
				finish();
			}
		});

	}


	//分享微信
	private void sendToFriend(String title,String content,String url) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		sp.setUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// A non-empty imgurl is treated as a path relative to Config.imgUrl. Otherwise the
		// launcher icon is sent as bitmap data.
		if(imgurl!=null&&!imgurl.equals("")) {
			sp.setImageUrl(Config.imgUrl+imgurl);
		}else{
			Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			sp.setImageData(imageData);
		}
		Platform weixin = ShareSDK.getPlatform(ShareAndMyfriend.this, Wechat.NAME);
		weixin.setPlatformActionListener(this);
		weixin.share(sp);
	}

	//分享朋友圈
	private void sendToFriends(String title,String content,String url) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		sp.setUrl(url);
		if(imgurl!=null&&!imgurl.equals("")) {
			sp.setImageUrl(Config.imgUrl+imgurl);
		}else{
			Bitmap imageData = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			sp.setImageData(imageData);
		}
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// This differs from sendToFriend only in the target platform, WechatMoments instead of
		// Wechat.
		Platform wechatMoments = ShareSDK.getPlatform(ShareAndMyfriend.this, WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
		// 执行分享
		wechatMoments.share(sp);
	}
	/**
	 * Any touch that no child view consumes dismisses the sheet with the slide-down animation.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		overridePendingTransition(R.anim.activity_down, 0);
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				overridePendingTransition(R.anim.activity_down, 0);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Cancelling or completing a share gives the user no feedback, because both callbacks are
	 * empty.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		// arg1 = 2 selects the failure toast in handleMessage. arg2 carries the platform action
		// and obj the throwable.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only arg1 is inspected: 1 logs success, 2 shows the failure toast and 3 shows the cancel
		// toast.
		switch (msg.arg1) {
			case 1: {
				// 成功
				System.out.println("分享回调成功------------");
			}
			break;
			case 2: {
				// 失败
				Toast.makeText(ShareAndMyfriend.this, "分享失败", Toast.LENGTH_SHORT).show();
			}
			break;
			case 3: {
				// 取消
				Toast.makeText(ShareAndMyfriend.this, "分享取消", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Returning false reports the message as not handled to UIHandler.
		return false;
	}

}
