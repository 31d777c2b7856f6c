package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation's FragmentAnimator: the anim resources of a start (enter, exit) and of
 * its pop (popEnter, popExit); 0 means no animation.
 */
public class FragmentAnimator {
    private final int mEnter, mExit, mPopEnter, mPopExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public int getEnter() {
        return mEnter;
    }

    public int getExit() {
        return mExit;
    }

    public int getPopEnter() {
        return mPopEnter;
    }

    public int getPopExit() {
        return mPopExit;
    }
}
