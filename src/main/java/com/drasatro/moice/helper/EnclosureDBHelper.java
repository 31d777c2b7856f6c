/*
 * Maintains attachment (Enclosure) rows tied to a voice through the voice's local id, stored in
 * linkedId. Deleting or updating a row whose data status is 5 first calls QiniuManager.cancel(),
 * and deleting by voice also removes the attachment files from local storage.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.EnclosureDao;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.manager.QiniuManager;
import com.drasatro.moice.utils.TLog;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class EnclosureDBHelper extends BaseDBHelper {

    private static final String TAG = EnclosureDBHelper.class.getSimpleName();

    public static void insert(Voice voice) {
        // Copies the file name (the voice url), creation date, local id and size from the voice,
        // and fixes the type at 3. Logged-in rows get the user guid and status 2; otherwise the
        // row gets status 1.
        Enclosure enclosure = new Enclosure();
        enclosure.setFileName(voice.getUrl());
        enclosure.setType(3);
        enclosure.setCreateDate(voice.getCreateDate());
        enclosure.setLinkedId(voice.getLocalId());
        enclosure.setSize(voice.getVoiceSize());

        if (isLogin()) {
            enclosure.setUserGuid(getUser().getGuid());
            enclosure.setDataStatus(2);
        } else {
            enclosure.setDataStatus(1);
        }
        App.getEnclosureDao().insert(enclosure);
        TLog.e(TAG, "插入附件：" + enclosure.getFileName());
    }


    public static WhereCondition getUserCondition() {
        if (UserHelper.getInstance().isLogin()) {
            return EnclosureDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid());
        } else {
            return EnclosureDao.Properties.UserGuid.eq("");
        }
    }

    public static void pureDelete(Enclosure enclosure) {
        // Reloads the row by id, so a row that is already gone returns early without cancelling
        // anything.
        Enclosure localEnclosure = App.getEnclosureDao().load(enclosure.getId());
        if (localEnclosure == null){
            return;
        }
        if (5 == localEnclosure.getDataStatus()) {
            QiniuManager.cancel();
        }
        App.getEnclosureDao().delete(enclosure);
    }

    public static void pureDelete(Voice voice) {
        // Gathers every enclosure linked to the voice, deletes each local file that exists, then
        // removes all the rows in one deleteInTx transaction. An empty result returns before any
        // work is done.
        List<Enclosure> enclosures = App.getEnclosureDao().queryBuilder().where(EnclosureDao.Properties.LinkedId.eq(voice.getLocalId())).list();
        if (enclosures == null || enclosures.size() == 0) return;
        for (Enclosure enclosure : enclosures) {
            if (5 == enclosure.getDataStatus()) {
                QiniuManager.cancel();
            }
            File file = new File(enclosure.getLocalUrl());
            if (file.exists()) {
                file.delete();
            }
        }
        App.getEnclosureDao().deleteInTx(enclosures);
    }

    public static void pureUpdate(Enclosure enclosure) {
        App.getEnclosureDao().update(enclosure);
    }

    public static void update(Voice voice) {
        // The key is the voice url followed directly by its local id; for example "a.amr" and a
        // local id of 7 give "a.amr7". If no row matches, nothing changes. Status 1 is kept, any
        // other status becomes 2, and the file name is refreshed from the url.
        Enclosure enclosure = App.getEnclosureDao().load(voice.getUrl() + voice.getLocalId());
        if (enclosure == null) return;

        if (enclosure.getDataStatus() == 5) {
            QiniuManager.cancel();
        }
        if (enclosure.getDataStatus() != 1) {
            enclosure.setDataStatus(2);
        }
        enclosure.setFileName(voice.getUrl());
        App.getEnclosureDao().update(enclosure);
    }
}
