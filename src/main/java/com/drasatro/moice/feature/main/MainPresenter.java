/*
 * Drives the main screen in two ways. It counts and lists voice recordings and folders from the
 * local greenDAO tables, and it sends server calls through MainModel, whose results are observed
 * on the Android main thread. Database methods run synchronously on the caller's thread and report
 * straight to the view through its callback methods. Voice listing depends on shared state:
 * setFolderType or setCategory picks the folder, and queryVoices reads that choice through
 * getFolderCondition. Until a choice is made, the default type 0 applies. Network subscriptions
 * are added to mRxManager, and each branches on the response status before acting.
 */
package com.drasatro.moice.feature.main;

import com.drasatro.moice.App;
import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.CategoryDao;
import com.drasatro.moice.data.greendao.EnclosureDao;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.SignTempPoolDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.UnreadCount;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.VersionCheck;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.data.params.UserInfoParams;
import com.drasatro.moice.data.params.VersionCheckParams;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.CookieHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.TLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @Explain： 主界面Presenter
 */
public class MainPresenter extends BasePresenter<MainContract.View, MainContract.Model> implements MainContract.Presenter {
    private static final String TAG = "MainPresenter";

    /** 文件夹类型：作用：用于判断查询语句条件的分支 0：所有 1：收藏 2：未归档 3：具体文件夹 */
    private int mFolderType = 0;
    /**
     * Set only by setCategory, cleared by setFolderType for types below 3, and read by
     * getFolderCondition when the type is 3.
     */
    private Category mCategory;

    public MainPresenter(MainContract.View view) {
        super(view);
    }

    /**
     * 初始化数据模型
     *
     * @return 子类具体实现
     */
    @Override
    protected MainContract.Model createModel() {
        return new MainModel();
    }

    /**
     * 请求用户信息
     *
     * @param params  参数
     * @param session 会话密钥
     * @param openVIP 是否打开VIP界面
     */
    @Override
    public void requestUserInfo(final UserInfoParams params, String session, final boolean openVIP) {
        // The session is turned into a cookie for the request. Results are moved to the main
        // thread before the callback touches the view.
        mRxManager.add(mModel.requestUserInfo(params, CookieHelper.getCookie(session))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<User>>() {
                    @Override
                    public void _onNext(ResultBean<User> bean) {
                        // Status 1 passes the user and the openVIP flag to the view. Status 404
                        // logs the user out with no view callback. Any other status shows the
                        // server message as an error.
                        if (bean.getStatus() == 1) {
                            getView().responseUserInfo(bean.getResult(), openVIP);
                        } else if (bean.getStatus() == 404) {
                            UserHelper.getInstance().logout();
                        } else getView().error(bean.getMessage());
                    }
                }));
    }

    /**
     * 查询全部录音列表总数量
     */
    @Override
    public void queryAllCount() {
        // Unlike the collection and unfiled counts, this one also requires UserGuid to equal the
        // current user's guid, on top of the shared user condition. Rows with DataStatus 4 are
        // excluded, as in those counts.
        long allCount = App.getVoiceDao()
                .queryBuilder()
                .where(VoiceDBHelper.getUserCondition())
                .where(VoiceDao.Properties.UserGuid.eq(getUser().getGuid()))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count();
        getView().callbackAllCount(allCount);
    }

    /**
     * 查询所有收藏的录音总数量
     */
    @Override
    public void queryCollectionCount() {
        long collectionCount = App.getVoiceDao()
                .queryBuilder()
                .where(VoiceDBHelper.getUserCondition())
                .where(VoiceDao.Properties.IsCollect.eq(1))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count();
        getView().callbackCollectionCount(collectionCount);
    }

    /**
     * 查询属于未归档文件夹内的录音总数量
     */
    @Override
    public void queryUnfiledCount() {
        // Rows whose category id is the empty string count as unfiled. getFolderCondition uses the
        // same test for folder type 2.
        long unfiledCount = App.getVoiceDao()
                .queryBuilder()
                .where(VoiceDBHelper.getUserCondition())
                .where(VoiceDao.Properties.CategoryId.eq(""))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count();
        getView().callbackUnfiledCount(unfiledCount);

    }

    /**
     * 查询文件夹、录音、标记表中用户标识为空的数据数量
     */
    @Override
    public void queryNullUserUuidCount() {
        // Sums the empty-guid rows of the category, voice and sign tables, ignoring data status,
        // and reports the total in one callback. For example, 2 folders, 5 voices and 0 signs give
        // 7.
        long nullGuidCount = 0;
        long categoryCount = App.getCategoryDao()
                .queryBuilder()
                .where(CategoryDao.Properties.UserGuid.eq(""))
                .count();
        long voiceCount = App.getVoiceDao()
                .queryBuilder()
                .where(VoiceDao.Properties.UserGuid.eq(""))
                .count();
        long signCount = App.getSignDao()
                .queryBuilder()
                .where(SignDao.Properties.UserGuid.eq(""))
                .count();
        nullGuidCount = categoryCount + voiceCount + signCount;
        TLog.e(TAG, "查询到空guid数据数量：" + nullGuidCount);
        getView().callbackNullUserUuidCount(nullGuidCount);

    }

    /**
     * 将各数据表中用户标识为空的数据的所有者设为当前用户
     */
    @Override
    public void updateNullUserGuidData() {
        // Handles five tables in turn. For each, rows with an empty UserGuid are loaded, given the
        // current user's guid and DataStatus 2, and written back with updateInTx, so each table's
        // batch is saved in one transaction.
        List<Category> categories = App.getCategoryDao()
                .queryBuilder()
                .where(CategoryDao.Properties.UserGuid.eq(""))
                .list();
        for (Category category : categories) {
            category.setUserGuid(getUser().getGuid());
            category.setDataStatus(2);
        }
        App.getCategoryDao().updateInTx(categories);
        TLog.e(TAG, "修改文件夹所有者数量：" + categories.size());

        List<Voice> voiceList = App.getVoiceDao()
                .queryBuilder()
                .where(VoiceDao.Properties.UserGuid.eq(""))
                .list();
        for (Voice voice : voiceList) {
            voice.setUserGuid(getUser().getGuid());
            voice.setDataStatus(2);
        }
        App.getVoiceDao().updateInTx(voiceList);
        TLog.e(TAG, "修改音频所有者数量：" + voiceList.size());

        List<Sign> signList = App.getSignDao()
                .queryBuilder()
                .where(SignDao.Properties.UserGuid.eq(""))
                .list();
        for (Sign sign : signList) {
            sign.setUserGuid(getUser().getGuid());
            sign.setDataStatus(2);
        }
        App.getSignDao().updateInTx(signList);

        List<SignTempPool> signTempPools = App.getSignTempPoolDao()
                .queryBuilder()
                .where(SignTempPoolDao.Properties.UserGuid.eq(""))
                .list();
        for (SignTempPool signTempPool : signTempPools) {
            signTempPool.setUserGuid(getUser().getGuid());
            signTempPool.setDataStatus(2);
        }
        App.getSignTempPoolDao().updateInTx(signTempPools);
        TLog.e(TAG, "修改标记所有者数量：" + signList.size());

        List<Enclosure> enclosures = App.getEnclosureDao()
                .queryBuilder()
                .where(EnclosureDao.Properties.UserGuid.eq(""))
                .list();
        for (Enclosure enclosure : enclosures) {
            enclosure.setUserGuid(getUser().getGuid());
            enclosure.setDataStatus(2);
        }
        App.getEnclosureDao().updateInTx(enclosures);
        TLog.e(TAG, "修改附件所有者数量：" + enclosures.size());

        //通知更新
        EventBus.getDefault().post(new CRUDVoice(3));

        // After the event is posted, the three counts and the folder list are queried again so the
        // view's figures include the rows just reassigned.
        queryAllCount();
        queryUnfiledCount();
        queryCollectionCount();
        queryCategories();
    }

    /**
     * 加载类型的集合
     */
    @Override
    public void queryCategories() {
        // Folders come newest first by CreateDate, excluding DataStatus 4. One extra count query
        // per folder then fills its voiceCount, so ten folders cost eleven queries.
        List<Category> categories = App.getCategoryDao().queryBuilder()
                .where(CategoryDBHelper.getUserCondition())
                .where(CategoryDao.Properties.DataStatus.notEq(4))
                .orderDesc(CategoryDao.Properties.CreateDate)
                .list();
        for (Category category : categories) {
            long voiceCount = App.getVoiceDao()
                    .queryBuilder()
                    .where(VoiceDBHelper.getUserCondition())
                    .where(VoiceDao.Properties.CategoryId.eq(category.getUuid()))
                    .where(VoiceDao.Properties.DataStatus.notEq(4))
                    .count();
            category.setVoiceCount(voiceCount);
        }
        getView().callbackCategories(categories);
    }

    /**
     * 查询编辑中录音
     */
    @Override
    public void queryEditingVoice() {
        // This query is not limited by the user condition. Any voice with DataStatus 6, 7 or 8
        // qualifies, only the first row found is sent to the view, and nothing is sent when none
        // exist.
        List<Voice> editingVoices = App.getVoiceDao()
                .queryBuilder()
                .whereOr(VoiceDao.Properties.DataStatus.eq(6),
                        VoiceDao.Properties.DataStatus.eq(7),
                        VoiceDao.Properties.DataStatus.eq(8))
                .list();
        if (editingVoices.size() > 0) {
            getView().callbackEditingVoice(editingVoices.get(0));
        }
    }

    /**
     * 设置文件夹类型
     *
     * @param folderType 类型
     */
    @Override
    public void setFolderType(int folderType) {
        mFolderType = folderType;
        // Types below 3 drop any chosen folder so it cannot carry over into a later type-3 query,
        // while setFolderType(3) keeps the current category. For example, after setCategory(x),
        // setFolderType(1) and then setFolderType(3), mCategory is null and type 3 behaves like
        // type 2.
        if (mFolderType < 3) {
            mCategory = null;
        }
    }

    /**
     * 设置具体文件夹
     *
     * @param category 具体文件夹对象
     */
    @Override
    public void setCategory(Category category) {
        // Choosing a folder always switches to type 3, so callers need not call setFolderType
        // first.
        mFolderType = 3;
        mCategory = category;
    }

    /**
     * 查询列表
     */
    @Override
    public void queryVoices() {
        // Pinned voices (IsTop 1) are loaded first and unpinned ones (IsTop 0) are appended, each
        // block newest first. For example, an older pinned A and a newer unpinned B list as A then
        // B. The two conditions in the first where call are ANDed, and voices with any other IsTop
        // value appear in neither query.
        List<Voice> voices = App.getVoiceDao().queryBuilder()
                .where(VoiceDBHelper.getUserCondition(), getFolderCondition())
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .where(VoiceDao.Properties.IsTop.eq(1))
                .orderDesc(VoiceDao.Properties.CreateDate)
                .list();
        voices.addAll(App.getVoiceDao().queryBuilder()
                .where(VoiceDBHelper.getUserCondition(), getFolderCondition())
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .where(VoiceDao.Properties.IsTop.eq(0))
                .orderDesc(VoiceDao.Properties.CreateDate)
                .list());
        getView().callbackVoices(voices);
    }

    /**
     * 获取文件夹类型
     *
     * @return 文件夹类型
     */
    @Override
    public int getFolderType() {
        return mFolderType;
    }

    /**
     * 获取具体文件夹
     *
     * @return 具体文件夹对象
     */
    @Override
    public Category getCategory() {
        return mCategory;
    }

    /**
     * 请求未读数量
     *
     * @param session 会话密钥
     */
    @Override
    public void requestUnreadCount(String session) {
        DataToParams params = new DataToParams();
        // The same params object is sent as the request body, and its getDataTo value is also
        // passed to the cookie builder along with the session.
        mRxManager.add(mModel.requestUnreadCount(params, CookieHelper.getCookie(session, params.getDataTo()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<UnreadCount>>() {
                    @Override
                    public void _onNext(ResultBean<UnreadCount> bean) {
                        if (bean.getStatus() == 1) {
                            getView().responseUnreadCount(bean.getResult());
                        } else getView().error(bean.getMessage());
                    }
                }));
    }

    /**
     * 请求公告
     *
     * @param session 会话密钥
     */
    @Override
    public void requestAnnouncement(String session) {
        DataToParams params = new DataToParams();
        mRxManager.add(mModel.requestAnnouncement(params, CookieHelper.getCookie(session, params.getDataTo()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<Announcement>>() {
                    @Override
                    public void _onNext(ResultBean<Announcement> bean) {
                        TLog.e(TAG, "bean:" + bean.getStatus());
                        // Unlike the other requests, a status other than 1 is only logged here,
                        // and no error reaches the view.
                        if (bean.getStatus() == 1) {
                            getView().responseAnnouncement(bean.getResult());
                        }
                    }
                }));
    }

    /**
     * 设置消息已读
     *
     * @param params  参数
     * @param session 会话密钥
     */
    @Override
    public void requestSetReading(SetReadingParams params, String session) {
        // The cookie is built from the session plus the id being marked read.
        mRxManager.add(mModel.requestSetReading(params, CookieHelper.getCookie(session, params.getReadedId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean bean) {
                        if (bean.getStatus() == 1) {
                            getView().responseSetReading(bean);
                        } else getView().error(bean.getMessage());
                    }
                }));
    }

    /**
     * Maps mFolderType to the voice filter that queryVoices ANDs with the user condition. Type 3
     * without a category falls back to the unfiled test. Type 0 and any unknown value get LocalId
     * isNotNull, which adds no folder restriction beyond requiring a local id.
     */
    private WhereCondition getFolderCondition() {
        switch (mFolderType) {
            case 1:
                return VoiceDao.Properties.IsCollect.eq(1);
            case 2:
                return VoiceDao.Properties.CategoryId.eq("");
            case 3:
                if (mCategory == null)
                    return VoiceDao.Properties.CategoryId.eq("");
                else return VoiceDao.Properties.CategoryId.eq(mCategory.getUuid());
            default:
                return VoiceDao.Properties.LocalId.isNotNull();
        }
    }

    /**
     * 上报IDFA
     */
    @Override
    public void requestInsertIDFA() {
        mRxManager.add(mModel.requestInsertIDFA()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean bean) {
                        if (bean.getStatus() == 1) {
                            // Success only records the install_upload_idfa preference flag, with
                            // no view callback. Failure shows the server message.
                            SPUtils.put(App.getContext(), "install_upload_idfa", true);
                        } else getView().error(bean.getMessage());
                    }
                }));
    }

    /**
     * 检测新版本
     *
     * @param params  参数
     * @param session 会话密钥
     */
    @Override
    public void requsetCheckVersion(VersionCheckParams params, String session) {
        // Here the cookie builder receives the version-check type along with the session.
        mRxManager.add(mModel.requsetCheckVersion(params, CookieHelper.getCookie(session, params.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<VersionCheck>>() {
                    @Override
                    public void _onNext(ResultBean<VersionCheck> bean) {
                        if (bean.getStatus() == 1) {
                            getView().responseCheckVersion(bean.getResult());
                        } else getView().error(bean.getMessage());
                    }
                }));
    }
}
