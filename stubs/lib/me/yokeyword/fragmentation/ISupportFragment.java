package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's ISupportFragment (the library is not served here): a fragment that
 * SupportActivity can stack, with the launch modes of start(fragment, launchMode).
 */
public interface ISupportFragment {
    /** Always adds a new instance on top. */
    int STANDARD = 0;
    /** Does nothing when an instance of the same class is already on top. */
    int SINGLETOP = 1;
    /** Pops back to an instance of the same class when the stack holds one. */
    int SINGLETASK = 2;

    /** Returns true when the fragment has handled the back key itself. */
    boolean onBackPressedSupport();

    /** The animations used when this fragment is started and popped. */
    FragmentAnimator onCreateFragmentAnimator();
}
