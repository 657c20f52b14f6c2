/*
 * Formats a Calendar as a timestamp string, parses such strings back into a Calendar, and converts
 * lists of WebImage to and from JSON arrays. format chooses a date-only pattern when the time of
 * day is exactly midnight and timeFormat otherwise. parse2 splits the input into an 8-character
 * date and, when a 'T' sits at index 8, a time part that timePart normalizes. It then picks a
 * pattern from that time part's length. Bad input is logged and turned into null rather than
 * thrown.
 */
package app.convert2;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Iso8601Utils {

    /**
     * Shared by every method: d records rejected input, and e records a caught exception together
     * with its message.
     */
    private static final com.google.android.gms.cast.internal.Logger logger = new com.google.android.gms.cast.internal.Logger(Hd47efa63._se_v1("").intern());

    private static final String[] formats = {
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern()
    };

    /**
     * Used by format for times other than midnight, and by parse2 for any time part whose length
     * is not 6.
     */
    private static final String timeFormat = Hd47efa63._se_v1("").intern() + formats[0];

    public static String format(Calendar calendar) {
        if (calendar == null) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        // Milliseconds are not checked, so 00:00:00.500 still takes the date-only pattern.
        String format = calendar.get(Calendar.HOUR_OF_DAY) == 0
                && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0 ? Hd47efa63._se_v1("").intern() : timeFormat;
        // A new formatter on each call keeps the non-thread-safe SimpleDateFormat out of shared
        // state.
        DateFormat dateFormat = new SimpleDateFormat(format);
        // Without this, fields would be rendered in the device's default zone instead of the
        // calendar's own zone.
        dateFormat.setTimeZone(calendar.getTimeZone());
        String timestamp = dateFormat.format(calendar.getTime());
        String zuluAbbreviation = Hd47efa63._se_v1("").intern();
        // String.replace swaps every occurrence of the abbreviation, not only the trailing one.
        if (timestamp.endsWith(zuluAbbreviation)) {
            timestamp =
                    timestamp.replace(zuluAbbreviation, formats[0]);
        }
        return timestamp;
    }

    public static Calendar parse2(String iso8601Timestamp) {
        if (TextUtils.isEmpty(iso8601Timestamp)) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        String datePart = datePart(iso8601Timestamp);
        if (TextUtils.isEmpty(datePart)) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        // This is null when there is no 'T' at index 8, and the date is then parsed alone with the
        // date-only pattern.
        String time = timePart(iso8601Timestamp);
        String timeFormat = Hd47efa63._se_v1("").intern();
        if (!TextUtils.isEmpty(time)) {
            datePart += Hd47efa63._se_v1("").intern() + time;
            // Six characters is a bare local time that carries no zone suffix.
            if (time.length() == 6) {
                timeFormat = Hd47efa63._se_v1("").intern();
            } else {
                timeFormat = Iso8601Utils.timeFormat;
            }
        }
        // The result is in the default time zone; only the parsed instant carries over, not any
        // offset from the input.
        Calendar calendar = Calendar.getInstance();
        Date time2;
        try {
            time2 = new SimpleDateFormat(timeFormat).parse(datePart);
        } catch (ParseException e) {
            logger.e(e, Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        calendar.setTime(time2);
        return calendar;
    }

    public static JSONArray toJsonArray(List<com.google.android.gms.common.images.WebImage> images) {
        // Throws NullPointerException on a null list before any work is done.
        images.getClass();
        JSONArray array = new JSONArray();
        for (com.google.android.gms.common.images.WebImage image : images) {
            array.put(image.toJson());
        }
        return array;
    }

    public static void fillFromJson(List<com.google.android.gms.common.images.WebImage> images, JSONArray jsonArray) {
        try {
            // The list is cleared first, so a JSONException partway through leaves only the
            // entries added before it; that exception is swallowed.
            images.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry throws JSONException and ends the whole loop, unlike an
                // invalid image, which is skipped alone.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                try {
                    images.add(new com.google.android.gms.common.images.WebImage(jsonObject));
                } catch (IllegalArgumentException e) {
                    // Invalid entries are skipped.
                }
            }
        } catch (JSONException e) {
        }
    }

    private static String datePart(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        // Evaluates to 8, so a 7-character input makes substring throw and this returns null.
        int index = "00000000".length();
        try {
            return timestamp.substring(0, index);
        } catch (IndexOutOfBoundsException e) {
            logger.e(e, Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
    }

    private static String timePart(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        // Only the first 'T' counts, and it must sit exactly at index 8.
        int separator = timestamp.indexOf('T');
        int index = separator + 1;
        if (separator != "00000000".length()) {
            logger.d(Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }

        String timePart;
        try {
            timePart = timestamp.substring(index);
        } catch (IndexOutOfBoundsException e) {
            logger.e(e, Hd47efa63._se_v1("").intern(), new Object[0]);
            return null;
        }
        if (timePart.length() == 6) {
            // Just the local time portion
            return timePart;
        }
        if (timePart.length() < 6) {
            return null;
        }
        // The character after the six time digits decides the zone form; any other character falls
        // through to null.
        switch (timePart.charAt(6)) {
            case 'Z':
                // 'Z' is accepted only when the total length is 6 plus the length of formats[0].
                if (timePart.length() == 6 + formats[0].length()) {
                    // Replace the trailing 'Z'.
                    return timePart.substring(0, timePart.length() - 1) + Hd47efa63._se_v1("").intern();
                } else {
                    return null;
                }
            case '+':
            case '-':
                // Signed offsets are accepted at three lengths set by formats[1] to formats[3];
                // all regex matches are then replaced.
                if (timePart.length() == 6 + formats[1].length()
                        || timePart.length() == 6 + formats[2].length()
                        || timePart.length() == 6 + formats[3].length()) {
                    String simpleTime = timePart.replaceAll(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    return simpleTime;
                }
                return null;
        }
        return null;
    }
}
