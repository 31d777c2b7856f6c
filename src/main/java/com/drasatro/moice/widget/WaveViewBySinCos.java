package com.drasatro.moice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drasatro.moice.R;

/**
 * The recording animation: a sine wave across the view, centred vertically. While started it moves
 * by the wave speed (pixels per frame) on every frame; stopped, it stays still.
 */
public class WaveViewBySinCos extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mFill = true;
    private int mWaveSpeed = 8;
    private boolean mRunning;
    private float mOffset;

    public WaveViewBySinCos(Context context) {
        this(context, null);
    }

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.base_color));
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** true fills the area under the wave, false draws only the line. */
    public void setFill(boolean fill) {
        mFill = fill;
        invalidate();
    }

    public void setWaveSpeed(int speed) {
        mWaveSpeed = speed;
    }

    public void startWave() {
        mRunning = true;
        postInvalidateOnAnimation();
    }

    public void stopWave() {
        mRunning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        // one full period across the width, peaks at 40% of the height from the centre line
        float amplitude = h * 0.4f, centre = h / 2f;
        double k = 2 * Math.PI / w;
        mPath.reset();
        for (int x = 0; x < w + 4; x += 4) {
            int px = Math.min(x, w);
            float y = (float) (centre + amplitude * Math.sin(k * (px + mOffset)));
            if (x == 0) mPath.moveTo(px, y); else mPath.lineTo(px, y);
        }
        if (mFill) {
            mPath.lineTo(w, h);
            mPath.lineTo(0, h);
            mPath.close();
        }
        mPaint.setStyle(mFill ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
        if (mRunning) {
            mOffset = (mOffset + mWaveSpeed) % w;
            postInvalidateOnAnimation();
        }
    }
}
