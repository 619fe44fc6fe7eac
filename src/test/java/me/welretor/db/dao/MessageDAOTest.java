/*
 * Robolectric tests of the message DAO through the content provider: caching, batched updates of
 * index and send status, and the ranged message query that filters by type and by blocked sender.
 * Messages come from RoomDAOTest.message, whose body is "m" plus the index and whose status starts
 * as sent. query sorts by message index.
 */
package me.welretor.db.dao;

import static me.welretor.db.dao.RoomDAOTest.message;
import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.welretor.R;
import me.welretor.TestUtil;
import me.welretor.db.tables.UserTable;
import me.welretor.db.tables.channnel.MessageTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageDAOTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final MessageDAO dao = new MessageDAO();

    private List<String> query(Uri uri, String... projection) {
        return TestUtil.rows(resolver.query(uri, projection, null, null, "message.message_index"));
    }

    @Test
    public void cachedMessagesTakeTheirNewIndexAndSendStatus() throws Exception {
        dao.cacheAll(context, Arrays.asList(message(1, 1, 7, "TEXT", 100), message(1, 2, 7, "TEXT", 200), message(2, 5, 8, "TEXT", 300)));
        // The latest/1 path yields one row for room 1: message 2 from user 7, which is newer than
        // message 1. Status 1 is the sent state.
        assertEquals(Collections.singletonList("m2|7|1"), query(Uri.withAppendedPath(MessageTable.CONTENT_URI, "latest/1"), "body", "user_id", "status"));

        // Both operation lists go into one batch. The status update targets index 40, the new
        // index, so it must follow the index change in the batch.
        ArrayList<ContentProviderOperation> batch = dao.updateMessageIndex("1", 2, 40);
        batch.addAll(dao.updateMessageSendStatus("1", 40, 2));
        resolver.applyBatch(context.getString(R.string.provider_authority), batch);

        assertEquals(Collections.singletonList("m2|2"), query(MessageTable.buildMessageForRoomIdAndIndexUri("1", 40), "body", "status"));
        // No row remains at the old index 2.
        assertEquals(Collections.emptyList(), query(MessageTable.buildMessageForRoomIdAndIndexUri("1", 2), "body"));
    }

    @Test
    public void searchKeepsTheRangeValidTypesAndUnblockedSenders() throws Exception {
        dao.cacheAll(context, Arrays.asList(message(1, 1, 7, "TEXT", 100), message(1, 2, 7, "INFO", 100), message(1, 3, 7, "JUNK", 100),
                message(1, 4, 9, "TEXT", 150), message(1, 5, 9, "TEXT", 250), message(1, 6, 7, "TEXT", 300), message(2, 7, 7, "TEXT", 300)));
        // Sender 9 is blocked at time 200, so their message at 150 stays and the one at 250 is
        // hidden.
        RoomDAOTest.block(context, 9, 200);
        ContentValues user = new ContentValues();
        user.put("user_id", 7);
        user.put("first_name", "Ada");
        resolver.insert(UserTable.CONTENT_URI, user);

        // Room 1 from index 2: message 3 is dropped for its type JUNK, message 5 for coming after
        // the block, and message 7 for being in room 2. The INFO message passes.
        assertEquals(Arrays.asList("2", "4", "6"), query(MessageTable.buildMessagingUri("1", 2, 0, 0), "message.message_index"));
        // An upper bound of 4 cuts off message 6.
        assertEquals(Arrays.asList("2", "4"), query(MessageTable.buildMessagingUri("1", 2, 4, 0), "message.message_index"));
        // This query starts at index 1 and joins user names. Sender 9 has no user row, so its
        // first_name reads null.
        assertEquals(Arrays.asList("1|Ada", "2|Ada", "4|null"), query(MessageTable.buildMessagingUri("1", 1, 4, 1), "message.message_index", "user.first_name"));
    }
}
