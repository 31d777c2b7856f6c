package com.drasatro.moice.feature.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasatro.moice.R;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.feature.privacy.PrivacyPwdFragment;
import com.drasatro.moice.service.MediaPlayerService;
import com.drasatro.moice.utils.UI;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Root fragment of MainActivity: starts the player service (MainActivity stops it on destroy),
 * then hands on to the home screen, with the privacy password page first when the user has one.
 * Not a BaseFragment: the first resume's onResumeFromBackground is left to home.
 */
public class SplashFragment extends SupportFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the activity's first onResume, which then leaves the lock page to this one.
        PrivacyPwdFragment.isFromWelcome = UserHelper.getInstance().isLogin()
                && !TextUtils.isEmpty(UserHelper.getInstance().getUser().getPrivacyPwd());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _mActivity.startService(new Intent(_mActivity, MediaPlayerService.class));
        UI.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if (PrivacyPwdFragment.isFromWelcome) {
                    startWithPop(PrivacyPwdFragment.newInstance(false));
                } else {
                    startWithPop(new MainFragment());
                }
            }
        }, 500);
    }
}
