/*
 * Request parameters carrying one privacyPwd string, stored as given.
 */
package com.drasatro.moice.data.params;

public class UpdatePrivacyPwdParams extends VersionParams {

    private String privacyPwd;

    public String getPrivacyPwd() {
        return privacyPwd;
    }

    public void setPrivacyPwd(String privacyPwd) {
        this.privacyPwd = privacyPwd;
    }

}
