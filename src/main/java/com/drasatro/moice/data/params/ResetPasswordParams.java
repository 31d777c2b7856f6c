package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.AES;

/**
 * New password after a reset by e-mail code; type 1 is the e-mail account.
 */
public class ResetPasswordParams extends VersionParams {

    private String password;
    private int type = 1;

    /**
     * Only the encrypted password is kept.
     */
    public void setPassword(String password) {
        this.password = AES.encryptByBase64(password);
    }

    public int getType() {
        return type;
    }
}
