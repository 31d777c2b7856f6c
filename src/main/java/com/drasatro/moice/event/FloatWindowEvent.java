/*
 * Reports a single granted-or-not flag, fixed at construction and read through isGranted.
 */
package com.drasatro.moice.event;

public class FloatWindowEvent {
    private boolean isGranted;

    public FloatWindowEvent(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
