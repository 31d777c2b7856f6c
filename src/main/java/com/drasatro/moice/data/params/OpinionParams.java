/*
 * Feedback parameters whose opinionType is one of the three constants, defaulting to TYPE_SUGGEST.
 * The phone and OS versions are read from Platform when the instance is created, and dataFrom is
 * fixed at 2.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.utils.Platform;

public class OpinionParams extends VersionParams {

    public static final  int TYPE_SUGGEST = 1; // 意见反馈
    public static final int TYPE_ERROR = 2; // 故障反馈
    public static final int TYPE_HELP = 3; // 帮助

    private int dataFrom = 2;
    private String content;
    private String contactEmail;
    private int opinionType = TYPE_SUGGEST; // 默认
    private String mobileVersion = Platform.getPhoneVersion();
    private String mobileSysVersion = Platform.getAndroidVersion();

    public int getOpinionType() {
        return opinionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setOpinionType(int opinionType) {
        this.opinionType = opinionType;
    }
}
