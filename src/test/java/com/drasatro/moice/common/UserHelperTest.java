/*
 * Checks that UserHelper keeps the logged-in user in SharedPreferences under SP_USER as an AES
 * Base64 string holding the user's JSON, and that updateUser, isLogin and logout work from that
 * stored value. Logging out must also return the stored sample rate to standard quality, and
 * saving null must clear a user saved before.
 */
package com.drasatro.moice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.App;
import com.drasatro.moice.data.enums.SoundQuality;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.SoundQualityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Test
    public void userIsStoredEncryptedAndLogoutResetsQuality() {
        User user = new User();
        user.setGuid("guid-1");
        user.setEmail("a@example.com");
        UserHelper.getInstance().saveUser(user);

        String stored = (String) SPUtils.get(App.getContext(), Constants.SP_USER, "");
        // The raw preference must not contain the guid as plain text, yet decrypting it must give
        // back the JSON field.
        assertFalse(stored.contains("guid-1"));
        assertTrue(AES.decryptByBase64(stored).contains("\"guid\":\"guid-1\""));
        // The email is read only after updateUser, so it must survive the reload from the stored
        // preference.
        UserHelper.getInstance().updateUser();
        assertEquals("a@example.com", UserHelper.getInstance().getUser().getEmail());
        assertTrue(UserHelper.getInstance().isLogin());

        // Writing BEST's sample rate straight into preferences is what getCurrentSoundQuality
        // reads, so logout below starts from a quality that is not standard.
        SPUtils.put(App.getContext(), Constants.SP_SAMPLE_RATE, SoundQuality.BEST.getSampleRate());
        assertEquals(SoundQuality.BEST, SoundQualityUtils.getCurrentSoundQuality());
        UserHelper.getInstance().logout();
        assertFalse(UserHelper.getInstance().isLogin());
        assertEquals(SoundQuality.STANDARD, SoundQualityUtils.getCurrentSoundQuality());
        assertEquals("标准", SoundQualityUtils.getSettingStr());
    }

    @Test
    public void savingNoUserClearsTheCachedOne() {
        User user = new User();
        user.setGuid("guid-1");
        UserHelper.getInstance().saveUser(user);
        // Saving null after a real user must drop the cached login rather than keep the earlier
        // one.
        UserHelper.getInstance().saveUser(null);
        assertFalse(UserHelper.getInstance().isLogin());
    }
}
