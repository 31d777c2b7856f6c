/*
 * Declares the three MVP roles: views take start, complete and error callbacks, while models and
 * presenters share start and clear.
 */
package com.drasatro.moice.base.mvp;

public interface BaseContract {

    interface View {

        void start(Object msg);
        void complete(Object msg);
        void error(String msg);

    }

    interface Model {
        void start(Object msg);
        void clear();
    }

    interface Presenter {
        void start(Object msg);
        void clear();
    }
}
