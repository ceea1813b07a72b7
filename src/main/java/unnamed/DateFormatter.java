/*
 * Formats a server timestamp, with a 'T' or a space between date and time, as a relative Chinese
 * label. Under a minute gives "刚刚", then minutes, hours and days ago. Anything 30 days or older
 * gives the plain date. Null gives an empty string, and text that cannot be parsed comes back
 * unchanged.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a server time "yyyy-MM-dd HH:mm:ss" into a short, relative text.
 */
public class DateFormatter {
    public static String format(String time) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace('T', ' '));
        } catch (ParseException e) {
            return time;
        }
        // Whole minutes, rounded down. For example, 150 minutes ago gives 150 / 60 = "2小时前". A
        // time in the future gives a negative count, which falls into the first branch.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
