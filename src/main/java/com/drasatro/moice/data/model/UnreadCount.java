/*
 * Holds the unread notification count, readable only through its getter.
 */
package com.drasatro.moice.data.model;

public class UnreadCount {

    /**
     * 未读通知数量
     */
    private int notificationCount;

    public int getNotificationCount() {
        return notificationCount;
    }
}
