/*
 * Membership purchase screen. When the user is signed out it shows login and register entries;
 * when signed in it requests prices for the user's guid. It then shows either discounted prices,
 * with or without a countdown, or the regular prices. onViewCreated registers for EventBus, binds
 * views and runs initData, and login or user-info events repeat the refresh. A plan click goes
 * through showGiveRewardDialog, picks an order type and asks the presenter for Alipay parameters;
 * responseAlipayParm then starts payment. The countdown subscription is shared state: while it
 * runs, the discounted order types are chosen, and onDestroyView stops it and unregisters from
 * EventBus.
 */
package com.drasatro.moice.feature.vip;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Amount;
import com.drasatro.moice.data.model.Order;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.AlipayParmParams;
import com.drasatro.moice.event.LoginEvent;
import com.drasatro.moice.event.ResponseUserInfo;
import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.login.LoginFragment;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.pay.Alipay;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VIPFragment extends BaseFragment<VIPContract.Presenter> implements VIPContract.View {
    private static final String TAG = "VIPFragment";

    @BindView(R.id.status_bar) View mStatusBar;
    @BindView(R.id.cl_container)            ConstraintLayout mClContainer;
    @BindView(R.id.group_count_down)        Group            mGroupCountDown;
    @BindView(R.id.group_discount)          Group            mGroupDiscount;
    @BindView(R.id.tv_before_half_year_price) TextView mTvBeforeHalfYearPrice;
    @BindView(R.id.tv_now_half_year_price)    TextView mTvNowHalfYearPrice;
    @BindView(R.id.tv_before_one_year_price)  TextView mTvBeforeOneYearPrice;
    @BindView(R.id.tv_now_one_year_price)     TextView mTvNowOneYearPrice;
    @BindView(R.id.tv_before_forever_price)   TextView mTvBeforeForeverPrice;
    @BindView(R.id.tv_now_forever_price)      TextView mTvNowForeverPrice;
    @BindView(R.id.tv_count_down_hour)      TextView mTvCountDownHour;
    @BindView(R.id.tv_count_down_minute)    TextView mTvCountDownMinute;
    @BindView(R.id.tv_count_down_second)    TextView mTvCountDownSecond;
    @BindView(R.id.group_login)             Group    mGroupLogin;
    @BindView(R.id.group_price)             Group    mGroupPrice;
    @BindView(R.id.tv_login)                TextView mTvLogin;
    @BindView(R.id.tv_register)             TextView mTvRegister;
    @BindView(R.id.group_before_price)      Group    mGroupBeforePrice;

    /**
     * Reused across clicks: payFrom is set once in onCreate, and orderType is overwritten on every
     * plan confirmation before the request is sent.
     */
    private AlipayParmParams mAlipayParams = new AlipayParmParams();
    private User mUser;
    /**
     * Holds the running countdown; whether it is still subscribed decides between regular and
     * discounted order types.
     */
    private Subscription mSubscribe;
    /**
     * Two fixed decimals, e.g. 12 becomes "12.00" and 9.5 becomes "9.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * When true, discounted prices are shown without a countdown and the discounted order types
     * are always used.
     */
    private boolean isTypePrice;

    public VIPFragment() {
    }

    public static VIPFragment newInstance(int payFrom, boolean isTypePrice){
        VIPFragment vipFragment = new VIPFragment();
        Bundle args = new Bundle();
        args.putInt("payFrom", payFrom);
        args.putBoolean("isTypePrice", isTypePrice);
        vipFragment.setArguments(args);
        return vipFragment;
    }

    /**
     * isTypePrice is not put in the arguments, so getBoolean in onCreate returns false for
     * fragments built here.
     */
    public static VIPFragment newInstance(int payFrom) {
        VIPFragment fragment = new VIPFragment();
        Bundle args = new Bundle();
        args.putInt("payFrom", payFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from one of the newInstance factories; a fragment built only with the
        // empty constructor has null arguments and fails here.
        mAlipayParams.setPayFrom(getArguments().getInt("payFrom"));
        isTypePrice = getArguments().getBoolean("isTypePrice");
    }

    @Override
    protected VIPContract.Presenter createPresenter() {
        return new VIPPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vip, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        // Must come after ButterKnife.bind, because initData and refreshUser touch the bound
        // views.
        initData();
        MobclickAgent.onEvent(_mActivity, "vip_count");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseUserInfo msg){
        // Carries the open-VIP flag through, so the opened-membership dialog appears only for this
        // event and not after a plain login.
        refreshUser(msg.isOpenVIP());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent msg){
        refreshUser();
    }

    /**
     * Signed in: the login group is hidden, the price group is shown, the user is cached and
     * prices are requested, and the answer arrives in responseAmount. Signed out: the reverse, and
     * no request is made.
     */
    private void refreshUser(boolean isOpenVip){
        if(UserHelper.getInstance().isLogin()){
            mGroupLogin.setVisibility(View.GONE);
            mGroupPrice.setVisibility(View.VISIBLE);
            mUser = UserHelper.getInstance().getUser();
            if (isOpenVip) DialogManager.showOpenedLetterDialog(_mActivity, mUser.getVipType());
            mPresenter.requestAmount(mUser.getGuid());
        }else{
            mGroupLogin.setVisibility(View.VISIBLE);
            mGroupPrice.setVisibility(View.GONE);
        }
        // A Group applies its visibility to the referenced children through the container; without
        // these calls the children can keep their old visibility.
        mGroupLogin.updatePreLayout(mClContainer);
        mGroupPrice.updatePreLayout(mClContainer);
    }

    private void refreshUser(){
        refreshUser(false);
    }

    private void initData() {
        mTvBeforeHalfYearPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's flags with exactly anti-aliasing plus strike-through, so
        // the three original prices render crossed out.
        mTvBeforeHalfYearPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        mTvBeforeOneYearPrice.getPaint().setAntiAlias(true);
        mTvBeforeOneYearPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        mTvBeforeForeverPrice.getPaint().setAntiAlias(true);
        mTvBeforeForeverPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        refreshUser();
    }

    @Override
    public void responseAlipayParm(Order order, boolean isGiveReward, String msg) {
        // Hands the server's parameter string and the reward flag to Alipay, which runs the
        // payment for the given order.
        new Alipay(getActivity(), order).payV2(msg, "", isGiveReward);
    }

    /**
     * interval emits 0, 1, 2, … once a second, starting at once; take caps the count at the
     * seconds value, and map turns each count into seconds remaining. With 3 seconds the ticks
     * show 3, 2, 1, and the stream then completes and originalPrice restores the regular prices,
     * so 0 is never shown.
     */
    public void startCountDown(Amount msg) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat hour = new SimpleDateFormat("HH");
        SimpleDateFormat minute = new SimpleDateFormat("mm");
        SimpleDateFormat second = new SimpleDateFormat("ss");
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).take(msg.getSeconds())
                .map(aLong -> msg.getSeconds() - aLong).observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> originalPrice(msg)).subscribe(aLong -> {
                    // All fields are reset on every tick so that SECOND alone carries the
                    // remaining count. The lenient Calendar rolls the excess into minutes and
                    // hours, e.g. 3725 becomes 01:02:05. The HH pattern shows hours modulo 24.
                    calendar.set(0,0,0,0,0,0);
                    calendar.set(Calendar.SECOND, aLong.intValue());
                    mTvCountDownHour.setText(hour.format(calendar.getTime()));
                    mTvCountDownMinute.setText(minute.format(calendar.getTime()));
                    mTvCountDownSecond.setText(second.format(calendar.getTime()));
                });
    }

    @Override
    public void responseAmount(Amount msg) {
        // isTypePrice takes precedence: it shows the discount group with no countdown even when
        // seconds is above 0. Otherwise a positive seconds value starts the countdown. With
        // neither, only the regular prices are shown.
        if (msg.getSeconds() > 0 || isTypePrice) {
            mGroupBeforePrice.setVisibility(View.VISIBLE);
            if (isTypePrice) {
                mGroupCountDown.setVisibility(View.GONE);
                mGroupDiscount.setVisibility(View.VISIBLE);
            } else {
                mGroupDiscount.setVisibility(View.GONE);
                mGroupCountDown.setVisibility(View.VISIBLE);
                startCountDown(msg);
            }
            mGroupBeforePrice.updatePreLayout(mClContainer);
            mGroupDiscount.updatePreLayout(mClContainer);
            mGroupCountDown.updatePreLayout(mClContainer);

            // The regular prices go to the struck-through "before" views with a ￥ prefix. The
            // pre-prices go to the "now" views without the prefix.
            double yearPrice         = Double.valueOf(msg.getYearPrice());
            double halfPrice         = Double.valueOf(msg.getHalfYearPrice());
            double foreverPrice      = Double.valueOf(msg.getForeverPrice());
            double yearDiscountPrice    = Double.valueOf(msg.getYearPrePrice());
            double halfYearDiscountPrice   = Double.valueOf(msg.getHalfYearPrePrice());
            double foreverDiscountPrice = Double.valueOf(msg.getForeverPrePrice());
            mTvNowHalfYearPrice.setText(df.format(halfYearDiscountPrice));
            mTvNowOneYearPrice.setText(df.format(yearDiscountPrice));
            mTvNowForeverPrice.setText(df.format(foreverDiscountPrice));
            mTvBeforeHalfYearPrice.setText("￥" + df.format(halfPrice));
            mTvBeforeOneYearPrice.setText("￥" + df.format(yearPrice));
            mTvBeforeForeverPrice.setText("￥" + df.format(foreverPrice));
        } else {
            originalPrice(msg);
        }
    }

    /**
     * Used both when no discount applies and when the countdown completes. It hides the
     * before-price, countdown and discount groups and shows the regular prices, with ￥, in the
     * "now" views.
     */
    private void originalPrice(Amount msg) {
        mGroupBeforePrice.setVisibility(View.GONE);
        mGroupCountDown.setVisibility(View.GONE);
        mGroupDiscount.setVisibility(View.GONE);
        double yearPrice         = Double.valueOf(msg.getYearPrice());
        double halfPrice         = Double.valueOf(msg.getHalfYearPrice());
        double foreverPrice      = Double.valueOf(msg.getForeverPrice());
        mTvNowHalfYearPrice.setText("￥" + df.format(halfPrice));
        mTvNowOneYearPrice.setText("￥" + df.format(yearPrice));
        mTvNowForeverPrice.setText("￥" + df.format(foreverPrice));
    }

    /**
     * True only while the countdown is running. Once take has emitted its last value the stream
     * completes, RxJava unsubscribes it, and this turns false.
     */
    private boolean isSubscribe(){
        return mSubscribe != null && !mSubscribe.isUnsubscribed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks from writing to views that are being torn down.
        if (isSubscribe()) {
            mSubscribe.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.view_half_year, R.id.view_one_year, R.id.view_forever, R.id.tv_login, R.id.tv_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.view_half_year:
                showGiveRewardDialog(new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm(boolean isGiveRewrad) {
                        // The regular types 2, 3 and 4 are chosen only when no countdown is
                        // running and isTypePrice is false. Otherwise 21, 31 and 41 are used. For
                        // example, a one-year click during a live countdown sends 31, and after
                        // the countdown ends it sends 3.
                        if (!isSubscribe() && !isTypePrice) {
                            mAlipayParams.setOrderType(2);
                        } else {
                            mAlipayParams.setOrderType(21);
                        }
                        VIPFragment.this.mPresenter.requestAlipayParm(mAlipayParams,UserHelper.getInstance().getUser().getGuid(), isGiveRewrad);
                    }
                });
                break;
            case R.id.view_one_year:
                showGiveRewardDialog(new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm(boolean isGiveRewrad) {
                        if (!isSubscribe() && !isTypePrice) {
                            mAlipayParams.setOrderType(3);
                        } else {
                            mAlipayParams.setOrderType(31);
                        }
                        VIPFragment.this.mPresenter.requestAlipayParm(mAlipayParams,UserHelper.getInstance().getUser().getGuid(), isGiveRewrad);
                    }
                });

                break;
            case R.id.view_forever:
                showGiveRewardDialog(new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm(boolean isGiveRewrad) {
                        if (!isSubscribe() && !isTypePrice) {
                            mAlipayParams.setOrderType(4);
                        } else {
                            mAlipayParams.setOrderType(41);
                        }
                        VIPFragment.this.mPresenter.requestAlipayParm(mAlipayParams,UserHelper.getInstance().getUser().getGuid(), isGiveRewrad);
                    }
                });
                break;
            case R.id.tv_login:
                // The boolean chooses between the login and register modes of the same
                // LoginFragment.
                start(LoginFragment.newInstance(false));
                break;
            case R.id.tv_register:
                start(LoginFragment.newInstance(true));
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(_mActivity,WebActivity.class);
                intent.putExtra("url","http://www.agreement-host.example/VipAgreement_moice.html");
                intent.putExtra("title","录音Moice会员服务协议");
                _mActivity.startActivity(intent);
            default:
                break;
        }
    }

    /**
     * A permanent member is first asked whether to tip; only the dialog's confirm callback
     * proceeds, with reward set to true. Every other user proceeds at once with false.
     */
    private void showGiveRewardDialog(DialogManager.OnConfirmListener listener){
        if(VIPHelper.isForeverVIP()){
            DialogManager.showMessageDialog(_mActivity, "您已是Moice永久会员", "要打赏辛苦开发的Moice团队吗？", "取消", "赏你啦~", new DialogManager.OnConfirmListener() {
                @Override
                public void confirm() {
                    listener.confirm(true);
                }
            });
        }else{
            listener.confirm(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must stay paired across onResume and onPause so the analytics
        // page time is measured.
        MobclickAgent.onPageStart("高级账户页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("高级账户页");
    }
}
