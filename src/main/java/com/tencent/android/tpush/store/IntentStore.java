/*
 * Stores push Intents as encrypted rows in a local SQLite table, updates their status and reads
 * them back. saveIntent turns an Intent into a URI string, passes it through Rijndael.encrypt and
 * inserts it with its message id and other values. The mark methods change the row's status code
 * through updateStatus, and markSent and markReceived first call cleanupExpired to delete old
 * rows. loadIntents decrypts each stored URI and rebuilds an Intent from it. Every method uses one
 * lazily created DatabaseHelper, closes the database after an operation that completes normally,
 * and reports failures by logging and returning false or a short list.
 */
package com.tencent.android.tpush.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.encrypt.Rijndael;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.util.IntentUtils;
import com.tencent.android.tpush.database.DatabaseHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class IntentStore {
    /**
     * Created once by getHelper and shared by all methods; it is never reset.
     */
    private static  DatabaseHelper dbHelper;
    /**
     * Age limit that cleanupExpired subtracts from the current time: 172,800,000 ms is 48 hours.
     */
    private static long retentionMillis = 172800000L;
    /**
     * Kept only in memory, so it starts at 0 in each process and the first cleanupExpired call
     * always runs.
     */
    private static long lastCleanupTime;
    
    public static boolean saveIntent(Context context, Intent tpushIntent) {
        String tag = Hd47efa63._se_v1("").intern();
        // A missing extra gives -1, and that -1 is still stored as the id.
        long xgMsgId = tpushIntent.getLongExtra(Hd47efa63._se_v1("").intern(), -1);
        ContentValues values = new ContentValues();
        values.put(Hd47efa63._se_v1("").intern(), Long.valueOf(xgMsgId));
        // Flag 1 is Intent.URI_INTENT_SCHEME, the same flag loadIntents passes to Intent.parseUri,
        // so the string can be parsed back.
        values.put(Hd47efa63._se_v1("").intern(), Rijndael.encrypt(tpushIntent.toUri(1)));
        values.put(Hd47efa63._se_v1("").intern(), IntentUtils.getIntentLongValue(tpushIntent));
        values.put(Hd47efa63._se_v1("").intern(), Long.valueOf(tpushIntent.getLongExtra(Hd47efa63._se_v1("").intern(), 0)));
        // Two integer fields start at 0. Later status changes go through updateStatus.
        values.put(Hd47efa63._se_v1("").intern(), Integer.valueOf(0));
        values.put(Hd47efa63._se_v1("").intern(), Integer.valueOf(0));
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, so any result of 0 or less counts as
            // not saved.
            if (database.insert(Hd47efa63._se_v1("").intern(), null, values) <= 0) {
                TLogger.e(tag, Hd47efa63._se_v1("").intern());
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(tag, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }
    
    public static boolean clearAll(Context context) {
        String tag = Hd47efa63._se_v1("").intern();
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getWritableDatabase();
            // A null where clause deletes every row. If the table is already empty, the call
            // returns false even though no error happened.
            if (database.delete(Hd47efa63._se_v1("").intern(), null, null) <= 0) {
                TLogger.w(tag, Hd47efa63._se_v1("").intern());
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(tag, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }
    
    public static boolean clearAcked(Context context) {
        String str = Hd47efa63._se_v1("").intern();
        String str2 = Hd47efa63._se_v1("").intern();
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getWritableDatabase();
            // Deletes by a fixed selection with no arguments. Zero matching rows is logged at
            // debug level, not as an error.
            if (database.delete(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), null) <= 0) {
                TLogger.d(str2, str);
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(str2, str + e);
        }
        return false;
    }
    
    public static boolean markSent(Context context, long id) {
        // The result of the cleanup is ignored, so the status update runs whether or not anything
        // was cleaned.
        cleanupExpired(context);
        return updateStatus(context, id, 1);
    }
    
    public static boolean markReceived(Context context, long id) {
        cleanupExpired(context);
        return updateStatus(context, id, 2);
    }
    
    public static boolean markFailed(Context context, long id) {
        // Unlike markSent and markReceived, this does not trigger cleanupExpired or write a
        // timestamp.
        return updateStatus(context, id, 3);
    }
    
    public static boolean markExpired(Context context, long id) {
        return updateStatus(context, id, 4);
    }
    
    public static boolean removeById(Context context, long id) {
        String des = Hd47efa63._se_v1("").intern();
        String warning = Hd47efa63._se_v1("").intern();
        String tag = Hd47efa63._se_v1("").intern();
        SQLiteDatabase database = null;
        try {
            database = IntentStore.getHelper(context).getWritableDatabase();
            // The id is bound as the only selection argument. The result is true only if at least
            // one row was removed.
            if (database.delete(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), new String[] { "" + id }) > 0L) {
                // If close throws, the method logs a warning and still returns the result of the
                // delete.
                try {
                    database.close();
                    return true;
                }
                catch (Throwable e) {
                    TLogger.w(tag, warning);
                }
                return true;
            }
            else {
                TLogger.d(tag, des + id);
                try {
                    database.close();
                    return false;
                }
                catch (Throwable e) {
                    TLogger.w(tag, warning);
                }
                return false;
            }
        }
        catch (Throwable e) {
            try {
                TLogger.e(tag, des + id + e);
            }
            finally {
                // On the error path, the database is closed here if it was opened, so the
                // exception path still releases it.
                if (database != null) {
                    try {
                        database.close();
                    }
                    catch (Throwable e1) {
                        TLogger.w(tag, warning);
                    }
                }
            }
        }
        return false;
    }
    
    public static boolean deleteRecord(Context context, long msgId) {
        String str = Hd47efa63._se_v1("").intern();
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getWritableDatabase();
            // Has the same delete-by-one-argument shape as removeById, but closes the database
            // without guarding it, and a failure logs through the outer catch.
            if (database.delete(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), new String[] { msgId + "" }) <= 0) {
                TLogger.d(str, Hd47efa63._se_v1("").intern() + msgId);
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(str, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }
    
    public static boolean hasRecord(Context context, long msgId) {
        Cursor cursor = null;
        boolean result = false;
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

            builder.setTables(Hd47efa63._se_v1("").intern());
            cursor = builder.query(database, new String[] { Hd47efa63._se_v1("").intern() }, Hd47efa63._se_v1("").intern(), new String[] { "" + msgId }, null, null, null);

            if (cursor != null) {
                // moveToFirst is true only when at least one row matched msgId. Any exception
                // leaves the result false.
                result = cursor.moveToFirst();
                cursor.close();
            }
            database.close();
        }
        catch (Throwable e) {
            String in = Hd47efa63._se_v1("").intern() + e;
            TLogger.e(Hd47efa63._se_v1("").intern(), in);
        }
        return result;
    }
    
    public static ArrayList<Intent> loadIntents(Context context) {
        String tag = Hd47efa63._se_v1("").intern();
        Cursor cursor = null;
        ArrayList<Intent> intents = new ArrayList<Intent>();
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getReadableDatabase();

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(Hd47efa63._se_v1("").intern());

            // Reads only the first column of the selected rows. No order is given, so rows come
            // back in SQLite's default order.
            cursor = builder.query(database, new String[] { Hd47efa63._se_v1("").intern() }, Hd47efa63._se_v1("").intern(), null, null, null, null);
            if (!(cursor == null)) {
                while (cursor.moveToNext()) {
                    Intent tpushIntent = null;
                    try {
                        // Reverses saveIntent by decrypting the stored string and parsing it with
                        // the same URI flag 1.
                        tpushIntent = Intent.parseUri(Rijndael.decrypt(cursor.getString(0)), 1);
                        tpushIntent.addCategory(Hd47efa63._se_v1("").intern());

                        // Clearing the component makes the rebuilt Intent implicit, so it is
                        // resolved by its action and categories.
                        tpushIntent.setComponent(null);

                        // Invoked reflectively with a null Intent argument
                        try {
                            tpushIntent.getClass().getMethod(Hd47efa63._se_v1("").intern(), new Class[]{Intent.class}).invoke(tpushIntent, new Object[]{null});
                        }
                        catch (Throwable e) {
                            // A failed reflective call is only a warning, and the Intent is still
                            // added to the list.
                            TLogger.w(tag, Hd47efa63._se_v1("").intern(), e);
                        }
                        intents.add(tpushIntent);

                    }
                    catch (URISyntaxException e) {
                        // Only a URI parse error skips the row and continues. Any other exception,
                        // such as a failed decrypt, escapes to the outer catch, stops the loop and
                        // returns the Intents gathered so far.
                        TLogger.e(tag, Hd47efa63._se_v1("").intern() + e);
                    }
                }
                cursor.close();
            }
            database.close();
        }
        catch (Throwable e) {
            TLogger.e(tag, Hd47efa63._se_v1("").intern() + e);
        }
        return intents;
    }
    
    private static boolean updateStatus(Context context, long id, int status) {
        String TAG = Hd47efa63._se_v1("").intern();
        ContentValues values = new ContentValues();
        // Only statuses 1 and 2 (markSent and markReceived) also store the current time. Statuses
        // 3 and 4 change only the status field.
        if ((status == 1) || (status == 2)) {
            Long lastUpdateTimeObj = Long.valueOf(System.currentTimeMillis());
            values.put(Hd47efa63._se_v1("").intern(), lastUpdateTimeObj);
        }
        values.put(Hd47efa63._se_v1("").intern(), Integer.valueOf(status));
        try {
            SQLiteDatabase database = IntentStore.getHelper(context).getWritableDatabase();
            long intField = database.update(Hd47efa63._se_v1("").intern(), values, Hd47efa63._se_v1("").intern(), new String[] { "" + id });
            // Zero updated rows means no row matched the id. This is logged with the id and status
            // and returned as false.
            if (intField <= 0L) {
                TLogger.d(TAG, Hd47efa63._se_v1("").intern() + id + Hd47efa63._se_v1("").intern() + status);
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(TAG, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }
    
    private static DatabaseHelper getHelper(Context context) {
        // Uses double-checked creation under the class lock, so concurrent first calls build only
        // one helper. The application context keeps the helper from holding a short-lived Context.
        if (dbHelper == null) {
            Class<IntentStore> cls = IntentStore.class;
            synchronized (cls) {
                if (dbHelper == null) {
                    dbHelper = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }

        return dbHelper;
    }
    
    // Runs at most once a day; returns true when skipped
    private static boolean cleanupExpired(Context context) {
        String TAG = Hd47efa63._se_v1("").intern();
        long currentTime = System.currentTimeMillis();
        // If less than 86,400,000 ms (24 hours) have passed since the last run, the call skips. A
        // clock set backwards also gives a difference under the limit, so the call skips then too.
        if ((IntentStore.lastCleanupTime != 0) && (currentTime - lastCleanupTime <= 86400000)) {
            return true;
        }
        // The time is recorded before the delete, so a delete that fails or removes nothing is not
        // retried until the next interval.
        lastCleanupTime = currentTime;
        // For example, a current time of 1,000,000,000,000 gives a threshold of 999,827,200,000.
        // That threshold is passed as the second selection argument.
        long threSold = currentTime - retentionMillis;
        try {
            SQLiteDatabase database = getHelper(context).getWritableDatabase();
            String selection = Hd47efa63._se_v1("").intern();
            String[] selectionArgs = new String[] { Hd47efa63._se_v1("").intern(), "" + threSold };
            long intField = database.delete(Hd47efa63._se_v1("").intern(), selection, selectionArgs);
            // Returns false when no rows were old enough, and true only when rows were actually
            // deleted or the run was skipped.
            if (intField <= 0L) {
                TLogger.d(TAG, Hd47efa63._se_v1("").intern() + threSold);
                database.close();
                return false;
            }
            database.close();
            return true;
        }
        catch (Throwable e) {
            TLogger.e(TAG, Hd47efa63._se_v1("").intern() + e);
        }
        return false;
    }
}
