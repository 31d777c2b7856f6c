/*
 * Looks up SettingFragment's nineteen view fields in the layout and attaches debounced click
 * listeners to fifteen views, each of which passes the clicked view to onViewClicked. A missing id
 * or a view of the wrong class throws while the binding is built. Each clicked view is also kept
 * in its own field here, because ten of them have no fragment field, so unbind can detach all
 * fifteen listeners. unbind runs once: it nulls the nineteen fields and detaches the listeners,
 * and a second call throws IllegalStateException.
 */
package com.drasatro.moice.feature.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

/**
 * Binds SettingFragment's @BindView fields and routes its @OnClick views to onViewClicked.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind nulls it and treats a null as a sign that unbinding has already
   * happened.
   */
  private SettingFragment target;
  /**
   * These fifteen fields hold the click targets for unbind. Back, account, about, feedback,
   * helper, privacy password, fingerprint, sound quality, third party and personal are click-only
   * and have no fragment field.
   */
  private View viewIvBack;
  private View viewTvLoginRegister;
  private View viewTvLogout;
  private View viewViewAccount;
  private View viewViewCloudStorage;
  private View viewViewAbout;
  private View viewViewFeedback;
  private View viewViewDeveloper;
  private View viewViewHelper;
  private View viewViewPrivacyPwd;
  private View viewViewFingerprintUnlock;
  private View viewViewSoundQuality;
  private View viewViewThirdparty;
  private View viewViewVip;
  private View viewViewPersonal;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so the field and the listener
    // get the same instance.
    View view;
    // mToolbar must be a RelativeLayout; any other layout class in the XML fails the type check
    // here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mTvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'mTvVipStatus'", TextView.class);
    // mViewVip is typed View, so the found view goes straight into both the fragment field and the
    // holder without a cast.
    view = Utils.findRequiredView(source, R.id.view_vip, "field 'mViewVip' and method 'onViewClicked'");
    target.mViewVip = view;
    viewViewVip = view;
    // Debounced like every listener here: a click that follows another at once is dropped, so one
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCloudStorage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage, "field 'mTvCloudStorage'", TextView.class);
    target.mTvCloudStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage_status, "field 'mTvCloudStorageStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_cloud_storage, "field 'mViewCloudStorage' and method 'onViewClicked'");
    target.mViewCloudStorage = view;
    viewViewCloudStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAccountArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_account_arrow_right, "field 'mIvAccountArrowRight'", ImageView.class);
    // tv_logout goes through castView because its fragment field is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups carry no class check, so the two fragment fields are plain View.
    target.mTvDeveloper = Utils.findRequiredView(source, R.id.tv_developer, "field 'mTvDeveloper'");
    target.mIvDeveloper = Utils.findRequiredView(source, R.id.iv_developer, "field 'mIvDeveloper'");
    view = Utils.findRequiredView(source, R.id.view_developer, "field 'mViewDeveloper' and method 'onViewClicked'");
    target.mViewDeveloper = view;
    viewViewDeveloper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two switches are bound as fields only; the listeners go on their rows,
    // view_fingerprint_unlock and view_privacy_pwd, further down.
    target.mSwitchFingerprintUnlock = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint_unlock, "field 'mSwitchFingerprintUnlock'", Switch.class);
    target.mSwitchPrivacyPwd = Utils.findRequiredViewAsType(source, R.id.switch_privacy_pwd, "field 'mSwitchPrivacyPwd'", Switch.class);
    target.mTvSoundQualityValue = Utils.findRequiredViewAsType(source, R.id.tv_sound_quality_value, "field 'mTvSoundQualityValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvLoginRegister' and method 'onViewClicked'");
    target.mTvLoginRegister = Utils.castView(view, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    viewTvLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSaveWay = Utils.findRequiredViewAsType(source, R.id.tv_save_way, "field 'mTvSaveWay'", TextView.class);
    target.mIvSaveWay = Utils.findRequiredViewAsType(source, R.id.iv_save_way, "field 'mIvSaveWay'", ImageView.class);
    // mAnchor2 is bound as a plain View and gets no listener.
    target.mAnchor2 = Utils.findRequiredView(source, R.id.anchor2, "field 'mAnchor2'");
    // Click-only views from here on: each lookup exists just to attach the listener and keep the
    // view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "method 'onViewClicked'");
    viewViewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_about, "method 'onViewClicked'");
    viewViewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_feedback, "method 'onViewClicked'");
    viewViewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_helper, "method 'onViewClicked'");
    viewViewHelper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_privacy_pwd, "method 'onViewClicked'");
    viewViewPrivacyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_fingerprint_unlock, "method 'onViewClicked'");
    viewViewFingerprintUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sound_quality, "method 'onViewClicked'");
    viewViewSoundQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_thirdparty, "method 'onViewClicked'");
    viewViewThirdparty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_personal, "method 'onViewClicked'");
    viewViewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fields are nulled first, then each listener is removed before its holder is nulled. The
   * constructor sets all fifteen holders, so none is null here unless unbind already ran, and the
   * target check catches that case first.
   */
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A repeated unbind throws here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvVip = null;
    target.mTvVipStatus = null;
    target.mViewVip = null;
    target.mTvCloudStorage = null;
    target.mTvCloudStorageStatus = null;
    target.mViewCloudStorage = null;
    target.mIvAccountArrowRight = null;
    target.mTvLogout = null;
    target.mTvDeveloper = null;
    target.mIvDeveloper = null;
    target.mViewDeveloper = null;
    target.mSwitchFingerprintUnlock = null;
    target.mSwitchPrivacyPwd = null;
    target.mTvSoundQualityValue = null;
    target.mTvLoginRegister = null;
    target.mTvSaveWay = null;
    target.mIvSaveWay = null;
    target.mAnchor2 = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvLoginRegister.setOnClickListener(null);
    viewTvLoginRegister = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewViewAccount.setOnClickListener(null);
    viewViewAccount = null;
    viewViewCloudStorage.setOnClickListener(null);
    viewViewCloudStorage = null;
    viewViewAbout.setOnClickListener(null);
    viewViewAbout = null;
    viewViewFeedback.setOnClickListener(null);
    viewViewFeedback = null;
    viewViewDeveloper.setOnClickListener(null);
    viewViewDeveloper = null;
    viewViewHelper.setOnClickListener(null);
    viewViewHelper = null;
    viewViewPrivacyPwd.setOnClickListener(null);
    viewViewPrivacyPwd = null;
    viewViewFingerprintUnlock.setOnClickListener(null);
    viewViewFingerprintUnlock = null;
    viewViewSoundQuality.setOnClickListener(null);
    viewViewSoundQuality = null;
    viewViewThirdparty.setOnClickListener(null);
    viewViewThirdparty = null;
    viewViewVip.setOnClickListener(null);
    viewViewVip = null;
    viewViewPersonal.setOnClickListener(null);
    viewViewPersonal = null;
  }
}
