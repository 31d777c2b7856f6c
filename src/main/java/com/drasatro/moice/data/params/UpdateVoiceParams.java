/*
 * Request parameters carrying a voiceModel string and its voiceTimestamp, both stored as given.
 */
package com.drasatro.moice.data.params;

public class UpdateVoiceParams extends VersionParams {

    private String voiceModel;
    private String voiceTimestamp;

    public String getVoiceTimestamp() {
        return voiceTimestamp;
    }

    public void setVoiceTimestamp(String voiceTimestamp) {
        this.voiceTimestamp = voiceTimestamp;
    }

    public String getVoiceModel() {
        return voiceModel;
    }

    public void setVoiceModel(String voiceModel) {
        this.voiceModel = voiceModel;
    }

}
