package com.drasatro.moice.data.params;

/**
 * Account deletion: the reason given and the code sent to the account's e-mail.
 */
public class UserCancelParams extends VersionParams {

    private String reason;
    private String code;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
