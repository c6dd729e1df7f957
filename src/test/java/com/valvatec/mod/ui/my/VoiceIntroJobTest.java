/*
 * Runs the voice introduction screen (Record) against the server. It records for about two seconds
 * and publishes, then checks the stored length and URL on screen and in Config.soundpath. The play
 * row starts PlayerServiceNet, which is driven to the end of a 2000 ms clip. A delete first fails
 * with an expired token and then succeeds. Destroying the screen must unregister both of its
 * broadcast receivers, and a second test expects a refusal toast when publishing with no recording
 * file.
 */
package com.valvatec.mod.ui.my;

import static com.valvatec.mod.ui.my.GuideProfileFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.service.PlayerServiceNet;
import com.bralabex.vo.ResposeUserRecord;
import com.bralabex.vo.UserRecordInfo;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import backend.Calls;
import backend.Store;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Record a voice introduction, publish it, play the server's copy, delete it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceIntroJobTest {

    @Test
    public void recordsPublishesPlaysAndDeletes() throws Exception {
        Store.Account a = GuideProfileFixture.guide("13800002222");
        ActivityController<Record> opened = Robolectric.buildActivity(Record.class,
                new Intent(RuntimeEnvironment.getApplication(), Record.class)).setup();
        Record screen = opened.get();
        // canrecord becomes visible once the screen has loaded and shows no stored record.
        waitFor(() -> screen.findViewById(R.id.canrecord).getVisibility() == View.VISIBLE);

        Tap.on(screen.findViewById(R.id.startrecord));
        // The gap between start and stop is slept in real time, not idled on the looper clock, and
        // the stored recordTime must come out as 2 seconds.
        Thread.sleep(2200);
        Tap.on(screen.findViewById(R.id.startrecord));
        Tap.on(screen.findViewById(R.id.right_add));
        waitFor(() -> screen.findViewById(R.id.canplay).getVisibility() == View.VISIBLE);

        UserRecordInfo stored = stored(a);
        assertEquals(2, stored.getRecordTime());
        // tv1 shows the seconds, then ” and three spaces, so 2 seconds reads "2”   ".
        assertEquals(stored.getRecordTime() + "”   ", ((TextView) screen.findViewById(R.id.tv1)).getText().toString());
        // soundpath holds the full URL: Config.imgUrl followed by the stored relative recordURL.
        assertEquals(Config.imgUrl + stored.getRecordURL(), Config.soundpath);

        Tap.on(screen.findViewById(R.id.voice_lin));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerServiceNet.class.getName(), play.getComponent().getClassName());
        assertEquals(Config.PlayerMag.PLAY_MAG, play.getIntExtra("MSG", 0));
        // the player plays the server's copy to its end and tells the screen
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.soundpath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // startCommand gets flags 0 and start id 1, delivering the play intent taken from the
        // application's queue.
        PlayerServiceNet player = Robolectric.buildService(PlayerServiceNet.class, play).create().startCommand(0, 1).get();
        // soundstae reads "1" while playing and "0" once the clip ends, and the service must then
        // have stopped itself.
        assertEquals("1", Config.soundstae);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals("0", Config.soundstae);
        assertTrue(shadowOf(player).isStoppedBySelf());

        // a delete the server refuses (the session has run out) keeps the record on the screen
        String token = Config.tocken;
        // The original token is kept so it can be restored for the successful delete that follows.
        Config.tocken = "expired";
        Tap.on(screen.findViewById(R.id.delte));
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(NoticeDialogCommon.class.getName(), confirm.getComponent().getClassName());
        // The confirmation dialog is answered with RESULT_OK and no data, the same as a confirm
        // tap.
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);
        waitFor(() -> "删除失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.canplay).getVisibility());
        Config.tocken = token;

        Tap.on(screen.findViewById(R.id.delte));
        confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);
        waitFor(() -> screen.findViewById(R.id.canrecord).getVisibility() == View.VISIBLE);
        // stored returns null once the server holds no record, which confirms the delete reached
        // the server.
        assertNull(stored(a));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // closed, the screen no longer hears the recorder's and the player's broadcasts
        opened.pause().stop().destroy();
        // Checked on the application after the controller runs through destroy: no receiver may
        // remain for either action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.task.sendvoice")).isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.task.playvoice")).isEmpty());
    }

    @Test
    public void publishingWithoutARecordingIsRefusedOnTheScreen() {
        GuideProfileFixture.guide("13800003333");
        // Removes any file left at the recorder's raw path by an earlier recording, so publishing
        // finds nothing to send.
        new java.io.File("/sdcard/test_audio_recorder_for_mp3.raw").delete();
        Record screen = Robolectric.buildActivity(Record.class,
                new Intent(RuntimeEnvironment.getApplication(), Record.class)).setup().get();
        Tap.on(screen.findViewById(R.id.right_add));
        assertEquals("没有录音文件！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the record through the app's own ApiService with a Calls callback and blocks on await.
     * It returns null when the server has no record.
     */
    private static UserRecordInfo stored(Store.Account a) throws InterruptedException {
        Calls<ResposeUserRecord> c = new Calls<>();
        ApiService.getHttpService().getUserRecordInfo("" + a.userID, c);
        return c.await().getDatas().getUserRecordInfo();
    }
}
