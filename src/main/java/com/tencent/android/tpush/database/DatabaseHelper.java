/*
 * Opens a version-1 SQLite database through SQLiteOpenHelper; on first creation it logs and runs
 * one decoded SQL statement to set up the schema.
 */
package com.tencent.android.tpush.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.logging.TLogger;

public class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper(Context context)
    {
        // A null cursor factory keeps the platform's default cursors, and version 1 is what the
        // framework compares with the stored version to pick onCreate or onUpgrade.
        super(context, StringDecoder._se_v1("").intern(), null, 1);
    }

    private void createTable(SQLiteDatabase sqLiteDatabase)
    {
        sqLiteDatabase.execSQL(StringDecoder._se_v1("").intern());
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception from execSQL leaves
        // no partial schema.
        createTable(sqLiteDatabase);

    }

    // Only logs; the schema is not migrated between versions.
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        TLogger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
    }
}
