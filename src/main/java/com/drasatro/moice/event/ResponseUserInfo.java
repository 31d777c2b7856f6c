/*
 * The reply counterpart, with the same single mutable flag: false by default, and settable by the
 * constructor or later by setOpenVIP.
 */
package com.drasatro.moice.event;

public class ResponseUserInfo {

    private boolean isOpenVIP;//是否经开通会员推动

    public ResponseUserInfo() {
    }

    public ResponseUserInfo(boolean isOpenVIP) {
        this.isOpenVIP = isOpenVIP;
    }

    public boolean isOpenVIP() {
        return isOpenVIP;
    }

    public void setOpenVIP(boolean openVIP) {
        isOpenVIP = openVIP;
    }
}
