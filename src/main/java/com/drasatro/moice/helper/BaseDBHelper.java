/*
 * Static helpers that read login state and the current user from the UserHelper singleton; the
 * table helpers extend this class to stamp and filter rows by user.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;

import org.greenrobot.greendao.query.WhereCondition;

public class BaseDBHelper {

    public static boolean isLogin() {
        return UserHelper.getInstance().isLogin();
    }

    public static User getUser() {
        return UserHelper.getInstance().getUser();
    }

    public static WhereCondition getUserCondition(){
        return null;
    }
}
