/*
 * Request parameters that set the collect flag for one voice, named by voiceId, with the isCollect
 * value and an updateDate, each stored as given.
 */
package com.drasatro.moice.data.params;

public class CollectVoiceParams extends VersionParams {

    private String voiceId;
    private String updateDate;
    private int isCollect;

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
