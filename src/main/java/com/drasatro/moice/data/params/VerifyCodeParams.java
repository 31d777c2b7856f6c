/*
 * Parameters carrying a verification code, alongside the fields inherited from VersionParams.
 */
package com.drasatro.moice.data.params;

public class VerifyCodeParams extends VersionParams {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
