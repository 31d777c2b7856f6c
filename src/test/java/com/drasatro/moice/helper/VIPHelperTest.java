/*
 * Robolectric tests of VIP status and of the item-count limits for guests, users and VIPs. Before
 * each test, both VIPHelper and UserHelper are logged out. vip saves a user with a chosen vipType,
 * isVip flag and end date formatted by DateUtils. DBHelperTest's builders then fill the database
 * step by step up to each limit.
 */
package com.drasatro.moice.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VIPHelperTest {

    @Before
    public void logout() {
        // Both logouts run so that a user or VIP state left by another test cannot change isVIP or
        // the limits.
        VIPHelper.logout();
        UserHelper.getInstance().logout();
    }

    /**
     * endMillis becomes the end-date text that VIPHelper compares against now. Passing 0 gives a
     * date long past, which matters only for types that are not forever.
     */
    static void vip(int vipType, int isVip, long endMillis) {
        User user = new User();
        user.setGuid("u1");
        user.setVipType(vipType);
        user.setIsVip(isVip);
        user.setVipEndDate(DateUtils.currentFormat(endMillis));
        UserHelper.getInstance().saveUser(user);
    }

    @Test
    public void vipNeedsALoginAndAnEndDateAheadUnlessForever() {
        // The cases, in order: with no login, not VIP. vipType 0 with isVip 1 and a date ahead is
        // still not VIP. A yearly VIP with a date a day ahead is VIP, and the same a day past is
        // not. Forever is VIP even with isVip 0 and a past date.
        long day = 24 * 3600 * 1000L;
        assertFalse(VIPHelper.isVIP());
        vip(0, 1, System.currentTimeMillis() + day);
        assertFalse(VIPHelper.isVIP());
        vip(VIPHelper.VIP_YEAR, 1, System.currentTimeMillis() + day);
        assertTrue(VIPHelper.isVIP());
        vip(VIPHelper.VIP_YEAR, 1, System.currentTimeMillis() - day);
        assertFalse(VIPHelper.isVIP());
        vip(VIPHelper.VIP_FOREVER, 0, System.currentTimeMillis() - day);
        assertTrue(VIPHelper.isVIP());
    }

    @Test
    public void limitsGrowFromGuestToUserToVip() {
        // The guest folder check is already true before any folder exists.
        assertTrue(CategoryDBHelper.isOverNoLoginCount());
        DBHelperTest.folder("f1");
        for (int i = 0; i < 2; i++) DBHelperTest.voice("g" + i, "f1", 1);
        for (int i = 0; i < 2; i++) DBHelperTest.mark("gs" + i, "g0", i);
        // Two voices and two marks are still under the guest limits; the third of each, added
        // next, makes both checks true.
        assertFalse(VoiceDBHelper.isOverCount(null, "f1"));
        assertFalse(SignTempPoolDBHelper.isOverCount(null, "g0"));
        DBHelperTest.voice("g2", "f1", 1);
        DBHelperTest.mark("gs2", "g0", 2);
        assertTrue(VoiceDBHelper.isOverNoLoginCount("f1"));
        assertTrue(SignTempPoolDBHelper.isOverNoLoginCount("g0"));

        // A user gets one folder, 6 voices per folder and 6 marks per voice.
        vip(0, 0, 0);
        // f1 from the guest phase does not count here: isOverCount is false while it exists, and
        // only adding f2 reaches the user limit.
        assertFalse(CategoryDBHelper.isOverCount(null));
        DBHelperTest.folder("f2");
        assertTrue(CategoryDBHelper.isOverLoginCount());
        for (int i = 0; i < 5; i++) DBHelperTest.voice("u" + i, "f2", 2);
        for (int i = 0; i < 5; i++) DBHelperTest.mark("us" + i, "u0", i);
        // Five voices and five marks stay under the limits; the sixth of each makes
        // isOverLoginCount true.
        assertFalse(VoiceDBHelper.isOverCount(null, "f2"));
        assertFalse(SignTempPoolDBHelper.isOverCount(null, "u0"));
        DBHelperTest.voice("u5", "f2", 2);
        DBHelperTest.mark("us5", "u0", 5);
        assertTrue(VoiceDBHelper.isOverLoginCount("f2"));
        assertTrue(SignTempPoolDBHelper.isOverLoginCount("u0"));

        // A VIP passes those, up to 300 folders, 999 voices per folder and 100 marks per voice.
        vip(VIPHelper.VIP_FOREVER, 1, 0);
        // The same counts that reached every user limit are under the VIP ones.
        assertFalse(CategoryDBHelper.isOverCount(null));
        assertFalse(VoiceDBHelper.isOverCount(null, "f2"));
        assertFalse(SignTempPoolDBHelper.isOverCount(null, "u0"));
    }
}
