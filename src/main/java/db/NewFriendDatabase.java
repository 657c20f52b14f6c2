package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chat.base.entity.NewFriendEntity;

import core.AppContext;

/** The friend requests that reached this user, kept in the app's database, one per applicant. */
public class NewFriendDatabase {
    private static final NewFriendDatabase INSTANCE = new NewFriendDatabase();
    /** The table, made with the app's database. */
    public static final String CREATE_TABLE = "CREATE TABLE new_friend (apply_uid TEXT PRIMARY KEY, apply_name TEXT,"
            + " token TEXT, remark TEXT, status INTEGER, created_at TEXT)";

    public static NewFriendDatabase getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        return AppContext.getInstance().getDatabase();
    }

    public NewFriendEntity getByUid(String applyUid) {
        try (Cursor cursor = db().rawQuery("SELECT apply_uid, apply_name, token, remark, status, created_at"
                + " FROM new_friend WHERE apply_uid = ?", new String[]{applyUid})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            NewFriendEntity entity = new NewFriendEntity();
            entity.apply_uid = cursor.getString(0);
            entity.apply_name = cursor.getString(1);
            entity.token = cursor.getString(2);
            entity.remark = cursor.getString(3);
            entity.status = cursor.getInt(4);
            entity.created_at = cursor.getString(5);
            return entity;
        }
    }

    public void insert(NewFriendEntity entity) {
        db().insertWithOnConflict("new_friend", null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(NewFriendEntity entity) {
        db().update("new_friend", values(entity), "apply_uid = ?", new String[]{entity.apply_uid});
    }

    private static ContentValues values(NewFriendEntity entity) {
        ContentValues values = new ContentValues();
        values.put("apply_uid", entity.apply_uid);
        values.put("apply_name", entity.apply_name);
        values.put("token", entity.token);
        values.put("remark", entity.remark);
        values.put("status", entity.status);
        values.put("created_at", entity.created_at);
        return values;
    }
}
