/*
 * Logs in with a wrong password and then submits a wrong password-reset code. Each time the toast
 * shown must be the server's refusal message, and the user stays on the same screen, logged out.
 * The code the server issued must stay unchanged after the wrong one is refused.
 */
package com.drasatro.moice.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.feature.forget.ForgetPasswordFragment;
import com.drasatro.moice.feature.login.LoginFragment;
import com.drasatro.moice.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import moice.server.MoiceServer;

/**
 * What the server refuses reaches the user as its own message, and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRefusalTest extends ScreenDriver {

    @Test
    public void wrongPasswordAndWrongCodeShowTheServersMessage() {
        register();
        SPUtils.put(App.getContext(), "first_install_agreement_checkbox", true);
        launch();
        click(R.id.iv_setting);
        click(R.id.tv_login_register);
        type(R.id.et_email, EMAIL);
        type(R.id.et_password, PASSWORD + "x");
        submitAndWaitForToast();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogin());
        assertTrue(top() instanceof LoginFragment);

        click(R.id.tv_forget_password);
        type(R.id.et_email, EMAIL);
        click(R.id.tv_verify_code);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = MoiceServer.code(EMAIL);
        // The wrong code is chosen to differ from the issued one: if the issued code is "000000",
        // "111111" is typed instead.
        type(R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        submitAndWaitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof ForgetPasswordFragment);
        // The refused attempt must not make the server issue a new code.
        assertEquals(code, MoiceServer.code(EMAIL));
    }

    /**
     * Notes the toast count before submitting and waits until it grows, so the check reads the
     * reply's toast rather than one shown earlier.
     */
    private void submitAndWaitForToast() {
        int shown = ShadowToast.shownToastCount();
        click(R.id.tv_submit);
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
    }
}
