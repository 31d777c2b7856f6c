/*
 * Declares the notification screen's view, presenter and model layers and the calls between them.
 * The presenter takes a user guid, builds a cookie, calls the model's Observable requests and
 * reports results to the view. Fetching the list, marking notices read and deleting a notice each
 * have one method per layer.
 */
package com.drasatro.moice.feature.notification;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.DeleteNoticeParams;
import com.drasatro.moice.data.params.SetReadingParams;

import java.util.List;

import rx.Observable;

public interface NotificationContract {
    interface View extends BaseContract.View {
        void responseNotification(List<Notification> notificationList);
        void responseSetReading(ResultBean resultBean);
        void responseDeleteSuccess(ResultBean resultBean);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestNotification(String guid);
        void requestSetReading(SetReadingParams params, String guid);
        void requestDeleteNotice(DeleteNoticeParams deleteNoticeParams, String guid);
    }

    interface Model extends BaseContract.Model {
        /**
         * The second argument arrives here already built into a cookie by the presenter.
         */
        Observable<ResultBean<List<Notification>>> requestNotification(DataToParams params, String cookie);
        /**
         * The presenter builds this cookie from the guid and the params' readedId, so readedId
         * must be set before the call.
         */
        Observable<ResultBean> requestSetReading(SetReadingParams params, String cookie);
        /**
         * Unlike the other two requests, this cookie is built from the guid alone.
         */
        Observable<ResultBean> requestDeleteNotice(DeleteNoticeParams params, String cookie);
    }
}
