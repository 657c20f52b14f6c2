/*
 * Remembers recently seen message ids in shared preferences so that the same id is reported at
 * most once within a day. isDuplicate loads the stored list and returns true on a match; otherwise
 * it puts the id at the front with the current time, prunes the list and writes it back. forget
 * deletes an id so that the id can pass again. Both public methods are synchronized on the class,
 * so each load, modify and save cycle finishes before another one starts.
 */
package app.notification3;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class DuplicateFilter {

    public static synchronized boolean isDuplicate(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // The list is read from preferences on every call, and nothing is cached in memory between
        // calls.
        List<String[]> entries = loadEntries();
        long now = System.currentTimeMillis();
        // Matching runs before pruning, so an entry older than 24 hours still counts as a
        // duplicate until some new id triggers a prune.
        for (String[] entry : entries) {
            if (uid.equals(entry[0])) {
                return true;
            }
        }
        // The newest entry goes first, so trimming from the end in pruneExpired drops the oldest
        // entries.
        entries.add(0, new String[]{uid, String.valueOf(now)});
        pruneExpired(entries, now);
        saveEntries(entries);
        return false;
    }

    // Drops entries older than a day or with an unreadable time, and keeps at most 200.
    private static void pruneExpired(List<String[]> entries, long now) {
        entries.removeIf(e -> {
            try {
                // 24 hours is 86,400,000 ms, so an entry stored at now minus 90,000,000 is
                // removed.
                return now - Long.parseLong(e[1]) > TimeUnit.HOURS.toMillis(24);
            } catch (Exception ignored) {
                return true;
            }
        });
        while (entries.size() > 200) {
            entries.remove(entries.size() - 1);
        }
    }

    private static List<String[]> loadEntries() {
        List<String[]> entries = new ArrayList<>();
        try {
            String raw = WKSharedPreferencesUtil.getInstance().getString(Hd47efa63._se_v1("").intern());
            if (TextUtils.isEmpty(raw)) {
                return entries;
            }
            for (String part : raw.split(Hd47efa63._se_v1("").intern())) {
                // The limit of 2 keeps everything after the first separator in the time part.
                // Pieces without a separator or with an empty id are skipped.
                String[] pair = part.split(Hd47efa63._se_v1("").intern(), 2);
                if (pair.length == 2 && !TextUtils.isEmpty(pair[0])) {
                    entries.add(pair);
                }
            }
        } catch (Exception ignored) {
        }
        return entries;
    }

    public static synchronized void forget(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        List<String[]> entries = loadEntries();
        entries.removeIf(e -> uid.equals(e[0]));
        saveEntries(entries);
    }

    private static void saveEntries(List<String[]> entries) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String[] entry : entries) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(entry[0]).append(':').append(entry[1]);
            }
            WKSharedPreferencesUtil.getInstance().putString(Hd47efa63._se_v1("").intern(), sb.toString());
        } catch (Exception ignored) {
        }
    }
}
