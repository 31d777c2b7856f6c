package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the FloatWindow library (com.yhao.floatwindow, not served here): a view in its own
 * overlay window on WindowManager, built once per tag and shown at once. With move type 3 (slide)
 * the user drags it and on release it slides to the nearer side of the screen; without desktop show
 * it is away while none of the app's activities is started.
 */
public class FloatWindow {
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The window built with this tag, or null. */
    public static IFloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private String mTag = "default_float_window_tag";
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mX, mY, mMoveType;
        private long mDuration;
        private TimeInterpolator mInterpolator;
        private boolean mDesktopShow;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setX(int x) {
            mX = x;
            return this;
        }

        public Builder setY(int y) {
            mY = y;
            return this;
        }

        /** Whether it stays shown while the app is in the background. */
        public Builder setDesktopShow(boolean desktopShow) {
            mDesktopShow = desktopShow;
            return this;
        }

        /** 3: draggable, sliding to the nearer side edge on release; any other value: fixed. */
        public Builder setMoveType(int moveType) {
            mMoveType = moveType;
            return this;
        }

        /** The slide to the edge: its duration in ms and its interpolator. */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        public void build() {
            Window window = new Window(this);
            // A tag already in use replaces the stored window here while the old one stays shown;
            // the FloatWindow library instead throws IllegalArgumentException for a tag already
            // added.
            sWindows.put(mTag, window);
            window.show();
        }
    }

    private static final class Window implements IFloatWindow, Application.ActivityLifecycleCallbacks {
        private final Builder mBuilder;
        private final WindowManager mWindowManager;
        private final WindowManager.LayoutParams mParams;
        private final Set<Activity> mStarted = new HashSet<>();
        private boolean mShown, mForeground = true, mAdded;
        private float mDownX, mDownY;
        private int mStartX, mStartY;
        private boolean mDragged;

        Window(Builder builder) {
            mBuilder = builder;
            mWindowManager = (WindowManager) mBuilder.mContext.getSystemService(Context.WINDOW_SERVICE);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            mParams = new WindowManager.LayoutParams(mBuilder.mWidth, mBuilder.mHeight, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.x = mBuilder.mX;
            mParams.y = mBuilder.mY;
            if (!mBuilder.mDesktopShow) {
                ((Application) mBuilder.mContext.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            }
            if (mBuilder.mMoveType == 3) mBuilder.mView.setOnTouchListener(this::onTouch);
        }

        @Override
        public void show() {
            mShown = true;
            update();
        }

        @Override
        public void hide() {
            mShown = false;
            update();
        }

        private void update() {
            boolean visible = mShown && (mBuilder.mDesktopShow || mForeground);
            if (visible == mAdded) return;
            if (visible) {
                mWindowManager.addView(mBuilder.mView, mParams);
            } else {
                mWindowManager.removeView(mBuilder.mView);
            }
            mAdded = visible;
        }

        /** A drag moves the window and is not a click; on release it slides to the nearer side. */
        private boolean onTouch(View v, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getRawX();
                    mDownY = e.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - mDownX, dy = e.getRawY() - mDownY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    mDragged |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                    if (mDragged) {
                        mParams.x = mStartX + (int) dx;
                        mParams.y = mStartY + (int) dy;
                        mWindowManager.updateViewLayout(v, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragged) slideToEdge(v);
                    break;
            }
            return mDragged;
        }

        private void slideToEdge(View v) {
            int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
            int end = mParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
            ValueAnimator animator = ValueAnimator.ofInt(mParams.x, end).setDuration(mBuilder.mDuration);
            if (mBuilder.mInterpolator != null) animator.setInterpolator(mBuilder.mInterpolator);
            animator.addUpdateListener(a -> {
                mParams.x = (int) a.getAnimatedValue();
                if (mAdded) mWindowManager.updateViewLayout(v, mParams);
            });
            animator.start();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStarted.add(activity);
            mForeground = true;
            update();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStarted.remove(activity);
            // Activities started before the window was built are not in the set; any one's stop
            // with none in the set leaves the app in the background.
            mForeground = !mStarted.isEmpty();
            update();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
