/*
 * Turns a submit into a network request. It builds a cookie from the user guid and the chosen
 * opinion type, asks the model for the result, and moves delivery to the main thread. A status of
 * 1 goes to the view's responseOpinion; any other status goes to the view's error with the server
 * message.
 */
package com.drasatro.moice.feature.opinion;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.OpinionParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class OpinionPersenter extends BasePresenter<OpinionContract.View, OpinionContract.Model> implements OpinionContract.Presenter {

    public OpinionPersenter(OpinionContract.View view) {
        super(view);
    }

    @Override
    protected OpinionContract.Model createModel() {
        return new OpinionModel();
    }

    @Override
    public void requestOpinion(OpinionParams params,String guid) {
        // The subscription is added to mRxManager instead of being dropped, so it stays reachable
        // through the presenter.
        mRxManager.add(mModel.requestOpinion(params, CookieHelper.getCookie(guid,params.getOpinionType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {

                    @Override
                    public void _onNext(ResultBean bean) {
                        // Only status 1 counts as success. For example, status 0 shows the message
                        // as an error and leaves the screen open.
                        if (bean.getStatus() == 1) {
                            getView().responseOpinion(bean);
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                }));
    }
}
