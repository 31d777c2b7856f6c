/*
 * Delete request parameters for signs, where signIds is derived from the signs list: each call to
 * getSignIds rebuilds it from that list, so any value passed to setSignIds is overwritten.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.data.model.Sign;

import java.util.List;

public class DeleteSignsParams extends VersionParams {


    private String signIds; // 标签ID ,分隔
    private List<Sign> signs;

    /**
     * Joins the localIds in list order with no trailing comma; an empty list gives "". The signs
     * list must be set first, because it is read directly.
     */
    public String getSignIds() {

        // signIds 由 signs 集合中的 localId 拼接而成，形如：111,222,333
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < signs.size(); i++) {
            builder.append(signs.get(i).getLocalId());
            if (i < signs.size() - 1) builder.append(",");
        }
        signIds = builder.toString();

        return signIds;
    }

    public void setSignIds(String signIds) {
        this.signIds = signIds;
    }

    public List<Sign> getSigns() {
        return signs;
    }

    public void setSigns(List<Sign> signs) {
        this.signs = signs;
    }
}
