/*
 * A base presenter that holds its view weakly, builds its model through the createModel hook
 * during construction, and relays request progress to the view. RxSubscriber is an inner class
 * tied to the presenter instance. It maps a subscription's start, completion and failure onto
 * start, complete and error, which call the view only while it is still attached. error turns
 * common network and parsing exceptions into short Chinese messages. clear releases the model, the
 * subscriptions and the view reference, and view calls are skipped after that.
 */
package com.drasatro.moice.base.mvp;

import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.utils.TLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

import rx.Subscriber;

/**
 *
 * 通用
 */
public abstract class BasePresenter<V extends BaseContract.View, M extends BaseContract.Model>
      implements BaseContract.Presenter{

    private final String TAG = "BasePresenter";

    /**
     * Cleared along with the model and the view reference in clear().
     */
    public RxManager mRxManager = new RxManager();

    public Reference<V> mViewReference;
    public M mModel;


    public BasePresenter(V view){
        setView(view);
        // createModel runs inside the superclass constructor, so an override sees subclass fields
        // that are not yet initialized. The default returns null, so mModel stays null unless
        // setModel is called.
        mModel = createModel();
    }

    public void setView(V view){
        // A weak reference does not keep the view alive, so getView can return null once the view
        // is garbage-collected.
        this.mViewReference = new WeakReference<V>(view);
    }

    public V getView(){
        return mViewReference == null ? null : mViewReference.get();
    }

    public boolean isViewAttached() {
        return mViewReference != null && mViewReference.get() != null;
    }

    public void setModel(M model){
        mModel = model;
    }

    @Override
    public void clear() {

        if (mModel != null) {
            mModel.clear();
            mModel = null;
        }

        if (mRxManager != null) {
            mRxManager.clear();
        }

        if (mViewReference != null) {
            mViewReference.clear();
            mViewReference = null;
        }

    }


    /**
     * A non-static inner class, so each subscriber holds a reference to its presenter and calls
     * its start, complete and error directly. Subclasses supply only _onNext.
     */
    public abstract class RxSubscriber<T> extends Subscriber<T> {
        @Override
        public void onStart() {
            super.onStart();
            // BasePresenter.start ignores this argument and always sends an empty string to the
            // view.
            start("");
        }

        @Override
        public void onNext(T t) {
            _onNext(t);

        }

        @Override
        public void onCompleted() {
            complete();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            error(e);
        }

        public abstract void _onNext(T t);
    }


    /**
     * 网络请求异常
     * @param e
     */
    public void error(Throwable e) {

        // Returns before mapping when no view is attached, which also skips the stack trace and
        // the log line below.
        if (!isViewAttached()) {
            return;
        }

        if (e == null) {
            getView().error("数据异常");
            return;
        }

        if (e instanceof ConnectException) {
            getView().error("网络异常");
        }else if (e instanceof HttpException) {
            getView().error("服务器异常");
        }else if (e instanceof SocketTimeoutException) {
            getView().error("连接超时");
        }else if (e instanceof JSONException) {
            getView().error("解析异常");
        }else if (e instanceof UnknownHostException) {
            getView().error("网络错误，请检查网络");
        }else{
            // Other exceptions pass their own message, which may be null.
            getView().error(e.getMessage());
        }

        e.printStackTrace();
        TLog.e(TAG,"Message:" + e.getMessage());
    }

    public void start(Object msg) {
        if (isViewAttached()) {
            getView().start("");
        }
    }

    public void complete(){
        if (isViewAttached()) {
            getView().complete("");
        }
    }

    /**
     * 是否登录
     * @return
     */
    public boolean isLogin() {
        return UserHelper.getInstance().isLogin();
    }

    /**
     * 获取用户信息
     * @return
     */
    public User getUser() {
        return UserHelper.getInstance().getUser();
    }

    /**
     * 创建 Model
     * @return
     */
    protected M createModel(){
        return null;
    }
}
