/*
 * Opens greenDAO's session over a given database and builds its single MessageDao, registering it
 * for Message so the session's generic entity methods route Message objects to that DAO.
 */
package com.telrazo.sijibao.push.db;

import android.database.sqlite.SQLiteDatabase;

import com.telrazo.sijibao.bean.Message;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the push message database, without an identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final MessageDao messageDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        messageDao = new MessageDao(new DaoConfig(db, MessageDao.class), this);
        registerDao(Message.class, messageDao);
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }
}
