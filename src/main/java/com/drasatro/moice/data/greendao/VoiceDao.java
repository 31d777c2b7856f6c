/*
 * Maps Voice objects to and from the SQLite table VOICE through greenDAO's AbstractDao, keyed by
 * the string local id. createTable and dropTable issue the table DDL. Both bindValues overloads
 * fill an insert or update statement in column order, and readKey and the readEntity overloads
 * read a cursor row back in that same order, starting at a caller-given offset. Property ordinals,
 * the DDL column order, bind indexes (ordinal plus one) and cursor offsets must all agree, so
 * adding or moving a column means changing each of them together. The key never comes from the
 * database; it is whatever local id the entity already holds.
 */
package com.drasatro.moice.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasatro.moice.data.model.Voice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOICE".
*/
public class VoiceDao extends AbstractDao<Voice, String> {

    /**
     * Matches the name quoted inside the CREATE and DROP statements below; those strings spell it
     * out separately, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "VOICE";

    /**
     * Properties of entity Voice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal, which equals the cursor offset used
         * in readEntity and is one less than the index bound in bindValues. The fourth argument
         * true marks LOCAL_ID as the primary key, and it is the only property flagged so.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SyncTimestamp = new Property(4, String.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        /**
         * Each int property maps to an INTEGER NOT NULL column in createTable, so it is always
         * bound and always read without a null check; a primitive int cannot hold null.
         */
        public final static Property IsTop = new Property(5, int.class, "isTop", false, "IS_TOP");
        public final static Property UserGuid = new Property(6, String.class, "userGuid", false, "USER_GUID");
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(8, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property VoiceSize = new Property(9, int.class, "voiceSize", false, "VOICE_SIZE");
        public final static Property VoiceTime = new Property(10, int.class, "voiceTime", false, "VOICE_TIME");
        public final static Property IsCollect = new Property(11, int.class, "isCollect", false, "IS_COLLECT");
        public final static Property IsUploaded = new Property(12, int.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property Public1 = new Property(13, int.class, "public1", false, "PUBLIC1");
        public final static Property Public2 = new Property(14, String.class, "public2", false, "PUBLIC2");
        public final static Property DataStatus = new Property(15, int.class, "dataStatus", false, "DATA_STATUS");
    }


    /**
     * Passes no DaoSession to AbstractDao; the two-argument constructor below also hands one over.
     */
    public VoiceDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS "VOICE" (...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LOCAL_ID among the TEXT columns is NOT NULL; the NOT NULL INTEGER columns line up
        // with the entity's primitive int fields, so a hand-written insert that leaves one of them
        // out is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"SYNC_TIMESTAMP\" TEXT," + // 4: syncTimestamp
                "\"IS_TOP\" INTEGER NOT NULL ," + // 5: isTop
                "\"USER_GUID\" TEXT," + // 6: userGuid
                "\"CREATE_DATE\" TEXT," + // 7: createDate
                "\"UPDATE_DATE\" TEXT," + // 8: updateDate
                "\"VOICE_SIZE\" INTEGER NOT NULL ," + // 9: voiceSize
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 10: voiceTime
                "\"IS_COLLECT\" INTEGER NOT NULL ," + // 11: isCollect
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 12: isUploaded
                "\"PUBLIC1\" INTEGER NOT NULL ," + // 13: public1
                "\"PUBLIC2\" TEXT," + // 14: public2
                "\"DATA_STATUS\" INTEGER NOT NULL );"); // 15: dataStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Voice entity) {
        // Clearing first matters because a statement is reused across entities: null string fields
        // are skipped, not bound, so after the clear their slots are NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so column ordinal n goes to index n+1; for example title,
        // ordinal 1, is bound at 2.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindString(5, syncTimestamp);
        }
        // A primitive int is bound unconditionally with bindLong, widened to long.
        stmt.bindLong(6, entity.getIsTop());
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(7, userGuid);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }
        stmt.bindLong(10, entity.getVoiceSize());
        stmt.bindLong(11, entity.getVoiceTime());
        stmt.bindLong(12, entity.getIsCollect());
        stmt.bindLong(13, entity.getIsUploaded());
        stmt.bindLong(14, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(15, public2);
        }
        // dataStatus, ordinal 15, fills index 16, the last of the sixteen parameters.
        stmt.bindLong(16, entity.getDataStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement type;
     * the two bodies must change together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Voice entity) {
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindString(5, syncTimestamp);
        }
        stmt.bindLong(6, entity.getIsTop());
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(7, userGuid);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }
        stmt.bindLong(10, entity.getVoiceSize());
        stmt.bindLong(11, entity.getVoiceTime());
        stmt.bindLong(12, entity.getIsCollect());
        stmt.bindLong(13, entity.getIsUploaded());
        stmt.bindLong(14, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(15, public2);
        }
        stmt.bindLong(16, entity.getDataStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column comes first in the row, so it sits at offset + 0; with offset 5 the
        // LOCAL_ID value is read from cursor column 5. A SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Voice readEntity(Cursor cursor, int offset) {
        // Builds a new Voice through its sixteen-argument constructor in column order. String
        // columns pass through isNull so SQL NULL becomes Java null, while int columns use getInt
        // directly, relying on the NOT NULL constraints from createTable.
        Voice entity = new Voice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // syncTimestamp
            cursor.getInt(offset + 5), // isTop
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userGuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateDate
            cursor.getInt(offset + 9), // voiceSize
            cursor.getInt(offset + 10), // voiceTime
            cursor.getInt(offset + 11), // isCollect
            cursor.getInt(offset + 12), // isUploaded
            cursor.getInt(offset + 13), // public1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // public2
            cursor.getInt(offset + 15) // dataStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Voice entity, int offset) {
        // Overwrites every field of an existing Voice from the row instead of allocating a new
        // one, using the same offsets as the constructor path.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSyncTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsTop(cursor.getInt(offset + 5));
        entity.setUserGuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVoiceSize(cursor.getInt(offset + 9));
        entity.setVoiceTime(cursor.getInt(offset + 10));
        entity.setIsCollect(cursor.getInt(offset + 11));
        entity.setIsUploaded(cursor.getInt(offset + 12));
        entity.setPublic1(cursor.getInt(offset + 13));
        entity.setPublic2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDataStatus(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Voice entity, long rowId) {
        // rowId is ignored because the primary key is the TEXT LOCAL_ID the entity carried into
        // the insert, so that value is returned unchanged.
        return entity.getLocalId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Voice entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Voice entity) {
        // Unlike getKey, this reads entity directly, so the caller must pass a non-null Voice; a
        // Voice whose local id is null counts as having no key.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true; Voice has a setter for every column, which the in-place readEntity
        // overload relies on.
        return true;
    }
    
}
