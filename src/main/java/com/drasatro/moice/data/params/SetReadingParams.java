package com.drasatro.moice.data.params;

/**
 * type 1: notifications up to readedId are read; type 2: the announcement readedId is read.
 */
public class SetReadingParams extends VersionParams {

    private long readedId;
    private int type;

    public long getReadedId() {
        return readedId;
    }

    public void setReadedId(long readedId) {
        this.readedId = readedId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
