/*
 * Runs a screen where the user records a voice introduction of up to 60 seconds, plays it back,
 * uploads it, or deletes the saved copy on the server. Recording goes through
 * AudioRecorder2Mp3Util into fixed raw and mp3 files on external storage, and a Handler tick
 * drives the on-screen timer. Playback is delegated to PlayerServiceLocal or PlayerServiceNet by
 * start intents, and the shared Config.soundstae string decides which action number is sent.
 * Server calls through ApiService load the current recording in onCreate, reload it after a
 * successful upload, and delete it after the confirm dialog returns RESULT_OK, and each result
 * toggles the same four views between the record and play layouts.
 */
package com.valvatec.mod.ui.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.record1.AudioRecorder2Mp3Util;
import com.bralabex.service.PlayerServiceLocal;
import com.bralabex.service.PlayerServiceNet;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.RoundImageView;
import com.bralabex.util.User;
import com.bralabex.vo.RequestUserRecordInfo;
import com.bralabex.vo.ResposePartVo;
import com.bralabex.vo.ResposeUserRecord;
import com.bralabex.vo.UserRecordInfo;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

/**
 * onCompletion only resets playstate and releases the player passed in; no player is registered
 * with this listener in this class.
 */
public class Record extends Activity implements MediaPlayer.OnCompletionListener
{
	/**
	 * Animation taken from iv1's background, started and stopped in step with the Config.soundstae
	 * changes in onClick.
	 */
	AnimationDrawable ad;
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.right_add)
	LinearLayout rightAdd;
	@Bind(R.id.iv1)
	ImageView iv1;
	@Bind(R.id.tv1)
	TextView tv1;
	@Bind(R.id.voice_lin)
	LinearLayout voiceLin;
	@Bind(R.id.canrecord)
	LinearLayout canrecord;
	@Bind(R.id.canplay)
	LinearLayout canplay;
	@Bind(R.id.play)
	TextView play;
	@Bind(R.id.delte)
	TextView delte;
	@Bind(R.id.startrecord)
	TextView startrecord;
	@Bind(R.id.deletlocal)
	TextView deletlocal;
	/**
	 * Created on the first recording start and set back to null by sendvoice after conversion, so
	 * a null value means no new recording is waiting to be saved.
	 */
	AudioRecorder2Mp3Util util = null;
	
	@Bind(com.cjj.R.id.time)
	TextView time;
	/**
	 * True while recording; the timer tick keeps rescheduling itself only while this stays true.
	 */
	boolean is_record = false;
	/**
	 * Set after the first recording start, so every later start first calls util.cleanFile(3)
	 * before recording again.
	 */
	private boolean canClean = false;
	private int second = 0;
	String uid = "";
	LoadToast lt;
	Map<String, String> param = new HashMap<String, String>();
	String recordid = "";
	@Bind(R.id.avat)
	RoundImageView avat;
	/**
	 * Guards the save button against entering sendvoice twice; every branch of sendvoice and its
	 * callbacks sets it back to false.
	 */
	boolean isclick = false;


	private MediaPlayer mediaPlayer;
	private int playstate = 0;

	private BroadcastReceiver mBroadcastReceivervoice = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("com.task.sendvoice"))
			{
			}

		}
	};

	/**
	 * 声音被停止广播
	 */
	private BroadcastReceiver finishplay = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// When the service broadcast arrives, the state goes to "0", so the next tap on play
			// or voice_lin falls to the else branch and sends action 1.
			String action = intent.getAction();
			if (action.equals("com.task.playvoice"))
			{
				Config.soundstae = "0";
				if (ad != null)
				{
					ad.stop();
					// Setting a new background replaces the drawable that ad pointed to, which is
					// why the voice_lin branch reads iv1's background again before using ad.
					iv1.setBackgroundResource(R.drawable.audio_list_l);
				}

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_record);
		ButterKnife.bind(this);
		lt = new LoadToast(this);
		lt.setTranslationY(200);

		lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white))
				.setProgressColor(getResources().getColor(R.color.holo_green_light));
		// The cast assumes iv1's layout background is an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		ad = (AnimationDrawable) iv1.getBackground();
		if (Config.info.getAvatarPicURL() != null)
		{
			// Full avatar address is Config.imgUrl followed by the relative path from Config.info.
			ImageLoader.getInstance().displayImage(Config.imgUrl + Config.info.getAvatarPicURL(), avat);
		}
		IntentFilter mFilter2 = new IntentFilter();
		mFilter2.addAction("com.task.sendvoice");
		// Both receivers are registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		registerReceiver(mBroadcastReceivervoice, mFilter2);
		// 注册一个动态的广播用作内置播放结束提示
		IntentFilter mFilter3 = new IntentFilter();
		mFilter3.addAction("com.task.playvoice");
		registerReceiver(finishplay, mFilter3);
		// Falls back to an empty uid when no user id is stored, and that value is sent as is to
		// the server.
		uid = PrefInstance.getInstance(this).getString("userid", "");
		ApiService.getHttpService().getUserRecordInfo(uid, new Callback<ResposeUserRecord>()
		{

			@Override
			public void failure(RetrofitError error)
			{
			}

			@Override
			public void success(ResposeUserRecord resposeUserRecord, Response response)
			{
				// A recording counts as present only when the whole response chain is non-null and
				// the URL is non-empty; any missing link goes to the else branch, which clears
				// Config.soundpath.
				if (resposeUserRecord != null && resposeUserRecord.getDatas() != null && resposeUserRecord.getDatas().getUserRecordInfo() != null && resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL() != null
						&& !resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL().equals(""))
				{
					// soundpath is the absolute URL that voice_lin checks before asking
					// PlayerServiceNet to play.
					Config.soundpath = Config.imgUrl + resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL();
					recordid = resposeUserRecord.getDatas().getUserRecordInfo().getUserRecordID() + "";
					// Each 10-second band adds more trailing spaces after the seconds mark, so the
					// label widens with duration; for example, 25 fails the tests for below 10 and
					// below 20 and is padded by the below-30 branch.
					if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() < 10)
						tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”   ");
					else
						if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() < 20)
							tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”        ");
						else
							if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() < 30)
								tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”              ");
							else
								if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() < 40)
									tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”                   ");
								else
									if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() < 50)
										tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”                        ");
									else
										tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”                            ");
					Log.d("view___:", tv1.getText().toString());
					// A recording with zero seconds is treated like no recording and shows the
					// record controls.
					if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() > 0)
					{
						delte.setVisibility(View.VISIBLE);
						rightAdd.setVisibility(View.GONE);
						canrecord.setVisibility(View.GONE);
						canplay.setVisibility(View.VISIBLE);
					}
					else
					{
						delte.setVisibility(View.GONE);
						rightAdd.setVisibility(View.VISIBLE);
						canrecord.setVisibility(View.VISIBLE);
						canplay.setVisibility(View.GONE);
					}

				}
				else
				{
					Config.soundpath = "";
					delte.setVisibility(View.GONE);
					canrecord.setVisibility(View.VISIBLE);
					rightAdd.setVisibility(View.VISIBLE);
					canplay.setVisibility(View.GONE);
				}

			}

		});
	}

	@OnClick({ R.id.leftback_lin, R.id.voice_lin, R.id.deletlocal, R.id.startrecord, R.id.play, R.id.delte, R.id.right_add })
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.leftback_lin:
			finish();
			break;
		case R.id.right_add:
			// If recording is still running, it is stopped and converted first, so sendvoice reads
			// a finished raw file.
			if (!isclick)
			{
				isclick = true;
				if (is_record == true)
				{
					startrecord.setText("开始录音");
					is_record = false;
					util.stopRecordingAndConvertFile();
				}
				sendvoice();
			}
			break;
		case R.id.delte:
			// recordid is filled only by a load that found a recording, and cleared after a delete
			// succeeds.
			if (recordid == null || recordid.equals(""))
			{
				Toast.makeText(this, "暂无语音介绍，请录音后保存！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (Config.soundpath != null && !Config.soundpath.equals(""))
				{
					if (ad != null)
						ad.stop();
					// If the state is "1" or "3", it moves to "2" and sends action 2 before the
					// delete dialog opens; "2" and any other state send nothing.
					if (Config.soundstae.equals("2"))
					{
					}
					else
						if (Config.soundstae.equals("1") || Config.soundstae.equals("3"))
						{
							Config.soundstae = "2";
							ad.stop();
							playMusicNet(2);
						}
				}
				// Result code 1 is matched in onActivityResult, where RESULT_OK triggers the
				// server delete.
				Intent intent = new Intent(Record.this, NoticeDialogCommon.class);
				intent.putExtra("type", "3");
				startActivityForResult(intent, 1);

			}
			break;
		case R.id.play:
			try
			{
				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();

				// Local playback is offered only while the raw recording exists; any exception in
				// this branch is swallowed, so the tap does nothing.
				if (isexis(sdCard + "/test_audio_recorder_for_mp3.raw"))
				{
					// State "2" becomes "1" with the animation started, and "1" or "3" becomes "2"
					// with it stopped; both send action 2, and only another state, such as "0",
					// sends action 1.
					if (Config.soundstae.equals("2"))
					{
						Config.soundstae = "1";
						ad.start();
						playMusic(2);
					}
					else
						if (Config.soundstae.equals("1") || Config.soundstae.equals("3"))
						{
							Config.soundstae = "2";
							ad.stop();
							playMusic(2);
						}
						else
						{
							ad.start();
							Config.soundstae = "1";
							playMusic(1);
						}

				}
			}
			catch (Exception e)
			{

			}
			break;
		case R.id.startrecord:
			if (is_record == false)
			{
				is_record = true;
				startrecord.setText("停止录音");
				if (util == null)
				{
					// Raw and mp3 output paths are fixed, so each new recording overwrites the
					// previous one on disk.
					util = new AudioRecorder2Mp3Util(null, "/sdcard/test_audio_recorder_for_mp3.raw", "/sdcard/test_audio_recorder_for_mp3.mp3");
				}

				// 如果之前已录过音，需要先将音频清空
				if (canClean == true)
				{
					util.cleanFile(3);
				}
				Toast.makeText(this, "请说话", Toast.LENGTH_SHORT).show();
				// The counter is reset before the first tick is posted, so the timer starts at
				// 00:00.
				second = 0;
				mHandler.sendEmptyMessage(1);
				util.startRecording();
				canClean = true;
			}
			else
			{
				startrecord.setText("开始录音");
				is_record = false;

				// 录音完成时，需要先关闭录音操作
				util.stopRecordingAndConvertFile();
				Toast.makeText(this, "stop", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.voice_lin:
			if (Config.soundpath != null && !Config.soundpath.equals(""))
			{
				if (ad != null)
					ad.stop();
				// The drawable is read again because the finishplay receiver may have replaced
				// iv1's background.
				ad = (AnimationDrawable) iv1.getBackground();
				if (Config.soundstae.equals("2"))
				{
					Config.soundstae = "1";
					ad.start();
					playMusicNet(2);
				}
				else
					if (Config.soundstae.equals("1") || Config.soundstae.equals("3"))
					{
						Config.soundstae = "2";
						ad.stop();
						playMusicNet(2);
					}
					else
					{
						ad.start();
						Config.soundstae = "1";
						playMusicNet(1);
					}

			}
			else
			{
				Toast.makeText(this, "暂无录音介绍！", Toast.LENGTH_SHORT).show();
			}
			break;

		}

	}

	/**
	 * The action number travels under the extra key "MSG"; PlayerServiceNet decides what 1 and 2
	 * mean, and this method just starts it with the intent.
	 */
	public void playMusicNet(int action)
	{
		Intent intent = new Intent();
		// 使用putExtra方法携带附加数据，key为"MSG"，值为int型的播放动作
		intent.putExtra("MSG", action);
		intent.setClass(Record.this, PlayerServiceNet.class);
		// 发送携带有数据的意图
		startService(intent);

	}

	/**
	 * Same intent shape as playMusicNet, but aimed at PlayerServiceLocal.
	 */
	public void playMusic(int action)
	{

		Intent intent = new Intent();
		intent.putExtra("MSG", action);
		intent.setClass(Record.this, PlayerServiceLocal.class);
		startService(intent);

	}

	// 发送录音
	private void sendvoice()
	{
		// 转换成mp3

		// 保存录音文件
		if (util != null)
		{
			// Saving needs both a live util and the raw file; either one missing shows the same
			// "no recording file" toast.
			if (isexis("/sdcard/test_audio_recorder_for_mp3.raw"))
			{
				isclick = false;
				lt.show();
				// Conversion and close run on the calling thread before encoding; util is set to
				// null so the next recording builds a fresh recorder.
				util.rawtomp3();
				Toast.makeText(this, "tomp3ok", Toast.LENGTH_SHORT).show();
				util.close();
				util = null;

				isclick = false;
				String recordBase64 = "";
				// If encoding throws, recordBase64 stays "" and the request is still sent.
				try
				{
					recordBase64 = User.encodeBase64File("/sdcard/test_audio_recorder_for_mp3.mp3");
				}
				catch (Exception e)
				{

				}
				RequestUserRecordInfo body = new RequestUserRecordInfo();
				UserRecordInfo uinfo = new UserRecordInfo();
				uinfo.setRecordBase64(recordBase64);
				// Long.valueOf throws NumberFormatException when uid is not numeric, for example
				// the empty default.
				uinfo.setUserID(Long.valueOf(uid));
				body.setUserRecordInfo(uinfo);
				ApiService.getHttpService().editUserRecordInfo(body, new Callback<ResposePartVo>()
				{
					@Override
					public void success(ResposePartVo resposePartVo, Response response)
					{
						// A null body or a non-zero errcode counts as failure, the same as a
						// transport error in failure below.
						if (resposePartVo == null || resposePartVo.getErrcode() != 0)
						{
							lt.error();
							Toast.makeText(Record.this, "保存失败请重试！", Toast.LENGTH_SHORT).show();
							isclick = false;
						}
						else
						{
							Toast.makeText(Record.this, "保存成功！", Toast.LENGTH_SHORT).show();
							isclick = false;

							lt.success();
							// After a save succeeds, the recording is fetched again so soundpath,
							// recordid and the layout match what the server stored.
							ApiService.getHttpService().getUserRecordInfo(uid, new Callback<ResposeUserRecord>()
							{

								@Override
								public void failure(RetrofitError error)
								{
								}

								@Override
								public void success(ResposeUserRecord resposeUserRecord, Response response)
								{
									if (resposeUserRecord != null && resposeUserRecord.getDatas() != null && resposeUserRecord.getDatas().getUserRecordInfo() != null && resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL() != null
											&& !resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL().equals(""))
									{
										Config.soundpath = Config.imgUrl + resposeUserRecord.getDatas().getUserRecordInfo().getRecordURL();
										recordid = resposeUserRecord.getDatas().getUserRecordInfo().getUserRecordID() + "";
										// This reload always uses the shortest padding, unlike the
										// banded labels in onCreate.
										tv1.setText(resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() + "”   ");
										if (resposeUserRecord.getDatas().getUserRecordInfo().getRecordTime() > 0)
										{
											delte.setVisibility(View.VISIBLE);
											rightAdd.setVisibility(View.GONE);
											canrecord.setVisibility(View.GONE);
											canplay.setVisibility(View.VISIBLE);
										}
										else
										{
											delte.setVisibility(View.GONE);
											rightAdd.setVisibility(View.VISIBLE);
											canrecord.setVisibility(View.VISIBLE);
											canplay.setVisibility(View.GONE);
										}

									}
									else
									{
										Config.soundpath = "";
										delte.setVisibility(View.GONE);
										rightAdd.setVisibility(View.VISIBLE);
										canrecord.setVisibility(View.VISIBLE);
										canplay.setVisibility(View.GONE);
									}

								}

							});
						}

					}

					@Override
					public void failure(RetrofitError error)
					{
						lt.error();
						Toast.makeText(Record.this, "保存失败请重试！", Toast.LENGTH_SHORT).show();
						isclick = false;
					}

				});

			}
			else
			{
				isclick = false;
				Toast.makeText(this, "没有录音文件！", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			isclick = false;
			Toast.makeText(this, "没有录音文件！", Toast.LENGTH_SHORT).show();
		}
	}

	// 判断文件是否存在
	private boolean isexis(String path)
	{
		return new File(path).exists();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the delete dialog started with request code 1 and confirmed with RESULT_OK triggers
		// the server delete of recordid.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK)
		{
			ApiService.getHttpService().deleteUserRecordInfo(recordid, new Callback<ResposePartVo>()
			{

				@Override
				public void failure(RetrofitError error)
				{

				}

				@Override
				public void success(ResposePartVo resposePartVo, Response response)
				{
					if (resposePartVo == null || resposePartVo.getErrcode() != 0)
					{
						Toast.makeText(Record.this, "删除失败请重试！", Toast.LENGTH_SHORT).show();
						return;
					}
					Toast.makeText(Record.this, "删除成功！", Toast.LENGTH_SHORT).show();
					Config.soundpath = "";
					recordid = "";
					// After a successful delete, the local state is reset to the same values as
					// the no-recording branch in onCreate.
					tv1.setText("0”   ");
					delte.setVisibility(View.GONE);
					rightAdd.setVisibility(View.VISIBLE);
					canrecord.setVisibility(View.VISIBLE);
					canplay.setVisibility(View.GONE);
				}

			});
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mBroadcastReceivervoice);
		unregisterReceiver(finishplay);
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		playstate = 0;
		mp.release();

	}

	// 录音计时，每秒刷新一次
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Tick 1 shows second as mm:ss and then increments it; second 9 shows 00:09, 45 shows
			// 00:45, and 60 shows 01:00 before it becomes 61 and recording stops.
			switch (msg.what)
			{
			case 1:
				if (is_record)
				{
					if (second < 10)
						time.setText("00:0" + second);
					else
						if (second == 60)
						{
							time.setText("01:00");
						}
						else
						{
							time.setText("00:" + second);
						}

					second++;
					// 超过60秒自动停止
					if (second > 60)
					{
						startrecord.setText("开始录音");
						is_record = false;
						util.stopRecordingAndConvertFile();
						Toast.makeText(Record.this, "录音已停止！", Toast.LENGTH_SHORT).show();
						return;
					}
					// Each tick schedules the next one a second later on a Timer thread, and
					// sending through mHandler brings the work back to the thread that owns the
					// views.
					new Timer().schedule(new TimerTask()
					{
						@Override
						public void run()
						{
							Message msg = new Message();
							msg.what = 1;
							mHandler.sendEmptyMessage(msg.what);
						}

					}, 1000);
				}
				break;
			case 2:
				second = 0;
				mHandler.sendEmptyMessage(2);
				break;
			}
		}
	};

}
