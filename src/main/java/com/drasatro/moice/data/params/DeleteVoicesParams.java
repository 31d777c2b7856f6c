package com.drasatro.moice.data.params;

import com.drasatro.moice.data.model.Voice;

import java.util.List;

public class DeleteVoicesParams extends VersionParams {

    private String voiceIds; // 音频ID ,分隔
    private List<Voice> voices;

    /**
     * Rebuilt from the voices' localIds on every call, like DeleteSignsParams.getSignIds: ids a and
     * b give "a,b", an empty list "".
     */
    public String getVoiceIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < voices.size(); i++) {
            builder.append(voices.get(i).getLocalId());
            if (i < voices.size() - 1) builder.append(",");
        }
        voiceIds = builder.toString();
        return voiceIds;
    }

    public List<Voice> getVoices() {
        return voices;
    }

    public void setVoices(List<Voice> voices) {
        this.voices = voices;
    }
}
