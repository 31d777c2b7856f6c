/*
 * Carries a sign operation code plus an optional Sign; getSign returns null when the event is
 * built with the code alone.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Sign;

public class CRUDSign {
    private int oper;//增删改
    private Sign sign;

    public CRUDSign(int oper) {
        this.oper = oper;
    }

    //有时需要sign对象
    public CRUDSign(int oper, Sign sign) {
        this.oper = oper;
        this.sign = sign;
    }

    public int getOper() {
        return oper;
    }

    public Sign getSign() {
        return sign;
    }
}
