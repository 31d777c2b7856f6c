/*
 * Wires the four row views of PersonalListActivity to its onClick through debounced listeners, and
 * unbind undoes that wiring. The rows are looked up once in the constructor and kept in fields so
 * that unbind can detach their listeners.
 */
package com.drasatro.moice.feature.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class PersonalListActivity_ViewBinding implements Unbinder {
    private PersonalListActivity target;

    private View viewEmail;
    private View viewWx;
    private View viewAppInfo;
    private View viewSystemInfo;

    public PersonalListActivity_ViewBinding(PersonalListActivity target) {
        // Uses the activity's decor view as the root, so the rows are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalListActivity_ViewBinding(final PersonalListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id; the string names the bound method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_info, "method 'onClick'");
        viewAppInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_system_info, "method 'onClick'");
        viewSystemInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous classes that capture target, so the rows no
        // longer call into the activity.
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
        viewAppInfo.setOnClickListener(null);
        viewAppInfo = null;
        viewSystemInfo.setOnClickListener(null);
        viewSystemInfo = null;
    }
}
