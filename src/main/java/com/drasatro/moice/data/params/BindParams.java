/*
 * Holds one of four register-query objects, with type code 1 for Email, 2 for Wechat, 3 for QQ and
 * 4 for Phone. Each public setter calls setType before storing its object, so setting another kind
 * replaces the earlier one.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.AES;

public class BindParams extends VersionParams {

    private int type;
    private RegisterParams.Email emailRegisterQuery;
    private RegisterParams.Wechat wxRegisterQuery;
    private RegisterParams.QQ qqRegisterQuery;
    private RegisterParams.Phone phoneRegisterQuery;

    public RegisterParams.Email getEmailRegisterQuery() {
        return emailRegisterQuery;
    }

    public int getType() {
        return type;
    }

    /**
     * Clearing all four queries before the new one is stored keeps at most one of them non-null,
     * matched to the type code.
     */
    private void setType(int type) {
        this.type = type;
        emailRegisterQuery = null;
        wxRegisterQuery = null;
        qqRegisterQuery = null;
        phoneRegisterQuery = null;
    }

    /**
     * Replaces the password on the passed Email object in place with the AES.encryptByBase64
     * result, so the caller's object changes too. Passing the same object a second time encrypts
     * the value that is already encrypted.
     */
    public void setEmailRegisterQuery(RegisterParams.Email emailRegisterQuery) {
        setType(1);
        this.emailRegisterQuery = emailRegisterQuery;
        this.emailRegisterQuery.password = AES.encryptByBase64(this.emailRegisterQuery.password);
    }

    public RegisterParams.Wechat getWxRegisterQuery() {
        return wxRegisterQuery;
    }

    public void setWxRegisterQuery(RegisterParams.Wechat wxRegisterQuery) {
        setType(2);
        this.wxRegisterQuery = wxRegisterQuery;
    }

    public RegisterParams.QQ getQqRegisterQuery() {
        return qqRegisterQuery;
    }

    public void setQqRegisterQuery(RegisterParams.QQ qqRegisterQuery) {
        setType(3);
        this.qqRegisterQuery = qqRegisterQuery;
    }

    public RegisterParams.Phone getPhoneRegisterQuery() {
        return phoneRegisterQuery;
    }

    public void setPhoneRegisterQuery(RegisterParams.Phone phoneRegisterQuery) {
        setType(4);
        this.phoneRegisterQuery = phoneRegisterQuery;
    }
}
