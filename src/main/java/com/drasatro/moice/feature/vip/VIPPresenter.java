/*
 * Connects the VIP screen to VIPModel. Each request builds a cookie with CookieHelper, calls the
 * model, moves the result to the Android main thread and registers the subscription with
 * mRxManager. A result with status 1 goes to the matching view callback, and any other status
 * sends its message to the view's error method.
 */
package com.drasatro.moice.feature.vip;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.Amount;
import com.drasatro.moice.data.model.Order;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.AlipayParmParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class VIPPresenter extends BasePresenter<VIPContract.View, VIPContract.Model>
        implements VIPContract.Presenter {

    public VIPPresenter(VIPContract.View view) {
        super(view);
    }

    @Override
    protected VIPContract.Model createModel() {
        return new VIPModel();
    }

    @Override
    public void requestAmount(String account) {
        // The cookie comes from the account string alone, through the one-argument
        // CookieHelper.getCookie overload.
        mRxManager.add(mModel.requestAmount(CookieHelper.getCookie(account))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<Amount>>() {
                    @Override
                    public void _onNext(ResultBean<Amount> bean) {
                        if (bean.getStatus() == 1) {
                            getView().responseAmount(bean.getResult());
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestAlipayParm(final AlipayParmParams params, String userGuid, final boolean isReward) {
        // Unlike requestAmount, this cookie mixes the user guid with the order type of the same
        // params that are sent. params and isReward are final so the anonymous subscriber can
        // still read them when the result arrives.
        mRxManager.add(mModel.requestAlipayParm(params,CookieHelper.getCookie(userGuid,params.getOrderType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<String>>() {
                    @Override
                    public void _onNext(ResultBean<String> bean) {
                        if (bean.getStatus() == 1) {
                            // The view gets a new Order whose only field set here is the pay type,
                            // copied from the request's order type, together with the unchanged
                            // isReward flag and the returned string.
                            Order order = new Order();
                            order.setPayType(params.getOrderType());
                            getView().responseAlipayParm(order,isReward,bean.getResult());
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                }));
    }
}
