/*
 * Parameters naming the single notification to delete, plus the inherited VersionParams fields.
 */
package com.drasatro.moice.data.params;

public class DeleteNoticeParams extends VersionParams {

    private long notificationId;

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }
}
