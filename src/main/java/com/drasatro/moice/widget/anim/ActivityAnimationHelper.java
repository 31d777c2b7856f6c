package com.drasatro.moice.widget.anim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Opens an activity growing out of the tapped view. It is started for result with REQUEST_CODE,
 * which MainActivity.onActivityResult answers.
 */
public class ActivityAnimationHelper {

    public static final int REQUEST_CODE = 100;

    public static void startActivity(Activity activity, Intent intent, View view) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivityForResult(activity, intent, REQUEST_CODE, options.toBundle());
    }
}
