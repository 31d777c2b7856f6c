/*
 * Ties the five DAOs to one database at schema version 1. The constructor registers each DAO class
 * so that its config is built, and newSession hands those configs to a DaoSession. OpenHelper
 * decides whether the tables are created or dropped and rebuilt. createAllTables and dropAllTables
 * call every DAO's static table method in one fixed order.
 */
package com.drasatro.moice.data.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes OpenHelper run onUpgrade on existing installs, which drops every
     * table and with it all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        VoiceDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        SignDao.createTable(db, ifNotExists);
        SignTempPoolDao.createTable(db, ifNotExists);
        EnclosureDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        VoiceDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        SignDao.dropTable(db, ifExists);
        SignTempPoolDao.dropTable(db, ifExists);
        EnclosureDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VoiceDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(SignDao.class);
        registerDaoClass(SignTempPoolDao.class);
        registerDaoClass(EnclosureDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice in one session returns the
        // same cached object; App uses this form.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an older schema is dropped and created again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because this runs on a fresh database or right after
            // dropAllTables, when no table exists.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
