package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Voice;

/**
 * Voice change event. The voice stays null with one argument.
 */
public class CRUDVoice {
    private int oper;//增删改
    private Voice voice;

    public CRUDVoice(int oper) {
        this.oper = oper;
    }

    //有时需要voice对象
    public CRUDVoice(int oper, Voice voice) {
        this.oper = oper;
        this.voice = voice;
    }

    public int getOper() {
        return oper;
    }

    public Voice getVoice() {
        return voice;
    }
}
