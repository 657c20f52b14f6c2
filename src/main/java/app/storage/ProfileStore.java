/*
 * A singleton that writes one integer column into the database rows selected by name.
 */
package app.storage;

import android.content.ContentValues;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

public class ProfileStore {

	public static ProfileStore getInstance() {
    	return InstanceHolder.instance;
    }

    private ProfileStore() {}

    /**
     * The holder class is initialized by the JVM on first access, giving lazy, thread-safe
     * creation.
     */
    private static abstract class InstanceHolder {
        static ProfileStore instance = new ProfileStore();
    }

	public void updateValue(String name, int value) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(Hd47efa63._se_v1("").intern(), Integer.valueOf(value));
		String whereClause = Hd47efa63._se_v1("").intern();
		String[] whereArgs = new String[] {
			name
		};
		// Updates every matching row; the returned count is ignored, so no match writes nothing
		// and inserts no row.
		AppContext.getInstance().getDatabase().update(
			Hd47efa63._se_v1("").intern(), contentValues, whereClause, whereArgs
		);
	}
}
