/*
 * Unbind parameters whose password is encrypted as soon as it is set. getCookie hashes the given
 * value with the current type, so setType has to come first.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.MD5Utils;

public class UnbindParams extends VersionParams {

    private int type;
    private String password;

    public void setType(int type) {
        this.type = type;
    }

    public void setPassword(String password) {
        this.password = AES.encryptByBase64(password);
    }

    public String getCookie (String value){
        return MD5Utils.getMD5(value, type);
    }
}
