/*
 * Request parameters carrying one appleID string, stored as given.
 */
package com.drasatro.moice.data.params;

public class ManagerParams extends VersionParams {

    private String appleID;

    public String getAppleID() {
        return appleID;
    }

    public void setAppleID(String appleID) {
        this.appleID = appleID;
    }
}
