/*
 * Carries one batch of voice changes: records to insert or update, records to delete, and an
 * isGetNext int, with each field stored and returned as given.
 */
package com.drasatro.moice.data.model;

import java.util.List;

/**
 * Data Model：变化的音频信息对象
 */

public class VoiceChanges {

    private List<Voice> updateList;
    private List<Voice> deleteList;
    private int isGetNext;

    public int getIsGetNext() {
        return isGetNext;
    }

    public void setIsGetNext(int isGetNext) {
        this.isGetNext = isGetNext;
    }

    public List<Voice> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<Voice> updateList) {
        this.updateList = updateList;
    }

    public List<Voice> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<Voice> deleteList) {
        this.deleteList = deleteList;
    }
}
