/*
 * Declares a model-view-presenter contract for three privacy-password operations: requesting a
 * verify code, checking a code, and updating the privacy password. Each operation shows up at
 * every layer: as a View callback taking a ResultBean, as a Presenter request, and as a Model
 * method returning an rx Observable<ResultBean>. The Presenter's String arguments are named email
 * and guid, while the Model's are named cookie.
 */
package com.drasatro.moice.feature.privacy;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePrivacyPwdParams;
import com.drasatro.moice.data.params.VerifyCodeParams;

import rx.Observable;

public interface PrivacyPwdContract {

    interface View extends BaseContract.View {

        void responseGetVerifyCodeSuccess(ResultBean result);

        void responseUpdatePrivacyPwdSuccess(ResultBean result);

        void responseVerifyCode(ResultBean result);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestGetVerifyCode(String email);

        void requestUpdatePrivacyPwd(UpdatePrivacyPwdParams params, String guid);

        void requestVerifyCode(VerifyCodeParams params, String email);
    }

    interface Model extends BaseContract.Model {

        Observable<ResultBean> requestGetVerifyCode(String cookie);

        Observable<ResultBean> requestUpdatePrivacyPwd(UpdatePrivacyPwdParams params, String cookie);

        Observable<ResultBean> requestVerifyCode(VerifyCodeParams params, String cookie);
    }
}
