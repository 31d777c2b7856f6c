package com.drasatro.moice.feature.setting;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdateIsTouchIDParams;

import rx.Observable;

/**
 * MVP contract for the settings screen. The View only gets success callbacks. The Model's
 * touch-flag call also takes a cookie that the Presenter signature leaves out.
 */
public interface SettingContract {

    interface View extends BaseContract.View {
        void responseRemovePrivacySuccess(ResultBean resultBean);
        void responseUpdateTouchIdSuccess(ResultBean responseBean);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestRemovePrivacy(String guid);
        void requestUpdateTouchId(UpdateIsTouchIDParams params);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestRemovePrivacy(String cookie);
        Observable<ResultBean> requestUpdateTouchId(UpdateIsTouchIDParams params, String cookie);
    }
}
