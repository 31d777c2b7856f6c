package com.drasatro.moice.widget;

import android.view.animation.Interpolator;

/**
 * Eases the sign sheet in: fast at first, then settling softly (cubic ease-out).
 */
public class SheetInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
