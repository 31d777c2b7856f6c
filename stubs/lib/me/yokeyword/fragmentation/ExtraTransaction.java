package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's ExtraTransaction: starts that differ from the plain start().
 */
public class ExtraTransaction {
    private final SupportActivity mActivity;

    ExtraTransaction(SupportActivity activity) {
        mActivity = activity;
    }

    /** Starts toFragment over the top fragment, which stays shown beneath it. */
    public void startDontHideSelf(ISupportFragment toFragment, int launchMode) {
        mActivity.start(toFragment, launchMode, false);
    }
}
