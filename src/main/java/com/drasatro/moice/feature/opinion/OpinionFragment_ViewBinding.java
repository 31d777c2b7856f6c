/*
 * Connects the fragment's views and clicks. It finds each required view in the inflated layout,
 * stores it in the fragment's field, and sends clicks on five views to onViewClicked through
 * debouncing listeners. The five clickable views are also kept here so unbind can remove their
 * listeners later. unbind clears the fields and listeners and may run only once.
 */
package com.drasatro.moice.feature.opinion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class OpinionFragment_ViewBinding implements Unbinder {
  private OpinionFragment target;

  private View tvSuggestView;

  private View tvErrorView;

  private View tvSeekHelpView;

  private View ivBackView;

  private View tvSubmitView;

  public OpinionFragment_ViewBinding(final OpinionFragment target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field or method in the message, if the id is missing
    // from the layout. A layout mismatch therefore fails at bind time, not on first use.
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'mTvSuggest' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before it is assigned.
    target.mTvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'mTvSuggest'", TextView.class);
    tvSuggestView = view;
    // A debouncing listener ignores a tap that arrives in quick succession after another, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error, "field 'mTvError' and method 'onViewClicked'");
    target.mTvError = Utils.castView(view, R.id.tv_error, "field 'mTvError'", TextView.class);
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seek_help, "field 'mTvSeekHelp' and method 'onViewClicked'");
    target.mTvSeekHelp = Utils.castView(view, R.id.tv_seek_help, "field 'mTvSeekHelp'", TextView.class);
    tvSeekHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    // Back and submit are bound only for clicks, so the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OpinionFragment target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after its view is gone.
    target.mToolbar = null;
    target.mTvSuggest = null;
    target.mTvError = null;
    target.mTvSeekHelp = null;
    target.mEtContent = null;
    target.mEtEmail = null;

    // Listeners are removed because each anonymous listener keeps a reference to the fragment.
    tvSuggestView.setOnClickListener(null);
    tvSuggestView = null;
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    tvSeekHelpView.setOnClickListener(null);
    tvSeekHelpView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
