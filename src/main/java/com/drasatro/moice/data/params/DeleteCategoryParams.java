/*
 * Request parameters carrying a uuids string, stored as given, and a delType that starts at 1
 * unless it is set.
 */
package com.drasatro.moice.data.params;

public class DeleteCategoryParams extends VersionParams {

    private String uuids;
    private int delType = 1;

    public String getUuids() {
        return uuids;
    }

    public void setUuids(String uuids) {
        this.uuids = uuids;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }
}
