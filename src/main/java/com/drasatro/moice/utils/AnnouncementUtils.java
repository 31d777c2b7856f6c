/*
 * Routes an announcement tap by its type code. Code 1 opens WebActivity with the url and title.
 * Codes 3 and 6 push VIPFragment for the given sku and differ only in the extra true flag passed
 * for 3. Codes 4 and 5 open the market with url, and any other code does nothing.
 */
package com.drasatro.moice.utils;

import android.content.Intent;

import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.feature.vip.VIPFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class AnnouncementUtils {
    public static void action(SupportActivity activity, int vipSku, int type, String url, String title) {
        switch (type) {
            case 1:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                activity.startActivity(intent);
                break;
            case 3:
                activity.start(VIPFragment.newInstance(vipSku, true));
                break;
            case 4:
            case 5:
                MarketUtils.openMarket(url);
                break;
            case 6:
                activity.start(VIPFragment.newInstance(vipSku));
                break;
        }
    }
}
