/*
 * Request parameters carrying one lastUseDate string, stored as given.
 */
package com.drasatro.moice.data.params;

public class UserInfoParams extends VersionParams {

    // 最近使用日期
    private String lastUseDate;

    public String getLastUseDate() {
        return lastUseDate;
    }

    public void setLastUseDate(String lastUseDate) {
        this.lastUseDate = lastUseDate;
    }
}
