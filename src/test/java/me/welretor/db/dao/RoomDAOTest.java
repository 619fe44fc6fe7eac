/*
 * Robolectric tests of the room DAO through the content provider. They cover caching rooms with
 * their member lists, and batched updates of membership, message count, deleted users and room id.
 * They also cover room queries by type, by unread messages and with blocked senders. message and
 * block are package-level helpers that MessageDAOTest reuses. block stores a user id with the time
 * from which that user's messages are hidden.
 */
package me.welretor.db.dao;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.welretor.R;
import me.welretor.TestUtil;
import me.welretor.api.model.v2.channels.Data;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.db.tables.BaseDatabaseTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.db.tables.channnel.RoomUserTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomDAOTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final RoomDAO dao = new RoomDAO();

    /**
     * The body is "m" plus the index so assertions can tell messages apart, and every message is
     * marked sent.
     */
    static Message message(int roomId, int index, int userId, String type, long created) {
        Data data = new Data();
        data.setBody("m" + index);
        return new Message(index, roomId, userId, type, data, new Date(created), Message.STATUS_SENT);
    }

    static void block(Context context, int userId, long blockTime) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("block_time", blockTime);
        // The blocked-user table is reached by appending its name to the base content URI.
        context.getContentResolver().insert(Uri.withAppendedPath(BaseDatabaseTable.BASE_CONTENT_URI, "channel_blocked_user"), values);
    }

    private List<String> query(Uri uri, String sortOrder, String... projection) {
        return TestUtil.rows(resolver.query(uri, projection, null, null, sortOrder));
    }

    private Uri roomUri(String path) {
        return Uri.withAppendedPath(RoomTable.CONTENT_URI, path);
    }

    @Test
    public void cachedRoomsTakeEachUpdateBatch() throws Exception {
        // Room arguments are id, name, type, description, count, membership flag and member user
        // ids. The member count stored is the list's size: 2 for room 1 and 1 for room 2.
        dao.cacheAll(context, Arrays.asList(new Room(1, "General", "TOPIC", "All", 3, true, Arrays.asList(7, 8)),
                new Room(2, "Team", "GROUP", "Us", 2, false, Collections.singletonList(7))));
        assertEquals(Collections.singletonList("General|TOPIC|All|3|2|1"),
                query(RoomTable.buildRoomForIdUri("1"), null, "name", "type", "description", "count", "member_count", "is_member"));
        // Sorted by user_id, with user_id as the only column.
        assertEquals(Arrays.asList("7", "8"), query(RoomUserTable.buildRoomUserForRoomIdUri("1"), "user_id", "user_id"));

        // All four operation lists run in one applyBatch call. The room id change comes last,
        // after the updates aimed at room 2.
        ArrayList<ContentProviderOperation> batch = dao.updateRoomMembership("2", true, 5);
        batch.addAll(dao.updateRoomCount("2", 9));
        batch.addAll(dao.getBatchOperationsForUpdateDeletedUserState("7"));
        batch.addAll(dao.updateRoomId("1", "10"));
        resolver.applyBatch(context.getString(R.string.provider_authority), batch);

        // Room 2 now has count 9, member count 5 and is_member 1.
        assertEquals(Collections.singletonList("9|5|1"), query(RoomTable.buildRoomForIdUri("2"), null, "count", "member_count", "is_member"));
        // Room 1 is found under its new id 10 with its name kept.
        assertEquals(Collections.singletonList("General"), query(RoomTable.buildRoomForIdUri("10"), null, "name"));
        // User 7 is marked deleted in both rooms and user 8 is not. Room 1's members follow it to
        // id 10.
        assertEquals(Arrays.asList("2|7|1", "10|7|1", "10|8|0"), query(RoomUserTable.CONTENT_URI, "room.room_id, room_user.user_id",
                "room.room_id", "room_user.user_id", "room_user.is_deleted"));
    }

    @Test
    public void roomQueriesFollowTypeMembershipAndBlocking() throws Exception {
        dao.cacheAll(context, Arrays.asList(new Room(1, "General", "TOPIC", "", 2, true, Collections.singletonList(7)),
                new Room(2, "Team", "GROUP", "", 3, true, Arrays.asList(7, 9)),
                new Room(3, "Empty", "GROUP", "", 0, true, Collections.singletonList(7)),
                new Room(4, "Other", "TOPIC", "", 1, false, Collections.singletonList(9))));
        new MessageDAO().cacheAll(context, Arrays.asList(message(1, 1, 7, "TEXT", 100), message(1, 2, 9, "TEXT", 110),
                message(2, 1, 7, "TEXT", 100), message(2, 2, 9, "TEXT", 150), message(2, 3, 9, "TEXT", 300),
                message(4, 1, 9, "TEXT", 100)));
        // Block time 200 falls between room 2's messages at 150 and 300.
        block(context, 9, 200);

        // the blocked sender's message 3 is hidden; room 3 has no messages counted
        assertEquals(Collections.singletonList("2|m2|0"), query(roomUri("type/GROUP"), null, "room.room_id", "message.body"));
        // Both topic rooms, 1 and 4, are listed whether or not the user is a member.
        assertEquals(Arrays.asList("1", "4"), query(roomUri("type/TOPIC"), "room_id", "room_id"));
        // Only room 1 appears here, with its two messages counted.
        assertEquals(Collections.singletonList("1|2"), query(roomUri("unread"), null, "room.room_id", "COUNT(message._id)"));
        // Asked for by id, room 4 is returned with its one message counted, even though it is not
        // a member room.
        assertEquals(Collections.singletonList("4|1"), query(roomUri("unread/4"), null, "room.room_id", "COUNT(message._id)"));
    }
}
