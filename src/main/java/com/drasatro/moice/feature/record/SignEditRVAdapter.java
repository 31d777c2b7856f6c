/*
 * Binds each SignTempPool to a row of item_sign_edit. The row's EditText shows the mark text and
 * reports focus changes with the item's current position, and the delete icon is registered as a
 * child click for the adapter's item-child listener. A second hook hands the owner each new row's
 * EditText once, when the holder is created and before any data is bound.
 */
package com.drasatro.moice.feature.record;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.SignTempPool;

/**
 * The marks of the recording screen, each with its text to edit and a delete button.
 */
public class SignEditRVAdapter extends BaseQuickAdapter<SignTempPool, BaseViewHolder> {
    /**
     * Both listeners may be null; every call site checks before using them.
     */
    private OnSignListener mOnSignListener;
    private OnCreateViewHolderListener mOnCreateViewHolderListener;

    public interface OnSignListener {
        void onFocusChange(EditText editText, SignTempPool signTempPool, boolean hasFocus, int position);
    }

    public interface OnCreateViewHolderListener {
        /** etContent: the new row's text, null for a header or footer row. */
        void onCreateViewHolder(EditText etContent);
    }

    public SignEditRVAdapter() {
        super(R.layout.item_sign_edit);
    }

    public void setOnSignListener(OnSignListener listener) {
        mOnSignListener = listener;
    }

    public void setOnCreateViewHolderListener(OnCreateViewHolderListener listener) {
        mOnCreateViewHolderListener = listener;
    }

    /**
     * Runs once for each created holder, not on rebinding, so setup done in the listener is not
     * repeated when a row is recycled.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        BaseViewHolder holder = super.createBaseViewHolder(view);
        if (mOnCreateViewHolderListener != null) {
            mOnCreateViewHolderListener.onCreateViewHolder(view.findViewById(R.id.et_content));
        }
        return holder;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SignTempPool item) {
        final EditText etContent = helper.getView(R.id.et_content);
        // The listener left from the row's previous item is removed before the new text is set,
        // and a fresh one bound to this item is attached afterwards.
        etContent.setOnFocusChangeListener(null);
        etContent.setText(item.getSignContent());
        etContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnSignListener != null) {
                // The position is looked up with indexOf when focus changes, so it stays correct
                // after rows above are removed; it is -1 if the item is no longer in the data.
                mOnSignListener.onFocusChange(etContent, item, hasFocus, getData().indexOf(item));
            }
        });
        // The delete click goes to the adapter's item-child click listener, which the owner sets.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
