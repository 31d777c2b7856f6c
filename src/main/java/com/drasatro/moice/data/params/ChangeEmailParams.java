package com.drasatro.moice.data.params;

/**
 * The new e-mail and the code that was sent to it.
 */
public class ChangeEmailParams extends VersionParams {

    private String email;
    private String code;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
