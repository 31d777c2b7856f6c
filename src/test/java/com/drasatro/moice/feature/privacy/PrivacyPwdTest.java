/*
 * Sets a four-digit privacy password from settings by tapping the on-screen digit keys, then
 * restarts home to check that the lock page comes first and opens only on the right digits. A
 * second test unlocks instead with a code the server emails. The server account, the saved user
 * and the toasts are all checked so that both sides agree on the password.
 */
package com.drasatro.moice.feature.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Switch;

import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.feature.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moice.server.MoiceServer;

/** Setting the privacy password in settings, and the lock page it puts before home. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPwdTest extends ScreenDriver {

    /**
     * Indexed by digit value: KEYS[3] is the key labelled 3.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    @Test
    public void setPasswordThenUnlockWithIt() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_privacy_pwd);
        // The first entry is confirmed by a second; 1235 differs, so the app rejects the pair and
        // the test enters 1234 once more.
        pin("1234");
        pin("1235");
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        pin("1234");
        waitUntil(() -> top() instanceof SettingFragment && ((Switch) view(R.id.switch_privacy_pwd)).isChecked());
        // The password reaches the server account, not just the switch.
        assertEquals("1234", MoiceServer.account(EMAIL).privacyPwd);
        assertEquals("隐私密码已设置", ShadowToast.getTextOfLatestToast());

        // the next start asks for it before home
        controller.pause().stop().destroy();
        // After the old activity is destroyed, a new launch is a cold start that meets the lock
        // page.
        launch();
        assertTrue(top() instanceof PrivacyPwdFragment);
        // A wrong password shows an error and leaves the lock page in place.
        pin("4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof PrivacyPwdFragment);
        pin("1234");
        waitUntil(() -> top() instanceof MainFragment);
    }

    @Test
    public void unlockWithEmailCode() {
        User user = register();
        // The password is set on the server and on the saved user alike, so the lock page shows at
        // launch without going through settings.
        MoiceServer.account(EMAIL).privacyPwd = "1234";
        user.setPrivacyPwd("1234");
        UserHelper.getInstance().saveUser(user);
        launch();
        click(R.id.iv_forget);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_verify_code).performClick();
        // The code exists only once the server has issued it, so the test waits before reading it.
        waitUntil(() -> MoiceServer.code(EMAIL) != null);
        ((EditText) dialog.findViewById(R.id.et_verify_code)).setText(MoiceServer.code(EMAIL));
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> top() instanceof MainFragment);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns each character into its key by subtracting '0': '4' gives 4, which taps R.id.btn_4;
     * only digits are valid input.
     */
    private void pin(String digits) {
        for (char c : digits.toCharArray()) {
            click(KEYS[c - '0']);
        }
    }
}
