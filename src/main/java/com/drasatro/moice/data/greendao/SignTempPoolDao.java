/*
 * Maps SignTempPool objects to rows of a SQLite table through greenDAO, keyed by the text localId.
 * createTable and dropTable manage the table itself. The two bindValues methods copy an object's
 * fields into a prepared statement for writes. The readEntity pair and readKey copy a cursor row
 * back into an object. All of them share one column order, fixed by the ordinals in Properties, so
 * adding or moving a column means changing every one of these methods together.
 */
package com.drasatro.moice.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasatro.moice.data.model.SignTempPool;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SIGN_TEMP_POOL", written like VoiceDao: one column per constructor field, in that order.
 */
public class SignTempPoolDao extends AbstractDao<SignTempPool, String> {

    /**
     * greenDAO uses this name for the SQL it generates, while createTable and dropTable spell it
     * out again in quotes, so the two must stay the same.
     */
    public static final String TABLENAME = "SIGN_TEMP_POOL";

    /**
     * Properties of entity SignTempPool.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: bindValues binds it at ordinal + 1
         * and readEntity reads it at offset + ordinal. Only LocalId is flagged as the primary key.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property UserGuid = new Property(1, String.class, "userGuid", false, "USER_GUID");
        public final static Property VoiceId = new Property(2, String.class, "voiceId", false, "VOICE_ID");
        /**
         * The int properties map to INTEGER NOT NULL columns, so every row holds a value there, 0
         * included; the String properties map to nullable TEXT columns.
         */
        public final static Property SignType = new Property(3, int.class, "signType", false, "SIGN_TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property ImgSize = new Property(5, int.class, "imgSize", false, "IMG_SIZE");
        public final static Property SignContent = new Property(6, String.class, "signContent", false, "SIGN_CONTENT");
        public final static Property SyncTimestamp = new Property(7, String.class, "syncTimestamp", false, "SYNC_TIMESTAMP");
        public final static Property SignTime = new Property(8, int.class, "signTime", false, "SIGN_TIME");
        public final static Property CreateDate = new Property(9, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(10, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property Public1 = new Property(11, int.class, "public1", false, "PUBLIC1");
        public final static Property Public2 = new Property(12, String.class, "public2", false, "PUBLIC2");
        public final static Property DataStatus = new Property(13, int.class, "dataStatus", false, "DATA_STATUS");
    }

    /**
     * Both constructors pass the config, and the session when there is one, to AbstractDao, which
     * does the generic insert, load and query work and calls the hooks below.
     */
    public SignTempPoolDao(DaoConfig config) {
        super(config);
    }

    public SignTempPoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_TEMP_POOL\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"USER_GUID\" TEXT," + // 1: userGuid
                "\"VOICE_ID\" TEXT," + // 2: voiceId
                "\"SIGN_TYPE\" INTEGER NOT NULL ," + // 3: signType
                "\"URL\" TEXT," + // 4: url
                "\"IMG_SIZE\" INTEGER NOT NULL ," + // 5: imgSize
                "\"SIGN_CONTENT\" TEXT," + // 6: signContent
                "\"SYNC_TIMESTAMP\" TEXT," + // 7: syncTimestamp
                "\"SIGN_TIME\" INTEGER NOT NULL ," + // 8: signTime
                "\"CREATE_DATE\" TEXT," + // 9: createDate
                "\"UPDATE_DATE\" TEXT," + // 10: updateDate
                "\"PUBLIC1\" INTEGER NOT NULL ," + // 11: public1
                "\"PUBLIC2\" TEXT," + // 12: public2
                "\"DATA_STATUS\" INTEGER NOT NULL );"); // 13: dataStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this is DROP TABLE IF EXISTS, which does nothing when the table is
        // absent instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_TEMP_POOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignTempPool entity) {
        // Statements are reused, so old bindings are cleared first; otherwise a null field here
        // would keep the previous entity's value instead of going in as NULL.
        stmt.clearBindings();
 
        // localId has to be set before an insert: a null leaves slot 1 unbound, and the LOCAL_ID
        // column is declared NOT NULL.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(2, userGuid);
        }
 
        String voiceId = entity.getVoiceId();
        if (voiceId != null) {
            stmt.bindString(3, voiceId);
        }
        // Bind positions are 1-based, so signType, ordinal 3, goes to slot 4; bindLong widens the
        // int to a long.
        stmt.bindLong(4, entity.getSignType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getImgSize());
 
        String signContent = entity.getSignContent();
        if (signContent != null) {
            stmt.bindString(7, signContent);
        }
 
        String syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindString(8, syncTimestamp);
        }
        stmt.bindLong(9, entity.getSignTime());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(10, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(11, updateDate);
        }
        stmt.bindLong(12, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(13, public2);
        }
        stmt.bindLong(14, entity.getDataStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SignTempPool entity) {
        // Same bindings as the DatabaseStatement form, but for a plain SQLiteStatement; the two
        // methods must change together.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(2, userGuid);
        }
 
        String voiceId = entity.getVoiceId();
        if (voiceId != null) {
            stmt.bindString(3, voiceId);
        }
        stmt.bindLong(4, entity.getSignType());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getImgSize());
 
        String signContent = entity.getSignContent();
        if (signContent != null) {
            stmt.bindString(7, signContent);
        }
 
        String syncTimestamp = entity.getSyncTimestamp();
        if (syncTimestamp != null) {
            stmt.bindString(8, syncTimestamp);
        }
        stmt.bindLong(9, entity.getSignTime());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(10, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(11, updateDate);
        }
        stmt.bindLong(12, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(13, public2);
        }
        stmt.bindLong(14, entity.getDataStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain query; the
        // key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SignTempPool readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is also the column order: with offset 5,
        // localId comes from column 5 and dataStatus from column 18. The int columns skip the null
        // check because they are NOT NULL.
        SignTempPool entity = new SignTempPool( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voiceId
            cursor.getInt(offset + 3), // signType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.getInt(offset + 5), // imgSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // signContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // syncTimestamp
            cursor.getInt(offset + 8), // signTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // updateDate
            cursor.getInt(offset + 11), // public1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // public2
            cursor.getInt(offset + 13) // dataStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SignTempPool entity, int offset) {
        // Refills an existing object in place instead of creating a new one, using the same column
        // mapping as the constructor form above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoiceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignType(cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgSize(cursor.getInt(offset + 5));
        entity.setSignContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncTimestamp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSignTime(cursor.getInt(offset + 8));
        entity.setCreateDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPublic1(cursor.getInt(offset + 11));
        entity.setPublic2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDataStatus(cursor.getInt(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(SignTempPool entity, long rowId) {
        // The key is localId, not the SQLite row id, so rowId is ignored and the key already on
        // the object is returned.
        return entity.getLocalId();
    }

    @Override
    public String getKey(SignTempPool entity) {
        // A null entity gives a null key rather than an error.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignTempPool entity) {
        // A null localId counts as no key.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks objects as changeable in place, which lets greenDAO refresh an existing object
        // through the setter-based readEntity.
        return true;
    }

}
