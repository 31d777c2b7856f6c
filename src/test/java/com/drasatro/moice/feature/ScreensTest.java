/*
 * Drives MainActivity through ScreenDriver's helpers and checks both what the screen shows and the
 * state behind it: UserHelper's saved user, SharedPreferences flags, DAO rows and the account
 * records MoiceServer keeps. Each test sets up preferences or server accounts before launch, then
 * walks the screens in the order a user would. Replies that arrive asynchronously are awaited by
 * polling with waitUntil rather than fixed sleeps.
 */
package com.drasatro.moice.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.login.LoginFragment;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.feature.player.PlayerFragment;
import com.drasatro.moice.feature.setting.SettingFragment;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moice.server.Account;
import moice.server.MoiceServer;

/**
 * The jobs of the splash, login, search, account deletion, settings and VIP screens, each driven
 * from MainActivity as a user does, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreenDriver {

    @Test
    public void firstRunAgreementSendsTheInstallId() {
        // With the agreement flag false, the splash shows the first-run dialog. Confirming it must
        // in time set the install-id upload flag, which waitUntil polls.
        SPUtils.put(App.getContext(), Constants.SP_FIRST_INSTALL_AGREEMENT, false);
        launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> (boolean) SPUtils.get(App.getContext(), Constants.SP_FIRST_INSTALL_UPLOAD_IDFA, false));
    }

    @Test
    public void logInWithEmail() {
        // The account exists on the server before launch, and the login below has to find it by
        // email and password.
        register();
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        type(R.id.et_email, EMAIL);
        type(R.id.et_password, PASSWORD);
        click(R.id.tv_submit);
        // the login-page consent, asked once
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> top() instanceof SettingFragment);

        // The logged-in guid must be the server account's own guid.
        assertEquals(MoiceServer.account(EMAIL).guid, UserHelper.getInstance().getUser().getGuid());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.tv_logout).getVisibility());
    }

    @Test
    public void logInWithWeChatAnsweredWhileHomeIsStopped() {
        // The WeChat base URL is set to the base URL the app already uses, so the code exchange
        // reaches the same server.
        SPUtils.put(App.getContext(), Constants.SP_WX_BASE_URL, SPUtils.get(App.getContext(), Constants.SP_BASE_URL, ""));
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        // the WeChat app in front answers through WXEntryActivity
        controller.pause().stop();
        // The response carries a code and is also written to a Bundle, so WXEntryActivity is built
        // from an intent holding it before onResp is called directly.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup().get().onResp(resp);
        // Login has to finish while the home activity is stopped. Only afterwards is home
        // restarted, and the settings screen must then be on top.
        waitUntil(() -> UserHelper.getInstance().isLogin());
        controller.restart().resume();

        assertEquals("微信用户", UserHelper.getInstance().getUser().getNickname());
        assertTrue(top() instanceof SettingFragment);
    }

    @Test
    public void registerWithEmail() {
        // This checkbox flag is set by its literal key beforehand. The submit below then has no
        // consent dialog to answer, where logInWithEmail has to confirm one.
        SPUtils.put(App.getContext(), "first_install_agreement_checkbox", true);
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        // tv_switch turns the login page into registration mode, which the submit button's label
        // confirms.
        click(R.id.tv_switch);
        assertEquals("注册", ((TextView) view(R.id.tv_submit)).getText().toString());
        type(R.id.et_email, EMAIL);
        type(R.id.et_password, PASSWORD);
        click(R.id.tv_submit);
        waitUntil(() -> UserHelper.getInstance().isLogin());

        Account account = MoiceServer.account(EMAIL);
        assertEquals(account.guid, UserHelper.getInstance().getUser().getGuid());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginScreenRefusesEmptyEmailAndShortPassword() {
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        // Submitting with nothing typed must be refused for the missing email first.
        click(R.id.tv_submit);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(R.id.et_email, EMAIL);
        // Five characters falls short of the six the refusal names.
        type(R.id.et_password, "12345");
        click(R.id.tv_submit);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof LoginFragment);
        // No dialog at all shows that neither refusal reached the consent step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logOut() {
        // The registered user is saved locally, so launch starts logged in and settings show the
        // logout entry.
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_logout);

        assertFalse(UserHelper.getInstance().isLogin());
        assertEquals("", SPUtils.get(App.getContext(), Constants.SP_USER, "x"));
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void searchFindsVoicesByTitleAndMark() {
        App.getVoiceDao().insert(new Voice("v1", "Team meeting", "v1.wav", "", "", 0, "", "20240101000000000", "", 1, 60, 0, 0, 0, "", 1));
        App.getVoiceDao().insert(new Voice("v2", "Lecture", "v2.wav", "", "", 0, "", "20240102000000000", "", 1, 60, 0, 0, 0, "", 1));
        // v3's title also contains "meeting", but it carries the guid "other" and a different last
        // field. The single hit below shows that v3 is left out of the search.
        App.getVoiceDao().insert(new Voice("v3", "Meeting of someone else", "v3.wav", "", "", 0, "other", "20240103000000000", "", 1, 60, 0, 0, 0, "", 0));
        // The mark on v2 holds "budget", which appears in no title, so finding Lecture by that
        // word shows that marks are searched.
        App.getSignDao().insert(new Sign("s1", "", "v2", 1, "", 0, "budget figures", "", 5, "20240102000000000", "", 0, "", 1));
        launch();
        click(R.id.iv_search);

        type(R.id.et_search, "meeting");
        assertEquals("Team meeting", rows().get(0).getTitle());
        assertEquals(1, rows().size());
        type(R.id.et_search, "budget");
        assertEquals("Lecture", rows().get(0).getTitle());
        assertEquals(1, rows().size());
        ((RecyclerView) view(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cl_container).performClick();
        // Opening the player is not immediate, so the looper runs 300 ms before the top fragment
        // is checked.
        idle(300);
        assertTrue(top() instanceof PlayerFragment);
        assertEquals("v2", MoicePlayer.getInstance().getCurrentVoice().getLocalId());
    }

    @Test
    public void privacyPolicyOpensInWebPage() {
        launch();
        click(R.id.iv_setting);
        click(R.id.view_about);
        click(R.id.tv_1);
        // Robolectric records the started intent instead of starting the activity, so WebActivity
        // is built by hand from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is the first child of ll_content, and its shadow reports the last URL loaded
        // into it.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals("http://www.site.example/policy_moice.html", shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.iv_back).performClick();
        idle(0);
        // The back icon must finish the activity once the looper has run.
        assertTrue(web.isFinishing());
    }

    @Test
    public void deleteAccount() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_account);
        click(R.id.view_user_cancel);
        ((RadioGroup) view(R.id.rg_reason)).getChildAt(0).performClick();
        click(R.id.tv_next);
        click(R.id.tv_verify_code);
        // The code is read from the server's record once it has been sent, then typed in as a user
        // would.
        waitUntil(() -> MoiceServer.code(EMAIL) != null);
        type(R.id.et_verify_code, MoiceServer.code(EMAIL));
        click(R.id.tv_submit);
        waitUntil(() -> !UserHelper.getInstance().isLogin());

        // After deletion the server holds no account for the email, and home becomes the top
        // screen.
        assertNull(MoiceServer.account(EMAIL));
        waitUntil(() -> top() instanceof MainFragment);
    }

    @Test
    public void removePrivacyPasswordAfterUnlocking() {
        User user = register();
        // The password is set on both the server account and the local user, so the two agree
        // before launch.
        MoiceServer.account(EMAIL).privacyPwd = "1234";
        user.setPrivacyPwd("1234");
        UserHelper.getInstance().saveUser(user);
        launch();
        // the splash hands on to the lock page first
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4}) {
            // Tapping the digits 1 to 4 in order enters "1234".
            click(id);
        }
        waitUntil(() -> top() instanceof MainFragment);
        click(R.id.iv_setting);
        assertTrue(((Switch) view(R.id.switch_privacy_pwd)).isChecked());
        click(R.id.view_privacy_pwd);
        // The switch is polled because turning the password off takes a server round trip.
        waitUntil(() -> !((Switch) view(R.id.switch_privacy_pwd)).isChecked());

        assertNull(MoiceServer.account(EMAIL).privacyPwd);
        assertNull(UserHelper.getInstance().getUser().getPrivacyPwd());
        assertEquals("隐私密码已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toggleFingerprintUnlock() {
        User user = register();
        UserHelper.getInstance().saveUser(user);
        launch();
        click(R.id.iv_setting);
        click(R.id.view_fingerprint_unlock);
        // Without a privacy password, the fingerprint row refuses with a toast.
        assertEquals("请先开启隐私密码", ShadowToast.getTextOfLatestToast());

        MoiceServer.account(EMAIL).privacyPwd = "1234";
        user.setPrivacyPwd("1234");
        UserHelper.getInstance().saveUser(user);
        // Once a password exists on both sides, the same tap turns fingerprint unlock on, and the
        // server's isTouchId becomes 1.
        click(R.id.view_fingerprint_unlock);
        waitUntil(() -> ((Switch) view(R.id.switch_fingerprint_unlock)).isChecked());
        assertEquals(1, MoiceServer.account(EMAIL).isTouchId);
    }

    @Test
    public void startRefreshesAnAccountMadeVipOnTheServer() {
        UserHelper.getInstance().saveUser(register());
        MoiceServer.account(EMAIL).vipType = 4; // by the test alone: billing never pays
        launch();
        // Starting the app must fetch the account again, so the local user picks up the vipType 4
        // that was set only on the server.
        waitUntil(() -> UserHelper.getInstance().getUser().getVipType() == 4);
    }

    @Test
    public void updateOfferedForANewerVersion() {
        // The property raises the latest version for this test only. The finally block clears it
        // even if the wait fails, so later tests get no update dialog.
        System.setProperty("moice.latestVersion", "136");
        try {
            launch();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("moice.latestVersion");
        }
        // The value "136" is shown as "1.3.6", one digit to each dotted part.
        assertEquals("1.3.6", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Confirming starts an activity that views the app's market page, recorded on the
        // application's shadow.
        assertEquals("market://details?id=com.drasatro.moice", shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
    }

    @Test
    public void vipPageEndsUnpaid() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_vip);
        controller.recreate(); // as after the system stopped the app in the background
        // recreate makes a new activity instance, so the field is refreshed; otherwise view
        // lookups would search the old activity.
        activity = controller.get();
        // Waiting for the half-year price shows that the prices were loaded again after
        // recreation.
        waitUntil(() -> ((TextView) view(R.id.tv_now_half_year_price)).getText().toString().equals("￥58.00"));
        click(R.id.view_half_year);
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // No payment completes, so neither the local VIP check nor the server's isVip may change.
        assertFalse(VIPHelper.isVIP());
        assertEquals(0, MoiceServer.account(EMAIL).isVip);
    }
}
