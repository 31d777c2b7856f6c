/*
 * Requests help entries from the model, observes them on the main thread and keeps the
 * subscription in mRxManager. Only a status of 1 passes the result list to the view; otherwise the
 * server message goes to the view's error handler.
 */
package com.drasatro.moice.feature.helper;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.HelperBean;
import com.drasatro.moice.data.model.ResultBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HelperPresenter extends BasePresenter<HelperContract.View, HelperContract.Model> implements HelperContract.Presenter {
    public HelperPresenter(HelperContract.View view) {
        super(view);
    }

    @Override
    protected HelperContract.Model createModel() {
        return new HelperModel();
    }

    @Override
    public void requestHelper() {
        // Each call, including retries from the error layout, adds a separate subscription to
        // mRxManager.
        mRxManager.add(mModel.requestHelper()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<List<HelperBean>>>() {
                    @Override
                    public void _onNext(ResultBean<List<HelperBean>> bean) {
                        if (bean.getStatus() == 1) {
                            getView().responseHelper(bean.getResult());
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                })
        );
    }
}
