/*
 * Robolectric tests that drive the settings screen through helpers inherited from ScreenDriver.
 * Each test launches the app, taps the settings icon, then taps one row and checks where that row
 * leads. Most tests read the intent the row started from the shadow of the launched activity
 * without running it. The personal-data test instead builds each started activity from its intent,
 * to walk two screens deep. Tests that need an account save the result of register() through
 * UserHelper before launch, so the screens find that account when they open.
 */
package com.drasatro.moice.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.feature.opinion.OpinionFragment;
import com.drasatro.moice.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import moice.server.MoiceServer;

/** The settings rows that open a page: help, feedback, legal lists, sound quality. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest extends ScreenDriver {

    @Test
    public void helpListOpensAnswerInWebPage() {
        launch();
        click(R.id.iv_setting);
        click(R.id.view_helper);
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        // The help list fills asynchronously, so the test waits for all four entries first.
        // idle(0) then runs pending work so a view holder is bound at position 0; an unlaid-out
        // RecyclerView returns null from findViewHolderForAdapterPosition.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        idle(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("帮助中心", intent.getStringExtra("title"));
        // Only the end of the URL is checked: the first entry must open FAQ index 0, whatever base
        // address comes before it.
        assertTrue(intent.getStringExtra("url").endsWith("/faq/0"));
    }

    @Test
    public void feedbackRefusedEmptyThenSent() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_feedback);
        // Submitting with no text must be refused with the enter-content toast and must leave the
        // feedback page on top.
        click(R.id.tv_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof OpinionFragment);
        // After a category is chosen and content typed, the second submit goes through. The page
        // returns to settings only once the send completes, hence the wait before reading the
        // thanks toast.
        click(R.id.tv_error);
        type(R.id.et_content, "导出后找不到文件");
        click(R.id.tv_submit);
        waitUntil(() -> top() instanceof SettingFragment);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyListOpensInWebPage() {
        launch();
        click(R.id.iv_setting);
        click(R.id.view_thirdparty);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("第三方共享个人信息清单", intent.getStringExtra("title"));
    }

    @Test
    public void personalDataListShowsMaskedEmail() {
        UserHelper.getInstance().saveUser(register());
        launch();
        click(R.id.iv_setting);
        click(R.id.view_personal);
        // PersonalListActivity is only started, not run, so the test builds it from the captured
        // intent. It then taps the email row and builds the detail screen from the next intent in
        // the same way.
        Activity list = Robolectric.buildActivity(PersonalListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.ll_email).performClick();
        Activity detail = Robolectric.buildActivity(PersonalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("已收集", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        // The detail screen shows the collected status and the account's email with part of it
        // masked by asterisks.
        assertEquals("ann****@example.com", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void soundQualityOnlyForVip() {
        User user = register();
        UserHelper.getInstance().saveUser(user);
        launch();
        click(R.id.iv_setting);
        click(R.id.view_sound_quality);
        click(R.id.view_best);
        // A non-VIP choosing best quality gets the premium-account dialog instead. The stored
        // sample rate stays at 0, its default when unset.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("了解Moice高级账户", ((TextView) vip.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals(0, SPUtils.get(App.getContext(), Constants.SP_SAMPLE_RATE, 0));
        vip.findViewById(R.id.iv_close).performClick();

        // a VIP, set here alone: billing never pays
        MoiceServer.account(EMAIL).vipType = 4;
        // Both the server account and the saved user get vipType 4. The second click on best
        // quality then stores 44100 as the sample rate.
        user.setVipType(4);
        UserHelper.getInstance().saveUser(user);
        click(R.id.view_best);
        assertEquals(44100, SPUtils.get(App.getContext(), Constants.SP_SAMPLE_RATE, 0));
        // The label of the chosen option must reappear as the value on the settings row after
        // going back.
        String best = ((TextView) view(R.id.tv_best)).getText().toString();
        click(R.id.iv_back);
        assertEquals(best, ((TextView) view(R.id.tv_sound_quality_value)).getText().toString());
    }

    @Test
    public void developerFloatWindowSwitchesOff() {
        ShadowSettings.setCanDrawOverlays(true); // granted before
        launch();
        click(R.id.iv_setting);
        click(R.id.view_developer); // the row a debug build shows
        Switch floatWindow = (Switch) view(R.id.switch_float_window);
        // With overlay permission already granted, the switch starts on. Turning it off must not
        // send the user to the overlay permission settings, so no activity is started for a
        // result.
        assertTrue(floatWindow.isChecked());
        tap(floatWindow);

        assertFalse(floatWindow.isChecked());
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // no overlay settings
    }
}
