/*
 * Bundles one edited Sign with lists of signs to update and to delete, held by reference and
 * passed through plain getters and setters, all null until set.
 */
package com.drasatro.moice.data.model;

import java.util.List;

public class SyncEditSign {
    private Sign editSign;
    private List<Sign> updateSignList;
    private List<Sign> deleteSignList;

    public Sign  getEditSign() {
        return editSign;
    }

    public void setEditSign(Sign  editSign) {
        this.editSign = editSign;
    }

    public List<Sign> getUpdateSignList() {
        return updateSignList;
    }

    public void setUpdateSignList(List<Sign> updateSignList) {
        this.updateSignList = updateSignList;
    }

    public List<Sign> getDeleteSignList() {
        return deleteSignList;
    }

    public void setDeleteSignList(List<Sign> deleteSignList) {
        this.deleteSignList = deleteSignList;
    }
}
