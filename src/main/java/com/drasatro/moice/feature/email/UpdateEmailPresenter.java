/*
 * Sits between the change-email view and its model: each request builds a cookie with
 * CookieHelper, calls the model, and moves the reply to the main thread. A reply whose status is 1
 * goes to the matching success callback on the view; any other status goes to error with the
 * server's message. Each subscription is added to mRxManager.
 */
package com.drasatro.moice.feature.email;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.ChangeEmailParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能: 更换邮箱的Presenter实现
 */
public class UpdateEmailPresenter extends BasePresenter<UpdateEmailContract.View, UpdateEmailContract.Model> implements UpdateEmailContract.Presenter {


  public UpdateEmailPresenter(UpdateEmailContract.View view) {
    super(view);
  }

  @Override
  protected UpdateEmailContract.Model createModel() {
    return new UpdateEmailModel();
  }

  @Override
  public void requestUpdateEmail(ChangeEmailParams params, String guid) {
    // The update cookie is built from the guid and the verification code, while the code request
    // below uses the guid alone.
    mRxManager.add(mModel.requestUpdateEmail(params, CookieHelper.getCookie(guid, params.getCode()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxSubscriber<ResultBean>() {
              @Override
              public void _onNext(ResultBean resultBean) {
                // Only status 1 counts as success; for example a status of 0 shows the server's
                // message through error.
                if (resultBean.getStatus() == 1) {
                  getView().responseUpdateEmailSuccess(resultBean);
                } else {
                  getView().error(resultBean.getMessage());
                }
              }
            })
    );
  }

  @Override
  public void requestVerifyCode(BindSendCodeParams params, String guid) {
    mRxManager.add(mModel.requestVerifyCode(params, CookieHelper.getCookie(guid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxSubscriber<ResultBean>() {
              @Override
              public void _onNext(ResultBean resultBean) {
                if (resultBean.getStatus() == 1) {
                  getView().responseVerifyCodeSuccess(resultBean);
                } else {
                  getView().error(resultBean.getMessage());
                }
              }
            })
    );
  }
}
