/*
 * Request parameters carrying one isTouchId int, stored as given.
 */
package com.drasatro.moice.data.params;

public class UpdateIsTouchIDParams extends VersionParams {

    private int isTouchId;

    public int getIsTouchId() {
        return isTouchId;
    }

    public void setIsTouchId(int isTouchId) {
        this.isTouchId = isTouchId;
    }
}
