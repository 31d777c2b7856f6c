package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportActivity (the library is not served here): a stack of
 * ISupportFragments on the AndroidX FragmentManager. Each fragment, the root too, is added in the
 * container of the one below it as one back-stack entry named after its class, hiding the one below
 * unless asked not to; pop() takes the top one off. The back key goes to the top fragment's
 * onBackPressedSupport() first, then to this activity's.
 */
public class SupportActivity extends AppCompatActivity {
    private int mContainerId;
    /** Pops asked for while the state was saved (the activity stopped); done on the next resume. */
    private int mPendingPops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after the FragmentManager's own back callback, so this one is asked first.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ISupportFragment top = getTopFragment();
                if (top == null || !top.onBackPressedSupport()) {
                    onBackPressedSupport();
                }
            }
        });
    }

    /** What the back key does when the top fragment leaves it: pop(). */
    public void onBackPressedSupport() {
        pop();
    }

    /** The animator of fragments that don't choose their own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        add(containerId, toFragment, null);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        start(toFragment, launchMode, true);
    }

    void start(ISupportFragment toFragment, int launchMode, boolean hideTop) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = (Fragment) getTopFragment();
        if (launchMode != ISupportFragment.STANDARD && top != null && top.getClass() == toFragment.getClass()) {
            return;
        }
        String tag = toFragment.getClass().getName();
        if (launchMode == ISupportFragment.SINGLETASK) {
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                    if (!fm.isStateSaved()) {
                        fm.popBackStack(tag, 0);
                        execute(fm);
                    }
                    return;
                }
            }
        }
        add(top != null ? top.getId() : mContainerId, toFragment, hideTop ? top : null);
    }

    /** Takes `from` and whatever is above it off, then starts toFragment in its place. */
    void startWithPop(Fragment from, ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment below = null;
        for (Fragment f : fm.getFragments()) {
            if (f == from) break;
            if (f instanceof ISupportFragment) below = f;
        }
        if (!fm.isStateSaved()) {
            fm.popBackStack(from.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        add(from.getId(), toFragment, below);
    }

    /** Pops the top fragment, or closes the activity when only the root is left. */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else if (fm.isStateSaved()) {
            mPendingPops++;
        } else {
            fm.popBackStack();
            execute(fm);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        for (; mPendingPops > 0; mPendingPops--) {
            pop();
        }
    }

    /** The last added ISupportFragment, or null. */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    private void add(int containerId, ISupportFragment toFragment, Fragment hide) {
        if (toFragment instanceof SupportFragment) {
            // Its default animator is this activity's, asked for before it is attached.
            ((SupportFragment) toFragment)._mActivity = this;
        }
        FragmentAnimator animator = toFragment.onCreateFragmentAnimator();
        String tag = toFragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(containerId, (Fragment) toFragment, tag);
        if (hide != null) ft.hide(hide);
        ft.addToBackStack(tag).commitAllowingStateLoss();
        execute(fm);
    }

    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Asked while the FragmentManager is running transactions or moving state: it runs the
            // pending ones right after.
        }
    }
}
