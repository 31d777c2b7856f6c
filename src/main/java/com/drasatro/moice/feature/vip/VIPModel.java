/*
 * Fetches the account amount and the Alipay payment parameters over the network, each through the
 * ApiService that HttpHelper builds. Both calls are subscribed on the RxJava IO scheduler, so the
 * presenter only has to move results back to the main thread.
 */
package com.drasatro.moice.feature.vip;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.Amount;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.AlipayParmParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VIPModel extends BaseModel implements VIPContract.Model {

    @Override
    public Observable<ResultBean<Amount>> requestAmount(String cookie) {
        return HttpHelper.getService(ApiService.class).amount(new VersionParams(),cookie).subscribeOn(Schedulers.io());
    }
    @Override
    public Observable<ResultBean<String>> requestAlipayParm(AlipayParmParams params,String cookie) {
        return HttpHelper.getService(ApiService.class).toAlipayParm(params,cookie)
                .subscribeOn(Schedulers.io());
    }

}
