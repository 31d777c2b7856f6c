package com.drasatro.moice.data.model;

/**
 * The newest published version: versionNum is the version code as text ("135"), versionStr the
 * name shown to the user.
 */
public class VersionCheck {

    private String versionNum;
    private String versionStr;

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionStr() {
        return versionStr;
    }
}
