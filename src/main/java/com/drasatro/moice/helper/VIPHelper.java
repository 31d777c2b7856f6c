/*
 * Holds VIP state and the lookups that turn a hint type into resources and a pay value. isVIP
 * decides from a static flag and the logged-in user's plan fields; setVIP writes plan, flag and
 * end date into a user, and logout clears the flag. The TYPE_ constants select entries in the
 * three hint methods and getPayFromValue, with unmatched types falling to the category entries or
 * value 3. The VIP_ constants are plan codes that setVIP folds into forever, half or year.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.R;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.utils.DateUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class VIPHelper {
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_CLOUD = 3;
    public static final int TYPE_SIGN = 4;
    public static final int TYPE_EXPORT = 5;
    public static final int TYPE_SOUND_QUALITY = 6;
    public static final int TYPE_LOCAL_TO_LOGIN = 7;


    /**
     * Retained only in source, with no values attached, so it marks parameters such as setVIP's
     * type without restricting them.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIP_TYPE {
    }

    public static final int VIP_MONTH = 1;
    public static final int VIP_HALF = 2;
    public static final int VIP_YEAR = 3;
    public static final int VIP_FOREVER = 4;
    public static final int VIP_TRY_ON = 7;
    public static final int VIP_MONTH_PRE = 11;
    public static final int VIP_HALF_PRE = 21;
    public static final int VIP_YEAR_PRE = 31;
    public static final int VIP_FOREVER_PRE = 41;
    public static final int VIP_MONTH_SUB = 5;
    public static final int VIP_YEAR_SUB = 6;

    /**
     * Thirty days in milliseconds. The half year below is 365 days over two, 15,768,000,000 ms.
     * Every product starts from 1000L, so it stays in long arithmetic.
     */
    private static final long ONE_MONTH = 1000L * 60 * 60 * 24 * 30;
    private static final long HAFT_YEAR = 1000L * 60 * 60 * 24 * 365 / 2;
    private static final long ONE_YEAR = 1000L * 60 * 60 * 24 * 365;
    /**
     * Set by setVIP and cleared only by logout; while true, isVIP skips the user's plan fields.
     */
    private static boolean IS_VIP = false;

    /**
     * Checks in order: login, the flag, plan type 0 as not VIP, type 4 as lifetime VIP, isVip 0 as
     * not VIP, then whether the current time still sorts before the stored end date. A type 41
     * user goes through the end-date check here, unlike in isForeverVIP.
     */
    public static boolean isVIP() {
        if (!UserHelper.getInstance().isLogin())
            return false;

        if (IS_VIP)
            return true;

        User user = UserHelper.getInstance().getUser();
        if (user.getVipType() == 0)
            return false;
        if (user.getVipType() == VIP_FOREVER)
            return true;
        if (user.getIsVip() == 0)
            return false;

        if (DateUtils.getCurrentFullTime().compareTo(user.getVipEndDate()) < 0)
            return true;

        return false;
    }

    public static boolean isForeverVIP() {
        if (!UserHelper.getInstance().isLogin())
            return false;
        User user = UserHelper.getInstance().getUser();
        return user.getVipType() == VIP_FOREVER || user.getVipType() == VIP_FOREVER_PRE;
    }

    /**
     * Sets the flag and isVip at once. Forever codes become type 4 with no end date; half-year
     * codes become type 2 ending half a year from now; every other code, month and trial included,
     * becomes type 3 ending a year from now. Example: VIP_MONTH stores type 3 and an end date
     * 31,536,000,000 ms ahead. A formatting failure is printed, leaving the flag and type set but
     * the end date unchanged.
     */
    public static void setVIP(User user, @VIP_TYPE int type) {
        IS_VIP = true;
        user.setIsVip(1);
        long current = System.currentTimeMillis();
        if (type == VIP_FOREVER || type == VIP_FOREVER_PRE) {
            user.setVipType(VIP_FOREVER);
            return;
        }
        try {
            long oneKindTime;
            if (type == VIP_HALF || type == VIP_HALF_PRE) {
                user.setVipType(VIP_HALF);
                oneKindTime = HAFT_YEAR;
            } else {
                user.setVipType(VIP_YEAR);
                oneKindTime = ONE_YEAR;
            }

            user.setVipEndDate(DateUtils.currentFormat(current + oneKindTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout() {
        IS_VIP = false;
    }

    /**
     * Types without a case, cloud and sound quality among them, share the category hint through
     * the default label.
     */
    public static int getOverCountHint(int type) {
        switch (type) {
            case VIPHelper.TYPE_CATEGORY:
            default:
                return R.string.vip_hint_over_count_category;
            case VIPHelper.TYPE_VOICE:
                return R.string.vip_hint_over_count_voice;
            case VIPHelper.TYPE_SIGN:
                return R.string.vip_hint_over_count_sign;
            case VIPHelper.TYPE_LOCAL_TO_LOGIN:
                return R.string.vip_hint_local_to_login_input_over_count;
            case VIPHelper.TYPE_EXPORT:
                return R.string.vip_hint_over_count_export;
        }
    }

    /**
     * Every type has its own message except category, which shares the default with unknown
     * values.
     */
    public static int getVipMessageHint(int type) {
        switch (type) {
            case VIPHelper.TYPE_CATEGORY:
            default:
                return R.string.html_folder_over_count_hint;
            case VIPHelper.TYPE_VOICE:
                return R.string.html_voice_over_count_hint;
            case VIPHelper.TYPE_SIGN:
                return R.string.html_sign_over_count_hint;
            case VIPHelper.TYPE_CLOUD:
                return R.string.html_cloud_hint;
            case VIPHelper.TYPE_LOCAL_TO_LOGIN:
                return R.string.html_local_to_login_input_hint;
            case VIPHelper.TYPE_EXPORT:
                return R.string.html_export_over_count_hint;
            case VIPHelper.TYPE_SOUND_QUALITY:
                return R.string.html_sound_quality_hint;
        }
    }

    /**
     * Only cloud, export, sign and voice have their own bold title; all others get the category
     * one.
     */
    public static int getVipBoldTitle(int type) {
        switch (type) {
            case VIPHelper.TYPE_CLOUD:
                return R.string.vip_bold_title_cloud;
            case VIPHelper.TYPE_EXPORT:
                return R.string.vip_bold_title_export;
            case VIPHelper.TYPE_SIGN:
                return R.string.vip_bold_title_sign;
            case VIPHelper.TYPE_VOICE:
                return R.string.vip_bold_title_voice;
            case VIPHelper.TYPE_CATEGORY:
            default:
                return R.string.vip_bold_title_category;
        }
    }

    // maps a VIP hint type to the pay source value
    public static int getPayFromValue(int type) {
        switch (type) {
            case VIPHelper.TYPE_LOCAL_TO_LOGIN:
                return 10;
            case VIPHelper.TYPE_SIGN:
                return 2;
            case VIPHelper.TYPE_CLOUD:
                return 5;
            case VIPHelper.TYPE_VOICE:
                return 4;
            case VIPHelper.TYPE_EXPORT:
                return 7;
            case VIPHelper.TYPE_SOUND_QUALITY:
                return 11;
            // Category and any unknown type give 3.
            default:
                return 3;
        }
    }
}
