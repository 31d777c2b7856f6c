/*
 * Plays a list of locally stored voices through one shared ExoPlayer, reached through getInstance,
 * and reports progress, errors, voice changes and mode changes to a single listener. init must run
 * first, since it builds the data source factory, the track selector, the event logger and the
 * player. release sets the player to null, and seekTo, switchSkipSilence, changeSpeed and reset
 * need it to exist. Navigation moves currentVoice within voiceList and prepares the player again
 * from that voice's file path. The inner event logger applies playMode when playback ends, polls
 * the position every 50 ms while playing, and turns playback back on after play().
 */
package com.drasatro.moice.player;

import android.app.Service;
import android.net.Uri;

import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.utils.TLog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoicePlayer {

    private static final String TAG = "MoicePlayer";

    /**
     * Null before init and after release; most public methods check it before use.
     */
    private SimpleExoPlayer exoPlayer;
    private DataSource.Factory mediaDataSourceFactory;
    private PlayerEventLogger playerEventLogger;

    private Service context;
    private DefaultTrackSelector trackSelector;
    private AdaptiveTrackSelection.Factory trackSelectionFactory;

    /**
     * Applied together through setPlaybackParameters and setSkipSilenceEnabled; pitch is never
     * reassigned here, so it stays 1.0.
     */
    private float speed = 1.0F;
    private float pitch = 1.0F;
    private boolean skipSilence = false;
    /**
     * A one-shot flag: play() sets it to 1, and the logger's onLoadStarted resets it to 0 and
     * restarts playback.
     */
    private int playStatus;
    /**
     * changePlayMode cycles it through 0, 1, 2, 3 and back to 0. When playback ends, 0 pauses and
     * rewinds, 1 repeats the voice, 2 moves on and wraps around, and 3 moves on but stops at the
     * last voice.
     */
    private int playMode;

    /**
     * Seek step in milliseconds (5000) used by fastForward and rewind.
     */
    private int JUMP_TIME_RANGE = 5 * 1000;

    /**
     * setVoiceList stores the given list object itself, so later changes by the caller show up
     * here.
     */
    private List<Voice> voiceList = new ArrayList<>();
    private Voice currentVoice;

    /**
     * Only one listener is held; each addMoicePlayerListener call replaces the previous one.
     */
    private MoicePlayerListener moicePlayerListener;

    /**
     * An empty list is ignored and the previous list is kept; a null argument throws from isEmpty.
     */
    public void setVoiceList(List<Voice> voiceList) {
        if (voiceList.isEmpty()) {
            return;
        }
        this.voiceList = voiceList;
    }

    public List<Voice> getVoiceList() {
        return this.voiceList;
    }

    public void addMoicePlayerListener(MoicePlayerListener listener) {
        this.moicePlayerListener = listener;
    }

    public void setCurrentVoice(Voice curVoice) {
        this.currentVoice = curVoice;
    }

    public Voice getCurrentVoice() {
        return this.currentVoice;
    }

    /**
     * Builds a data source factory tagged with a "Moice" user agent, used for every media source,
     * and an adaptive track selector that the event logger reports against. It also builds a
     * player that starts as soon as it is prepared.
     */
    public void init(Service context) {
        this.context = context;
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Moice"));
        trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        playerEventLogger = new PlayerEventLogger(trackSelector);
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.setPlayWhenReady(true);
        // Add an event logger to log events.
        exoPlayer.addAnalyticsListener(playerEventLogger);
    }

    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way in; the
     * inner logger also reaches back through it.
     */
    private static final MoicePlayer INSTANCE = new MoicePlayer();

    private MoicePlayer() {
    }

    public static MoicePlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps from the last voice to the first: with three voices, index 2 gives voice 0. A current
     * voice not in the list gives index -1, so -1 + 1 picks the first voice. On an empty list,
     * index -1 equals size - 1 and get(0) throws.
     */
    public void next() {
        int index = voiceList.indexOf(currentVoice);
        Voice nextVoice;
        if (index == voiceList.size() - 1) {
            nextVoice = voiceList.get(0);
        } else {
            nextVoice = voiceList.get(index + 1);
        }
        currentVoice = nextVoice;
        setDataSource(currentVoice);
        if (moicePlayerListener != null) {
            moicePlayerListener.onVoiceChanged(currentVoice);
        }
    }

    /**
     * Wraps from the first voice to the last. A current voice not in the list gives index -1, so
     * the last voice is chosen.
     */
    public void previous() {
        int index = voiceList.indexOf(currentVoice);
        Voice previousVoice;
        if (index <= 0) {
            previousVoice = voiceList.get(voiceList.size() - 1);
        } else {
            previousVoice = voiceList.get(index - 1);
        }
        currentVoice = previousVoice;
        setDataSource(currentVoice);
        if (moicePlayerListener != null) {
            moicePlayerListener.onVoiceChanged(currentVoice);
        }
    }

    /**
     * playWhenReady is cleared before preparing. playStatus 1 has onLoadStarted turn it back on
     * once the new source loads.
     */
    public void play() {
        // currentVoice must be set, because setDataSource reads its local path.
        if (exoPlayer!=null) {
            playStatus = 1;
            exoPlayer.setPlayWhenReady(false);
            setDataSource(currentVoice);
        }
    }

    /**
     * Only clears playWhenReady; the position and the prepared source stay, so playOrPause resumes
     * from here.
     */
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Caps the target at the duration: at 58 s of 60 s, 58000 + 5000 becomes 60000. The listener
     * gets a progress update right away instead of waiting for the 50 ms ticker.
     */
    public void fastForward() {
        if (exoPlayer != null) {
            seekTo(Math.min(exoPlayer.getDuration(), exoPlayer.getCurrentPosition() + JUMP_TIME_RANGE));
            if (moicePlayerListener != null) {
                moicePlayerListener.onProgress(exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
            }
        }
    }

    /**
     * Clamps at zero: at 3 s, 3000 - 5000 becomes 0.
     */
    public void rewind() {
        if (exoPlayer != null) {
            seekTo(Math.max(0, exoPlayer.getCurrentPosition() - JUMP_TIME_RANGE));
            if (moicePlayerListener != null) {
                moicePlayerListener.onProgress(exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
            }
        }
    }

    /**
     * Preparing the current voice again restarts it from the beginning. Unlike play, it leaves
     * playWhenReady as it is, so playback resumes only if it was already enabled.
     */
    public void replay() {
        if (exoPlayer != null) {
            setDataSource(currentVoice);
        }
    }

    /**
     * Keeps the player instance, so play or replay can prepare it again; release discards it
     * instead.
     */
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    /**
     * Has no null check, so it must only run between init and release; fastForward and rewind
     * check the player themselves.
     */
    public void seekTo(long position) {
        exoPlayer.seekTo(position);
    }

    /**
     * Toggles the flag and reapplies the current speed and pitch with it. The logger's
     * onSkipSilenceEnabledChanged then reports the new pair to the listener.
     */
    public void switchSkipSilence() {
        skipSilence = !skipSilence;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        exoPlayer.setSkipSilenceEnabled(skipSilence);
    }

    public void playOrPause() {
        if (exoPlayer != null) {
            boolean isPlaying = exoPlayer.getPlayWhenReady();
            exoPlayer.setPlayWhenReady(!isPlaying);
        }
    }

    /**
     * Cycles 0.5, 1.0, 1.5, 2.0 and back to 0.5. Exact float comparison works because speed only
     * ever holds these literals. The new value reaches the listener through the logger's
     * onPlaybackParametersChanged.
     */
    public void changeSpeed() {
        if (speed == 0.5F) {
            speed = 1.0F;
        } else if (speed == 1.0F) {
            speed = 1.5F;
        } else if (speed == 1.5F) {
            speed = 2.0F;
        } else if (speed == 2.0F) {
            speed = 0.5F;
        }
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        exoPlayer.setSkipSilenceEnabled(skipSilence);
    }

    /**
     * Afterwards the guarded methods do nothing until init builds a new player.
     */
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        exoPlayer = null;
    }

    /**
     * Restores speed, skip silence and play mode to their defaults and pushes them to the player.
     * The play mode change here is not sent to onPlayModeChanged.
     */
    public void reset() {
        this.speed = 1.0F;
        this.skipSilence = false;
        this.playMode = 0;
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        exoPlayer.setSkipSilenceEnabled(skipSilence);
    }

    /**
     * Builds a progressive source from the voice's local file path and prepares the player with
     * it, which replaces whatever was loaded. Every voice change, play and replay go through here.
     */
    private void setDataSource(Voice voice) {
        MediaSource mediaSource = buildMediaSource(Uri.fromFile(new File(voice.getLocalUrl())));
        exoPlayer.prepare(mediaSource);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
    }

    /**
     * A value outside 0 to 3 stays unchanged through the default branch, but the listener is still
     * notified.
     */
    public void changePlayMode() {
        switch (playMode) {
            case 0:
                this.playMode = 1;
                break;
            case 1:
                this.playMode = 2;
                break;
            case 2:
                this.playMode = 3;
                break;
            case 3:
                this.playMode = 0;
                break;
            default:
                break;
        }

        if (moicePlayerListener != null) {
            moicePlayerListener.onPlayModeChanged(playMode);
        }

    }

    public int getPlayMode() {
        return playMode;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean getSkipSilence() {
        return skipSilence;
    }

    /**
     * The super calls keep EventLogger's usual logging, and each override then turns the event
     * into MoicePlayer state changes and listener callbacks. As an inner class, it reads playMode,
     * playStatus, speed and skipSilence of the enclosing player directly.
     */
    private class PlayerEventLogger extends EventLogger {

        /**
         * The running progress ticker, kept so that a new ticker or a pause can unsubscribe it.
         */
        private Subscription subscribe;

        public PlayerEventLogger(MappingTrackSelector trackSelector) {
            super(trackSelector);
        }

        @Override
        public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {
            super.onAudioSessionIdChanged(eventTime, audioSessionId);
        }

        @Override
        public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int reason) {
            super.onTimelineChanged(eventTime, reason);
        }

        @Override
        public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {
            super.onLoadingChanged(eventTime, isLoading);
            TLog.d(TAG, "onLoadingChanged " + eventTime.realtimeMs + " " + isLoading);
        }

        /**
         * On STATE_ENDED it applies playMode. For example, mode 3 on the last of four voices
         * (index 3 == size - 1) pauses and rewinds instead of wrapping. It then forwards the
         * state, and while playWhenReady is true it runs a 50 ms progress ticker on the main
         * thread.
         */
        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
            TLog.d(TAG, "onPlayerStateChanged  " + eventTime.windowIndex + " " + eventTime.realtimeMs + " " + playWhenReady + " " + playbackState);
            if (playbackState == Player.STATE_ENDED) {
                switch (playMode) {
                    case 0:
                        MoicePlayer.getInstance().pause();
                        MoicePlayer.getInstance().seekTo(0);
                        break;
                    case 1:
                        MoicePlayer.getInstance().seekTo(0);
                        break;
                    case 2:
                        MoicePlayer.getInstance().next();
                        break;
                    case 3:
                        List<Voice> voiceList = MoicePlayer.getInstance().getVoiceList();
                        if (voiceList.indexOf(MoicePlayer.getInstance().getCurrentVoice()) == voiceList.size() - 1) {
                            MoicePlayer.getInstance().pause();
                            MoicePlayer.getInstance().seekTo(0);
                        }else{
                            MoicePlayer.getInstance().next();
                        }
                        break;
                }
            }
            if (moicePlayerListener != null) {
                moicePlayerListener.onPlayerStatusChanged(playbackState, playWhenReady);
                if (playWhenReady) {
                    // Drop any running progress ticker before starting a new one.
                    if (subscribe != null && !subscribe.isUnsubscribed()) {
                        subscribe.unsubscribe();
                    }
                    // Emits at once and then every 50 ms. takeUntil tests the playbackState
                    // captured when this callback ran: a ticker started in STATE_ENDED stops after
                    // its first tick, and any other runs until unsubscribed.
                    subscribe = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                            .takeUntil(aLong -> playbackState == Player.STATE_ENDED)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    moicePlayerListener.onProgress(exoPlayer.getCurrentPosition(), exoPlayer.getDuration());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    TLog.e(TAG, "throwable::" + throwable.getLocalizedMessage());
                                }
                            });
                } else {
                    // When playWhenReady turns false, the ticker stops, so progress updates cease
                    // while paused.
                    if (subscribe != null && !subscribe.isUnsubscribed()) {
                        subscribe.unsubscribe();
                    }
                }
            }

        }

        /**
         * The exception is only logged; the listener receives just the current voice.
         */
        @Override
        public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException e) {
            super.onPlayerError(eventTime, e);
            TLog.d(TAG, "onPlayerError " + eventTime.realtimeMs + " " + e.getMessage());
            if (moicePlayerListener != null) {
                moicePlayerListener.onPlayerError(MoicePlayer.getInstance().getCurrentVoice());
            }
        }

        /**
         * Logs the IO failure and reports the current voice, whether or not the load was canceled.
         */
        @Override
        public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException e, boolean wasCanceled) {
            super.onLoadError(eventTime, loadEventInfo, mediaLoadData, e, wasCanceled);
            TLog.d(TAG, "onLoadError " + eventTime.realtimeMs + " " + e.getMessage());
            if (moicePlayerListener != null) {
                moicePlayerListener.onLoadError(MoicePlayer.getInstance().getCurrentVoice());
            }
        }

        /**
         * Pairs the new speed with the enclosing skipSilence field, so the listener always gets
         * both values.
         */
        @Override
        public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
            super.onPlaybackParametersChanged(eventTime, playbackParameters);
            TLog.d(TAG, "onPlaybackParametersChanged " + eventTime.realtimeMs + " " + playbackParameters.speed + " " + skipSilence);
            if (moicePlayerListener != null) {
                moicePlayerListener.onPlaybackParametersChanged(playbackParameters.speed, skipSilence);
            }
        }

        /**
         * Pairs the new flag with the enclosing speed field, for the same callback that parameter
         * changes use.
         */
        @Override
        public void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
            super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
            if (moicePlayerListener != null) {
                moicePlayerListener.onPlaybackParametersChanged(speed, skipSilenceEnabled);
            }
        }

        @Override
        public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
            TLog.d(TAG, "onLoadStarted " + eventTime.realtimeMs + " " + loadEventInfo.uri.getPath() + " " + mediaLoadData.mediaEndTimeMs);
            // Resumes playback that play() held back while the new source loads, once.
            if (playStatus == 1) {
                playStatus = 0;
                exoPlayer.setPlayWhenReady(true);
            }
        }
    }

}
