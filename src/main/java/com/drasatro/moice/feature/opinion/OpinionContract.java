package com.drasatro.moice.feature.opinion;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.OpinionParams;

import rx.Observable;

/**
 * MVP interfaces for the feedback screen. The presenter takes the filled-in params plus a user
 * guid, the model the same params plus the cookie built from it, and the view receives the server
 * result.
 */
public class OpinionContract {
    interface Presenter extends BaseContract.Presenter {
        void requestOpinion(OpinionParams params, String guid);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestOpinion(OpinionParams params, String cookie);
    }

    interface View extends BaseContract.View {
        void responseOpinion(ResultBean bean);
    }
}
