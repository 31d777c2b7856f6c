/*
 * Request parameters that carry a voiceModel string with its voiceTimestamp, together with a
 * signList string and its signTimestamp, so one request can hold both. Every value is stored as
 * given, with no encoding here.
 */
package com.drasatro.moice.data.params;

public class AddVoiceParams extends VersionParams {

    private String signList;
    private String signTimestamp;

    private String voiceModel;
    private String voiceTimestamp;

    public String getVoiceTimestamp() {
        return voiceTimestamp;
    }

    public void setVoiceTimestamp(String voiceTimestamp) {
        this.voiceTimestamp = voiceTimestamp;
    }

    public String getSignTimestamp() {
        return signTimestamp;
    }

    public void setSignTimestamp(String signTimestamp) {
        this.signTimestamp = signTimestamp;
    }

    public String getSignList() {
        return signList;
    }

    public void setSignList(String signList) {
        this.signList = signList;
    }

    public String getVoiceModel() {
        return voiceModel;
    }

    public void setVoiceModel(String voiceModel) {
        this.voiceModel = voiceModel;
    }
}
