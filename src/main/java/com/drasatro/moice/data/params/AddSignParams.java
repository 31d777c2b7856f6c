/*
 * Request parameters for adding a sign: a signModel string and a signTimestamp, each stored as
 * given, plus the version fields inherited from VersionParams.
 */
package com.drasatro.moice.data.params;

public class AddSignParams extends VersionParams {

    private String signModel;
    private String signTimestamp;

    public String getSignTimestamp() {
        return signTimestamp;
    }

    public void setSignTimestamp(String signTimestamp) {
        this.signTimestamp = signTimestamp;
    }

    public String getSignModel() {
        return signModel;
    }

    public void setSignModel(String signModel) {
        this.signModel = signModel;
    }


}
