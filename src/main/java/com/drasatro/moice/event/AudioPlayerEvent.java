/*
 * Carries one player command as a message with no setters. Each constructor fixes the action code
 * and fills only the field that action needs, leaving the rest at Java defaults (0, 0.0f, false,
 * null). The voices constructor sets action 6, the position constructors set 7, speed sets 8 and
 * skip-silence sets 9; any other code comes from the int constructors.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.utils.TLog;

public class AudioPlayerEvent {

    private int action;
    private Voice voice;
    private long msec;
    private float speed;
    private boolean drag;
    private boolean skipSilence;
    private int playModel;
    private Voice[] voices;

    /**
     * The argument type picks the constructor, so new AudioPlayerEvent(5000) lands here with
     * action 5000; a position must be passed as a long such as 5000L.
     */
    public AudioPlayerEvent(int action) {
        this.action = action;
    }

    //初始化 播放器
    public AudioPlayerEvent(Voice... voices) {
        this.action = 6;
        this.voices = voices;
        // The array's length is logged, so the array must be non-null; calling with no voices
        // gives an empty array and logs size 0.
        TLog.e("AudioPlayerEvent", "voices size:"+voices.length);
    }

    public Voice[] getVoices() {
        return voices;
    }

    public AudioPlayerEvent(long msec) {
        this.action = 7;
        this.msec = msec;
    }

    public AudioPlayerEvent(long msec, boolean drag) {
        this.action = 7;
        this.msec = msec;
        this.drag = drag;
    }


    public AudioPlayerEvent(float speed) {
        this.action = 8;
        this.speed = speed;
    }

    public AudioPlayerEvent(boolean skipSilence) {
        this.action = 9;
        this.skipSilence = skipSilence;
    }

    public AudioPlayerEvent(int action, int playModel) {
        this.action = action;
        this.playModel = playModel;
    }

    public boolean isSkipSilence() {
        return skipSilence;
    }

    public int getPlayModel() {
        return playModel;
    }

    public int getAction() {
        return action;
    }

    public Voice getVoice() {
        return voice;
    }

    public long getMsec() {
        return msec;
    }

    public float getSpeed() {
        return speed;
    }


    public boolean isDrag() {
        return drag;
    }
}
