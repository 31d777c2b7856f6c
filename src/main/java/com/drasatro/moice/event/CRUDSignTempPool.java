/*
 * Carries an operation code for a SignTempPool record and, optionally, the record itself, which
 * stays null under the one-argument constructor.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.SignTempPool;

public class CRUDSignTempPool {
    private int oper;//增删改
    private SignTempPool sign;

    public CRUDSignTempPool(int oper) {
        this.oper = oper;
    }

    //有时需要sign对象
    public CRUDSignTempPool(int oper, SignTempPool sign) {
        this.oper = oper;
        this.sign = sign;
    }

    public int getOper() {
        return oper;
    }

    public SignTempPool getSign() {
        return sign;
    }
}
