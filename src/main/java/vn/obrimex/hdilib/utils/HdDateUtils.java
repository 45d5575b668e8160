/*
 * Formats epoch-millisecond timestamps as text with SimpleDateFormat in the device's default
 * locale and time zone. Each static formatter treats 0 as no value and returns an empty string,
 * and any exception while formatting also yields an empty string instead of propagating.
 */
package vn.obrimex.hdilib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HdDateUtils {

    public String stringDayFullVN() {
        return "";
    }

    public static String getMMMddyyyyString(long time) {
        String s = "";
        if (time == 0) {
            return s;
        }
        try {
            // Built per call, so concurrent callers never share a SimpleDateFormat, which is not
            // thread-safe; the month is an abbreviation with no space after the comma.
            SimpleDateFormat forMat = new SimpleDateFormat("MMM dd,yyyy");
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(time);
            s = forMat.format(date.getTime());
        } catch (Exception ex) {
        }
        return s;
    }

    public static String getStringByFormat(long time, String mFormat) {
        String s = "";
        if (time == 0) {
            return s;
        }
        try {
            // An invalid pattern makes this constructor throw IllegalArgumentException and a null
            // one NullPointerException; both are caught and s stays empty.
            SimpleDateFormat forMat = new SimpleDateFormat(mFormat);
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(time);
            s = forMat.format(date.getTime());
        } catch (Exception ex) {
        }
        return s;
    }

    public static String getMMMddyyyyHHmmString(long time) {
        String s = "";
        if (time == 0) {
            return s;
        }
        try {
            // Appends 24-hour time after a spaced dash, such as " - 14:05".
            SimpleDateFormat forMat = new SimpleDateFormat("MMM dd,yyyy - HH:mm");
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(time);
            s = forMat.format(date.getTime());
        } catch (Exception ex) {
        }
        return s;
    }
}
