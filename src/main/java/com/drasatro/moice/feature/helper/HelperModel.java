/*
 * Fetches the help entries by calling the API service's helper endpoint with a new HelperParams.
 * It subscribes on the IO scheduler so the request runs off the caller's thread, and the presenter
 * switches delivery to the main thread.
 */
package com.drasatro.moice.feature.helper;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.HelperBean;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.HelperParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HelperModel extends BaseModel implements HelperContract.Model {
    @Override
    public Observable<ResultBean<List<HelperBean>>> requestHelper() {
        return HttpHelper.getService(ApiService.class)
                .helper(new HelperParams())
                .subscribeOn(Schedulers.io());
    }
}
