/*
 * Runs the account page's flows: changing the password, binding an email to a WeChat-only account,
 * changing the email, and resetting a forgotten password. Each test saves a user with UserHelper,
 * launches, and walks from settings through the account screens. Results are checked both on
 * screen and by logging in afresh through logIn, whose status these asserts take as 1 when the
 * login succeeds and 0 when it fails.
 */
package com.drasatro.moice.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.feature.email.bind.BindEmailFragment;
import com.drasatro.moice.feature.forget.reset.ResetPasswordFragment;
import com.drasatro.moice.feature.setting.SettingFragment;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moice.server.MoiceServer;

/** The account page's jobs, from home → settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenDriver {

    /**
     * The address that changeEmailWithCode moves the account to.
     */
    private static final String NEW_EMAIL = "bob@example.com";

    @Test
    public void changePassword() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_account);
        click(R.id.view_update_password);
        type(R.id.et_old_password, PASSWORD);
        type(R.id.et_new_password_1, PASSWORD);
        // A new password equal to the old one must be refused with a toast while the page stays
        // open.
        type(R.id.et_new_password_2, PASSWORD);
        click(R.id.tv_submit);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        type(R.id.et_new_password_1, "secret2");
        type(R.id.et_new_password_2, "secret2");
        click(R.id.tv_submit);
        waitUntil(() -> top() instanceof AccountFragment);

        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // The old password no longer logs in (status 0), and the new one does (status 1).
        assertEquals(0, logIn(EMAIL, PASSWORD));
        assertEquals(1, logIn(EMAIL, "secret2"));
    }

    @Test
    public void bindEmailWithCode() {
        // A registration that carries only a union id gives an account without an email, and
        // settings then opens the bind-email page.
        RegisterParams.Wechat wechat = new RegisterParams.Wechat();
        wechat.wxUnionId = "union-1";
        RegisterParams params = new RegisterParams();
        params.setWxRegisterQuery(wechat);
        // The request runs blocking on the test thread, and the user in its result is saved so the
        // app starts logged in.
        UserHelper.getInstance().saveUser(HttpHelper.getService(ApiService.class)
                .register(params, params.getCookie()).toBlocking().first().getResult());
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        assertTrue(top() instanceof BindEmailFragment);
        type(R.id.et_email, EMAIL);
        click(R.id.tv_verify_code);
        waitUntil(() -> MoiceServer.code(EMAIL) != null);
        type(R.id.et_verify_code, MoiceServer.code(EMAIL));
        type(R.id.et_password, PASSWORD);
        click(R.id.tv_submit);
        waitUntil(() -> EMAIL.equals(UserHelper.getInstance().getUser().getEmail()));

        // The server account found under the bound email keeps the union id, so the email was
        // added to the same account.
        assertEquals("union-1", MoiceServer.account(EMAIL).wxUnionId);
        assertEquals(1, logIn(EMAIL, PASSWORD));
        waitUntil(() -> top() instanceof SettingFragment);
    }

    @Test
    public void changeEmailWithCode() throws InterruptedException {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_account);
        // The second tap is made on the account page itself and opens the dialog that asks for the
        // password.
        click(R.id.view_account);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText(PASSWORD);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> !(top() instanceof AccountFragment));
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions on this thread are collected instead of ending the run, so a crash
        // from a late callback shows up in the final assertion.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // Android ends the app
        type(R.id.et_email, NEW_EMAIL);
        int toasts = ShadowToast.shownToastCount();
        click(R.id.tv_verify_code);
        click(R.id.tv_verify_code); // again, before the first reply
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2); // both codes sent
        type(R.id.et_verify_code, MoiceServer.code(NEW_EMAIL));
        click(R.id.tv_submit);
        waitUntil(() -> NEW_EMAIL.equals(UserHelper.getInstance().getUser().getEmail()));

        assertEquals("邮箱已更换", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logIn(NEW_EMAIL, PASSWORD));
        waitUntil(() -> top() instanceof AccountFragment);
        Thread.sleep(1100); // a countdown's next second
        // Running the looper delivers any countdown tick due in that second, after the page that
        // started the countdown has gone.
        idle(0);
        // The handler is removed before asserting, so later tests run with default handling.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void forgotPasswordResetWithCode() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_account);
        click(R.id.view_forget_password);
        // the e-mail is filled in for a logged-in user
        click(R.id.tv_verify_code);
        waitUntil(() -> MoiceServer.code(EMAIL) != null);
        type(R.id.et_verify_code, MoiceServer.code(EMAIL));
        click(R.id.tv_submit);
        waitUntil(() -> top() instanceof ResetPasswordFragment);
        // A five-character password is refused on the reset page, which stays open.
        type(R.id.et_password1, "12345");
        type(R.id.et_password2, "12345");
        click(R.id.tv_submit);
        waitUntil(() -> "密码不能少于6位".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_password1, "secret3");
        type(R.id.et_password2, "secret3");
        click(R.id.tv_submit);
        waitUntil(() -> top() instanceof AccountFragment);

        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // Only the reset password is checked: it must log in with status 1.
        assertEquals(1, logIn(EMAIL, "secret3"));
    }

    /**
     * Logs in straight through ApiService without the screens and returns the response status.
     */
    private static int logIn(String email, String password) {
        RegisterParams.Email query = new RegisterParams.Email();
        query.email = email;
        query.password = password;
        RegisterParams params = new RegisterParams();
        params.setEmailRegisterQuery(query);
        return HttpHelper.getService(ApiService.class).login(params, params.getCookie()).toBlocking().first().getStatus();
    }
}
