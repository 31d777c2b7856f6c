/*
 * Carries a Voice reference attached to an error report, read back through getVoice.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Voice;

public class VoiceErrorEvent {
    private Voice voice;

    public VoiceErrorEvent(Voice voice){
        this.voice = voice;
    }

    public Voice getVoice() {
        return voice;
    }
}
