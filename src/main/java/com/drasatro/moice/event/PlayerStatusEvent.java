/*
 * Reports a player status code, optionally with progress and duration as longs. When the event is
 * built with the status alone, both stay 0, so read them only from events made with the
 * three-argument constructor.
 */
package com.drasatro.moice.event;

public class PlayerStatusEvent {
    private int playerStatus;
    private long progress;
    private long duration;


    public PlayerStatusEvent(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public PlayerStatusEvent(int playerStatus, long progress, long duration) {
        this.playerStatus = playerStatus;
        this.progress = progress;
        this.duration = duration;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }


    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }
}
