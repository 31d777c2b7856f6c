package com.drasatro.moice.base.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps a presenter's (or DownloadManager's) running subscriptions so clear() can stop them all.
 * The manager stays usable after clear().
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
