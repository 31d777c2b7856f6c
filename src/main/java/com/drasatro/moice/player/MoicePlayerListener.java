/*
 * Callback set for MoicePlayer in which every method has an empty body, so a subclass overrides
 * only the events it needs. MoicePlayer holds one instance and calls it on playback, navigation
 * and setting changes.
 */
package com.drasatro.moice.player;

import com.drasatro.moice.data.model.Voice;

public class MoicePlayerListener {

    public void onProgress(long currentPosition, long duration) {
    }

    public void onPlayerError(Voice voice) {
    }

    public void onLoadError(Voice voice) {
    }

    public void onPlaybackParametersChanged(float currentSpeed, boolean skipSilence) {
    }

    public void onVoiceChanged(Voice newVoice) {
    }

    public void onPlayerStatusChanged(int playbackState, boolean playWhenReady) {
    }

    public void onPlayModeChanged(int playMode) {

    }

}
