/*
 * Turns epoch timestamps into display strings and answers calendar questions about them, through
 * one shared instance from getInstance. Each formatting call builds a fresh SimpleDateFormat in
 * the default locale, because that class is not thread-safe. The pattern for each call comes from
 * Hd47efa63._se_v1. The relative formatters compare the timestamp's year, month and day of month
 * with the current time, then pick a style: time of day, yesterday, weekday or full date. Several
 * methods treat values with fewer than 13 digits as seconds and scale them to milliseconds first.
 * A static debounce, isRapidRepeat, keeps its own shared state apart from the instance.
 */
package app.util;

import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;
import core.DescriptorFilters;

import locale.LocaleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateHelper {

    /**
     * Static and shared by every caller of isRapidRepeat. It holds the time of the last call that
     * was not a repeat. It starts at 0, so the first call is never a repeat.
     */
    private static long lastClickTime;
    /**
     * Weekday names, indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) is index 0. The
     * strings are read from resources once, when the single instance is built.
     */
    String[] weekNames = new String[] {AppContext.getInstance().getContext().getString(DescriptorFilters.sunday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.monday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.tuesday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.wednesday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.thursday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.friday),
            AppContext.getInstance().getContext().getString(DescriptorFilters.saturday),
    };
    /**
     * Fixed durations in milliseconds. monthMillis assumes 31 days, so yearMillis is 12 × 31 = 372
     * days, not a calendar year.
     */
    private final long minuteMillis = 1000 * 60;
    private final long hourMillis = minuteMillis * 60;
    private final long dayMillis = hourMillis * 24;
    private final long monthMillis = dayMillis * 31;
    private final long yearMillis = monthMillis * 12;
    private final int daySeconds = 60 * 60 * 24;
    /**
     * 86,400,000 ms, the divisor dayNumber uses to turn local time into a day index.
     */
    private final long dayLength = TimeUnit.DAYS.toMillis(1);


    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private DateHelper() {}


    /**
     * Shifts UTC millis by the default zone's offset at that instant, DST included, then divides
     * by a day length. The result is a local day index. At UTC+2, 23:30 UTC on day N becomes 01:30
     * local, so the index is N+1.
     */
    private long dayNumber(long millis) {
        millis += TimeZone.getDefault().getOffset(millis);
        return millis / dayLength;
    }



    private String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    public static DateHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    private String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Returns true when called 0 to 1000 ms after the last accepted call. Only accepted calls move
     * lastClickTime. With calls at 0, 500, 1000 and 1500 ms, the first and last are accepted and
     * the middle two report repeats. A negative gap, when the clock moves back, counts as a new
     * accepted call.
     */
    public static boolean isRapidRepeat() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= 0 && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public String formatTimeOfDay(long ms) {
        String dateFormat = Hd47efa63._se_v1("").intern();
        SimpleDateFormat zoneFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return zoneFormat.format(new Date(ms));
    }

    public String formatTimeShort(long millis) {
        String pattern = Hd47efa63._se_v1("").intern();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * Picks one of two patterns by the system 24-hour setting; the first applies when 24-hour time
     * is on.
     */
    public String formatClock(long millis) {
        String timeFormat = is24HourClock() ?
                Hd47efa63._se_v1("").intern() :
                Hd47efa63._se_v1("").intern();
        SimpleDateFormat zoneFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
        return zoneFormat.format(new Date(millis));
    }

    public String formatTimeLong(long ms) {
        String pattern =
                Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(ms);
        return sdf.format(date);
    }

    public long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division truncates, so 1999 ms past a second still reports that second.
     */
    public long currentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Compares year, then month, then the day-of-month difference with now. A difference of 0
     * gives an am/pm label plus clock time. A difference of 1 gives the yesterday string. A
     * difference of 2 to 6 gives weekday plus clock, but only in the same WEEK_OF_MONTH and not on
     * a Sunday. Any other case gives sameYearPattern; another year gives otherYearPattern. A
     * future time in the same month gives a negative difference, which lands in default.
     */
    public String formatRelative(long ms) {
        Calendar rightNow = Calendar.getInstance();
        Calendar msTime = Calendar.getInstance();
        msTime.setTimeInMillis(ms);
        String sameYearPattern;
        String otherYearPattern;
        // The locale check decides which pair of date patterns the fallback branches use.
        if (LocaleUtils.isCountryMatch()) {
            sameYearPattern = Hd47efa63._se_v1("").intern();
            otherYearPattern = Hd47efa63._se_v1("").intern();
        } else {
            sameYearPattern = Hd47efa63._se_v1("").intern();
            otherYearPattern = Hd47efa63._se_v1("").intern();
        }
        if (rightNow.get(Calendar.YEAR) == msTime.get(Calendar.YEAR)) {
            if (rightNow.get(Calendar.MONTH) == msTime.get(Calendar.MONTH)) {
                // Day-of-month subtraction, valid only because both values share a month. Now on
                // the 10th and ms on the 7th gives 3.
                switch (rightNow.get(Calendar.DATE) - msTime.get(Calendar.DATE)) {
                    case 0: {
                        return String.format(Hd47efa63._se_v1("").intern(), getInstance().getAmPm(ms), formatClock(ms));
                    }
                    case 1: {
                        return String.format(Hd47efa63._se_v1("").intern(),
                                AppContext.getInstance().getContext().getString(DescriptorFilters.yesterday));
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        // WEEK_OF_MONTH numbering follows the default locale's first day of the
                        // week.
                        if (msTime.get(Calendar.WEEK_OF_MONTH) == rightNow.get(Calendar.WEEK_OF_MONTH)) {
                            // DAY_OF_WEEK 1 is Calendar.SUNDAY, and Sundays fall back to the plain
                            // date pattern.
                            if (msTime.get(Calendar.DAY_OF_WEEK) != 1) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(weekNames[msTime.get(Calendar.DAY_OF_WEEK) - 1]);
                                builder.append(formatClock(ms));
                                return builder.toString();
                            } else {
                                return formatMillis(ms, sameYearPattern);
                            }
                        } else {
                            return formatMillis(ms, sameYearPattern);
                        }
                    }
                    default: {
                        return formatMillis(ms, sameYearPattern);
                    }
                }
            } else {
                return formatMillis(ms, sameYearPattern);
            }
        } else {
            return formatWithPattern(ms, otherYearPattern);
        }
    }

    /**
     * The result is split by formatSameDayOrDate and formatRecent, which compare its first piece
     * with the same piece of a formatted timestamp.
     */
    public String formatToday() {
        Date today = new Date();
        String datetime_case1 = Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(datetime_case1, Locale.getDefault());
        return sdf.format(today);
    }

    public String formatNow() {
        Date today = new Date();
        String datetime_case1 =
                Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(datetime_case1, Locale.getDefault());
        return sdf.format(today);
    }

    public int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * ago is the current epoch seconds minus tm_ms. Values of 60 or less, negatives included, give
     * the just-now string. Otherwise it is divided into whole minutes: 300 gives 5, and 61 to 119
     * give 1. A minute count above 60 gives "", so 3660 returns "" while 3601 still formats as 60.
     */
    public String formatTimeAgo(long tm_ms) {
        String time_ago = "";
        long now = DateHelper.getInstance().currentSeconds();
        long ago = now - tm_ms;

        if (ago > 60) {
            ago = ago / 60;
            if (ago > 60) return "";
            time_ago = AppContext.getInstance().getContext().getString(DescriptorFilters.minutesAgo);
            // The minute count is passed as a String, not a number, so the resource's placeholder
            // has to accept a string.
            time_ago = String.format(time_ago, ago + "");
        } else {
            time_ago = AppContext.getInstance().getContext().getString(DescriptorFilters.justNow);
        }
        return time_ago;
    }

    /**
     * A value with fewer than 13 decimal digits is taken as seconds: 1700000000 (10 digits)
     * becomes 1700000000000. It then splits today's string and the timestamp's formatDateTime
     * string on a separator and compares their first pieces, ignoring case. A match returns the
     * short time; anything else returns the full date-time.
     */
    public String formatSameDayOrDate(long ms) {
        if (String.valueOf(ms).length() < 13) {
            ms *= 1000L;
        }
        String today = formatToday();
        // ms already has 13 digits here, so the scaling inside formatDateTime does not apply
        // again.
        String datetime_case2 = formatDateTime(ms);
        String[] s = today.split(Hd47efa63._se_v1("").intern());
        String[] s1 = datetime_case2.split(Hd47efa63._se_v1("").intern());
        if (s[0].equalsIgnoreCase(s1[0])) {
            return formatTimeShort(ms);
        } else {
            return formatDateTime(ms);
        }
    }

    /**
     * Values below 100 return "" before any scaling. Otherwise it follows the same same-day test
     * as formatSameDayOrDate, but with the time-of-day and short-date formats.
     */
    public String formatRecent(long ms) {
        if (ms < 100) {
            return "";
        }
        if (String.valueOf(ms).length() < 13) {
            ms *= 1000L;
        }
        String today = formatToday();
        String datetime_case2 = formatDateTime(ms);
        String[] s = today.split(Hd47efa63._se_v1("").intern());
        String[] s1 = datetime_case2.split(Hd47efa63._se_v1("").intern());
        if (s[0].equalsIgnoreCase(s1[0])) {
            return formatTimeOfDay(ms);
        } else {
            return formatDateShort(ms);
        }
    }

    /**
     * Formats the hour with a fixed pattern and parses it as an int; a non-numeric result throws
     * NumberFormatException. A value up to 12 returns the am string, so 13 returns pm.
     */
    public String getAmPm(long ms) {

        Date dt = new Date(ms);
        SimpleDateFormat formatter = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
        String DateToStr = formatter.format(dt);
        int dateTostrInt = Integer.parseInt(DateToStr);
        if (dateTostrInt <= 12)
            return AppContext.getInstance().getContext().getString(DescriptorFilters.am);
        else
            return AppContext.getInstance().getContext().getString(DescriptorFilters.pm);

    }

    /**
     * Same year, month and day-difference test as formatRelative, but with three patterns. A
     * yesterday result is the string directly followed by the time, with nothing between. Any
     * exception is logged and the method returns "".
     */
    public String formatDayRelative(long ms) {
        String otherYearPattern = Hd47efa63._se_v1("").intern();
        String sameYearPattern = Hd47efa63._se_v1("").intern();
        String recentPattern = Hd47efa63._se_v1("").intern();
        try {
            Calendar rightNow = Calendar.getInstance();
            Calendar msTime = Calendar.getInstance();
            msTime.setTimeInMillis(ms);

            if (rightNow.get(Calendar.YEAR) == msTime.get(Calendar.YEAR)) {
                if (rightNow.get(Calendar.MONTH) == msTime.get(Calendar.MONTH)) {

                    int date1 = rightNow.get(Calendar.DATE) - msTime.get(Calendar.DATE);

                    switch (date1) {
                        case 0: {
                            return formatMillis(ms, recentPattern);
                        }
                        case 1: {
                            return AppContext.getInstance().getContext().getString(DescriptorFilters.yesterday)
                                    + formatMillis(ms, recentPattern);

                        }
                        default: {
                            return formatMillis(ms, sameYearPattern);
                        }
                    }
                } else {

                    return formatMillis(ms, sameYearPattern);
                }
            } else {
                return formatMillis(ms, otherYearPattern);
            }
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        return "";
    }

    /**
     * days holds Calendar.SUNDAY to SATURDAY, so index DAY_OF_WEEK − 1 gives back the same
     * constant: Wednesday (4) maps to index 3, which is Calendar.WEDNESDAY. If parsing fails,
     * result stays 0 and the method returns Calendar.SUNDAY.
     */
    public int parseWeekday(String date) {
        int[] days = new int[] {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};

        SimpleDateFormat formatter = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
        int result = 0;
        try {
            Date parsedDate = formatter.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            int result_sunday = calendar.get(Calendar.DAY_OF_WEEK);
            result = result_sunday - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days[result];
    }

    public String formatWithPattern(long ms, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(ms);
        return sdf.format(date);
    }

    public boolean is24HourClock() {
        return android.text.format.DateFormat.is24HourFormat(AppContext.getInstance().getContext());
    }

    /**
     * Scales each argument to milliseconds on its own, then formats both with one pattern. They
     * count as equal only when the two strings match, so the pattern sets how fine the comparison
     * is.
     */
    public boolean isSameDay(long a, long b) {

        if (String.valueOf(a).length() < 13) {
            a *= 1000L;
        }
        if (String.valueOf(b).length() < 13) {
            b *= 1000L;
        }
        SimpleDateFormat fmt = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());

        String a1 = fmt.format(new Date(a));
        String b1 = fmt.format(new Date(b));

        return a1.equals(b1);
    }

    /**
     * Both values must already be milliseconds, since no scaling is done. They must be under
     * 86,400,000 ms apart and fall on the same local day index. 23:00 and 01:00 the next day are
     * two hours apart but have different indices, so the result is false.
     */
    public boolean isNearbySameDay(long a, long b) {
        long diff = a - b;
        return diff < 86_400_000L && diff > -86_400_000L && dayNumber(a) == dayNumber(b);
    }

    /**
     * Applies the same digit-count rule, so a seconds value formats correctly.
     */
    public String formatDateTime(long ms) {

        if (String.valueOf(ms).length() < 13) {
            ms *= 1000L;
        }
        String dateString = Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(dateString, Locale.getDefault());
        Date date = new Date(ms);

        return sdf.format(date);
    }

    public String formatDateLong(long ms) {
        String pattern = Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(ms);
        return sdf.format(date);
    }

    public String formatDateCompact(long ms) {
        String pattern = Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(ms);
        return sdf.format(date);
    }

    public String formatDateShort(long ms) {

        String date_case2 = Hd47efa63._se_v1("").intern();
        SimpleDateFormat sdf = new SimpleDateFormat(date_case2, Locale.getDefault());
        Date date = new Date(ms);

        return sdf.format(date);
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, which builds the single
     * instance once, safely across threads.
     */
    private abstract static class InstanceHolder {
        private static final DateHelper instance = new DateHelper();

        static DateHelper getInstance() {
            return instance;
        }
    }
}
