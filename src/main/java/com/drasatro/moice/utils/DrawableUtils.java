/*
 * Tints drawables and rescales them by rendering them into bitmaps. setTint either applies a color
 * filter to the drawable itself or tints a mutated wrapper. zoomDrawable draws the drawable into a
 * bitmap at its intrinsic size through drawableToBitmap, then scales that bitmap with a Matrix to
 * the requested size.
 */
package com.drasatro.moice.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable setTint(Drawable drawable, int color, boolean isClear) {
        if (isClear) {
            // Any earlier filter is cleared first. SRC_IN keeps the drawable's shape from its
            // alpha and paints it in the given color, changing the drawable passed in.
            drawable.clearColorFilter();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawable.invalidateSelf();
            return drawable;
        }else {
            // mutate gives the wrapper its own state, so the tint does not reach other drawables
            // loaded from the same resource. Callers must use the returned drawable.
            Drawable wrap = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(wrap, color);
            return wrap;
        }
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        // The scale factors map the intrinsic size to the target, so a width of 48 scaled to 96
        // gives 2.0. A drawable with no intrinsic size reports -1, which createBitmap rejects.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp,0,0,width,height,matrix,true);
        return new BitmapDrawable(null, newbmp);

    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which takes half the memory per pixel of ARGB_8888,
        // because they need no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
