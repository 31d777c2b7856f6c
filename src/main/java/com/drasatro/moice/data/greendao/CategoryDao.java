/*
 * Maps Category objects to rows of the CATEGORY table and back for greenDAO, keyed by the text
 * column UUID. DaoMaster calls createTable and dropTable when the schema is built or rebuilt. The
 * bindValues pair fills insert and update statements, and the readEntity and readKey methods
 * rebuild objects from cursor rows. Properties, the CREATE TABLE text, the bind slots and the
 * cursor offsets share one column order, so adding or moving a field means changing all four
 * together.
 */
package com.drasatro.moice.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.drasatro.moice.data.model.Category;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY", written like VoiceDao: one column per constructor field, in that order.
 */
public class CategoryDao extends AbstractDao<Category, String> {

    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal 0..9 equals the column's position, and its bind slot is the
         * ordinal plus one, so Name (2) binds at slot 3; the true flag on Uuid marks the primary
         * key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property UserGuid = new Property(1, String.class, "userGuid", false, "USER_GUID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ColorHex = new Property(3, String.class, "colorHex", false, "COLOR_HEX");
        public final static Property Sort = new Property(4, String.class, "sort", false, "SORT");
        public final static Property CreateDate = new Property(5, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(6, String.class, "updateDate", false, "UPDATE_DATE");
        /**
         * Public1 and DataStatus are primitive ints, so their columns are NOT NULL and they are
         * bound on every write.
         */
        public final static Property Public1 = new Property(7, int.class, "public1", false, "PUBLIC1");
        public final static Property Public2 = new Property(8, String.class, "public2", false, "PUBLIC2");
        public final static Property DataStatus = new Property(9, int.class, "dataStatus", false, "DATA_STATUS");
    }

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement leaves an existing CATEGORY table as it is; with
        // false, execSQL fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"USER_GUID\" TEXT," + // 1: userGuid
                "\"NAME\" TEXT," + // 2: name
                "\"COLOR_HEX\" TEXT," + // 3: colorHex
                "\"SORT\" TEXT," + // 4: sort
                "\"CREATE_DATE\" TEXT," + // 5: createDate
                "\"UPDATE_DATE\" TEXT," + // 6: updateDate
                "\"PUBLIC1\" INTEGER NOT NULL ," + // 7: public1
                "\"PUBLIC2\" TEXT," + // 8: public2
                "\"DATA_STATUS\" INTEGER NOT NULL );"); // 9: dataStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Clearing first matters because the statement may be reused between rows: a null string
        // field is skipped below and must end up as SQL NULL rather than a value left from an
        // earlier bind.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(2, userGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String colorHex = entity.getColorHex();
        if (colorHex != null) {
            stmt.bindString(4, colorHex);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(7, updateDate);
        }
        // Ints are bound without a null check; for example, a Category with name null and public1
        // 3 leaves slot 3 unbound (NULL) and binds 3 at slot 8.
        stmt.bindLong(8, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(9, public2);
        }
        stmt.bindLong(10, entity.getDataStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Same binding as the DatabaseStatement version above, for greenDAO paths that hand over a
        // raw SQLiteStatement; the two must stay in step slot for slot.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String userGuid = entity.getUserGuid();
        if (userGuid != null) {
            stmt.bindString(2, userGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String colorHex = entity.getColorHex();
        if (colorHex != null) {
            stmt.bindString(4, colorHex);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(7, updateDate);
        }
        stmt.bindLong(8, entity.getPublic1());
 
        String public2 = entity.getPublic2();
        if (public2 != null) {
            stmt.bindString(9, public2);
        }
        stmt.bindLong(10, entity.getDataStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts every index so the same code can read the entity wherever its columns
        // start in the cursor row; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Arguments follow the Category constructor's field order; text columns turn SQL NULL into
        // null, while int columns are read with getInt directly because the schema forbids NULL
        // there.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // colorHex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateDate
            cursor.getInt(offset + 7), // public1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // public2
            cursor.getInt(offset + 9) // dataStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refreshes an existing object in place with the same column mapping as the constructor
        // form, so a reload keeps the same object.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColorHex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublic1(cursor.getInt(offset + 7));
        entity.setPublic2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDataStatus(cursor.getInt(offset + 9));
    }

    /**
     * rowId is ignored because UUID is a TEXT primary key rather than SQLite's rowid, so the key
     * stays the uuid the entity already carried.
     */
    @Override
    protected final String updateKeyAfterInsert(Category entity, long rowId) {
        return entity.getUuid();
    }

    @Override
    public String getKey(Category entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // greenDAO uses this to tell whether the entity already has its key; a Category with a
        // null uuid reports false.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh and update Category objects through the setter-based
        // readEntity above.
        return true;
    }

}
