/*
 * Reports whether fingerprint unlock can be offered. The result is true only on Android M or
 * later, with fingerprint hardware present and at least one fingerprint enrolled.
 */
package com.drasatro.moice.utils;

import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.drasatro.moice.App;

public class FingerprintUtils {
    public static boolean supportFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        FingerprintManagerCompat manager = FingerprintManagerCompat.from(App.getContext());

        if (!manager.isHardwareDetected()) {
            return false;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return false;
        }
        return true;
    }
}
