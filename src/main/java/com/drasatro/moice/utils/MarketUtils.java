/*
 * Opens the app's store page, or any given market URL, with an ACTION_VIEW intent.
 */
package com.drasatro.moice.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drasatro.moice.App;
import com.drasatro.moice.MainActivity;

public class MarketUtils {
    public static void openMarket() {
        String market = "market://details?id=com.drasatro.moice";
        openMarket(market);
    }

    public static void openMarket(String url) {
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the intent is started from the application context. If no
            // activity can handle the URI, the exception is caught and a toast is shown instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = App.getContext();
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showLoadingToast(MainActivity.mContext, "请至少安装一个应用市场");
        }
    }
}
