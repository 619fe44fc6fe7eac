package me.welretor;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class TestUtil {

    private TestUtil() {
    }

    /** Each row of the cursor as its columns joined by '|'; closes the cursor. */
    public static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        // Starts from the cursor's current position. A fresh cursor sits before the first row, but
        // a cursor that has already been moved would lose rows.
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // A NULL column reads as null and is appended as "null". MessageDAOTest expects
                // "4|null" for this reason.
                row.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    /** Runs the main looper until a condition holds: loaders deliver from their own threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so deliveries already posted land first.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives background threads time to post before the next idle.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
