/*
 * Serializes each incoming IM message to JSON with Gson, logs it, and matches text fragments in
 * that JSON to decide what to do. A booking notice from one fixed sender starts a player service.
 * Friend-request and friend-accept messages send broadcasts, and a request also saves a preference
 * flag. These reactions need the context-taking constructor; with the no-argument one, messages
 * are only logged.
 */
package com.bralabex.receive;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.gson.Gson;
import com.bralabex.bean.Config;
import com.bralabex.service.PlayerService;
import com.bralabex.util.PrefInstance;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	private Context mcontext;
	private MediaPlayer mMediaPlayer = null;

	public MyReceiveMessageListener(Context context) {
		this.mcontext = context;
	}

	public MyReceiveMessageListener() {
	}

	@Override
	public boolean onReceived(Message message, int left) {
		Gson gson = new Gson();
		String messageJson = gson.toJson(message);
		Log.d("messagereceivelog", messageJson);
		if (mcontext != null) {
			// The sender id and all three fragments must match. The fragments are searched in the
			// whole serialized message, not only in its text.
			if (message != null && message.getSenderUserId() != null
					&& message.getSenderUserId().equals("10000001") && messageJson.contains("预定了")
					&& messageJson.contains("请等待") && messageJson.contains("完成支付")) {
				/**
				 * 收到系统账号发来的预定通知时，启动播放服务播放提示音
				 */
				playMusic(mcontext, Config.PlayerMag.PLAY_MAG);
			}
			if (message != null && messageJson.contains("请求加你为好友")) {
				Intent intent = new Intent();
				intent.setAction("com.task.friendapply");
				mcontext.sendBroadcast(intent);
				PrefInstance.getInstance(mcontext).saveString("friendisred", "1");
			}
			
			if (message != null && messageJson.contains("同意加你为好友")) {
				Intent intent = new Intent();
				intent.setAction("com.task.friendagree");
				mcontext.sendBroadcast(intent);
			}
		}
		return false;

	}

	public void playMusic(Context context, int num) {

		Intent intent = new Intent();
		intent.putExtra("MSG", num);
		intent.setClass(context, PlayerService.class);
		context.startService(intent);
	}
}
