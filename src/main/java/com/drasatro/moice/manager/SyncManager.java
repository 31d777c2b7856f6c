/*
 * Pushes local folders, marks, voice recordings and enclosures to a server as one RxJava chain,
 * and reports when it starts and ends on EventBus. sync(channel) passes checkSync first, then
 * builds the chain from SyncModel requests and local queries: folder adds, updates and deletes, a
 * fetch of mark and voice changes, voice and mark adds and updates, mark and voice deletes, and
 * last the enclosure uploads while cloud space allows. Each batch is gathered with toList before
 * the next local query, so the stages run in that order. The live Subscription is kept in
 * mSubscribe, which isSyncing, stopSync and checkSync share so that a new sync is turned away
 * while one runs.
 */
package com.drasatro.moice.manager;

import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignChanges;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.model.VoiceChanges;
import com.drasatro.moice.data.params.DeleteSignsParams;
import com.drasatro.moice.data.params.DeleteVoicesParams;
import com.drasatro.moice.event.SyncEvent;
import com.drasatro.moice.helper.CookieHelper;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.utils.TLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.observers.SafeSubscriber;
import rx.schedulers.Schedulers;

/**
 * Reached only through getInstance, which creates the single instance and the shared model
 * together.
 */
public class SyncManager {
    private static final String TAG = "sync";
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile SyncManager INSTANCE = null;
    /**
     * Static and set once in getInstance; every request and local query in the chain goes through
     * it.
     */
    private static SyncModel mModel = null;
    /**
     * Captured at the start of each sync and read by every request step for its guid, so it must
     * stay set while the chain runs.
     */
    private User user;
    /**
     * Holds the subscriber returned by subscribe; it is null before the first sync, and once
     * unsubscribed it marks the sync as finished.
     */
    private Subscription mSubscribe;
    /**
     * Start time in milliseconds, set when the chain is subscribed and read by the end callbacks
     * to log the elapsed time.
     */
    long time;

    /**
     * Both fields are set inside the same locked block, the model first, so a caller that sees
     * INSTANCE without taking the lock also finds the model.
     */
    public static SyncManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SyncManager.class) {
                if (INSTANCE == null) {
                    mModel = new SyncModel();
                    INSTANCE = new SyncManager();
                }
            }
        }
        return INSTANCE;
    }

    private SyncManager() {
    }

    /**
     * Uses the default channel, so listeners get the same SyncEvent types without a
     * caller-specific channel.
     */
    public void sync() {
        sync(SyncEvent.CHANNEL_DEFAULT);
    }

    /**
     * False before any sync has run (null), true from subscription until stopSync or the
     * subscriber's own unsubscribe on completion.
     */
    public boolean isSyncing() {
        return null != mSubscribe && !mSubscribe.isUnsubscribed();
    }

    /**
     * Cancels the running chain; after unsubscribing, no terminal callback reaches the subscriber,
     * so a cancelled sync posts no SUCCESS or ERROR event.
     */
    public void stopSync() {
        if (null != mSubscribe && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    /**
     * The channel is carried into each SyncEvent this call posts, so a listener can tell which
     * caller's sync started, finished or failed.
     */
    public void sync(final int channel) {
        /*
         * 先拉取文件夹与更改结果，再逐步上传本地的新增、修改、删除数据及附件
         */
        if (checkSync()) return;

        // checkSync has already required isLogin, so the user is read only for a logged-in
        // session.
        user = UserHelper.getInstance().getUser();
        // The whole chain is built and subscribed here; because subscribeOn moves the work to an
        // IO thread, the assignment finishes before any result arrives.
        mSubscribe = mModel
                .requestCategoryList(CookieHelper.getCookie(user.getGuid(), "YOUR_CLIENT_KEY"))

                /*CategoryList*/
                .flatMap(new Func1<List<Category>, Observable<List<Category>>>() {
                    @Override
                    public Observable<List<Category>> call(List<Category> categoryList) {
                        // Only the size of the server folder list is used; the next step replaces
                        // it with a local query.
                        TLog.e(TAG, "1,\t文件夹\t【网络】：" + categoryList.size() + "个");
                        // 查询本地文件夹
                        return mModel.queryCategorys(2);
                    }
                })
                // 拆解数据集，把ADD数据逐一发送
                .flatMap(new Func1<List<Category>, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(List<Category> categoryList) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "2.\t文件夹\t【ADD】：" + categoryList.size() + "个");
                        // An empty list completes at once, and the toList below still emits an
                        // empty list, so the later stages run even with nothing to add.
                        return Observable.from(categoryList);
                    }
                })
                // 接收数据，发送请求
                .flatMap(new Func1<Category, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(Category category) {
                        TLog.e(TAG, "\t->正在上传的新增文件夹:" + category.getName());
                        // flatMap subscribes to each upload as its item arrives and merges the
                        // results, so they need not come back in list order.
                        return mModel.requestInsertCategory(category, CookieHelper.getCookie(
                                user.getGuid(), "YOUR_CLIENT_KEY"));
                    }
                })
                // 汇总所有的请求结果
                .toList()
                        .flatMap(new Func1<List<Category>, Observable<List<Category>>>() {
                            // Reached once, after every add upload has completed, because toList
                            // waits for upstream completion; the collected results are not read,
                            // only their completion matters.
                            @Override
                            public Observable<List<Category>> call(List<Category> categories) {
                                // 查询本地文件夹
                                return mModel.queryCategorys(3);
                            }
                        })
                .flatMap(new Func1<List<Category>, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(List<Category> categories) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "3.\t文件夹\t【UPDATE】：" + categories.size() + "个");
                        // The list logged and uploaded here comes from the local query with
                        // argument 3 and is sent one folder per request.
                        return Observable.from(categories);
                    }
                })
                .flatMap(new Func1<Category, Observable<Category>>() {
                    @Override
                    public Observable<Category> call(Category category) {
                        TLog.e(TAG, "\t->正在上传的修改文件夹:" + category.getName());
                        return mModel.requestUpdateCategory(category, CookieHelper.getCookie(
                                user.getGuid(), "YOUR_CLIENT_KEY"));
                    }
                })
                .toList()
                .flatMap(new Func1<List<Category>, Observable<List<Category>>>() {
                    // Runs only after all folder update uploads have finished, for the same toList
                    // reason as the add stage.
                    @Override
                    public Observable<List<Category>> call(List<Category> categories) {
                        // 查询本地文件夹
                        return mModel.queryCategorys(4);
                    }
                })
                .flatMap(new Func1<List<Category>, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(List<Category> categories) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "4.\t文件夹\t【DELETE】：" + categories.size() + "个");
                        // Unlike adds and updates, all folders to delete go to the server in one
                        // request with the whole list.
                        return mModel.requestDeleteCategory(categories,
                                CookieHelper.getCookie(user.getGuid(), "YOUR_CLIENT_KEY"));
                    }
                })

                /*SignChanges*/
                .flatMap(new Func1<ResultBean, Observable<ResultBean<SignChanges>>>() {
                    // No toList stands between the delete request and the voice add stage, so
                    // steps 5 to 7 run once for each ResultBean the delete request emits.
                    @Override
                    public Observable<ResultBean<SignChanges>> call(ResultBean resultBean) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "5.\t标记\t【更改结果】");
                        // The ResultBean from the folder delete is not read; it only triggers this
                        // fetch.
                        return mModel.requestFetchSignChanges(CookieHelper.getCookie(user.getGuid(),
                                "YOUR_CLIENT_KEY"));
                    }
                })

                /*VoiceChanges*/
                .flatMap(new Func1<ResultBean, Observable<ResultBean<VoiceChanges>>>() {
                    // The fetched mark changes are not read here either; this step only starts the
                    // voice change fetch.
                    @Override
                    public Observable<ResultBean<VoiceChanges>> call(ResultBean resultBean) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "6.\t音频\t【更改结果】");
                        return mModel.requestFetchVoiceChanges(CookieHelper.getCookie(user.getGuid(),
                                "YOUR_CLIENT_KEY"));
                    }
                })
                .flatMap(new Func1<ResultBean<VoiceChanges>, Observable<List<Voice>>>() {
                    @Override
                    public Observable<List<Voice>> call(ResultBean<VoiceChanges> resultBean) {
                        // The voice change result is dropped, and the chain moves on to the local
                        // voice list queried with argument 2.
                        return mModel.queryVoices(2);
                    }
                }).flatMap(new Func1<List<Voice>, Observable<Voice>>() {
            @Override
            public Observable<Voice> call(List<Voice> voices) {
                TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                TLog.e(TAG, "7.\t音频\t【ADD】：" + voices.size() + "个");
                return Observable.from(voices);
            }
        }).flatMap(new Func1<Voice, Observable<Voice>>() {
            @Override
            public Observable<Voice> call(Voice voice) {
                TLog.e(TAG, "\t->正在上传 新增 音频" + voice.toHtmlString());
                // Each voice is uploaded in its own request, with the same cookie built from the
                // user's guid.
                return mModel.requestInsertVoice(voice, CookieHelper.getCookie(
                        user.getGuid(), "YOUR_CLIENT_KEY"));
            }
        })
        .toList()
                        .flatMap(new Func1<List<Voice>, Observable<List<Sign>>>() {
                            // Waits for every voice add upload to complete before querying local
                            // marks for the add stage.
                            @Override
                            public Observable<List<Sign>> call(List<Voice> voices) {
                                // 查询本地标记
                                return mModel.querySigns(2);
                            }
                        })
                .flatMap(new Func1<List<Sign>, Observable<Sign>>() {
                    @Override
                    public Observable<Sign> call(List<Sign> signList) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        // As with folders, an empty mark list still lets the following toList emit
                        // and the chain continue.
                        TLog.e(TAG, "8.\t标记\t【ADD】：" + signList.size() + "个");
                        return Observable.from(signList);
                    }
                }).flatMap(new Func1<Sign, Observable<Sign>>() {
            @Override
            public Observable<Sign> call(Sign sign) {
                TLog.e(TAG, "\t->正在上传 新增 标记" + sign.toHtmlString());
                // Mark adds run only after the voice adds are done.
                return mModel.requestInsertSign(sign, CookieHelper.getCookie(
                        user.getGuid(), "YOUR_CLIENT_KEY"));
            }
        }).toList()
                        .flatMap(new Func1<List<Sign>, Observable<List<Sign>>>() {
                            // Mark updates start only after every mark add has completed.
                            @Override
                            public Observable<List<Sign>> call(List<Sign> signList) {
                                // 查询本地标记
                                return mModel.querySigns(3);
                            }
                        })
                .flatMap(new Func1<List<Sign>, Observable<Sign>>() {
                    @Override
                    public Observable<Sign> call(List<Sign> signList) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "9.\t标记\t【UPDATE】：" + signList.size() + "个");
                        return Observable.from(signList);
                    }
                }).flatMap(new Func1<Sign, Observable<Sign>>() {
            @Override
            public Observable<Sign> call(Sign sign) {
                TLog.e(TAG, "\t->正在上传 修改 标记" + sign.toHtmlString());
                // Each changed mark is sent in its own update request; merge order follows
                // completion, not list order.
                return mModel.requestUpdateSign(sign, CookieHelper.getCookie(
                        user.getGuid(), "YOUR_CLIENT_KEY"));
            }
        }).toList()
                        .flatMap(new Func1<List<Sign>, Observable<List<Voice>>>() {
                            // Voice updates follow the mark updates, so both entity types are
                            // added and updated before anything is deleted.
                            @Override
                            public Observable<List<Voice>> call(List<Sign> signList) {
                                // 查询本地音频
                                return mModel.queryVoices(3);
                            }
                        })
                .flatMap(new Func1<List<Voice>, Observable<Voice>>() {
                    @Override
                    public Observable<Voice> call(List<Voice> voiceList) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "10.\t音频\t【UPDATE】：" + voiceList.size() + "个");
                        return Observable.from(voiceList);
                    }
                }).flatMap(new Func1<Voice, Observable<Voice>>() {
            @Override
            public Observable<Voice> call(Voice voice) {
                TLog.e(TAG, "\t->正在上传 修改 音频" + voice.toHtmlString());
                // One update request per voice, with results merged as they complete.
                return mModel.requestUpdateVoice(voice, CookieHelper.getCookie(
                        user.getGuid(), "YOUR_CLIENT_KEY"));
            }
        }).toList()
                        .flatMap(new Func1<List<Voice>, Observable<List<Sign>>>() {
                            // Mark deletion waits until every voice update has completed.
                            @Override
                            public Observable<List<Sign>> call(List<Voice> voices) {
                                // 查询本地标记
                                return mModel.querySigns(4);
                            }
                        })
                .flatMap(new Func1<List<Sign>, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(List<Sign> signList) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "11.\t标记\t【DELETE】：" + signList.size() + "个");
                        // Mark deletes are wrapped in a params object and sent as one request for
                        // the whole list.
                        DeleteSignsParams params = new DeleteSignsParams();
                        params.setSigns(signList);
                        return mModel.requestDeleteSign(params, CookieHelper.getCookie(
                                user.getGuid(), "YOUR_CLIENT_KEY"));
                    }
                }).toList()
                        .flatMap(new Func1<Object, Observable<List<Voice>>>() {
                            // Takes Object because the toList above emits a list of delete
                            // results; since toList emits even when the delete request emits
                            // nothing, the voice delete query still runs exactly once.
                            @Override
                            public Observable<List<Voice>> call(Object o) {
                                // 查询本地音频
                                return mModel.queryVoices(4);
                            }
                        })
                .flatMap(new Func1<List<Voice>, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(List<Voice> voices) {
                        TLog.e(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                        TLog.e(TAG, "12.\t音频\t【DELETE】：" + voices.size() + "个");
                        // Voices to delete are also sent together in one request through their own
                        // params object.
                        DeleteVoicesParams params = new DeleteVoicesParams();
                        params.setVoices(voices);
                        return mModel.requestDeleteVoice(params, CookieHelper.getCookie(
                                user.getGuid(), "YOUR_CLIENT_KEY"));
                    }
                }).toList()
                        .flatMap(new Func1<Object, Observable<List<Enclosure>>>() {
                            // Reached once after the voice delete, whatever that request emitted,
                            // for the same toList reason.
                            @Override
                            public Observable<List<Enclosure>> call(Object o) {
                                // 查询本地附件
                                return mModel.queryEnclosures();
                            }
                        })
                .flatMap(new Func1<List<Enclosure>, Observable<Enclosure>>() {
                    @Override
                    public Observable<Enclosure> call(List<Enclosure> enclosures) {
                        // Each enclosure is emitted on its own so the space check below is applied
                        // to it separately.
                        TLog.e(TAG, "13.\t音频附件\t【ADD】：" + enclosures.size() + "个");
                        return Observable.from(enclosures);
                    }
                })
                        .filter(new Func1<Enclosure, Boolean>() {
                            @Override
                            public Boolean call(Enclosure enclosure) {
                                // The space check is made again for each enclosure as it arrives,
                                // not once for the batch.
                                boolean isOver = VoiceDBHelper.isOverCloud();
                                if (isOver) {
                                    TLog.e(TAG, "云空间超上限，附件上传中断");
                                } else {
                                    TLog.e(TAG, "云空间充裕，附件继续上传");
                                }
                                // An enclosure over the limit is dropped rather than raised as an
                                // error, so the chain still completes and posts SUCCESS.
                                return !isOver;
                            }
                        })
                        .flatMap(new Func1<Enclosure, Observable<?>>() {
                            @Override
                            public Observable<?> call(Enclosure enclosure) {
                                TLog.e(TAG, "\t->正在上传 音频附件" + enclosure.toHtmlString());
                                // This upload is given no cookie, unlike the other requests in the
                                // chain.
                                return mModel.uploadEnclosure(enclosure);
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Placed after subscribeOn, so this runs on the thread that called sync, which
                    // means the START event and the start time are set before sync returns and
                    // before any IO work is done.
                    @Override
                    public void call() {
                        TLog.e(TAG, "==================【start】==================");
                        TLog.e(TAG, "-->>开始同步");
                        time = System.currentTimeMillis();
                        // The START event is posted with the caller's channel.
                        EventBus.getDefault().post(new SyncEvent(SyncEvent.START, channel));
                    }
                })
                .subscribe(new SafeSubscriber<Object>(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribing here makes isSyncing false as soon as the success path
                        // starts, before the event goes out.
                        stopSync();
                        TLog.e(TAG, "-->>完成同步" + " \n耗费ms：" + (System.currentTimeMillis() - time));
                        TLog.e(TAG, "==================【end】==================");
                        // Delivered on the main thread because of observeOn, so listeners can
                        // update the UI directly.
                        EventBus.getDefault().post(new SyncEvent(SyncEvent.SUCCESS, channel));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopSync();
                        TLog.e(TAG, "-->>同步异常:" + e.getMessage() + " \n耗费ms：" + (System.currentTimeMillis() - time));
                        TLog.e(TAG, "==================【end】==================");
                        EventBus.getDefault().post(new SyncEvent(SyncEvent.ERROR, channel));
                    }

                    @Override
                    public void onNext(Object o) {
                        // Called for each enclosure upload result; nothing is kept from it.
                        TLog.e(TAG, "onNext");
                    }
                }) {
                    // This override replaces SafeSubscriber's own error handling, so the inner
                    // onError is not reached along this path and the automatic unsubscribe after
                    // an error is skipped.
                    @Override
                    public void onError(Throwable e) {
                        // Without this call the subscriber would stay subscribed after an error,
                        // and isSyncing would keep rejecting later syncs.
                        stopSync();
                        TLog.e(TAG, "-->>同步异常:" + e.getMessage() + " \n耗费ms：" + (System.currentTimeMillis() - time));
                        TLog.e(TAG, "==================【end】==================");
                        EventBus.getDefault().post(new SyncEvent(SyncEvent.ERROR, channel));
                    }
                });
    }

    /**
     * Returns true to abort. The checks run in this order: login, then membership, then a running
     * sync.
     */
    private boolean checkSync() {
        if (!UserHelper.getInstance().isLogin()) {
            TLog.e(TAG, "\t用户未登录，打回操作");
            // This constructor takes no channel, so a rejected call is not tagged with the
            // caller's channel.
            EventBus.getDefault().post(new SyncEvent(SyncEvent.ERROR));
            return true;
        }
        if (!VIPHelper.isVIP()) {
            TLog.e(TAG, "\t非会员用户，打回操作");
            EventBus.getDefault().post(new SyncEvent(SyncEvent.ERROR));
            return true;
        }
        // A duplicate request is dropped without any event, so its caller gets no START, SUCCESS
        // or ERROR from it.
        if (isSyncing()) {
            TLog.e(TAG, "\t同步正在进行，打回本地同步");
            return true;
        }
        return false;
    }
}
