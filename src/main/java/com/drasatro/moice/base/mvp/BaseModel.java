/*
 * Gives models empty start and clear bodies, so subclasses override only what they need.
 */
package com.drasatro.moice.base.mvp;

/**
 *
 * 通用
 */
public abstract class BaseModel implements BaseContract.Model {

    private final String TAG = "BaseModel";


    @Override
    public void start(Object msg) {
    }

    @Override
    public void clear() {
    }
}
