/*
 * Lazily opens the push-message database and keeps one DaoSession in a static field, so every
 * later call returns that same session whatever context is passed.
 */
package com.telrazo.sijibao.push.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送消息数据库，首次使用时打开，进程内只有一个 session
 */
public class MessageDBHelper {

    public final static String DataBase_NAME = "MESSAGE_DB";
    public final static int VERSION = 1;

    private static DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The application context keeps the helper from holding on to an Activity.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DataBase_NAME, null, VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // SQLiteOpenHelper runs onCreate only for a new database file, so the table
                    // can be created without IF NOT EXISTS.
                    MessageDao.createTable(db, false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // Opening the writable database is what runs onCreate on first use.
            daoSession = new DaoSession(helper.getWritableDatabase());
        }
        return daoSession;
    }
}
