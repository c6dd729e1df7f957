package com.bralabex.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.bralabex.bean.Config;

/**
 * Plays the voice introduction just recorded (the MP3 the recorder writes). Started with the
 * int extra "MSG": Config.PlayerMag.PLAY_MAG (1) plays from the start, Config.PlayerMag.PAUSE
 * (2) pauses a playing sound and resumes a paused one. When the sound ends or can't be played,
 * "com.task.playvoice" is broadcast and the service stops; stopping the service stops the
 * sound.
 */
public class PlayerServiceLocal extends Service {

    /** Where the voice screen has its recording converted to. */
    private static final String LOCAL_MP3 = "/sdcard/test_audio_recorder_for_mp3.mp3";

    private MediaPlayer player;
    private boolean prepared;
    /** Whether the sound should be playing once it is prepared. */
    private boolean wanted;

    /** The sound this service plays. */
    protected String source() {
        return LOCAL_MP3;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int msg = intent == null ? 0 : intent.getIntExtra("MSG", 0);
        if (msg == Config.PlayerMag.PLAY_MAG) {
            play();
        } else if (msg == Config.PlayerMag.PAUSE) {
            if (player == null) {
                play();
            } else if (!prepared) {
                wanted = !wanted;
            } else if (player.isPlaying()) {
                wanted = false;
                player.pause();
            } else {
                wanted = true;
                player.start();
            }
        }
        return START_NOT_STICKY;
    }

    /** Plays source() from its start, dropping any sound playing before. */
    private void play() {
        release();
        String path = source();
        if (path == null || path.equals("")) {
            finishPlay();
            return;
        }
        wanted = true;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (wanted) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishPlay();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w("PlayerService", "cannot play " + source() + ": " + what + "/" + extra);
                finishPlay();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("PlayerService", "cannot play " + path, e);
            finishPlay();
        }
    }

    /** The sound is over: tell the screen and stop. */
    private void finishPlay() {
        release();
        sendBroadcast(new Intent("com.task.playvoice"));
        stopSelf();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        wanted = false;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
