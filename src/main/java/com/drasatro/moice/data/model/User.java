/*
 * Holds one user account: identity, profile, login sign-in details, VIP state, attachment limits
 * and the domain used for voice uploads. Only getGuid replaces null with an empty string; every
 * other String getter returns the field as stored. Flags such as isVip and isBan are ints rather
 * than booleans, and the four public constants give the codes that vipType can take.
 */
package com.drasatro.moice.data.model;

/**
 * 用户
 */
public class User {
    /**
     * These four codes are meant for vipType, but neither the setter nor any other code in this
     * class checks against them, so any int is accepted.
     */
    public static final int DLUserVipTypeMonth = 1;///< 包月
    public static final int DLUserVipTypeHalfYear = 2;///< 半年
    public static final int DLUserVipTypeYear = 3;///< 包年
    public static final int DLUserVipTypeForever = 4;///< 永久

    /**
     * userGuid 唯一ID
     */
    private String guid;
    /**
     * 用户昵称，0-20个字符
     */
    private String nickname;
    /**
     * 用户头像(头像的相对地址)
     */
    private String avatarUrl;
    /**
     * vip身份
     */
    private int vipId;
    /**
     * 用户注册第三方（0:其他,	1:手机号,	2:微信,	3:QQ,	4:微博,	5:邮箱）
     */
    private int registerPlatform;
    /**
     * 隐私模式密码
     */
    private String privacyPwd;
    /**
     * 是否为touchID用户 0否 1是
     */
    private int isTouchId;
    /**
     * 加入时间
     */
    private String createDate;
    /**
     * 积分
     */
    private int points;
    /**
     * 邮箱号码+
     */
    private String email;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 微信的unionId
     */
    private String wxUnionId;
    /**
     * qq的OpenID
     */
    private String qqOpenId;
    /**
     * ip+
     */
    private String ip;
    /**
     * 最后登陆时间+
     */
    private String lastLoginDate;
    /**
     * 是否是VIP +
     */
    private int isVip;
    /**
     * 是否第一次登陆VIP +
     */
    private int isNewUser;
    /**
     * VIP结束时间 +
     */
    private String vipEndDate;
    /**
     * 附件次数 +
     */
    private int enclosureLimitCount;
    /**
     * VIP权限下附件次数 +
     */
    private int enclosureLimitCount_vip;
    /**
     * 是否被封禁
     */
    private int isBan;
    /**
     * VIP类型（见 DLUserVipType 常量）
     */
    private int vipType;
    /**
     * 上传语音url 每个用户的区域不一样 与语音名称/guid 合并使用
     */
    private String voiceDomain;
    private long index;

    /**
     * VIP权限下空间大小 +
     */
    private int vipSpace;


    /**
     * Returns an empty string when guid is null, so callers can use the result as a key or in
     * comparisons without a null check; no other getter here does this.
     */
    public String getGuid() {
        return guid == null ? "" : guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getRegisterPlatform() {
        return registerPlatform;
    }

    /**
     * Stores any int as given; no check keeps it within the 0 to 5 platform codes listed on the
     * field.
     */
    public void setRegisterPlatform(int registerPlatform) {
        this.registerPlatform = registerPlatform;
    }

    public String getPrivacyPwd() {
        return privacyPwd;
    }

    public void setPrivacyPwd(String privacyPwd) {
        this.privacyPwd = privacyPwd;
    }

    public int getIsTouchId() {
        return isTouchId;
    }

    /**
     * isTouchId, isVip, isNewUser and isBan are int flags, so callers test for 1 rather than true,
     * and each is 0 until set.
     */
    public void setIsTouchId(int isTouchId) {
        this.isTouchId = isTouchId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public int getEnclosureLimitCount() {
        return enclosureLimitCount;
    }

    public void setEnclosureLimitCount(int enclosureLimitCount) {
        this.enclosureLimitCount = enclosureLimitCount;
    }

    public int getEnclosureLimitCount_vip() {
        return enclosureLimitCount_vip;
    }

    /**
     * Kept separate from enclosureLimitCount, so code that applies limits must choose between the
     * normal and the VIP count itself; both are 0 until set.
     */
    public void setEnclosureLimitCount_vip(int enclosureLimitCount_vip) {
        this.enclosureLimitCount_vip = enclosureLimitCount_vip;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Returns the stored value unchanged; it stays null until set, and the guid fallback does not
     * apply here.
     */
    public String getVoiceDomain() {
        return voiceDomain;
    }

    public void setVoiceDomain(String voiceDomain) {
        this.voiceDomain = voiceDomain;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getVipSpace() {
       return vipSpace;
    }

    public void setVipSpace(int vipSpace) {
        this.vipSpace = vipSpace;
    }
}
