/*
 * Sets up process-wide state when the application starts. It keeps the Application object for
 * static context access, then opens the database and builds one DAO session whose DAOs the static
 * getters hand out. After that it calls NotificationHelper.initNotification and configures the
 * UMConfigure analytics SDK. The static getters work only after onCreate has run, because instance
 * and daoSession stay null until then.
 */
package com.drasatro.moice;

import android.app.Application;
import android.content.Context;

import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.greendao.CategoryDao;
import com.drasatro.moice.data.greendao.DaoMaster;
import com.drasatro.moice.data.greendao.DaoSession;
import com.drasatro.moice.data.greendao.EnclosureDao;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.SignTempPoolDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.helper.NotificationHelper;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {

    /**
     * BaseActivity sets it to 1 once an activity has been created in this process.
     */
    public static int APP_STATUS = 0;

    private static App instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // First: Constants' paths read getContext() when they are first used.
        instance = this;

        // Opens the database writable on the calling thread, and OpenHelper creates or drops and
        // recreates the tables here, so every DAO getter below depends on this line having run.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, Constants.DB_NAME).getWritableDb()).newSession();

        NotificationHelper.initNotification();

        UMConfigure.setLogEnabled(Common.isDebug());
        // preInit runs before init with the same key and channel; whether the SDK logs follows
        // Common.isDebug() from the line above.
        UMConfigure.preInit(this, Constants.UM_APP_KEY, Constants.UM_CHANNEL);
        UMConfigure.init(this, Constants.UM_APP_KEY, Constants.UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Each DAO getter reads the shared session, so calling one before onCreate throws
     * NullPointerException on the null daoSession.
     */
    public static VoiceDao getVoiceDao() {
        return daoSession.getVoiceDao();
    }

    public static CategoryDao getCategoryDao() {
        return daoSession.getCategoryDao();
    }

    public static SignDao getSignDao() {
        return daoSession.getSignDao();
    }

    public static SignTempPoolDao getSignTempPoolDao() {
        return daoSession.getSignTempPoolDao();
    }

    public static EnclosureDao getEnclosureDao() {
        return daoSession.getEnclosureDao();
    }
}
