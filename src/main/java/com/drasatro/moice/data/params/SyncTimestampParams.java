/*
 * Request parameters carrying one syncTimestamp string, stored as given.
 */
package com.drasatro.moice.data.params;

public class SyncTimestampParams extends VersionParams {


    private String syncTimestamp;

    public String getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(String syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

}
