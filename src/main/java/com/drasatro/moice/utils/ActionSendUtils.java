/*
 * Makes an EditText act on Enter by watching its text. When one edit inserts exactly a newline,
 * the newline is removed, the cursor moves to the end, and the listener receives the field.
 */
package com.drasatro.moice.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ActionSendUtils {
    private static final String TAG = ActionSendUtils.class.getSimpleName();

    public interface OnActionSendListener {
        void actionSend(EditText editText);
    }

    public static void setOnActionSendListener(final EditText et, final OnActionSendListener listener) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;
                // start and count mark the span just inserted, so pressing Enter at position 5
                // gives substring(5, 6), which is the newline. Pasting text that contains a
                // newline among other characters does not match.
                String inputStr = s.toString().substring(start, start + count);

                if (inputStr.equals("\n")) {
                    TLog.e(TAG, "onTextChanged::" + s);

                    // This removes the newline just typed. setText re-enters this watcher with the
                    // whole text as the inserted span.
                    et.setText(new StringBuilder(s).deleteCharAt(start));
                    // Replacing the text also replaces the selection, so the cursor is placed
                    // after the last character explicitly.
                    et.setSelection(et.getText().toString().length());

                    if (null != listener) {
                        // With a null listener, the newline is still stripped.
                        listener.actionSend(et);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
