package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragment (the library is not served here): a fragment of a
 * SupportActivity's stack. Starts and pops go through the activity; onEnterAnimationEnd() runs once,
 * right after the fragment is first shown.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected SupportActivity _mActivity;
    private Bundle mSavedInstanceState;
    private boolean mEntered;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mEntered) {
            mEntered = true;
            // Fragmentation calls onEnterAnimationEnd when the enter animation ends; this stub
            // posts it once after the first resume, without waiting for any animation.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) onEnterAnimationEnd(mSavedInstanceState);
            });
        }
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity.onCreateFragmentAnimator();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        _mActivity.start(toFragment, launchMode, true);
    }

    public void startWithPop(ISupportFragment toFragment) {
        _mActivity.startWithPop(this, toFragment);
    }

    public void pop() {
        _mActivity.pop();
    }

    public ISupportFragment getTopFragment() {
        return _mActivity.getTopFragment();
    }

    protected void hideSoftInput() {
        if (getView() == null) return;
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
