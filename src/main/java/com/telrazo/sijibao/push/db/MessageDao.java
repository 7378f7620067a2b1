/*
 * Maps Message objects to rows of the MESSAGE table for greenDAO. bindValues writes an entity's
 * fields into an insert or update statement by position, and the two readEntity methods build or
 * refill an entity from a cursor in the same column order. The key methods tie the _id column to
 * the entity's id. Instances come from DaoSession. add stamps holdCode on a message before
 * inserting it.
 */
package com.telrazo.sijibao.push.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telrazo.sijibao.bean.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE". Column order follows the entity constructor of Message.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * The first argument is the column position used by bindValues and readEntity, and true marks
     * _id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property FromCode = new Property(2, String.class, "fromCode", false, "FROM_CODE");
        public final static Property ToCode = new Property(3, String.class, "toCode", false, "TO_CODE");
        public final static Property HoldCode = new Property(4, String.class, "holdCode", false, "HOLD_CODE");
        public final static Property Seq = new Property(5, String.class, "seq", false, "SEQ");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Path = new Property(10, String.class, "path", false, "PATH");
        public final static Property Time = new Property(11, Long.class, "time", false, "TIME");
        public final static Property See = new Property(12, Boolean.class, "see", false, "SEE");
        public final static Property Ack = new Property(13, Boolean.class, "ack", false, "ACK");
        public final static Property Mark = new Property(14, String.class, "mark", false, "MARK");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Column order must stay the same as Properties, bindValues and readEntity, which all work by
     * position.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY ,'TYPE' INTEGER,'FROM_CODE' TEXT,'TO_CODE' TEXT,'HOLD_CODE' TEXT," +
                "'SEQ' TEXT,'CONTENT' TEXT,'DESCRIPTION' TEXT,'URL' TEXT,'STATUS' INTEGER,'PATH' TEXT," +
                "'TIME' INTEGER,'SEE' INTEGER,'ACK' INTEGER,'MARK' TEXT);");
    }

    /**
     * 保存一条推送消息，holdCode 为处理它的 MsgProgress 给出的归属
     */
    public void add(Message msg, String holdCode) {
        // Overwrites any holdCode already on the message, and the object keeps the new value even
        // if the insert fails.
        msg.holdCode = holdCode;
        // After the insert, updateKeyAfterInsert writes the new row id back into msg.
        insert(msg);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing first is what makes the comment below hold on a reused statement; otherwise a
        // null field would keep the previous entity's value.
        stmt.clearBindings();
        // Array index i binds SQLite parameter i + 1, because parameters are 1-based: getHoldCode
        // at index 4 goes to parameter 5, HOLD_CODE. A null id leaves _id as NULL, so SQLite
        // assigns the row id.
        Object[] values = {entity.getId(), entity.getType(), entity.getFromCode(), entity.getToCode(),
                entity.getHoldCode(), entity.getSeq(), entity.getContent(), entity.getDescription(),
                entity.getUrl(), entity.getStatus(), entity.getPath(), entity.getTime(), entity.getSee(),
                entity.getRead(), entity.getRemarks()};
        // Null values stay unbound and are written as NULL.
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                stmt.bindString(i + 1, (String) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, which readEntity turns back with != 0.
                stmt.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value != null) {
                // Integer and Long values go through Number; any other non-String type here would
                // throw ClassCastException.
                stmt.bindLong(i + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Null when the _id column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Message readEntity(Cursor cursor, int offset) {
        // offset is the index of _id in the cursor; every other column is read relative to it in
        // table order, e.g. SEE at offset + 12 stored as 1 reads back as true.
        return new Message(readKey(cursor, offset), cursor.getInt(offset + 1), cursor.getString(offset + 2),
                cursor.getString(offset + 3), cursor.getString(offset + 4), cursor.getString(offset + 5),
                cursor.getString(offset + 6), cursor.getString(offset + 7), cursor.getString(offset + 8),
                cursor.getInt(offset + 9), cursor.getString(offset + 10), cursor.getLong(offset + 11),
                cursor.getInt(offset + 12) != 0, cursor.getInt(offset + 13) != 0, cursor.getString(offset + 14));
    }

    @Override
    protected void readEntity(Cursor cursor, Message entity, int offset) {
        // Reuses the constructor-based reader and copies its fields, so both readers map columns
        // identically.
        Message m = readEntity(cursor, offset);
        entity.setId(m.getId());
        entity.type = m.type;
        entity.fromCode = m.fromCode;
        entity.toCode = m.toCode;
        entity.holdCode = m.holdCode;
        entity.seq = m.seq;
        entity.content = m.content;
        entity.description = m.description;
        entity.url = m.url;
        entity.status = m.status;
        entity.path = m.path;
        entity.time = m.time;
        entity.see = m.see;
        entity.read = m.read;
        entity.remarks = m.remarks;
    }

    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // SQLite's row id becomes the entity's id, so a Message saved with a null id holds its new
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Message entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
