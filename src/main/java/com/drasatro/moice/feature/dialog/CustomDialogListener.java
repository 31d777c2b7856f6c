package com.drasatro.moice.feature.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The two callbacks a CustomDialog takes.
 */
public interface CustomDialogListener {

    /**
     * Fills the dialog's views once its layout is inflated, before it first shows. A class, so
     * overrides can call super.convert.
     */
    class OnDialogConvertListener {
        public void convert(DialogViewHolder holder, Dialog dialog) {
        }
    }

    interface OnDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }
}
