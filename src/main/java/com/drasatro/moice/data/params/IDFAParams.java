/*
 * Parameters that read the device's "android_id" setting when the instance is created, with
 * dataFrom fixed at 2.
 */
package com.drasatro.moice.data.params;

import android.provider.Settings;

import com.drasatro.moice.App;

public class IDFAParams extends VersionParams {

    private String IDFA = Settings.System.getString(App.getContext().getContentResolver(), "android_id");
    private int dataFrom = 2;

}
