/*
 * Declares the Retrofit endpoints of the app's own server, plus two external OAuth lookups and a
 * ranged file download, each returning an RxJava 1 Observable that sends its HTTP request only
 * when subscribed. Server calls are POSTs that send the request object as the body, and most also
 * take the value for the mtoken header. The reply is wrapped in ResultBean, typed when the server
 * returns data and left raw when only the status matters. Relative paths resolve against the base
 * URL given where the Retrofit instance is built, while methods taking @Url use the absolute
 * address passed to them.
 */
package com.drasatro.moice.net;

import com.drasatro.moice.data.model.Amount;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.HelperBean;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.SignChanges;
import com.drasatro.moice.data.model.SyncEditSign;
import com.drasatro.moice.data.model.SyncEditVoice;
import com.drasatro.moice.data.model.Token;
import com.drasatro.moice.data.model.UnreadCount;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.VersionCheck;
import com.drasatro.moice.data.model.VoiceChanges;
import com.drasatro.moice.data.model.WXOauth;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.data.params.AddSignParams;
import com.drasatro.moice.data.params.AddVoiceParams;
import com.drasatro.moice.data.params.AlipayParmParams;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.CategoryParams;
import com.drasatro.moice.data.params.ChangeEmailParams;
import com.drasatro.moice.data.params.CollectVoiceParams;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.DeleteCategoryParams;
import com.drasatro.moice.data.params.DeleteNoticeParams;
import com.drasatro.moice.data.params.DeleteSignsParams;
import com.drasatro.moice.data.params.DeleteVoicesParams;
import com.drasatro.moice.data.params.HelperParams;
import com.drasatro.moice.data.params.IDFAParams;
import com.drasatro.moice.data.params.ManagerParams;
import com.drasatro.moice.data.params.OpinionParams;
import com.drasatro.moice.data.params.QiniuOperationParams;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.data.params.ResetPasswordParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.data.params.SyncTimestampParams;
import com.drasatro.moice.data.params.UnbindParams;
import com.drasatro.moice.data.params.UpdateIsTouchIDParams;
import com.drasatro.moice.data.params.UpdatePasswordParams;
import com.drasatro.moice.data.params.UpdatePrivacyPwdParams;
import com.drasatro.moice.data.params.UpdateVoiceParams;
import com.drasatro.moice.data.params.UserCancelParams;
import com.drasatro.moice.data.params.UserInfoParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.data.params.VerifyPasswordParams;
import com.drasatro.moice.data.params.VersionCheckParams;
import com.drasatro.moice.data.params.VersionParams;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, so each method's path,
 * HTTP verb and parameter annotations are its whole contract with the server; renaming a path or
 * changing a parameter type changes the request on the wire.
 */
public interface ApiService {

    /**
     * Header name used by download; the caller supplies the value in HTTP range form, for example
     * bytes=1024- to fetch from byte 1024 to the end.
     */
    String RANGE = "Range";
    String COOKIE = "mtoken";

    //自己的接口
    @POST("User/PostUserRegister")
    Observable<ResultBean<User>> register(@Body RegisterParams body, @Header(COOKIE) String cookie);

    /**
     * Posts the same RegisterParams body as register, so only the path separates the two calls.
     */
    @POST("User/PostUserLogin")
    Observable<ResultBean<User>> login(@Body RegisterParams body, @Header(COOKIE) String cookie);

    /**
     * VersionParams is the body type of five calls: sendCode, removePrivacyPwd, strWords,
     * categoryList and amount.
     */
    @POST("User/PostSendCode")
    Observable<ResultBean> sendCode(@Body VersionParams body, @Header(COOKIE) String cookie);

    @POST("User/PostChangeEmail")
    Observable<ResultBean> changeEmail(@Body ChangeEmailParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUserCancel")
    Observable<ResultBean> userCancel(@Body UserCancelParams body, @Header(COOKIE) String cookie);

    @POST("User/PostBindSendCode")
    Observable<ResultBean> bindSendCode(@Body BindSendCodeParams body, @Header(COOKIE) String cookie);

    @POST("User/PostBind")
    Observable<ResultBean> bind(@Body BindParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUserInfo")
    Observable<ResultBean<User>> userInfo(@Body UserInfoParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUnBund")
    Observable<ResultBean> unbind(@Body UnbindParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUpdateIsTouchID")
    Observable<ResultBean> updateIsTouchID(@Body UpdateIsTouchIDParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUpdatePrivacyPwd")
    Observable<ResultBean> updatePrivacyPwd(@Body UpdatePrivacyPwdParams body, @Header(COOKIE) String cookie);

    @POST("User/PostRemovePrivacyPwd")
    Observable<ResultBean> removePrivacyPwd(@Body VersionParams body, @Header(COOKIE) String cookie);

    @POST("User/PostSetPassword")
    Observable<ResultBean> setPassword(@Body ResetPasswordParams body, @Header(COOKIE) String cookie);

    @POST("User/PostUpdatePassword")
    Observable<ResultBean> updatePassword(@Body UpdatePasswordParams body, @Header(COOKIE) String cookie);

    @POST("User/PostVerifyPassword")
    Observable<ResultBean> verifyPassword(@Body VerifyPasswordParams body, @Header(COOKIE) String cookie);

    @POST("User/PostVerifCode")
    Observable<ResultBean> verifyCode(@Body VerifyCodeParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostStrWords")
    Observable<ResultBean> strWords(@Body VersionParams body, @Header(COOKIE) String cookie);

    /**
     * One of three server calls that send no mtoken header, along with insertIDFA and
     * qiniuOperation; its result is parsed as a list of HelperBean.
     */
    @POST("SysSetting/PostHelper")
    Observable<ResultBean<List<HelperBean>>> helper(@Body HelperParams body);

    @POST("SysSetting/PostVersionCheck")
    Observable<ResultBean<VersionCheck>> versionCheck(@Body VersionCheckParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostManager")
    Observable<ResultBean> manager(@Body ManagerParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostInsertIDFA")
    Observable<ResultBean> insertIDFA(@Body IDFAParams body);

    @POST("SysSetting/PostOpinion")
    Observable<ResultBean> opinion(@Body OpinionParams body, @Header(COOKIE) String cookie);

    /**
     * announcement, notification and unreadCount all post DataToParams and differ only in path and
     * in what result is parsed into: one Announcement, a list of Notification, or an UnreadCount.
     */
    @POST("SysSetting/PostAnnouncement")
    Observable<ResultBean<Announcement>> announcement(@Body DataToParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostNotification")
    Observable<ResultBean<List<Notification>>> notification(@Body DataToParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostUnReadCount")
    Observable<ResultBean<UnreadCount>> unreadCount(@Body DataToParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostSetReading")
    Observable<ResultBean> setReading(@Body SetReadingParams body, @Header(COOKIE) String cookie);

    @POST("SysSetting/PostDeleteNotice")
    Observable<ResultBean> deleteNotice(@Body DeleteNoticeParams body, @Header(COOKIE) String cookie);

    /**
     * fetchSignChanges and fetchVoiceChanges post the same SyncTimestampParams body type and get
     * back SignChanges or VoiceChanges respectively.
     */
    @POST("Voice/PostFetchSignChanges")
    Observable<ResultBean<SignChanges>> fetchSignChanges(@Body SyncTimestampParams body, @Header(COOKIE) String cookie);

    /**
     * addSign and updateSign send the same AddSignParams and both reply with SyncEditSign, so the
     * path alone tells them apart.
     */
    @POST("Voice/PostAddSign")
    Observable<ResultBean<SyncEditSign>> addSign(@Body AddSignParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostUpdateSign")
    Observable<ResultBean<SyncEditSign>> updateSign(@Body AddSignParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostDeleteSign")
    Observable<ResultBean> deleteSigns(@Body DeleteSignsParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostFetchVoiceChanges")
    Observable<ResultBean<VoiceChanges>> fetchVoiceChanges(@Body SyncTimestampParams body, @Header(COOKIE) String cookie);

    /**
     * Unlike the sign calls, voice add and update use separate body types, AddVoiceParams and
     * UpdateVoiceParams, while both reply with SyncEditVoice.
     */
    @POST("Voice/PostAddVoice")
    Observable<ResultBean<SyncEditVoice>> addVoice(@Body AddVoiceParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostUpdateVoice")
    Observable<ResultBean<SyncEditVoice>> updateVoice(@Body UpdateVoiceParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostDeleteVoice")
    Observable<ResultBean> deleteVoices(@Body DeleteVoicesParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostCategoryList")
    Observable<ResultBean<List<Category>>> categoryList(@Body VersionParams body, @Header(COOKIE) String cookie);

    /**
     * addCategory and updateCategory share CategoryParams and each returns a Category in the
     * result.
     */
    @POST("Voice/PostAddCategory")
    Observable<ResultBean<Category>> addCategory(@Body CategoryParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostUpdateCategory")
    Observable<ResultBean<Category>> updateCategory(@Body CategoryParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostDeleteCategory")
    Observable<ResultBean> deleteCategory(@Body DeleteCategoryParams body, @Header(COOKIE) String cookie);

    @POST("Voice/PostCollectVoice")
    Observable<ResultBean> collectVoice(@Body CollectVoiceParams body, @Header(COOKIE) String cookie);

    @POST("Pay/PostAmount")
    Observable<ResultBean<Amount>> amount(@Body VersionParams body, @Header(COOKIE) String cookie);

    /**
     * The result is typed as String, so the caller receives the server's result as a plain string
     * rather than as a model object.
     */
    @POST("Pay/PostAliPay")
    Observable<ResultBean<String>> toAlipayParm(@Body AlipayParmParams body, @Header(COOKIE) String cookie);

    @POST("QiniuManage/PostQiniuOperation")
    Observable<ResultBean<Token>> qiniuOperation(@Body QiniuOperationParams body);

    String WX_OAUTH_INFO_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    String WX_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?";

    @GET
    Observable<WXOauth> wxOauthInfo(@Url String url, @Query("appid") String my_app_id, @Query("secret") String wx_app_secret, @Query("code") String code, @Query("grant_type") String grant);

    /**
     * Also unwrapped; token and openId are added to the given url as the access_token and openid
     * parameters.
     */
    @GET
    Observable<WXUserInfo> wxUserInfo(@Url String url, @Query("access_token") String token, @Query("openid") String openId);




    @Streaming
    @GET
    Observable<ResponseBody> download(@Header(RANGE) String range, @Url String url);

}
