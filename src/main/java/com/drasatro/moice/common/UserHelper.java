/*
 * Caches the current user in a lazily created singleton and persists it as AES-encrypted Base64
 * JSON under SP_USER. getUser reloads from preferences whenever the cache is null. An empty stored
 * string yields a blank new User instead of null. isLogin counts a user as signed in only when its
 * guid is non-empty. logout wipes the stored user, resets VIP state and recording quality, and
 * posts a LOGOUT event.
 */
package com.drasatro.moice.common;

import android.text.TextUtils;

import com.drasatro.moice.App;
import com.drasatro.moice.data.enums.SoundQuality;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.event.LoginEvent;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.SPUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息 管理
 */
public class UserHelper {

    private static UserHelper INSTANCE;
    private User user;

    public static UserHelper getInstance(){
        if (INSTANCE == null) {
            synchronized (UserHelper.class){
                if (INSTANCE == null) {
                    INSTANCE = new UserHelper();
                }
            }
        }

        return INSTANCE;
    }

    public void saveUser(User user){

        if (user == null) {
            // Stores an empty string and drops the cache, so getUser reads back a fresh empty User.
            this.user = null;
            SPUtils.put(App.getContext(), Constants.SP_USER, "");
        }else{
            this.user = user;
            String json = new Gson().toJson(user);

            // 加密 保存
            json = AES.encryptByBase64(json);
            SPUtils.put(App.getContext(), Constants.SP_USER, json);
        }
    }

    public void updateUser(){
        // Defaults to an empty string when the key has never been written.
        String json = (String) SPUtils.get(App.getContext(), Constants.SP_USER,"");

        if (TextUtils.isEmpty(json)) {
			user = new User();
		}else{
			// 取出 解密
			json = AES.decryptByBase64(json);
			user = new Gson().fromJson(json, User.class);
		}
    }

    /**
     * 用户信息
     * @return
     */
    public User getUser(){
        if (user == null) {
            updateUser();
        }

        return user;
    }

    /**
     * 是否登录
     * @return
     */
    public boolean isLogin(){
        // Calls getUser twice; the first call fills the cache, so both return the same object.
        return getUser() != null && !TextUtils.isEmpty(getUser().getGuid());
    }

    /**
     * 退出登录
     */
    public void logout(){
        user = null;
        // Clears the stored copy the same way saveUser(null) does, so the next getUser builds a
        // blank User.
        SPUtils.put(App.getContext(), Constants.SP_USER,"");
        VIPHelper.logout();

        // Sample Rate
        SoundQuality soundQuality = SoundQuality.STANDARD;
        SPUtils.put(App.getContext(), Constants.SP_SAMPLE_RATE, soundQuality.getSampleRate());
        SPUtils.put(App.getContext(), Constants.SP_BITS_PER_SAMPLE, soundQuality.getBitsPerSample());

        EventBus.getDefault().post(new LoginEvent(LoginEvent.LOGOUT));
    }

    /**
     * 更新最后登录时间
     */
    public void updateLastLoginDate() {
        // isLogin has already filled the cache through getUser, so user is non-null below. The
        // pattern yields a 14-digit timestamp string that is then re-encrypted and saved.
        if (isLogin()) {
            user.setLastLoginDate(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            saveUser(user);
        }
    }
}
