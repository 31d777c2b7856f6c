/*
 * Password-change parameters; each setter stores the AES.encryptByBase64 result of its argument
 * rather than the plain text.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.AES;

public class UpdatePasswordParams extends VersionParams {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = AES.encryptByBase64(oldPassword);
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = AES.encryptByBase64(newPassword);
    }

}
