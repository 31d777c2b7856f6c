/*
 * Reports a sync status (START, SUCCESS or ERROR) on a channel. The one-argument constructor
 * leaves channel at 0, which equals CHANNEL_DEFAULT, and setChannel can change the channel after
 * creation.
 */
package com.drasatro.moice.event;

public class SyncEvent {
    public static final int START = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;


    public static final int CHANNEL_DEFAULT = 0;
    public static final int CHANNEL_TODO = 1;

    private int status;
    private int channel;

    public SyncEvent(int status) {
        this.status = status;
    }

    public SyncEvent(int status, int channel) {
        this.status = status;
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
