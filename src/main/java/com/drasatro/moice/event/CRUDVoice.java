package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Voice;

/**
 * Voice change event. The voice is kept in the field named user and stays null with one argument.
 */
public class CRUDVoice {
    private int oper;//增删改
    private Voice user;

    public CRUDVoice(int oper) {
        this.oper = oper;
    }

    //有时需要voice对象
    public CRUDVoice(int oper, Voice user) {
        this.oper = oper;
        this.user = user;
    }

    public int getOper() {
        return oper;
    }

    public Voice getVoice() {
        return user;
    }
}
