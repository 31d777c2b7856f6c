package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation's DefaultHorizontalAnimator. The library's slide animations are its own
 * resources, which are not here, so on this host its starts and pops are not animated either.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
