/*
 * Wraps the app's local greenDAO queries and its server sync calls as RxJava Observables, so a
 * sync flow can chain them: read rows waiting to upload by dataStatus, send them, then merge the
 * server's reply into the local tables. Every server call gives a ResultBean where status 1 means
 * success; any other status, or a transport error, ends the Observable with onError. Each merge
 * decides between the local and the server copy by updateDate and the local dataStatus (0 synced,
 * 2 new, 3 modified, 4 deleted, as the log text shows). The newest local syncTimestamp is sent as
 * a watermark so the server returns only later changes. Those changes, whether fetched page by
 * page or returned with an upload, are applied with deletes before updates.
 */
package com.drasatro.moice.manager;

import android.text.TextUtils;
import android.util.Log;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.CategoryDao;
import com.drasatro.moice.data.greendao.EnclosureDao;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignChanges;
import com.drasatro.moice.data.model.SyncEditSign;
import com.drasatro.moice.data.model.SyncEditVoice;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.model.VoiceChanges;
import com.drasatro.moice.data.params.AddSignParams;
import com.drasatro.moice.data.params.AddVoiceParams;
import com.drasatro.moice.data.params.CategoryParams;
import com.drasatro.moice.data.params.DeleteCategoryParams;
import com.drasatro.moice.data.params.DeleteSignsParams;
import com.drasatro.moice.data.params.DeleteVoicesParams;
import com.drasatro.moice.data.params.SyncTimestampParams;
import com.drasatro.moice.data.params.UpdateVoiceParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.EnclosureDBHelper;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.utils.TLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SyncModel {
    /**
     * Log tag shared by every TLog and Log call in this class.
     */
    private static final String TAG = "sync";

    /**
     * Emits one list, possibly empty, of the current user's categories in the given dataStatus,
     * then completes; the query runs on the io scheduler when subscribed.
     */
    public Observable<List<Category>> queryCategorys(int dataStatus){
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                // Chained where clauses are combined with AND, so a row must match both the user
                // guid and the status.
                List<Category> categories = App.getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                        .where(CategoryDao.Properties.DataStatus.eq(dataStatus))
                        .list();
                subscriber.onNext(categories);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Same pattern as queryCategorys, for voices: one list of the current user's voices in the
     * given status, read on the io scheduler.
     */
    public Observable<List<Voice>> queryVoices(int dataStatus) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Voice>>() {
            @Override
            public void call(Subscriber<? super List<Voice>> subscriber) {
                List<Voice> voices = App.getVoiceDao().queryBuilder()
                        .where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                        .where(VoiceDao.Properties.DataStatus.eq(dataStatus))
                        .list();
                subscriber.onNext(voices);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Same pattern for signs; callers pass a status such as 2, 3 or 4 to collect the rows that
     * still need uploading.
     */
    public Observable<List<Sign>> querySigns(int dataStatus) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Sign>>() {
            @Override
            public void call(Subscriber<? super List<Sign>> subscriber) {
                List<Sign> signs = App.getSignDao().queryBuilder()
                        .where(SignDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                        .where(SignDao.Properties.DataStatus.eq(dataStatus))
                        .list();
                subscriber.onNext(signs);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 标记最大同步时间戳
     */
    private String getSignsMaxSyncTimestamp() {
        // Sorting by SyncTimestamp descending and taking one row gives the user's newest sync
        // watermark; the result is sent to the server as the point to fetch changes after.
        List<Sign> list = App.getSignDao().queryBuilder().where(SignDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .orderDesc(SignDao.Properties.SyncTimestamp).limit(1).list();
        // With no signs stored for this user, an empty string is returned and sent as the
        // watermark.
        if (list.size() > 0) {
            return list.get(0).getSyncTimestamp();
        } else {
            return "";
        }
    }

    /**
     * 音频最大同步时间戳
     */
    private String getVoicesMaxSyncTimestamp() {
        // Same query as for signs, over the voice table, giving the newest voice syncTimestamp for
        // the current user.
        List<Voice> list = App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .orderDesc(VoiceDao.Properties.SyncTimestamp).limit(1).list();
        if (list.size() > 0) {
            return list.get(0).getSyncTimestamp();
        } else {
            return "";
        }
    }

    /**
     * 标记 删除列表
     * @param deleteList
     */
    private void signDeleteList(List<Sign> deleteList) {
        // Removes the server-deleted signs from the local table no matter what their local status
        // is, so pending local edits to those signs are dropped.
        TLog.e(TAG,"\t—— 标记删除列表："+deleteList.size()+"个");
        SignDBHelper.pureDelete(deleteList);
    }

    /**
     * 标记 更改列表
     * @param updateList
     */
    private void signUpdateList(List<Sign> updateList) {
        // Merges server sign changes into the local table, choosing between the two copies by the
        // local dataStatus and by updateDate.
        TLog.e(TAG,"\t—— 标记更改列表："+updateList.size()+"个");
        // All local signs are loaded once, before the loop, so rows inserted or updated inside the
        // loop are not seen by later iterations.
        List<Sign> locals = App.getSignDao().loadAll();
        for (int i = 0; i < updateList.size(); i++) {
            Sign sign = updateList.get(i);
            TLog.e(TAG,"\t->网络标记"+sign.toHtmlString());
            // Matching uses Sign.equals; indexOf then returns the stored copy, whose status and
            // dates decide the case below.
            if (locals.contains(sign)) {
                Sign localSign = locals.get(locals.indexOf(sign));
                TLog.e(TAG,"\t—— —— 本地存在,根据状态判断修改");
                // Status 0 takes the server copy, 3 compares updateDate, and 4 keeps the local
                // deletion. Any other status, such as 2, matches no case and leaves the row
                // unchanged.
                switch (localSign.getDataStatus()) {
                    case 0:
                        TLog.e(TAG,"\t—— —— —— 本地是已同步状态，网络覆盖本地");
                        SignDBHelper.pureUpdate(sign);
                        break;
                    case 3:
                        Log.e(TAG, "\t—— —— —— 本地是修改状态，比较updateDate大小");
                        // Ties go to the server: when the two updateDate strings are equal,
                        // compareTo returns 0 and the server copy overwrites the local one.
                        if (sign.getUpdateDate().compareTo(localSign.getUpdateDate()) >= 0) {
                            //服务器大或相等
                            TLog.e(TAG,"\t—— —— —— —— 服务器大或相等，网络覆盖本地");
                            SignDBHelper.pureUpdate(sign);
                        } else {
                            //本地大
                            //仅保存网络时间戳
                            TLog.e(TAG,"\t—— —— —— —— 本地大，仅保存网络时间戳");
                            // The local edit stays in status 3 so it is uploaded later, but the
                            // watermark moves forward so the next fetch does not return this same
                            // change again.
                            localSign.setSyncTimestamp(sign.getSyncTimestamp());
                            SignDBHelper.pureUpdate(localSign);
                        }
                        break;
                    case 4:
                        //仅修改同步时间戳
                        TLog.e(TAG,"\t—— —— —— 本地是删除状态，仅保存网络时间戳");
                        // The row stays in status 4 and its deletion is still sent later; only the
                        // watermark is advanced.
                        localSign.setSyncTimestamp(sign.getSyncTimestamp());
                        SignDBHelper.pureUpdate(localSign);
                        break;
                }

            } else {
                //本地不存在，直接添加
                TLog.e(TAG,"\t—— —— 本地不存在，插入网络");
                // A sign with no local match is stored exactly as the server sent it, including
                // the server's dataStatus.
                SignDBHelper.pureInsert(sign);
            }
        }
    }

    /**
     * 音频 删除列表
     * @param deleteList
     */
    private void voiceDeleteList(List<Voice> deleteList) {
        // Server-deleted voices are removed locally without looking at their status.
        TLog.e(TAG,"\t—— 音频删除列表："+deleteList.size()+"个");
        //直接删除
        VoiceDBHelper.pureDelete(deleteList);
    }


    /**
     * 音频 更改列表
     * @param updateList
     */
    private void voiceUpdateList(List<Voice> updateList) {
        // Merges server voice changes. Unlike signs, any local status other than 4 is settled by
        // comparing updateDate, and syncTimestamp breaks a tie.
        TLog.e(TAG,"\t—— 音频更改列表："+updateList.size()+"个");
        //根据 updatedate 比对是否修改
        List<Voice> locals = App.getVoiceDao().loadAll();
        // The local list was loaded once before this loop, so a voice that appears twice in
        // updateList is matched against the same snapshot both times.
        for (int i = 0; i < updateList.size(); i++) {
            Voice updateVoice = updateList.get(i);
            TLog.e(TAG,"\t->网络音频"+updateVoice.toHtmlString());
            //如果本地存在该音频，则比较本地和远程updateDate哪个新，作出相应处理
            if (locals.contains(updateVoice)) {
                //已存在，对比更新时间
                Voice localVoice = locals.get(locals.indexOf(updateVoice));
                TLog.e(TAG,"\t—— —— 本地存在,判断修改："+localVoice.toHtmlString());
                // A locally deleted voice is never overwritten here, so its pending deletion still
                // reaches the server.
                if (localVoice.getDataStatus()!=4) {
                    // The dates are strings, so compareTo orders them character by character, not
                    // as numbers.
                    int compareTo = updateVoice.getUpdateDate().compareTo(localVoice.getUpdateDate());

                    TLog.e(TAG,"net updateDate:"+updateVoice.getUpdateDate());
                    TLog.e(TAG,"local updateDate:"+localVoice.getUpdateDate());
                    TLog.e(TAG,"\t—— —— —— 本地为非删除状态");

                    // A positive result means the server copy was edited later, so it replaces the
                    // local row.
                    if (compareTo>0) {
                        //说明：服务器大
                        //以服务器为准，覆盖本地
                        TLog.e(TAG,"\t—— —— —— —— 服务器修改时间大，覆盖本地");
                        VoiceDBHelper.pureUpdate(updateVoice);
                    } else if(compareTo==0){
                        // Equal edit times with a higher server syncTimestamp still take the
                        // server copy; an equal or lower one changes nothing locally.
                        if (updateVoice.getSyncTimestamp().compareTo(localVoice.getSyncTimestamp()) > 0) {
                            //说明：修改时间相等，服务器时间戳大 覆盖本地
                            TLog.e(TAG,"\t—— —— —— —— 修改时间相等，且服务器时间戳大，则覆盖本地");
                            VoiceDBHelper.pureUpdate(updateVoice);
                        } else {
                            //说明：修改时间相等，服务器时间戳与本地一致
                            TLog.e(TAG,"\t—— —— —— —— 修改时间相等，与服务器时间戳一致，则不管");
                        }
                    }else {
                        //说明：本地大，就保存网络时间戳
                        TLog.e(TAG,"\t—— —— —— —— 服务器修改时间小，仅保存时间戳到本地");
                        // Local edit time is newer: the local fields and status are kept and only
                        // the server watermark is copied in.
                        localVoice.setSyncTimestamp(updateVoice.getSyncTimestamp());
                        VoiceDBHelper.pureUpdate(localVoice);
                    }
                }else {
                    //说明：本地是删除状态，不管，但记录服务器同步时间戳
                    localVoice.setSyncTimestamp(updateVoice.getSyncTimestamp());
                    VoiceDBHelper.pureUpdate(localVoice);
                }

            } else {
                //本地不存在，直接添加
                TLog.e(TAG,"\t—— —— 本地不存在，插入网络音频");
                // New to this device: the server voice is inserted as received.
                VoiceDBHelper.pureInsert(updateVoice);
            }
        }
    }

    /**
     * 请求文件夹列表
     */
    public Observable<List<Category>> requestCategoryList(String cookie) {
        // Fetches the full category list and reconciles it with the local table. No subscribeOn is
        // applied, so the work runs on whichever thread subscribes and on the HTTP callback
        // thread.
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                HttpHelper.getService(ApiService.class)
                        .categoryList(new VersionParams(), cookie)
                        .subscribe(new Action1<ResultBean<List<Category>>>() {
                            @Override
                            public void call(ResultBean<List<Category>> resultBean) {
                                // Only status 1 counts as success; the result list is then treated
                                // as the complete server set of categories.
                                if (resultBean.getStatus() == 1) {
                                    List<Category> netList = resultBean.getResult();

                                    //对比删除
                                    //本地有网络没有的，说明被删除了,所以仅跳过状态为2的
                                    List<Category> localList = CategoryDBHelper.queryCategories();
                                    TLog.e(TAG,"\t本地文件夹数量："+localList.size());
                                    // A local category absent from the server list is deleted
                                    // unless it is in status 2, which has not been uploaded yet.
                                    // For example, local A(0), B(2), C(3) with server list [A]
                                    // deletes C and keeps B.
                                    for (int i = 0; i < localList.size(); i++) {
                                        Category local = localList.get(i);
                                        if (local.getDataStatus() != 2 && (!netList.contains(local))) {
                                            TLog.e(TAG,"\t—— 检测到需删除本地的文件夹"+local.toHtmlString());
                                            //需要删除的文件夹
                                            App.getCategoryDao().delete(local);
                                        }
                                    }

                                    //对比修改
                                    TLog.e(TAG,"\t服务器文件夹数量："+netList.size());
                                    // Second pass: each server category is either compared with
                                    // its local copy or inserted. The localList snapshot was taken
                                    // before the deletions above.
                                    for (int i = 0; i < netList.size(); i++) {
                                        Category net = netList.get(i);
                                        if (localList.contains(net)) {
                                            TLog.e(TAG,"\t—— 本地存在相同的文件夹，比较updateDate，判断修改");
                                            //包含 则要根据时间来判断
                                            Category local = localList.get(localList.indexOf(net));
                                            // Only a strictly newer server updateDate wins; with
                                            // equal dates or a newer local one, the local row and
                                            // its status are left alone.
                                            if (net.getUpdateDate().compareTo(local.getUpdateDate())>0) {
                                                TLog.e(TAG,"\t—— —— 服务器大，覆盖并改为同步"+net.toHtmlString());
                                                //如果net修改时间大 则以net为准
                                                net.setDataStatus(0);
                                                App.getCategoryDao().update(net);
                                            }else {
                                                //如果相等或net小 则不管
                                                TLog.e(TAG,"\t—— —— 相等或本地大，则不管"+net.toHtmlString());
                                            }
                                        }else {
                                            //本地没有需要新增的文件夹
                                            TLog.e(TAG,"\t—— 检测到服务器有新文件夹，插入"+net.toHtmlString());
                                            // A category the device does not have is inserted with
                                            // the fields and dataStatus the server sent.
                                            App.getCategoryDao().insert(net);
                                        }
                                    }

                                    // Emits the server list as received, not the merged local
                                    // state.
                                    subscriber.onNext(resultBean.getResult());
                                    subscriber.onCompleted();
                                } else {
                                    // A non-1 status becomes an error; local rows already deleted
                                    // in this callback are not restored.
                                    subscriber.onError(new Throwable("从网络获取文件夹列表失败"));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }



    /**
     * 新增文件夹
     * @param category
     */
    public Observable<Category> requestInsertCategory(Category category,String cookie) {
        // Uploads one new category as JSON. On success the server's copy is stored as synced and
        // emitted.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Category>() {
            @Override
            public void call(Subscriber<? super Category> subscriber) {
                CategoryParams categoryParams = new CategoryParams();
                Gson gson = new Gson();
                categoryParams.setCategoryModel(gson.toJson(category, Category.class));
                HttpHelper.getService(ApiService.class)
                        .addCategory(categoryParams, cookie)
                        .subscribe(new Action1<ResultBean<Category>>() {
                            @Override
                            public void call(ResultBean<Category> bean) {
                                // On success the server copy is written with update, not insert,
                                // so the category must already be stored locally under the same
                                // key.
                                if (bean.getStatus() == 1) {
                                    Category newCategory = bean.getResult();
                                    TLog.e(TAG,"\t新增文件夹成功，改为已同步"+newCategory.toHtmlString());
                                    // Status 0 marks the category as uploaded, so queryCategorys
                                    // with status 2 will no longer return it.
                                    newCategory.setDataStatus(0);
                                    App.getCategoryDao().update(newCategory);
                                    subscriber.onNext(newCategory);
                                    subscriber.onCompleted();
                                } else {
                                    // The error message carries the local category's text so a
                                    // failed upload can be identified in logs.
                                    subscriber.onError(new Throwable("文件夹上传新增失败" + category.toHtmlString()));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }

    /**
     * 修改文件夹
     * @param category 修改后的新文件夹
     * @return 修改后的文件夹，也是修改后新的文件夹
     */
    public Observable<Category> requestUpdateCategory(Category category,String cookie) {
        // Uploads an edited category and, on success, stores the server's returned copy with
        // status 0; the returned category replaces the local fields.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Category>() {
            @Override
            public void call(Subscriber<? super Category> subscriber) {
                CategoryParams categoryParams = new CategoryParams();
                Gson gson = new Gson();
                categoryParams.setCategoryModel(gson.toJson(category, Category.class));
                HttpHelper.getService(ApiService.class)
                        .updateCategory(categoryParams, cookie)
                        .subscribe(new Action1<ResultBean<Category>>() {
                            @Override
                            public void call(ResultBean<Category> bean) {
                                if (bean.getStatus() == 1) {
                                    // The stored fields are the server's version, so any local
                                    // edit made while the request was running is overwritten.
                                    Category editCategory = bean.getResult();
                                    TLog.e(TAG,"\t修改文件夹成功，改为已同步"+editCategory.toHtmlString());
                                    editCategory.setDataStatus(0);
                                    App.getCategoryDao().update(editCategory);
                                    subscriber.onNext(editCategory);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable("文件夹上传修改失败" + category.toHtmlString()));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }

    /**
     * 删除文件夹
     * @param deleteList
     */
    public Observable<ResultBean> requestDeleteCategory(List<Category> deleteList,String cookie) {
        // Deletes categories on the server by uuid, then locally. An empty list makes no request
        // and emits null before completing, so subscribers must accept a null item.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResultBean>() {
            @Override
            public void call(Subscriber<? super ResultBean> subscriber) {
                if(deleteList.size()==0){
                    //跳过
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }else {
                    DeleteCategoryParams deleteCategoryParams = new DeleteCategoryParams();
                    // Uuids are collected in list order and joined with commas; for example, uuids
                    // "a" and "b" are sent as "a,b".
                    String[] uuids = new String[deleteList.size()];
                    for (int i = 0; i < deleteList.size(); i++) {
                        uuids[i] = deleteList.get(i).getUuid();
                    }
                    deleteCategoryParams.setUuids(TextUtils.join(",", uuids));
                    HttpHelper.getService(ApiService.class)
                            .deleteCategory(deleteCategoryParams, cookie)
                            .subscribe(new Action1<ResultBean>() {
                                @Override
                                public void call(ResultBean result) {
                                    if (result.getStatus() == 1) {
                                        TLog.e(TAG,"\t删除文件夹成功，删除本地");
                                        // Local rows are removed only after the server confirms;
                                        // on failure they stay in place for a later retry.
                                        App.getCategoryDao().deleteInTx(deleteList);
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable("文件夹上传删除失败"));
                                    }
                                }
                            }, subscriber::onError);
                }

            }
        });
    }

    /**
     * 请求标记更改集合
     */
    public Observable<ResultBean<SignChanges>> requestFetchSignChanges(String cookie) {
        // Fetches sign changes page by page, starting after the local watermark, then applies all
        // deletes and updates at the end. The lists and the over flag live on the OnSubscribe
        // object, so every page adds to the same lists.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResultBean<SignChanges>>() {
            private List<Sign> updateSigns = new ArrayList<>();
            private List<Sign> deleteSigns = new ArrayList<>();
            // Stops the request loop; it is set on the last page, on a non-1 status, and on a
            // transport error.
            boolean over;
            @Override
            public void call(Subscriber<? super ResultBean<SignChanges>> subscriber) {
                SyncTimestampParams params = new SyncTimestampParams();
                // The first page is requested after the newest local sign syncTimestamp.
                params.setSyncTimestamp(getSignsMaxSyncTimestamp());
                TLog.e(TAG,"标记最大时间戳【"+getSignsMaxSyncTimestamp()+"】");


                // Each pass issues the request again with params as the previous callback left
                // them, until a callback sets over.
                while (!over) {
                    HttpHelper.getService(ApiService.class)
                            .fetchSignChanges(params, cookie)
                            .subscribe(new Action1<ResultBean<SignChanges>>() {
                                @Override
                                public void call(ResultBean<SignChanges> result) {
                                    if (result.getStatus() == 1) {
                                        SignChanges changes = result.getResult();
                                        updateSigns.addAll(changes.getUpdateList());
                                        deleteSigns.addAll(changes.getDeleteList());
                                        // isGetNext equal to 1 means the server has more pages;
                                        // the next request starts after the highest timestamp
                                        // received so far.
                                        if (changes.getIsGetNext() == 1) {
                                            //是，则继续获取
                                            TLog.e(TAG,"\t递归获取标记更改结果");
                                            //取出最大的时间戳
                                            String max = "";
                                            // The maximum is taken over all updates gathered so
                                            // far, not just this page. For example, timestamps
                                            // "100", "250" and "180" compared as strings give
                                            // "250".
                                            for (int i = 0; i < updateSigns.size(); i++) {
                                                Sign sign = updateSigns.get(i);
                                                if (sign.getSyncTimestamp().compareTo(max) > 0) {
                                                    max = sign.getSyncTimestamp();
                                                }
                                            }
                                            // If no update has been gathered yet, max stays the
                                            // empty string, and that is what the next request
                                            // sends.
                                            params.setSyncTimestamp(max);

                                        } else {
                                            //获取结束，生成集合，对比本地，重复的本地覆盖
                                            over = true;
                                            // Update and delete lists from every page are
                                            // accumulated. Deletes run first, and signUpdateList
                                            // loads local rows afterwards, so a sign found in both
                                            // lists is inserted again from the server copy.
                                            signDeleteList(deleteSigns);
                                            signUpdateList(updateSigns);
                                            // Only the last page's ResultBean is emitted; the
                                            // merged changes are already written to the database
                                            // by this point.
                                            subscriber.onNext(result);
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        // A failing status ends the loop and reports an error;
                                        // pages gathered before it are not applied.
                                        over = true;
                                        subscriber.onError(new Throwable("获取标记更改结果失败"));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A transport error likewise ends the loop without applying
                                    // the gathered changes.
                                    over = true;
                                    subscriber.onError(throwable);
                                }
                            });
                }
            }
        });
    }

    /**
     * 请求音频更改集合
     */
    public Observable<ResultBean<VoiceChanges>> requestFetchVoiceChanges(String cookie) {
        // Same paging scheme as requestFetchSignChanges, for voices, with its own lists and over
        // flag.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResultBean<VoiceChanges>>() {
            private List<Voice> updateVoices = new ArrayList<>();
            private List<Voice> deleteVoices = new ArrayList<>();
            boolean over = false;
            @Override
            public void call(Subscriber<? super ResultBean<VoiceChanges>> subscriber) {
                SyncTimestampParams params = new SyncTimestampParams();
                // The first request starts after the newest local voice syncTimestamp.
                params.setSyncTimestamp(getVoicesMaxSyncTimestamp());
                TLog.e(TAG,"音频最大时间戳【"+getVoicesMaxSyncTimestamp()+"】");


                while (!over) {
                    HttpHelper.getService(ApiService.class)
                            .fetchVoiceChanges(params, cookie)
                            .subscribe(new Action1<ResultBean<VoiceChanges>>() {
                                @Override
                                public void call(ResultBean<VoiceChanges> resultBean) {
                                    // The result is read before the status check, but it is used
                                    // only inside the success branch.
                                    VoiceChanges changes = resultBean.getResult();
                                    if (resultBean.getStatus() == 1) {
                                        updateVoices.addAll(changes.getUpdateList());
                                        deleteVoices.addAll(changes.getDeleteList());
                                        if (changes.getIsGetNext() == 1) {
                                            //是，则继续获取
                                            TLog.e(TAG,"\t递归获取音频更改结果");
                                            //取出最大的时间戳
                                            String max = "";
                                            // Unlike the sign loop, the next watermark comes only
                                            // from this page's updates, not from every page
                                            // gathered so far.
                                            for (int i = 0; i < changes.getUpdateList().size(); i++) {
                                                Voice voice = changes.getUpdateList().get(i);
                                                if (voice.getSyncTimestamp().compareTo(max) > 0) {
                                                    max = voice.getSyncTimestamp();
                                                }
                                            }
                                            params.setSyncTimestamp(max);

                                        } else {
                                            //获取结束，生成集合，对比本地，重复的本地覆盖
                                            over = true;
                                            // As with signs: updates and deletes gathered from
                                            // all pages, deletes applied before updates.
                                            voiceDeleteList(deleteVoices);
                                            voiceUpdateList(updateVoices);
                                            // As with signs, subscribers get the last page's
                                            // ResultBean after the local merge has finished.
                                            subscriber.onNext(resultBean);
                                            subscriber.onCompleted();
                                        }
                                    } else {
                                        over = true;
                                        // On a non-1 status the loop stops and nothing gathered is
                                        // written.
                                        subscriber.onError(new Throwable("获取音频更改结果失败"));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    over = true;
                                    subscriber.onError(throwable);
                                }
                            });
                }
            }
        });
    }

    /**
     * 音频新增到服务器
     * 只有新增音频才触发一并上传标记
     * @param uploadVoice
     * @return 返回服务器编辑后的音频对象
     */
    public Observable<Voice> requestInsertVoice(Voice uploadVoice,String cookie) {
        // Uploads a new voice together with its new signs, then settles the local voice's status
        // and applies the sign and voice changes the server returns with the reply.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Voice>() {
            @Override
            public void call(Subscriber<? super Voice> subscriber) {
                //查询新增状态的附属标记
                List<Sign> signs = App.getSignDao().queryBuilder()
                        .where(SignDao.Properties.VoiceId.eq(uploadVoice.getLocalId()))
                        .where(SignDao.Properties.DataStatus.eq(2))
                        .list();
                TLog.e(TAG,"\t一并上传标记："+signs.size()+"个");
                // The selected signs are copied into a separate list and serialized as one JSON
                // array in the signList parameter.
                List<Sign> jsonSigns = new ArrayList<>();
                for (int i = 0; i < signs.size(); i++) {
                    Sign sign = signs.get(i);
                    //新增状态的标记一并上传
                    TLog.e(TAG,"\t上传标记"+sign.toHtmlString());
                    jsonSigns.add(sign);
                }
                AddVoiceParams params = new AddVoiceParams();
                Gson gson = new Gson();
                params.setSignList(gson.toJson(jsonSigns));
                params.setVoiceModel(gson.toJson(uploadVoice));
                //获取当前音频不一定是当前时间戳最大的
                params.setVoiceTimestamp(getVoicesMaxSyncTimestamp());
                params.setSignTimestamp(getSignsMaxSyncTimestamp());

                HttpHelper.getService(ApiService.class)
                    .addVoice(params, cookie)
                    .subscribe(new Action1<ResultBean<SyncEditVoice>>() {
                        @Override
                        public void call(ResultBean<SyncEditVoice> bean) {
                            if (bean.getStatus() == 1) {
                                SyncEditVoice syncEditVoice = bean.getResult();
                                Voice netVoice = syncEditVoice.getEditVoice();

                                //注意，当要上传音频时，本地中已经包含该音频
                                //所以查找不一定是uploadVoice
                                Voice local = App.getVoiceDao().load(uploadVoice.getLocalId());

                                // 1.检测返回音频localId与本地是否一致，不一致，删除local及附属
                                // 2.若一致则比较updatedate
                                // 3.如果本地修改时间大，则改为update状态
                                // 3.相同或比修改时间小 则直接标为已同步
                                if (netVoice.getLocalId().equals(local.getLocalId())) {

                                    TLog.e(TAG,"\t—— 与上传返回时，localId一致"+netVoice.toHtmlString());

                                    //上传后返回的为最新状态的对象
                                    //如果相等说明从请求到现在这段时间没被修改过
                                    if (local.getUpdateDate().compareTo(netVoice.getUpdateDate())>0) {
                                        TLog.e(TAG,"\t—— —— 本地时间大，代表同步回来时已经做了修改");
                                        local.setDataStatus(3);
                                        // The reloaded local row is what gets saved, with only its
                                        // status changed; fields from netVoice are not written
                                        // here.
                                        VoiceDBHelper.pureUpdate(local);
                                    } else {
                                        TLog.e(TAG,"\t—— —— 本地时间小，则把状态改为已同步");
                                        local.setDataStatus(0);
                                        VoiceDBHelper.pureUpdate(local);
                                    }
                                } else {
                                    TLog.e(TAG,"\t—— 与上传返回时，localId不一致，删除本地的，并删除音频和标记。");
                                    VoiceDBHelper.pureDelete(local);
                                }

                                //处理标记
                                List<Sign> signList = syncEditVoice.getEditSignList();
                                if (signList != null) {
                                    TLog.e(TAG,"\t标记编辑返回个数:"+signList.size());
                                    List<Sign> locals = SignDBHelper.getSigns();
                                    TLog.e(TAG,"\t标记本地个数:"+locals.size());
                                    for (int i = 0; i < signList.size(); i++) {
                                        Sign netSign = signList.get(i);
                                        TLog.e(TAG,"\t编辑返回标记:"+netSign.toHtmlString());
                                        if (locals.contains(netSign)) {
                                            TLog.e(TAG,"\t—— 获取本地标记列表，如果存在于返回列表中");
                                            // The sign is loaded again by local id so its latest
                                            // updateDate is compared; the null check covers a row
                                            // removed in the meantime.
                                            Sign localSign = App.getSignDao().load(netSign.getLocalId());
                                            if(localSign!=null){
                                                TLog.e(TAG,"local:"+localSign.getUpdateDate()+"  net:"+netSign.getUpdateDate());
                                                // Same rule as for the voice: a newer local edit
                                                // keeps the local row in status 3, while an equal or
                                                // older one takes the server copy.
                                                if (localSign.getUpdateDate().compareTo(netSign.getUpdateDate()) > 0) {
                                                    TLog.e(TAG,"\t—— —— 本地修改时间大，改为Update状态，保存本地的");
                                                    //如果修改时间大，则改为update状态
                                                    localSign.setDataStatus(3);
                                                    SignDBHelper.pureUpdate(localSign);
                                                } else {
                                                    TLog.e(TAG,"\t—— —— 本地修改时间小或相等，修改返回的为同步状态，保存返回的");
                                                    //如果修改时间小 则修改返回的
                                                    SignDBHelper.pureUpdate(netSign);
                                                }
                                            }

                                        }
                                    }

                                }

                                // Changes returned with the reply are applied with deletes before
                                // updates, signs before voices, using the same merge rules as a
                                // normal fetch.
                                signDeleteList(syncEditVoice.getDeleteSignList());
                                signUpdateList(syncEditVoice.getUpdateSignList());
                                voiceDeleteList(syncEditVoice.getDeleteVoiceList());
                                voiceUpdateList(syncEditVoice.getUpdateVoiceList());

                                // Emits the server's voice, not the reloaded local row.
                                subscriber.onNext(netVoice);
                                subscriber.onCompleted();
                            } else {
                                // The error text carries the voice title and the server message.
                                subscriber.onError(new Throwable("音频上传新增失败：" + uploadVoice.getTitle() + " message：" + bean.getMessage()));
                            }
                        }
                    }, subscriber::onError);
            }
        });
    }



    /**
     * 上传新增单个标记
     * @param uploadSign
     */
    public Observable<Sign> requestInsertSign(Sign uploadSign,String cookie) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Sign>() {
            @Override
            public void call(Subscriber<? super Sign> subscriber) {
                // Looks up the parent voice by local id; unique returns null when none is stored,
                // and the sign is then uploaded anyway.
                Voice voice = App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.LocalId.eq(uploadSign.getVoiceId())).unique();
                if (voice != null) {
                    // A parent voice in status 2 does not exist on the server yet, so this sign
                    // cannot be accepted there on its own.
                    if (voice.getDataStatus() == 2) {
                        TLog.e(TAG,"\t改标记所属的音频为新增状态，不能上传服务器不存在音频的标记，上传打回");
                        //如果该标记所属的音频为new状态，则不可能上传服务器不存在音频所对应的标记
                        // It stays new and goes up with its voice, as requestInsertVoice sends it.
                        subscriber.onCompleted();
                        return;
                    }
                }
                AddSignParams params = new AddSignParams();
                // Sends the sign watermark so the reply can include other sign changes made since
                // the last sync.
                params.setSignTimestamp(getSignsMaxSyncTimestamp());
                Gson gson = new Gson();
                params.setSignModel(gson.toJson(uploadSign));
                HttpHelper.getService(ApiService.class)
                        .addSign(params, cookie)
                        .subscribe(new Action1<ResultBean<SyncEditSign>>() {
                            @Override
                            public void call(ResultBean<SyncEditSign> bean) {
                                if (bean.getStatus() == 1) {
                                    SyncEditSign syncEditSign = bean.getResult();
                                    Sign netSign = syncEditSign.getEditSign();
                                    // The local sign is reloaded so an edit made during the upload
                                    // can be detected.
                                    Sign local = App.getSignDao().load(uploadSign.getLocalId());
                                    // If the sign was removed locally meanwhile, nothing is
                                    // written for netSign, but the returned change lists are still
                                    // applied below.
                                    if (local != null) {
                                        TLog.e(TAG,"\t重新查询本地的出来"+local.toHtmlString());
                                        // A newer local edit gets status 3 and is uploaded again;
                                        // otherwise the server copy replaces the local row.
                                        if (local.getUpdateDate().compareTo(netSign.getUpdateDate()) > 0) {
                                            TLog.e(TAG,"\t—— 本地修改时间大，不覆盖，标记本地为修改状态");
                                            //说明网络上传返回的不是最新的
                                            //如果修改时间大，则改为update状态
                                            local.setDataStatus(3);
                                            SignDBHelper.pureUpdate(local);
                                        } else {
                                            TLog.e(TAG,"\t—— 相同或比修改时间小，全部覆盖");
                                            //如果修改时间小 则修改返回的
                                            //或相同，两边就一样了
                                            SignDBHelper.pureUpdate(netSign);
                                        }
                                    }

                                    // Deletes are applied before updates, as in the fetch path.
                                    signDeleteList(syncEditSign.getDeleteSignList());
                                    signUpdateList(syncEditSign.getUpdateSignList());

                                    subscriber.onNext(netSign);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable("标记上传新增失败" + uploadSign.toHtmlString()));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }

    /**
     * 修改上传
     * @param uploadVoice
     */
    public Observable<Voice> requestUpdateVoice(Voice uploadVoice,String cookie) {
        // Uploads an edited voice with the voice watermark. The reply's delete and update lists
        // are merged, but this method does not itself change the uploaded voice's local status.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Voice>() {
            @Override
            public void call(Subscriber<? super Voice> subscriber) {
                UpdateVoiceParams params = new UpdateVoiceParams();
                Gson gson = new Gson();
                params.setVoiceModel(gson.toJson(uploadVoice));
                // The watermark lets the server return other voice changes since the last sync
                // along with the edit.
                params.setVoiceTimestamp(getVoicesMaxSyncTimestamp());
                HttpHelper.getService(ApiService.class)
                        .updateVoice(params, cookie)
                        .subscribe(new Action1<ResultBean<SyncEditVoice>>() {
                            @Override
                            public void call(ResultBean<SyncEditVoice> bean) {
                                if (bean.getStatus() == 1) {
                                    SyncEditVoice syncEditVoice = bean.getResult();
                                    Voice netVoice = syncEditVoice.getEditVoice();

                                    // Deletes come before updates, so a voice in both lists ends
                                    // up taken from the server's update copy.
                                    voiceDeleteList(syncEditVoice.getDeleteVoiceList());
                                    voiceUpdateList(syncEditVoice.getUpdateVoiceList());


                                    // Emits the server's edited voice for the caller.
                                    subscriber.onNext(netVoice);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable("音频上传修改失败" + uploadVoice.toHtmlString()));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }

    /**
     * 上传单个标记修改到服务器
     * @param uploadSign
     */
    public Observable<Sign> requestUpdateSign(Sign uploadSign,String cookie) {
        // Uploads an edited sign with the sign watermark and merges the returned sign changes; the
        // edited sign is written locally only if it appears in those lists.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Sign>() {
            @Override
            public void call(Subscriber<? super Sign> subscriber) {
                AddSignParams sParams = new AddSignParams();
                Gson gson = new Gson();
                sParams.setSignModel(gson.toJson(uploadSign));
                // The newest local sign syncTimestamp goes with the request so later server
                // changes come back in the reply.
                sParams.setSignTimestamp(getSignsMaxSyncTimestamp());
                HttpHelper.getService(ApiService.class)
                        .updateSign(sParams, cookie)
                        .subscribe(new Action1<ResultBean<SyncEditSign>>() {
                            @Override
                            public void call(ResultBean<SyncEditSign> result) {
                                if (result.getStatus() == 1) {
                                    SyncEditSign editSign = result.getResult();
                                    Sign netSign = editSign.getEditSign();
                                    // Returned changes are applied with deletes first, as in the
                                    // other sign paths.
                                    signDeleteList(editSign.getDeleteSignList());
                                    signUpdateList(editSign.getUpdateSignList());

                                    subscriber.onNext(netSign);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable("标记上传修改失败：" + uploadSign.getSignContent()));
                                }
                            }
                        }, subscriber::onError);
            }
        });
    }

    /**
     * 上传删除 单个或多个 标记到服务器
     * @param params
     */
    public Observable<ResultBean> requestDeleteSign(DeleteSignsParams params,String cookie) {
        // Sends a batch sign delete. An empty id string completes at once with no request and no
        // emitted item.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResultBean>() {
            @Override
            public void call(Subscriber<? super ResultBean> subscriber) {
                if (TextUtils.isEmpty(params.getSignIds())) {
                    subscriber.onCompleted();
                } else {
                    HttpHelper.getService(ApiService.class)
                            .deleteSigns(params, cookie)
                            .subscribe(new Action1<ResultBean>() {
                                @Override
                                public void call(ResultBean result) {
                                    if (result.getStatus() == 1) {
                                        //成功
                                        signDeleteList(params.getSigns());
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    } else {
                                        // On failure the ids are reported and the local rows stay
                                        // in place.
                                        subscriber.onError(new Throwable("标记上传删除失败：" + params.getSignIds()));
                                    }
                                }
                            }, subscriber::onError);
                }
            }
        });
    }

    /**
     * 上传删除 单个音频到服务器
     * @param params
     */
    public Observable<ResultBean> requestDeleteVoice(DeleteVoicesParams params,String cookie) {
        // Same as requestDeleteSign, for voices: an empty id string completes with no request;
        // local rows go only after the server confirms.
        return Observable.unsafeCreate(new Observable.OnSubscribe<ResultBean>() {
            @Override
            public void call(Subscriber<? super ResultBean> subscriber) {
                if(TextUtils.isEmpty(params.getVoiceIds())){
                    subscriber.onCompleted();
                }else {
                    HttpHelper.getService(ApiService.class)
                            .deleteVoices(params, cookie)
                            .subscribe(new Action1<ResultBean>() {
                                @Override
                                public void call(ResultBean result) {
                                    if (result.getStatus() == 1) {
                                        // The voice rows carried by params are removed locally
                                        // once the server confirms.
                                        voiceDeleteList(params.getVoices());
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Throwable("音频上传删除失败：" + params.getVoiceIds()));
                                    }
                                }
                            }, subscriber::onError);
                }

            }
        });
    }


    /**
     * 上传音频文件到 七牛服务器
     * @param enclosure 要上传的附件
     */
    public Observable uploadEnclosure(Enclosure enclosure) {
        // Uploads one enclosure file through QiniuManager and tracks progress in its dataStatus: 5
        // while uploading, 0 on success, 2 on failure. Status 2 is the one queryEnclosures selects
        // for the next attempt.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The status is saved before the upload starts, so a row in status 5 is not picked
                // up by queryEnclosures while this upload runs.
                updateEnclosureDataStatus(5);
                QiniuManager.syncPutVoiceFile(enclosure, new QiniuManager.OnUploadListener() {
                    @Override
                    public void success() {
                        //标记本地音频已上传
                        Voice local = VoiceDBHelper.queryVoiceById(enclosure.getLinkedId());
                        local.setIsUploaded(1);
                        VoiceDBHelper.pureUpdate(local);
                        //附件改为已同步状态
                        updateEnclosureDataStatus(0);
                        //返回附件对象
                        subscriber.onNext(enclosure);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failed(String error) {
                        // Status 2 puts the enclosure back in the set that queryEnclosures
                        // returns, so it can be retried.
                        updateEnclosureDataStatus(2);
                        subscriber.onError(new Throwable("音频文件上传删除失败："+error));
                    }
                });

            }

            // Sets the status on the enclosure object and writes it straight to the database in
            // one step.
            private void updateEnclosureDataStatus(int dataStatus) {
                enclosure.setDataStatus(dataStatus);
                EnclosureDBHelper.pureUpdate(enclosure);
            }
        });
    }

    /**
     * Emits the current user's enclosures in status 2, which covers both ones never uploaded and
     * ones whose upload failed, read on the io scheduler.
     */
    public Observable<List<Enclosure>> queryEnclosures() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<Enclosure>>() {
            @Override
            public void call(Subscriber<? super List<Enclosure>> subscriber) {
                List<Enclosure> list = App.getEnclosureDao().queryBuilder().where(EnclosureDao.Properties.DataStatus.eq(2))
                        .where(EnclosureDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                        .list();
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());

    }
}
