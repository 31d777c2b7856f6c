/*
 * Builds each notification request, attaches a cookie from CookieHelper, and delivers results on
 * the Android main thread. A response status of 1 counts as success and passes the result to the
 * matching view callback. Any other status sends the server message to the view's error method.
 * Every subscription is added to mRxManager.
 */
package com.drasatro.moice.feature.notification;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.DeleteNoticeParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.helper.CookieHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class NotificationPresenter extends BasePresenter<NotificationContract.View, NotificationContract.Model>
        implements NotificationContract.Presenter {
    public NotificationPresenter(NotificationContract.View view) {
        super(view);
    }

    @Override
    protected NotificationContract.Model createModel() {
        return new NotificationModel();
    }

    @Override
    public void requestNotification(String guid) {
        // A fresh DataToParams is sent with the request, and its getDataTo value also goes into
        // the cookie, so the body and the cookie carry the same value.
        DataToParams params = new DataToParams();
        mRxManager.add(mModel.requestNotification(params, CookieHelper.getCookie(guid, params.getDataTo()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<List<Notification>>>() {
                    @Override
                    public void _onNext(ResultBean<List<Notification>> resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseNotification(resultBean.getResult());
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestSetReading(SetReadingParams params, String guid) {
        // The cookie uses the params' readedId, so the caller sets the id before calling; the
        // fragment sets it from the first notification.
        mRxManager.add(mModel.requestSetReading(params, CookieHelper.getCookie(guid, params.getReadedId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseSetReading(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestDeleteNotice(DeleteNoticeParams params, String guid) {
        // Only the guid goes into this cookie; the notification id travels in the params alone.
        mRxManager.add(mModel.requestDeleteNotice(params, CookieHelper.getCookie(guid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseDeleteSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

}
