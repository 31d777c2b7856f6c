/*
 * Puts plain text on the system clipboard through the application context, labelled "text",
 * replacing the clip that was there before.
 */
package com.drasatro.moice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.drasatro.moice.App;

public class ClipboardUtils {

    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
