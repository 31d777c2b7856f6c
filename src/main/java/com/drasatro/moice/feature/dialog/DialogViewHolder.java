package com.drasatro.moice.feature.dialog;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

/**
 * Looks up and fills the views of a CustomDialog's layout; the setters chain.
 */
public class DialogViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public DialogViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public DialogViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public String getTextString(int viewId) {
        TextView textView = getView(viewId);
        return textView.getText().toString();
    }

    /**
     * visible true shows the view, false takes it out of the layout.
     */
    public DialogViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogViewHolder setSelection(int viewId, int index) {
        EditText editText = getView(viewId);
        editText.setSelection(index);
        return this;
    }

    public DialogViewHolder addOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public DialogViewHolder addOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            addOnClickListener(viewId, listener);
        }
        return this;
    }

    /**
     * Focuses the EditText and, when show is true, opens the keyboard on it once the dialog is up.
     */
    public void showKeyboard(int viewId, boolean show) {
        EditText editText = getView(viewId);
        editText.requestFocus();
        if (show) {
            QMUIKeyboardHelper.showKeyboard(editText, true);
        }
    }
}
