/*
 * Wraps an Android Dialog whose look is set through chained setters before the first show(). build
 * reads those settings once: it inflates the layout, sets up the window's size, position, dim and
 * animation, and runs the convert listener on the inflated view. The dialog is then kept and
 * reused, so later setter calls do not change it, and dismiss only acts on a dialog that is
 * showing.
 */
package com.drasatro.moice.feature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drasatro.moice.utils.UI;

/**
 * A Dialog on a layout id, set up through chained setters. The dialog is built on the first
 * show(), which inflates the layout and runs the convert listener once; later show() calls show
 * the same dialog again.
 */
public class CustomDialog {

    private final Context mContext;
    private int mLayoutId;
    /**
     * Darkness of the dim behind the window, from 0 for none to 1 for opaque; 0.5 unless set.
     */
    private float mDimAmount = 0.5f;
    /**
     * Horizontal margin on each side, in dp.
     */
    private int mMargin;
    /**
     * Placement of the window on screen, centred unless set.
     */
    private int mGravity = Gravity.CENTER;
    private int mAnimStyle;
    /**
     * One flag controls both the back key and taps outside the window.
     */
    private boolean mCancelable = true;
    /**
     * Called once inside build, with a view holder for the freshly inflated layout.
     */
    private CustomDialogListener.OnDialogConvertListener mConvertListener;
    private CustomDialogListener.OnDismissListener mDismissListener;
    private Dialog mDialog;

    public CustomDialog(Context context) {
        mContext = context;
    }

    public CustomDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public CustomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public CustomDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    public CustomDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public CustomDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CustomDialog setDismissListener(CustomDialogListener.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    public CustomDialog setConvertListener(CustomDialogListener.OnDialogConvertListener listener) {
        mConvertListener = listener;
        return this;
    }

    /**
     * The dialog is built lazily on the first call only, so every setter has to be called before
     * this point to have any effect.
     */
    public CustomDialog show() {
        if (mDialog == null) {
            mDialog = build();
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog dialog = new Dialog(mContext);
        // Android requires the title feature to be requested before setContentView, so this has to
        // come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        dialog.setContentView(view);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        if (mDismissListener != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDismissListener.onDismiss(dialogInterface);
                }
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.gravity = mGravity;
            // A positive margin gives screen width minus both margins: with a 1080 px screen, a 16
            // dp margin and density 3, the margin is 48 px, so the width is 1080 - 96 = 984. A
            // margin of 0 gives WRAP_CONTENT.
            params.width = mMargin > 0
                    ? mContext.getResources().getDisplayMetrics().widthPixels - 2 * UI.dipToPx(mContext, mMargin)
                    : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A style of 0 means none was set, so the window keeps its default animation.
            if (mAnimStyle != 0) {
                params.windowAnimations = mAnimStyle;
            }
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Runs after the window is set up and before the first show, on the same view passed to
        // setContentView.
        if (mConvertListener != null) {
            mConvertListener.convert(new DialogViewHolder(view), dialog);
        }
        return dialog;
    }
}
