/*
 * Carries the Voice that changed, stored as the reference passed in, which may be null.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Voice;

public class VoiceChangedEvent {
    private Voice voice;


    public VoiceChangedEvent(Voice voice) {
        this.voice = voice;
    }

    public Voice getVoice() {
        return voice;
    }
}
