/*
 * Ties the single CITY table into greenDAO's schema handling. Static helpers create or drop the
 * table, and SQLiteOpenHelper subclasses call them when the database is first created or upgraded.
 * The master registers NewCityDao so that sessions can build it from the shared config map.
 * Sessions come from newSession, which defaults to a per-session identity scope.
 */
package com.norrera.coalunited.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class NewCityDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NewCityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NewCityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false is used because SQLiteOpenHelper calls onCreate only for a new database, where
            // the table cannot exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row is lost whatever the two versions are: the table is dropped, tolerating
            // its absence, and rebuilt empty by onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public NewCityDaoMaster(SQLiteDatabase db, int schemaVersion) {
        super(db, schemaVersion);
        // Registration puts NewCityDao's DaoConfig into daoConfigMap, where NewCityDaoSession
        // looks it up by class.
        registerDaoClass(NewCityDao.class);
    }
    
    @Override
    public NewCityDaoSession newSession() {
        // The Session scope caches entities loaded through this session and reuses them by key
        // until the session is cleared.
        return new NewCityDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public NewCityDaoSession newSession(IdentityScopeType type) {
    return new NewCityDaoSession(db, type, daoConfigMap);
    }
    
}
