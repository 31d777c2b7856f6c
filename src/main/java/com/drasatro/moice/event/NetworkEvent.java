/*
 * Reports connection state as one boolean fixed at construction.
 */
package com.drasatro.moice.event;

public class NetworkEvent {

    private boolean isConnect;

    public NetworkEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public boolean isConnect() {
        return isConnect;
    }
}
