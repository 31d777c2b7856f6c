/*
 * Makes a bottom sheet whose height follows vertical drags, clamped between 192dp and a maximum of
 * the screen height minus the status bar, the navigation bar, 48dp and any open soft keyboard.
 * dispatchTouchEvent and onInterceptTouchEvent record where a touch went down and the sheet's
 * height then; a mostly vertical move is taken over when it pulls down on a list already at its
 * top, or when the touch began above the EditText's bottom. onTouchEvent then resizes the sheet
 * live, and on release animates it to the maximum or minimum height. Every height change goes
 * through setLayoutParams, which reports the sheet's top edge to an optional listener. The child
 * views looked up in onFinishInflate must exist before touches, open or close.
 */
package com.drasatro.moice.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drasatro.moice.MainActivity;
import com.drasatro.moice.R;
import com.drasatro.moice.utils.BarUtils;
import com.drasatro.moice.utils.KeyboardUtils;
import com.drasatro.moice.utils.KeyboardUtils.OnSoftInputChangedListener;
import com.drasatro.moice.utils.ScreenUtils;
import com.drasatro.moice.utils.UI;

public class MyConstaintLayout extends ConstraintLayout {

  /**
   * Read once at construction and reused when the keyboard height changes.
   */
  private int screenHeight = ScreenUtils.getScreenHeight();
  // 最小高度192dp
  private int sheetMinHeight;
  // 最大高度 屏幕高度-状态栏高度-导航栏高度-距离顶部的最小距离
  private int sheetMaxHeight;
  /**
   * Updated only while the navigation bar is visible, so a hidden bar keeps the last known height.
   */
  int navBarHeight = 0;

  ViewGroup mContentView;
  EditText mEditText;
  /**
   * True after the sheet is expanded by an upward drag or open(). The keyboard callback then snaps
   * the height to the new maximum.
   */
  private boolean isSheetPeak;

  /**
   * Height at touch-down. Drag offsets are subtracted from it.
   */
  int curSheetHeight;

  /**
   * Raw screen Y is used because the view's own coordinates shift as its height changes during a
   * drag.
   */
  float downRawY = 0;

  private ImageView mIvBar;

  public MyConstaintLayout(@NonNull Context context) {
    this(context, null);
  }

  public MyConstaintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyConstaintLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    sheetMinHeight = UI.dipToPx(context, 192f);
    if (BarUtils.isNavBarVisible(MainActivity.mContext)) {
      navBarHeight = BarUtils.getNavBarHeight();
    }
    // For example, a 2340px screen with an 80px status bar, a 130px navigation bar and 48dp =
    // 144px gives 2340 - 80 - 130 - 144 = 1986.
    sheetMaxHeight =
        screenHeight - BarUtils.getStatusBarHeight() - getNavBarHeight() - UI.dipToPx(context,
            48f);
    scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Recomputes the maximum with the keyboard height subtracted, resizes an expanded sheet to it,
    // and then forwards the height to the listener set from outside.
    KeyboardUtils.registerSoftInputChangedListener(MainActivity.mContext,
        new OnSoftInputChangedListener() {
          @Override
          public void onSoftInputChanged(int softInputHeight) {
            sheetMaxHeight =
                screenHeight - softInputHeight - BarUtils.getStatusBarHeight()
                    - getNavBarHeight()
                    - UI.dipToPx(context, 48f);
            if (isSheetPeak) {
              ViewGroup.LayoutParams layoutParams = getLayoutParams();
              layoutParams.height = sheetMaxHeight;
              setLayoutParams(layoutParams);
            }
            if (softInputChangedListener != null) {
              softInputChangedListener.onSoftInputChanged(softInputHeight);
            }
          }
        }
    );
  }

  OnSoftInputChangedListener softInputChangedListener;

  public void setOnSoftInputChangedListener(
      OnSoftInputChangedListener onSoftInputChangedListener) {
    this.softInputChangedListener = onSoftInputChangedListener;
  }

  private int getNavBarHeight() {
    if (BarUtils.isNavBarVisible(MainActivity.mContext)) {
      navBarHeight = BarUtils.getNavBarHeight();
    }
    return navBarHeight;
  }

  private int scaledTouchSlop;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    float y = ev.getY();
    float x = ev.getX();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mLastY = y;
        mLastX = x;
        downRawY = ev.getRawY();
        curSheetHeight = getLayoutParams().height;
        break;
      case MotionEvent.ACTION_MOVE:
        // 根据上下滑动的距离判断是否消耗事件
        float dy = y - mLastY;
        if (dy > 0 && !(mContentView.canScrollVertically(-1))) {
          // 不拦截（recyclerview itemTouch）  自身不拦截(自身Touch)   需要完全放到父容器里处理
          requestDisallowInterceptTouchEvent(false);
          break;
        }
    }
    return super.dispatchTouchEvent(ev);
  }


  private float mLastY;
  private float mLastX;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    float y = ev.getY();
    float x = ev.getX();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mLastY = y;
        mLastX = x;
        downRawY = ev.getRawY();
        curSheetHeight = getLayoutParams().height;
        break;
      case MotionEvent.ACTION_MOVE:
        // 根据上下滑动的距离判断是否消耗事件
        float dy = y - mLastY;
        float dx = x - mLastX;
        // Only a clearly vertical move is intercepted. With dy 150 and dx 30 the margin is 120 >
        // 100, so it is intercepted. With dy 90 the move is never intercepted.
        if (Math.abs(dy) - Math.abs(dx) > 100) {
          if (dy > 0) {
            if (!(mContentView.canScrollVertically(-1))) {
              // Resets the reference points to the interception point so that the resize in
              // onTouchEvent starts without a jump.
              mLastY = y;
              downRawY = ev.getRawY();
              return true;
            }
          }
          // Applies in either direction when the touch began above the EditText's bottom edge.
          if (mEditText != null && mEditText.getBottom() > mLastY) {
            mLastY = y;
            downRawY = ev.getRawY();
            return true;
          }
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // 滑动拖动高度
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downRawY = event.getRawY();
        curSheetHeight = getLayoutParams().height;
        break;
      case MotionEvent.ACTION_MOVE:
        float raw = event.getRawY();
        float dis = raw - downRawY;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // An upward drag gives a negative dis and a taller sheet. From 576px, a drag of -200 gives
        // 776, then the height is clamped to the range from sheetMinHeight to sheetMaxHeight.
        int h = (int) (curSheetHeight - dis);
        if (h <= sheetMaxHeight) {
          if (h < sheetMinHeight) {
            h = sheetMinHeight;
          }
        } else {
          h = sheetMaxHeight;
        }
        layoutParams.height = h;
        setLayoutParams(layoutParams);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        float moveRawY = event.getRawY();
        float distance = moveRawY - downRawY;
        // A release past the touch slop snaps to the maximum height when the finger moved up and
        // to the minimum when it moved down.
        if (Math.abs(distance) > scaledTouchSlop) {
          if (distance < 0) {
            isSheetPeak = true;
            mIvBar.setImageResource(R.drawable.ic_bar_down);
            startAnimation(getLayoutParams().height, sheetMaxHeight);
          } else {
            isSheetPeak = false;
            if (mEditText != null) {
              mEditText.requestFocus();
            }
            mIvBar.setImageResource(R.drawable.shape_bar);
            startAnimation(getLayoutParams().height, sheetMinHeight);
          }
        } else {
          // Within the slop, the sheet animates from its current height to that height plus
          // distance. From 600 with a distance of 5, it animates to 605.
          startAnimation(getLayoutParams().height, (int) (getLayoutParams().height + distance));
        }
        break;
    }
    // Always consumes the event so that the rest of the gesture reaches this view.
    return true;
  }

  public void unfold() {

  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    int[] location = new int[2];
    getLocationOnScreen(location);
    if (mOnLayoutChangedListener != null) {
      // Simplifies to top / screenHeight, so isFirstHalf is true when the top edge lies above
      // mid-screen. For example, a top of 1000 on a 2400px screen gives 0.417. getTop still
      // reflects the last layout pass.
      float ratio = 1.0f - (UI.getScreenHeight(getContext()) - getTop()) * 1.0f / UI.getScreenHeight(
          getContext());
      mOnLayoutChangedListener.onLayoutChanged(ratio < 0.5, getTop());
    }
  }

  /**
   * @param listener 监听动画完成后的回调
   */
  public void open(OnAnimationEndListener listener) {
    isSheetPeak = true;
    mIvBar.setImageResource(R.drawable.ic_bar_down);
    // The listener runs once the expand animation ends.
    startAnimation(listener, getLayoutParams().height, sheetMaxHeight);
  }

  public void close() {
    isSheetPeak = false;
    mIvBar.setImageResource(R.drawable.shape_bar);
    startAnimation(null, getLayoutParams().height, sheetMinHeight);
  }

  private void startAnimation(int... params) {
    startAnimation(null, params);
  }

  private void startAnimation(OnAnimationEndListener listener, int... params) {
    // Animates from the first value to the second. With OvershootInterpolator, the height briefly
    // passes the target before settling, so it can exceed the maximum or fall below the minimum.
    // Each frame passes through setLayoutParams and notifies the listener.
    ValueAnimator animator = ValueAnimator.ofInt(params
    );
    animator.setDuration(300);
    animator.setInterpolator(new OvershootInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int height = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (listener != null) {
          listener.end();
        }
      }
    });
    animator.start();
  }

  /**
   * Callback run when an open() animation finishes.
   */
  public interface OnAnimationEndListener {

    void end();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // These ids must be present. mIvBar and mContentView are used without null checks.
    mContentView = findViewById(R.id.recyclerView);
    mEditText = findViewById(R.id.et_title);
    mIvBar = findViewById(R.id.bar);
  }

  private OnLayoutChangedListener mOnLayoutChangedListener;

  /**
   * 布局参数变化时回调，参数为顶边是否位于屏幕上半部分及顶边位置
   */
  public interface OnLayoutChangedListener {

    void onLayoutChanged(boolean isFirstHalf, int top);
  }

  /**
   * Replaces any earlier listener. Passing null stops the notifications.
   */
  public void setOnOnLayoutChangedListener(
      OnLayoutChangedListener onLayoutChangedListener) {
    this.mOnLayoutChangedListener = onLayoutChangedListener;
  }
}
