package com.drasatro.moice.feature.email;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.ChangeEmailParams;

import rx.Observable;

/**
 * 更换邮箱页面的
 * Model , view , P 使用接口定义契约
 */
public interface UpdateEmailContract {

    /**
     * Model calls return the server's ResultBean. The cookie argument carries what the Presenter
     * builds from the user guid, not the raw guid.
     */
    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestUpdateEmail(ChangeEmailParams params, String cookie);
        Observable<ResultBean> requestVerifyCode(BindSendCodeParams params,String cookie);
    }

    interface View extends BaseContract.View {
        void responseUpdateEmailSuccess(ResultBean resultBean);
        void responseVerifyCodeSuccess(ResultBean resultBean);
    }

    /**
     * The Presenter takes the raw user guid from the View.
     */
    interface Presenter extends BaseContract.Presenter {
       void requestUpdateEmail(ChangeEmailParams params, String guid);
        void requestVerifyCode(BindSendCodeParams params,String guid);
    }
}
