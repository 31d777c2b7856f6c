package com.drasatro.moice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A folder, a voice in it and the voice's marks, saved, queried and deleted as the screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    static void login(String guid) {
        User user = new User();
        user.setGuid(guid);
        UserHelper.getInstance().saveUser(user);
    }

    static Category folder(String uuid) {
        Category category = new Category();
        category.setUuid(uuid);
        category.setName(uuid);
        CategoryDBHelper.insert(category);
        return category;
    }

    static Voice voice(String localId, String categoryId, int dataStatus) {
        Voice voice = new Voice();
        voice.setLocalId(localId);
        voice.setUrl(localId + ".wav");
        voice.setCategoryId(categoryId);
        voice.setDataStatus(dataStatus);
        VoiceDBHelper.insert(voice);
        return voice;
    }

    static void mark(String localId, String voiceId, int signTime) {
        SignTempPool pool = new SignTempPool();
        pool.setLocalId(localId);
        pool.setVoiceId(voiceId);
        pool.setSignTime(signTime);
        SignTempPoolDBHelper.save(pool);
    }

    @Test
    public void guestDataIsDeletedOutright() {
        UserHelper.getInstance().logout();
        Category category = folder("f1");
        assertEquals(1, category.getDataStatus());
        Voice voice = voice("v1", "f1", 1);
        mark("s2", "v1", 20);
        mark("s1", "v1", 10);
        SignTempPoolDBHelper.saveToTruthSign();

        assertEquals("f1", CategoryDBHelper.getNoDeleteCategories().get(0).getUuid());
        assertEquals("f1", VoiceDBHelper.queryVoicesByCategoryId("f1").get(0).getCategory().getUuid());
        assertEquals("s1", SignDBHelper.queryByVoice("v1").get(0).getLocalId());
        assertEquals("", SignDBHelper.queryByVoice("v1").get(1).getUserGuid());

        VoiceDBHelper.delete(voice);
        CategoryDBHelper.deleteOnlyFolder(category);
        assertNull(VoiceDBHelper.queryVoiceById("v1"));
        assertTrue(SignDBHelper.queryByVoiceId("v1").isEmpty());
        assertTrue(CategoryDBHelper.queryCategories().isEmpty());
    }

    @Test
    public void syncedRowsOfAUserAreMarkedDeletedAndNewOnesRemoved() {
        login("u1");
        Category fresh = folder("f2");
        assertEquals(2, fresh.getDataStatus());
        Category synced = folder("f3");
        synced.setDataStatus(0);
        CategoryDBHelper.update(synced);
        assertEquals(3, synced.getDataStatus());
        synced.setDataStatus(0);
        App.getCategoryDao().update(synced);

        Voice voice = voice("v2", "f3", 0);
        assertEquals("u1", voice.getUserGuid());
        SignDBHelper.pureInsert(new Sign("s3", "u1", "v2", 1, null, 0, "new", null, 1, "a", "a", 0, null, 2));
        SignDBHelper.pureInsert(new Sign("s4", "u1", "v2", 1, null, 0, "synced", null, 2, "a", "a", 0, null, 0));

        VoiceDBHelper.delete(voice);
        assertEquals(4, VoiceDBHelper.queryVoiceById("v2").getDataStatus());
        assertEquals(1, SignDBHelper.queryByVoiceId("v2").size());
        assertEquals(4, SignDBHelper.queryByVoiceId("v2").get(0).getDataStatus());
        assertTrue(SignDBHelper.queryByVoice("v2").isEmpty());

        CategoryDBHelper.deleteOnlyFolder(fresh);
        CategoryDBHelper.deleteOnlyFolder(synced);
        assertTrue(CategoryDBHelper.getNoDeleteCategories().isEmpty());
        assertEquals(1, CategoryDBHelper.queryCategories().size());
        assertEquals(4, CategoryDBHelper.queryCategory("f3").getDataStatus());
    }
}
