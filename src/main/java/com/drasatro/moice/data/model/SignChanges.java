/*
 * Carries one batch of sign changes, a list of signs to update and a list to delete, with a flag
 * telling whether the batch starts from the beginning or continues to the next page.
 */
package com.drasatro.moice.data.model;

import java.util.List;

public class SignChanges {
    /** 0：从开始获取 1：获取下一页 */
    private int isGetNext;
    /**
     * Both lists stay null until set, since no default is assigned.
     */
    private List<Sign> updateList;
    private List<Sign> deleteList;

    public int getIsGetNext() {
        return isGetNext;
    }

    public void setIsGetNext(int isGetNext) {
        this.isGetNext = isGetNext;
    }

    public List<Sign> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<Sign> updateList) {
        this.updateList = updateList;
    }

    public List<Sign> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<Sign> deleteList) {
        this.deleteList = deleteList;
    }
}
