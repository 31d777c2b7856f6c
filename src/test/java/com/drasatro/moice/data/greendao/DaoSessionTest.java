/*
 * Inserts one row of each greenDAO entity through App's DAOs, then reads each back through a
 * second session over the same database and compares the Gson JSON of the stored and the loaded
 * objects. Any column a DAO fails to write or read shows up as a JSON difference. The test also
 * follows a voice's category relation, and checks that a loaded voice and the inserted one count
 * as one element in a HashSet.
 */
package com.drasatro.moice.data.greendao;

import static org.junit.Assert.assertEquals;

import com.drasatro.moice.App;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void everyFieldIsStoredAndAVoiceFindsItsFolder() {
        Category category = new Category("c1", "g", "Work", "#FF0000", "9", "20240101000000", "20240102000000", 5, "p", 3);
        Voice voice = new Voice("v1", "Talk", "a.wav", "c1", "t", 1, "g", "cd", "ud", 12, 34, 1, 1, 6, "p", 2);
        Sign sign = new Sign("s1", "g", "v1", 1, "u", 7, "mark", "t", 8, "cd", "ud", 9, "p", 4);
        SignTempPool pool = new SignTempPool("s2", "g", "v1", 2, "u", 7, "pool", "t", 10, "cd", "ud", 11, "p", 1);
        // The enclosure key here is the file name "a.wav" joined to the voice id "v1", and it
        // names the voice inserted above.
        Enclosure enclosure = new Enclosure("a.wavv1", "a.wav", 5, 3, "v1", "g", 12, "20240101000000");
        App.getCategoryDao().insert(category);
        App.getVoiceDao().insert(voice);
        App.getSignDao().insert(sign);
        App.getSignTempPoolDao().insert(pool);
        App.getEnclosureDao().insert(enclosure);

        // A session without identity scope reads the rows back from the database.
        DaoSession fresh = new DaoMaster(App.getVoiceDao().getDatabase()).newSession(IdentityScopeType.None);
        Gson gson = new Gson();
        // Comparing Gson output covers every serialised field at once, without relying on equals
        // in the models.
        assertEquals(gson.toJson(category), gson.toJson(fresh.getCategoryDao().load("c1")));
        assertEquals(gson.toJson(voice), gson.toJson(fresh.getVoiceDao().load("v1")));
        assertEquals(gson.toJson(sign), gson.toJson(fresh.getSignDao().load("s1")));
        assertEquals(gson.toJson(pool), gson.toJson(fresh.getSignTempPoolDao().load("s2")));
        assertEquals(gson.toJson(enclosure), gson.toJson(fresh.getEnclosureDao().load("a.wavv1")));
        // getCategory follows the voice's category id "c1" to the category row inserted above,
        // which gives its name.
        assertEquals("Work", fresh.getVoiceDao().load("v1").getCategory().getName());
        // a voice read back is the one stored, in a hash set too
        assertEquals(1, new HashSet<>(Arrays.asList(voice, fresh.getVoiceDao().load("v1"))).size());
    }
}
