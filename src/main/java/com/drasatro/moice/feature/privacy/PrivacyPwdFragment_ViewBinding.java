/*
 * Connects a PrivacyPwdFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also attaches a debounced click
 * listener to the ten digit keys and to the forget, back and delete icons, and every one of these
 * listeners forwards to the fragment's single onViewClicked method. unbind reverses this by
 * nulling the fragment's fields and detaching every listener, and it may be called only once per
 * binding. The fragment must therefore tell clicks apart by the view it receives, and must not
 * read these fields after unbind.
 */
package com.drasatro.moice.feature.privacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class PrivacyPwdFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value marks the binding as already cleared, which unbind
     * checks.
     */
    private PrivacyPwdFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment so unbind can remove its
     * listener; the back and delete icons are held only here, because the fragment has no field
     * for them.
     */
    private View btn0View;
    private View btn7View;
    private View btn8View;
    private View btn9View;
    private View btn4View;
    private View btn5View;
    private View btn6View;
    private View btn1View;
    private View btn2View;
    private View btn3View;
    private View ivForgetView;
    private View ivBackView;
    private View ivDeleteView;

    /**
     * Every lookup is required. If an id is missing from source, ButterKnife's Utils throws, and
     * the quoted description string names the field or method in that error. Building this object
     * therefore fails at the first missing view instead of leaving a null field.
     */
    public PrivacyPwdFragment_ViewBinding(final PrivacyPwdFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // The toolbar is bound as a plain View with no listener, so no cast is made.
        target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        View btn0 = Utils.findRequiredView(source, R.id.btn_0, "field 'btn0' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and fails with the field description
        // if the layout uses another type.
        target.btn0 = Utils.castView(btn0, R.id.btn_0, "field 'btn0'", TextView.class);
        btn0View = btn0;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // being handled, so a fast double tap reaches onViewClicked once. All keys share the same
        // target method, so the key can only be known from the view passed in.
        btn0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn7 = Utils.findRequiredView(source, R.id.btn_7, "field 'btn7' and method 'onViewClicked'");
        target.btn7 = Utils.castView(btn7, R.id.btn_7, "field 'btn7'", TextView.class);
        btn7View = btn7;
        btn7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn8 = Utils.findRequiredView(source, R.id.btn_8, "field 'btn8' and method 'onViewClicked'");
        target.btn8 = Utils.castView(btn8, R.id.btn_8, "field 'btn8'", TextView.class);
        btn8View = btn8;
        btn8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn9 = Utils.findRequiredView(source, R.id.btn_9, "field 'btn9' and method 'onViewClicked'");
        target.btn9 = Utils.castView(btn9, R.id.btn_9, "field 'btn9'", TextView.class);
        btn9View = btn9;
        btn9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn4 = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onViewClicked'");
        target.btn4 = Utils.castView(btn4, R.id.btn_4, "field 'btn4'", TextView.class);
        btn4View = btn4;
        btn4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn5 = Utils.findRequiredView(source, R.id.btn_5, "field 'btn5' and method 'onViewClicked'");
        target.btn5 = Utils.castView(btn5, R.id.btn_5, "field 'btn5'", TextView.class);
        btn5View = btn5;
        btn5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn6 = Utils.findRequiredView(source, R.id.btn_6, "field 'btn6' and method 'onViewClicked'");
        target.btn6 = Utils.castView(btn6, R.id.btn_6, "field 'btn6'", TextView.class);
        btn6View = btn6;
        btn6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn1 = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
        target.btn1 = Utils.castView(btn1, R.id.btn_1, "field 'btn1'", TextView.class);
        btn1View = btn1;
        btn1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn2 = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
        target.btn2 = Utils.castView(btn2, R.id.btn_2, "field 'btn2'", TextView.class);
        btn2View = btn2;
        btn2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btn3 = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onViewClicked'");
        target.btn3 = Utils.castView(btn3, R.id.btn_3, "field 'btn3'", TextView.class);
        btn3View = btn3;
        btn3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four pwd views get no click handling and stay untyped Views; they are only assigned
        // to the fragment.
        target.mPwd1 = Utils.findRequiredView(source, R.id.pwd_1, "field 'mPwd1'");
        target.mPwd2 = Utils.findRequiredView(source, R.id.pwd_2, "field 'mPwd2'");
        target.mPwd3 = Utils.findRequiredView(source, R.id.pwd_3, "field 'mPwd3'");
        target.mPwd4 = Utils.findRequiredView(source, R.id.pwd_4, "field 'mPwd4'");
        View iv_forget = Utils.findRequiredView(source, R.id.iv_forget, "field 'mIvForget' and method 'onViewClicked'");
        // The forget icon is both stored on the fragment as an ImageView and made clickable.
        target.mIvForget = Utils.castView(iv_forget, R.id.iv_forget, "field 'mIvForget'", ImageView.class);
        ivForgetView = iv_forget;
        iv_forget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back and delete are bound for clicks only, as their descriptions name just the method,
        // and their views are kept only in ivBackView and ivDeleteView.
        View iv_back = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_delete = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        ivDeleteView = iv_delete;
        iv_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyPwdFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first drops this object's reference to the fragment, so the fragment can
        // be collected once it is otherwise released.
        this.target = null;

        // After these assignments the fragment's view fields are null, so any fragment code that
        // reads them after unbind sees null.
        target.mTvTitle = null;
        target.mTvHint = null;
        target.mToolbar = null;
        target.btn0 = null;
        target.btn7 = null;
        target.btn8 = null;
        target.btn9 = null;
        target.btn4 = null;
        target.btn5 = null;
        target.btn6 = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.mPwd1 = null;
        target.mPwd2 = null;
        target.mPwd3 = null;
        target.mPwd4 = null;
        target.mIvForget = null;

        // Listeners are removed because each anonymous listener captures the fragment; left on
        // views that outlive it, they would keep the fragment reachable.
        btn0View.setOnClickListener(null);
        btn0View = null;
        btn7View.setOnClickListener(null);
        btn7View = null;
        btn8View.setOnClickListener(null);
        btn8View = null;
        btn9View.setOnClickListener(null);
        btn9View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        btn5View.setOnClickListener(null);
        btn5View = null;
        btn6View.setOnClickListener(null);
        btn6View = null;
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        ivForgetView.setOnClickListener(null);
        ivForgetView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
