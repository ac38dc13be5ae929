/*
 * Builds a SimpleDateFormat for the caller's pattern, using English month and day names and the
 * device's current default time zone.
 */
package app.file;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Misc utils for DateFormat.
 */
public final class DateFormatUtils {
    public static DateFormat createDateFormat(String format) {
        DateFormat formattingFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        formattingFormat.setTimeZone(TimeZone.getDefault());
        return formattingFormat;
    }
}
