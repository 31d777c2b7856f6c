package com.drasatro.moice.feature.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.main.LibraryTest;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.service.MediaPlayerService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Playing a voice from the library in the player, on the ExoPlayer that MediaPlayerService (started
 * by the splash) sets up. Robolectric's AudioTrack takes audio as fast as it is written, so a voice
 * plays through far faster than real time; the test loops it (play mode 1) to pause it playing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as wide as on a device
public class PlayerTest extends ScreenDriver {

    @After
    public void releasePlayer() {
        // The player is process-wide: the next test starts from its defaults.
        MoicePlayer.getInstance().reset();
        MoicePlayer.getInstance().release();
    }

    private static SimpleExoPlayer exo() {
        try {
            Field field = MoicePlayer.class.getDeclaredField("exoPlayer");
            field.setAccessible(true);
            return (SimpleExoPlayer) field.get(MoicePlayer.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Home with the player's service created, as Android creates the one the splash started. */
    private MediaPlayerService launchWithPlayer() {
        launch();
        Intent started = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(MediaPlayerService.class, started).create().get();
    }

    /** Set once the player is asked to play. */
    private boolean[] playedFlag() {
        boolean[] played = {false};
        exo().addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                played[0] |= playWhenReady;
            }
        });
        return played;
    }

    @Test
    public void playPauseSeekSpeedNext() throws Exception {
        Voice first = LibraryTest.voice("first", "", "20240102000000000");
        first.setTitle("first, of a meeting with a title too long for the bar");
        App.getVoiceDao().update(first);
        LibraryTest.voice("second", "", "20240101000000000");
        MediaPlayerService service = launchWithPlayer();
        // it plays in the foreground, of the type the manifest names (Android 14 wants one)
        assertEquals(112, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, App.getInstance().getPackageManager()
                .getServiceInfo(new ComponentName(App.getInstance(), MediaPlayerService.class), 0).getForegroundServiceType());
        boolean[] played = playedFlag();
        LibraryTest.row(view(R.id.recyclerView), first.getTitle()).performClick();
        idle(300);
        assertTrue(top() instanceof PlayerFragment);
        assertTrue(view(R.id.tv_title).getRight() <= ((View) view(R.id.iv_edit).getParent()).getLeft());
        waitUntil(() -> exo().getPlaybackState() == Player.STATE_READY);
        assertEquals(3000, exo().getDuration());
        // it plays on opening, to its end, where play mode 0 stops it at the start
        waitUntil(() -> played[0] && !exo().getPlayWhenReady());

        click(R.id.iv_play_model);
        click(R.id.iv_stop);
        assertTrue(exo().getPlayWhenReady());
        SeekBar bar = (SeekBar) view(R.id.seekBar);
        waitUntil(() -> bar.getProgress() > 0);
        click(R.id.iv_stop);
        assertFalse(exo().getPlayWhenReady());
        assertFalse(view(R.id.iv_stop).isSelected());

        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(2000);
        drag.onStopTrackingTouch(bar);
        idle(100);
        assertEquals(2000, exo().getCurrentPosition());
        click(R.id.iv_rewind);
        assertEquals(0, exo().getCurrentPosition());
        click(R.id.iv_fast_forward); // 5 s ahead of 0 in a 3 s voice: its end
        assertEquals("00:00:03", ((TextView) view(R.id.tv_start_time)).getText().toString());

        click(R.id.tv_speed);
        waitUntil(() -> ((TextView) view(R.id.tv_speed)).getText().toString().equals("x1.5"));
        assertEquals(1.5f, exo().getPlaybackParameters().speed, 0);

        click(R.id.iv_next);
        assertEquals("second", MoicePlayer.getInstance().getCurrentVoice().getLocalId());
        assertEquals("second", ((TextView) view(R.id.tv_title)).getText().toString());
        assertTrue(exo().getCurrentMediaItem().playbackProperties.uri.getPath().endsWith("/second.wav"));
        assertEquals(0, exo().getCurrentPosition());

        // home reloads a list without the current voice: previous goes to its last
        MoicePlayer.getInstance().setVoiceList(Collections.singletonList(App.getVoiceDao().load("first")));
        click(R.id.iv_previous);
        assertEquals("first", MoicePlayer.getInstance().getCurrentVoice().getLocalId());
    }

    @Test
    public void aClosedPlayerPageGetsNoMoreUpdates() throws InterruptedException {
        LibraryTest.voice("first", "", "20240101000000000");
        launchWithPlayer();
        boolean[] played = playedFlag();
        LibraryTest.row(view(R.id.recyclerView), "first").performClick();
        waitUntil(() -> played[0] && !exo().getPlayWhenReady()); // played on opening, to its end
        click(R.id.iv_play_model); // again and again
        click(R.id.iv_stop);
        waitUntil(() -> exo().getCurrentPosition() > 0);
        TextView time = (TextView) view(R.id.tv_time);
        click(R.id.iv_back);

        assertFalse(top() instanceof PlayerFragment);
        time.setText("");
        Thread.sleep(300); // the player's progress ticks in real time
        idle(0);
        assertEquals("", time.getText().toString());
    }
}
