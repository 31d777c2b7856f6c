/*
 * Declares the view, model and presenter roles for the membership purchase screen. The presenter
 * asks the model for prices and for payment parameters by guid, and hands the results back through
 * the two view callbacks.
 */
package com.drasatro.moice.feature.vip;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.Amount;
import com.drasatro.moice.data.model.Order;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.AlipayParmParams;

import rx.Observable;

public interface VIPContract {
    interface View extends BaseContract.View {
        void responseAmount(Amount msg);
        void responseAlipayParm(Order order, boolean isGiveReward, String parm);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean<Amount>> requestAmount(String guid);
        /**
         * The payment parameter comes back as a plain string inside the ResultBean; the view later
         * receives it next to an Order and the reward flag.
         */
        Observable<ResultBean<String>> requestAlipayParm(AlipayParmParams params, String guid);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestAmount(String guid);
        void requestAlipayParm(AlipayParmParams params, String guid, boolean isGiveReward);
    }
}
