/*
 * Sends the feedback to the server by calling the HTTP service's opinion call with the params and
 * cookie. It subscribes on the IO scheduler so the request runs off the main thread, and leaves
 * the observing thread to the caller.
 */
package com.drasatro.moice.feature.opinion;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.OpinionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OpinionModel extends BaseModel implements OpinionContract.Model {
    @Override
    public Observable<ResultBean> requestOpinion(OpinionParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .opinion(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
