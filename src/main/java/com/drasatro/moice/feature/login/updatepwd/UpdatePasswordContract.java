/*
 * Defines the model, view and presenter roles for changing a password, where the presenter takes
 * the user's guid and the model needs a cookie.
 */
package com.drasatro.moice.feature.login.updatepwd;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePasswordParams;

import rx.Observable;

public interface UpdatePasswordContract {
    interface Model extends BaseContract.Model {

        Observable<ResultBean> requestUpdatePwd(UpdatePasswordParams params, String cookie);
    }

    interface View extends BaseContract.View {

        void responseUpdatePwdSuccess(ResultBean bean);
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * Takes the guid, not a cookie; the presenter turns it into the cookie that
         * Model.requestUpdatePwd expects.
         */
        void requestUpdatePwd(UpdatePasswordParams params, String guid);
    }
}
