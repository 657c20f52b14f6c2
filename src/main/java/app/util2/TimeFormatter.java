/*
 * Reformats timestamp strings that are parsed in a fixed source time zone, using the default
 * locale. One method shows them in the device's time zone; the other shows a short elapsed-time
 * phrase. Both methods turn null into an empty string and return an empty string as it is. Any
 * parse or formatting failure returns the input unchanged. Future timestamps in the relative form
 * fall back to the local-time form.
 */
package app.util2;

import apkmanager.stringen.v1.Hd47efa63;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeFormatter {
    public static String toLocalTime(String time) {
        // Parsing and output use the same pattern, so only the time zone of the text changes.
        String defaultPattern = Hd47efa63._se_v1("").intern();
        if (time == null || time.isEmpty()) {
            return time == null ? "" : time;
        }
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(defaultPattern, Locale.getDefault());
            inputFormat.setTimeZone(TimeZone.getTimeZone(Hd47efa63._se_v1("").intern()));
            Date parsedDate = inputFormat.parse(time);
            if (parsedDate != null) {
                SimpleDateFormat outputFormat = new SimpleDateFormat(defaultPattern, Locale.getDefault());
                outputFormat.setTimeZone(TimeZone.getDefault());
                time = outputFormat.format(parsedDate);
            }
        } catch (Exception ignored) {}
        return time;
    }

    public static String toRelativeTime(String time) {
        if (time == null || time.isEmpty()) {
            return time == null ? "" : time;
        }
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
            inputFormat.setTimeZone(TimeZone.getTimeZone(Hd47efa63._se_v1("").intern()));
            Date parsedDate = inputFormat.parse(time);
            if (parsedDate != null) {
                // Elapsed milliseconds since the parsed moment. The thresholds below are one
                // minute, one hour, one day, two days and thirty days.
                long diff = System.currentTimeMillis() - parsedDate.getTime();
                // A timestamp in the future is shown as local time rather than as a negative
                // count.
                if (diff < 0) return toLocalTime(time);
                if (diff < 60000L) return "";
                // Integer division floors the count: a diff of 150000 ms gives 2, followed by a
                // fixed suffix.
                if (diff < 3600000L) return diff / 60000L + Hd47efa63._se_v1("").intern();
                if (diff < 86400000L) return diff / 3600000L + Hd47efa63._se_v1("").intern();
                if (diff < 172800000L) return "";
                // From two days up to thirty days, whole days are counted: 200000000 ms gives 2.
                if (diff < 2592000000L) return diff / 86400000L + Hd47efa63._se_v1("").intern();
                // Thirty days or older is shown as an absolute date in the device zone, with a
                // separately supplied output pattern.
                SimpleDateFormat outputFormat = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
                outputFormat.setTimeZone(TimeZone.getDefault());
                return outputFormat.format(parsedDate);
            }
        } catch (Exception ignored) {}
        return time;
    }
}
