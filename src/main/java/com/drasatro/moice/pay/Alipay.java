package com.drasatro.moice.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Order;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an order string with the Alipay SDK (PayTask, off the main thread as the SDK asks) and
 * reads its answer as a PayResult: only resultStatus "9000" is paid, anything else (no payment
 * app, cancelled, failed) shows as not paid.
 */
public class Alipay {
    private static final String TAG = "Alipay";
    private final Activity mActivity;
    private final Order mOrder;

    public Alipay(Activity activity, Order order) {
        mActivity = activity;
        mOrder = order;
    }

    /**
     * orderInfo: the signed order string from Pay/PostAliPay; the second argument is not used.
     */
    public void payV2(final String orderInfo, String unused, final boolean isGiveReward) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> raw = new PayTask(mActivity).payV2(orderInfo, true);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(new PayResult(raw), isGiveReward);
                    }
                });
            }
        }).start();
    }

    private void onResult(PayResult result, boolean isGiveReward) {
        TLog.e(TAG, "order " + mOrder.getPayType() + ": " + result);
        if (!TextUtils.equals(result.getResultStatus(), "9000")) {
            ToastUtils.showToast(mActivity, "支付未完成");
        } else if (isGiveReward) {
            ToastUtils.showToast(mActivity, "感谢您的打赏");
        } else {
            VIPHelper.setVIP(UserHelper.getInstance().getUser(), mOrder.getPayType());
            // The VIP page shows the opened-letter dialog once the user is reloaded.
            EventBus.getDefault().post(new RequestUserInfo(true));
        }
    }
}
