/*
 * Started service that plays the default notification sound once per request. The first PLAY_MAG
 * start creates the player, and completion calls stopSelf. onDestroy then releases the player. Any
 * start that leaves no player stops the service at once.
 */
package com.bralabex.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.bralabex.bean.Config;

/**
 * 播放提示音：MSG 为 Config.PlayerMag.PLAY_MAG 时（收到预定通知）播放一次系统默认通知音，播完即停止服务
 */
public class PlayerService extends Service {

	private MediaPlayer mediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 正在播放时再次收到通知，不重复播放
		if (mediaPlayer == null && intent != null && intent.getIntExtra("MSG", 0) == Config.PlayerMag.PLAY_MAG) {
			mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// MediaPlayer.create returns null when the sound can't be loaded; the check below then
			// stops the service.
			if (mediaPlayer != null) {
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopSelf();
					}
				});
				mediaPlayer.start();
			}
		}
		if (mediaPlayer == null) {
			stopSelf();
		}
		// START_NOT_STICKY keeps a killed service from being restarted to play a stale sound.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
