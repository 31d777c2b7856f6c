/*
 * Turns each notification request into an ApiService call obtained from HttpHelper.getService and
 * returns it as an Observable. subscribeOn(Schedulers.io()) puts the network work on RxJava's IO
 * scheduler once subscribed. Nothing runs until the presenter subscribes, and the presenter adds
 * observeOn(mainThread) so results reach the view on the UI thread.
 */
package com.drasatro.moice.feature.notification;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.DeleteNoticeParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NotificationModel extends BaseModel implements NotificationContract.Model {
    @Override
    public Observable<ResultBean<List<Notification>>> requestNotification(DataToParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .notification(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestSetReading(SetReadingParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .setReading(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestDeleteNotice(DeleteNoticeParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .deleteNotice(params, cookie)
                .subscribeOn(Schedulers.io());
    }

}
