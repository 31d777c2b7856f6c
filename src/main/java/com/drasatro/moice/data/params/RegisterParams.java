/*
 * Builds the registration request for one of four login kinds, with type code 1 for email, 2 for
 * Wechat, 3 for QQ and 4 for phone. Each setter clears the others through setType; email and
 * Wechat are stored as JSON strings, and QQ and phone as objects. toJson serializes the whole
 * object with Gson and encrypts the result, and getCookie hashes the identifier for the current
 * type.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.common.Common;
import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.MD5Utils;
import com.google.gson.Gson;

public class RegisterParams extends VersionParams {

    private int registerPlatform = 2;
    private String phoneModel = Common.getDeviceName();
    private int type;
    /**
     * Gson skips transient fields, so these raw objects never reach toJson; they are kept so
     * getCookie can read the email address or union id on this same instance.
     */
    private transient Email email;
    private transient Wechat wechat;

    private String emailRegisterQuery;
    private String wxRegisterQuery;
    private QQ qqRegisterQuery;
    private Phone phoneRegisterQuery;

    private void setType(int type) {
        this.type = type;
        this.emailRegisterQuery = null;
        this.wxRegisterQuery = null;
        this.qqRegisterQuery = null;
        this.phoneRegisterQuery = null;
    }

    /**
     * The order matters: the password is encrypted in place on the passed Email before it is
     * turned into JSON, so the JSON string holds only the encrypted password.
     */
    public void setEmailRegisterQuery(Email email) {
        this.email = email;
        setType(1);
        this.email.password = AES.encryptByBase64(this.email.password);
        this.emailRegisterQuery = new Gson().toJson(this.email);
    }

    public void setWxRegisterQuery(Wechat wechat) {
        this.wechat = wechat;
        setType(2);
        this.wxRegisterQuery = new Gson().toJson(this.wechat);
    }

    public void setQqRegisterQuery(QQ qqRegisterQuery) {
        setType(3);
        this.qqRegisterQuery = qqRegisterQuery;
    }

    public void setPhoneRegisterQuery(Phone phoneRegisterQuery) {
        setType(4);
        this.phoneRegisterQuery = phoneRegisterQuery;
    }

    /**
     * 将参数序列化为JSON并加密
     * @return
     */
    public String toJson() {

        // Serializes every non-transient field, including the versionNum and versionGuid inherited
        // from VersionParams. Gson omits null fields by default, so the three queries cleared by
        // setType do not appear; the whole JSON string is then passed to AES.encryptByBase64.
        String json = new Gson().toJson(this);
        return AES.encryptByBase64(json);
    }

    /**
     * Selects the identifier that matches the type code and passes it, with the code, to
     * MD5Utils.getMD5. A type of 0, meaning no setter has been called, returns null. Cases 1 and 2
     * read the transient objects, so they work only on the instance whose setter filled them.
     */
    public String getCookie() {

        switch (this.type) {
            case 1:
                return MD5Utils.getMD5(this.email.email, this.type);
            case 2:
                return MD5Utils.getMD5(this.wechat.wxUnionId, this.type);
            case 3:
                return MD5Utils.getMD5(this.qqRegisterQuery.qqOpenId, this.type);
            case 4:
                return MD5Utils.getMD5(this.phoneRegisterQuery.phone, this.type);
            default:
                break;
        }

        return null;
    }

    public static class Email {

        public String email;
        public String password;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

    }

    public static class QQ {

        public int qqOpenId;
        public int versionType;

    }

    public static class Wechat {

        public String wxUnionId;

    }

    public static class Phone {

        public String phone;
        public String password;

    }
}
