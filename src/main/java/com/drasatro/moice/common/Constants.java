/*
 * Holds app-wide constants as implicitly public static final interface fields: third-party keys,
 * storage directories, preference keys, the database name, and analytics page, dialog and event
 * names. String literals are compile-time constants and are inlined where they are used. The PATH
 * fields instead call App.getContext() and Environment, so they are computed once, when the
 * interface is first initialized. The application context must exist by the time any of them is
 * first read. Reading one PATH field initializes them all, including the external-storage
 * PATH_EXPORT.
 */
package com.drasatro.moice.common;

import android.os.Environment;

import com.drasatro.moice.App;

public interface Constants {

    /* 微信 IDs */
    String WX_API = "WX_APP_ID_PLACEHOLDER";
    String WX_SECRET = "WX_SECRET_PLACEHOLDER";

    /* UMeng IDs */
    String UM_APP_KEY = "UM_APP_KEY_PLACEHOLDER";
    String UM_CHANNEL = "Umeng";

    /* 语记IDs */
    int PLATFORM = 2;
    String VERSION_GUID_135 = "E530DF2ECE5F551C818797450F07B3C0";
    String VERSION_GUID = VERSION_GUID_135;

    /* Path */
    String PATH_IMAGE = App.getContext().getFilesDir().getAbsolutePath() + "/images/";
    String PATH_AUDIO = App.getContext().getFilesDir().getAbsolutePath() + "/audio/";
    /**
     * Nested inside the PATH_AUDIO directory.
     */
    String PATH_UPLOAD_RECORDER = App.getContext().getFilesDir().getAbsolutePath() + "/audio/recorder/";

    /**
     * Unlike the other paths, which are under the app's internal files directory, this one is
     * under external storage.
     */
    String PATH_EXPORT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/Moice/";

    String PATH_PCM = App.getContext().getFilesDir().getAbsolutePath() + "/audio/pcm/";

    /* SharedPreferenced */
    String SHARED_PREFERENCE_NAME = "moice";
    /**
     * UserHelper.logout resets this key and SP_BITS_PER_SAMPLE to the STANDARD sound quality's
     * values.
     */
    String SP_SAMPLE_RATE = "sample_rate";
    String SP_BITS_PER_SAMPLE = "bits_per_sample";
    String SP_LAST_UPDATE_TIME = "last_update_time";
    String SP_EXPORT_LIMIT = "export_limit";
    /**
     * Holds the user as AES-encrypted Base64 JSON written by UserHelper.saveUser. An empty string
     * means there is no saved user.
     */
    String SP_USER = "aes_user";
    String SP_DEVELOPER_MODEL = "developer_model";
    String SP_GOOD_APPRAISE_VOICE_INSERT_COUNT = "good_appraise_voice_insert_count";
    String SP_FIRST_INSTALL = "is_first_install";
    String SP_FIRST_INSTALL_UPLOAD_IDFA = "install_upload_idfa";
    String SP_FIRST_INSTALL_RECORD_PERMISSION = "first_install_record_permission";
    String SP_FIRST_INSTALL_AGREEMENT = "first_install_agreement";
    String SP_FIRST_INSTALL_AGREEMENT_CHECKBOX = "first_install_agreement_checkbox";
    /**
     * Base URLs of the servers: the app's own (HttpHelper), the host WeChat calls go to, and the
     * Qiniu upload host (QiniuManager). Each defaults to the stand-in server on this machine.
     */
    String SP_BASE_URL = "base_url";
    String SP_WX_BASE_URL = "wx_base_url";
    String SP_QINIU_UP_HOST = "qiniu_up_host";
    String DEFAULT_SERVER_URL = "http://127.0.0.1:8090/";

    /* database 数据库名字 */
    String DB_NAME = "moice.db";


    /**
     * These values are Chinese screen labels rather than identifiers, so editing one changes the
     * name that whatever consumes it receives.
     */
    String UM_PAGE_LOGIN = "登录页";
    String UM_PAGE_MAIN = "主页";
    String UM_PAGE_RECORDER = "录音页";
    String UM_PAGE_SEARCH = "搜索页";
    String UM_PAGE_PLAYER = "音频详情页";

    String UM_PAGE_ACCOUNT = "管理账号页";
    String UM_PAGE_SETTING = "设置页";
    String UM_PAGE_FEEDBACK = "意见反馈页";
    String UM_PAGE_ABOUT = "关于页";
    String UM_PAGE_UPDATE_PASSWORD_OLD_PWD = "修改密码页(旧密码修改)";
    String UM_PAGE_UPDATE_PASSWORD_FORGET = "修改密码页(忘记密码)";
    String UM_PAGE_VIP = "高级账户页";
    String UM_PAGE_DEVELOPER = "开发者选项页";
    String UM_PAGE_FORGET = "忘记密码页";
    String UM_PAGE_UPDATE_EMAIL = "更换邮箱页";
    String UM_PAGE_USER_CANCEL = "用户注销页(确认)";
    String UM_PAGE_USER_CANCEL_REASON = "用户注销页(原因)";
    String UM_PAGE_PRIVACY_VERIFY = "隐私密码页(验证)";
    String UM_PAGE_PRIVACY_SET = "隐私密码页(设置)";
    String UM_PAGE_BIND_EMAIL = "绑定邮箱页";

    /*
     * 弹窗页面
     * */
    String UM_DIALOG_UPGRADE = "新版本弹窗";
    String UM_DIALOG_NOT_LOGIN = "未登录弹窗";
    String UM_DIALOG_VIP_NOT_LOGIN = "开通VIP弹窗(未登录)";
    String UM_DIALOG_VIP_LOGIN = "开通VIP弹窗(已登录)";
    String UM_DIALOG_CREATE_FOLDER = "编辑文件夹弹窗(新增)";
    String UM_DIALOG_UPDATE_FOLDER = "编辑文件夹弹窗(修改)";
    String UM_DIALOG_MOVE_FOLDER = "移动文件夹弹窗";
    String UM_DIALOG_UPDATE_EMAIL = "更换邮箱-密码弹窗";
    String UM_DIALOG_VOICE_MENU = "音频菜单弹窗";
    String UM_DIALOG_DISCOUNT = "限时优惠弹窗";
    String UM_DIALOG_GOOD_APPRAISE = "好评弹窗";

    /*
     * 事件槽 (登录相关)
     * */
    String UM_LOGIN_OPEN_APP = "login_open_app";
    /**
     * Event keys, unlike the page and dialog labels, are lowercase snake_case ASCII strings.
     */
    String UM_NOT_LOGIN_OPEN_APP = "not_login_open_app";
    String UM_VIP_LOGIN_OPEN_APP = "vip_login_open_app";
    String UM_COLLECT_COUNT = "collect_count";
    String UM_TOP_COUNT = "top_count";
    String UM_SIGN_WORD_COUNT = "sign_word_count";
    String UM_SIGN_COUNT = "sign_count";
    String UM_NEW_CATEGORY_NAME = "new_category_name";

    /*
     * 事件槽 (录音相关)
     * */
    String UM_VOICE_TIME_COUNT = "voice_time_count";
    String UM_VOICE_WORD_COUNT = "voice_word_count";
    String UM_SAVE_VOICE_COUNT = "save_voice_count";
    String UM_DELETE_VOICE_COUNT = "delete_voice_count";
    String UM_UPDATE_VOICE_COUNT = "update_voice_count";

    /*
     * 事件槽 (搜索相关)
     * */
    String UM_SEARCH_COUNT = "search_count";

    /*
     * 事件槽 (高级账户页)
     * */
    String UM_VIP_COUNT = "vip_count";

    /*
     * 事件槽 (设置页事件)
     * */
    String UM_SETTING_COUNT = "setting_count";

    /*
     * 事件槽 (详情页)
     * */
    String UM_DETAILS_PLAY_COUNT = "details_play_count";
    String UM_DETAILS_COUNT = "details_count";
    String UM_QUALITY_COUNT = "quality_count";
    String UM_DETAILS_SKIP_COUNT = "details_skip_count";
    String UM_DETAILS_MODE_COUNT = "details_mode_count";
    String UM_DETAILS_SPEED_COUNT = "details_speed_count";
    String UM_DETAILS_MODE = "details_mode";
    String UM_EXPORT_VOICE_COUNT = "export_voice_count";

    /*
     * 事件槽 (帮助事件)
     * */
    String UM_HELP_OPEN_COUNT = "help_open_count";
    String UM_HELP_QUESTION_COUNT = "help_question_count";
}
