/*
 * A request message with one mutable flag, false unless the constructor or setOpenVIP sets it; the
 * no-argument form is the plain request.
 */
package com.drasatro.moice.event;

public class RequestUserInfo {

    private boolean isOpenVIP;//是否经开通会员推动

    public RequestUserInfo() {
    }

    public RequestUserInfo(boolean isOpenVIP) {
        this.isOpenVIP = isOpenVIP;
    }

    public boolean isOpenVIP() {
        return isOpenVIP;
    }

    public void setOpenVIP(boolean openVIP) {
        isOpenVIP = openVIP;
    }
}
