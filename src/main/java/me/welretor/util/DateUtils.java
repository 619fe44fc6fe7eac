package me.welretor.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /** How long ago the date was, in its largest whole unit: "5 min", "3 h" or "2 d". */
    public static String getDisplayTimeForActivityFeed(Date date) {
        // Counts whole minutes and truncates: 119 minutes gives "1 h", 1439 gives "23 h". A future
        // date gives a negative count, such as "-5 min".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - date.getTime());
        if (minutes < 60) {
            return minutes + " min";
        }
        return minutes < 24 * 60 ? minutes / 60 + " h" : minutes / (24 * 60) + " d";
    }
}
