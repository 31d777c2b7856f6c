package com.drasatro.moice.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * The app's name for QMUI's keyboard helper; it hands on to com.qmuiteam.qmui.util.QMUIKeyboardHelper.
 */
public class QMUIKeyboardHelper {

    /**
     * A null view does nothing.
     */
    public static void hideKeyboard(View view) {
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(view);
    }

    /**
     * With delay true the keyboard opens a moment later, once the view can take focus.
     */
    public static void showKeyboard(EditText editText, boolean delay) {
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public static boolean isKeyboardVisible(Activity activity) {
        return com.qmuiteam.qmui.util.QMUIKeyboardHelper.isKeyboardVisible(activity);
    }
}
