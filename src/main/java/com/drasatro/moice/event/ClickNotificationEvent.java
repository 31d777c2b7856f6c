/*
 * Wraps one click action code; the constructor accepts any int, and the three constants 0, 1 and 2
 * are the named values for it.
 */
package com.drasatro.moice.event;

public class ClickNotificationEvent {
    public static final int SIGN = 0;
    public static final int PLAY_OR_PAUSE = 1;
    public static final int SAVE = 2;

    private int action;

    public ClickNotificationEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
