package com.mivorio.dev682265.app1021962;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date stamps stored in the database ("yyyy-MM-dd HH:mm:ss" in UTC, so they sort as text) and the
 * dates feeds carry.
 */
public final class DateStamp {

    private static final String STAMP = "yyyy-MM-dd HH:mm:ss";

    /** The stamp first, then RFC 822 with and without weekday or seconds, then ISO 8601 without offset. */
    private static final String[] PATTERNS = {
        STAMP,
        "EEE, d MMM yyyy HH:mm:ss z",
        "d MMM yyyy HH:mm:ss z",
        "EEE, d MMM yyyy HH:mm z",
        "d MMM yyyy HH:mm z",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd"
    };

    private static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private DateStamp() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String now() {
        return format(STAMP).format(new Date());
    }

    /** The stamp of a date, or null for null. */
    static String of(Date date) {
        return date == null ? null : format(STAMP).format(date);
    }

    /** Null when the text is null or in none of the known forms. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        try {
            // ISO 8601 with Z or an offset, seconds and fractions optional (dc:date, updated, published)
            return new Date(OffsetDateTime.parse(text).toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            // not ISO 8601 with an offset
        }
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            Date date = format(pattern).parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * "just now", "5 minutes ago", "3 hours ago", "2 days ago" within a week before today, else a
     * short date such as "Mar 5, 2024".
     */
    public static String formatRelative(Date date, Date today) {
        long age = today.getTime() - date.getTime();
        if (age < 0 || age >= 7 * DAY) {
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
        }
        if (age < MINUTE) {
            return "just now";
        }
        if (age < HOUR) {
            return ago(age / MINUTE, "minute");
        }
        return age < DAY ? ago(age / HOUR, "hour") : ago(age / DAY, "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
