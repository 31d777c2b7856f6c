package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.AES;

public class VerifyPasswordParams extends VersionParams {

    private String password;

    /**
     * Only the encrypted password is kept, as in UpdatePasswordParams.
     */
    public void setPassword(String password) {
        this.password = AES.encryptByBase64(password);
    }
}
