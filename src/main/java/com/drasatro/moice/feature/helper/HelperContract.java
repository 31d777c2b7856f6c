/*
 * Defines the help screen's roles: the presenter asks the model for a wrapped list of help
 * entries, and on success the view receives the bare list.
 */
package com.drasatro.moice.feature.helper;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.HelperBean;
import com.drasatro.moice.data.model.ResultBean;

import java.util.List;

import rx.Observable;

public interface HelperContract {
    interface View extends BaseContract.View {
        void responseHelper(List<HelperBean> list);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean<List<HelperBean>>> requestHelper();
    }

    interface Presenter extends BaseContract.Presenter {
        void requestHelper();
    }
}
