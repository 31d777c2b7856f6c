/*
 * Maps Enclosure objects to rows of the ENCLOSURE table for greenDAO, keyed by the text column ID.
 * DaoMaster calls createTable and dropTable when building the schema. bindValues fills write
 * statements, and readEntity and readKey rebuild objects from cursor rows. The three int fields,
 * dataStatus, type and size, are NOT NULL and written on every bind, while the five strings may be
 * NULL. Properties, the CREATE TABLE column list, the bind slots and the cursor offsets must keep
 * one order.
 */
package com.drasatro.moice.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasatro.moice.data.model.Enclosure;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENCLOSURE", written like VoiceDao: one column per constructor field, in that order.
 */
public class EnclosureDao extends AbstractDao<Enclosure, String> {

    public static final String TABLENAME = "ENCLOSURE";

    /**
     * Properties of entity Enclosure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0..7 are the column positions, and a property's bind slot is its ordinal plus
         * one, so Size (6) binds at slot 7.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property DataStatus = new Property(2, int.class, "dataStatus", false, "DATA_STATUS");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property LinkedId = new Property(4, String.class, "linkedId", false, "LINKED_ID");
        public final static Property UserGuid = new Property(5, String.class, "userGuid", false, "USER_GUID");
        public final static Property Size = new Property(6, int.class, "size", false, "SIZE");
        public final static Property CreateDate = new Property(7, String.class, "createDate", false, "CREATE_DATE");
    }

    public EnclosureDao(DaoConfig config) {
        super(config);
    }

    public EnclosureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE that fails when ENCLOSURE exists;
        // DaoMaster.OpenHelper passes false from onCreate, where the database has no tables.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENCLOSURE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"DATA_STATUS\" INTEGER NOT NULL ," + // 2: dataStatus
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"LINKED_ID\" TEXT," + // 4: linkedId
                "\"USER_GUID\" TEXT," + // 5: userGuid
                "\"SIZE\" INTEGER NOT NULL ," + // 6: size
                "\"CREATE_DATE\" TEXT);"); // 7: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENCLOSURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Enclosure entity) {
        // Clears old values first so that a null fileName, linkedId, userGuid or createDate is
        // stored as NULL instead of whatever an earlier use of the statement left in its slot.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        // dataStatus and type have no null branch because they are ints; for example, id "a" with
        // fileName null binds "a" at 1, leaves 2 NULL, then binds the two ints at 3 and 4.
        stmt.bindLong(3, entity.getDataStatus());
        stmt.bindLong(4, entity.getType());
 
        String linkedId = entity.getLinkedId();
        if (linkedId != null) {
            stmt.bindString(5, linkedId);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(6, userGuid);
        }
        stmt.bindLong(7, entity.getSize());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Enclosure entity) {
        // Must match the DatabaseStatement overload above slot for slot; greenDAO picks the
        // overload that fits the statement type it holds.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        stmt.bindLong(3, entity.getDataStatus());
        stmt.bindLong(4, entity.getType());
 
        String linkedId = entity.getLinkedId();
        if (linkedId != null) {
            stmt.bindString(5, linkedId);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(6, userGuid);
        }
        stmt.bindLong(7, entity.getSize());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(8, createDate);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column, at position 0 relative to where this entity's columns begin in
        // the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Enclosure readEntity(Cursor cursor, int offset) {
        // Constructor argument order is id, fileName, dataStatus, type, linkedId, userGuid, size,
        // createDate; swapping two arguments of the same type, such as linkedId and userGuid,
        // would compile yet load data into the wrong field.
        Enclosure entity = new Enclosure( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.getInt(offset + 2), // dataStatus
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // linkedId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userGuid
            cursor.getInt(offset + 6), // size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // createDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Enclosure entity, int offset) {
        // Fills an existing object in place using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataStatus(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setLinkedId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserGuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getInt(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * ID is a TEXT key, so the SQLite rowId is ignored and the key stays the id the caller set.
     */
    @Override
    protected final String updateKeyAfterInsert(Enclosure entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Enclosure entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Enclosure entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because Enclosure has setters, which the in-place readEntity relies on.
        return true;
    }

}
