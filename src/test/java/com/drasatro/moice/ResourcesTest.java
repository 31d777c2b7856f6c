package com.drasatro.moice;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every layout of the app, each once. */
    private static final int[] LAYOUTS = {
            R.layout.activity_main,
            R.layout.activity_personal_detail,
            R.layout.activity_personal_list,
            R.layout.activity_web,
            R.layout.activity_wx_entry,
            R.layout.dialog_agreement,
            R.layout.dialog_agreement_alert,
            R.layout.dialog_announcement_image,
            R.layout.dialog_category,
            R.layout.dialog_discounts,
            R.layout.dialog_edit_folder,
            R.layout.dialog_export,
            R.layout.dialog_export_success,
            R.layout.dialog_folder_delete,
            R.layout.dialog_good_appraise,
            R.layout.dialog_loading,
            R.layout.dialog_login_continue,
            R.layout.dialog_message,
            R.layout.dialog_message_2,
            R.layout.dialog_opened_letter,
            R.layout.dialog_update_email,
            R.layout.dialog_upgrade,
            R.layout.dialog_verifycode_unlock,
            R.layout.dialog_vip,
            R.layout.dialog_voice_operate,
            R.layout.fragment_about,
            R.layout.fragment_account,
            R.layout.fragment_developer,
            R.layout.fragment_email_bind,
            R.layout.fragment_email_change,
            R.layout.fragment_feedback,
            R.layout.fragment_forget_password,
            R.layout.fragment_helper,
            R.layout.fragment_main,
            R.layout.fragment_notification,
            R.layout.fragment_player2,
            R.layout.fragment_password_change,
            R.layout.fragment_privcy_password,
            R.layout.fragment_record2,
            R.layout.fragment_reset_password,
            R.layout.fragment_setting,
            R.layout.fragment_sound_quality,
            R.layout.fragment_vip,
            R.layout.item_color,
            R.layout.item_debug_2,
            R.layout.item_debug_tv,
            R.layout.item_empty_sign,
            R.layout.item_empty_sign_edit,
            R.layout.item_empty_voice,
            R.layout.item_folder,
            R.layout.item_header_net_status,
            R.layout.item_helper,
            R.layout.item_notification,
            R.layout.item_sign,
            R.layout.item_sign_edit,
            R.layout.item_space_10,
            R.layout.item_space_30,
            R.layout.item_voice2,
            R.layout.notification_normal2
    };

    @Test
    public void everyLayoutInflates() {
        // The app's own window: MyConstaintLayout reads MainActivity.mContext.
        Context context = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : LAYOUTS) {
            try {
                inflater.inflate(layout, null);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + context.getResources().getResourceEntryName(layout) + " does not inflate", e);
            }
        }
    }
}
