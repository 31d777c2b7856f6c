/*
 * Bundles one edited Voice with lists of voices to update and delete, plus three Sign lists for
 * edited, updated and deleted signs; all six fields stay null until set and are held by reference.
 */
package com.drasatro.moice.data.model;

import java.util.List;

public class SyncEditVoice {
    private Voice editVoice;
    private List<Voice> updateVoiceList;
    private List<Voice> deleteVoiceList;

    /**
     * Unlike the single edited voice, edited signs come as a list, so one voice change can carry
     * several sign edits alongside the sign update and delete lists.
     */
    private List<Sign> editSignList;
    private List<Sign> updateSignList;
    private List<Sign> deleteSignList;

    public Voice getEditVoice() {
        return editVoice;
    }

    public void setEditVoice(Voice editVoice) {
        this.editVoice = editVoice;
    }

    public List<Voice> getUpdateVoiceList() {
        return updateVoiceList;
    }

    public void setUpdateVoiceList(List<Voice> updateVoiceList) {
        this.updateVoiceList = updateVoiceList;
    }

    public List<Voice> getDeleteVoiceList() {
        return deleteVoiceList;
    }

    public void setDeleteVoiceList(List<Voice> deleteVoiceList) {
        this.deleteVoiceList = deleteVoiceList;
    }

    public List<Sign> getEditSignList() {
        return editSignList;
    }

    public void setEditSignList(List<Sign> editSignList) {
        this.editSignList = editSignList;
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
