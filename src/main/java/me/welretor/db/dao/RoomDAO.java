/*
 * Builds ContentProviderOperation batches that rewrite or flag rows in the room and room_user
 * tables, writes a list of Room models through the content resolver, and runs queries against a
 * SQLiteDatabase that the caller passes in. The update methods only assemble their batches and
 * return them, so the caller must apply them; cacheAll applies its own batch. Each query helper
 * reads a room id or room type from the last path segment of the given Uri, so that segment must
 * be present. The update methods and cacheAll notify observers of the room content URI.
 */
package me.welretor.db.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.welretor.WelreTorApplication;
import me.welretor.R;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.cache.service.RemoteContentHandler;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.db.tables.channnel.RoomUserTable;
import me.welretor.model.BaseModel;

/**
 * Responsible for data operations related to Rooms, Members and Messages
 */

public class RoomDAO extends BaseDao {

    /*
        updateroom operations
     */


    public ArrayList<ContentProviderOperation> updateRoomId(@NonNull String oldRoomId, @NonNull String newRoomId) {
        // The room row and its room_user rows are changed in one batch so membership rows still
        // point at the room under its new id. For oldRoomId "r1" and newRoomId "r2", the batch
        // holds two updates, each matching room_id = "r1" and setting it to "r2".
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        //update room
        String roomSelect = "room.room_id = ? ";
        // Both the Uri and the selection argument use the old id, because the row still carries
        // that id when the operation runs.
        batch.add(ContentProviderOperation.newUpdate(RoomTable.buildRoomForIdUri(oldRoomId))
                        .withSelection(roomSelect, new String[]{oldRoomId})
                        .withValue("room_id", newRoomId)
                        .build()
        );

        //update room user
        String roomUserSelect = "room_user.room_id = ? ";
        batch.add(ContentProviderOperation.newUpdate(RoomUserTable.buildRoomUserForRoomIdUri(oldRoomId))
                        .withSelection(roomUserSelect, new String[]{oldRoomId})
                        .withValue("room_id", newRoomId)
                        .build()
        );

        // Observers are notified here, while the batch is being built; the caller applies the
        // batch later.
        WelreTorApplication.getInstance().getContentResolver().notifyChange(RoomTable.CONTENT_URI, null);

        return batch;
    }

    public ArrayList<ContentProviderOperation> updateRoomMembership(@NonNull String roomId, @NonNull boolean isMember, @NonNull int memberCount) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // SQLite has no boolean column, so is_member is stored as 1 or 0. For isMember true and
        // memberCount 12, the row gets member_count=12 and is_member=1.
        ContentValues cv = new ContentValues();
        cv.put("member_count", memberCount);
        cv.put("is_member", isMember ? 1 : 0);
        // update room membership
        String roomSelect = "room.room_id = ? ";
        batch.add(ContentProviderOperation.newUpdate(RoomTable.buildRoomForIdUri(roomId))
                        .withSelection(roomSelect, new String[]{roomId})
                        .withValues(cv)
                        .build()
        );
        WelreTorApplication.getInstance().getContentResolver().notifyChange(RoomTable.CONTENT_URI, null);

        return batch;
    }

    public ArrayList<ContentProviderOperation> updateRoomCount(@NonNull String roomId, @NonNull int messageCount) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        ContentValues cv = new ContentValues();
        cv.put("count", messageCount);

        String roomSelect = "room.room_id = ? ";
        // The Uri carries both the room id and the new count, and the selection narrows the update
        // to that room's row.
        batch.add(ContentProviderOperation.newUpdate(RoomTable.buildUpdateRoomCountUri(roomId,messageCount))
                        .withSelection(roomSelect, new String[]{roomId})
                        .withValues(cv)
                        .build()
        );

        WelreTorApplication.getInstance().getContentResolver().notifyChange(RoomTable.CONTENT_URI, null);
        return batch;
    }
     /*
        batch users operations
     */


    //marks room user table as deleted
    public ArrayList<ContentProviderOperation> getBatchOperationsForUpdateDeletedUserState (String userId){
        // A single update sets is_deleted to 1 on every room_user row for this user, in every
        // room. The rows are flagged, not removed.
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        String select = "room_user.user_id = ? ";
        batch.add(ContentProviderOperation.newUpdate(RoomUserTable.buildRoomUserForUserIdUri(userId))
                        .withSelection(select, new String[]{userId})
                        .withValue("is_deleted", 1)
                        .build()
        );
        return batch;
    }

    /*
    Caching data
    */
    @Override
    public void cacheAll(Context context, List<? extends BaseModel> data, Object... args) throws Exception {
        // The data list must hold Room elements, because the cast to List<Room> is unchecked.
        ContentResolver contentResolver=context.getContentResolver();
        // The provider authority comes from a string resource, so applyBatch reaches the same
        // provider that the table URIs point to.
        String authority = context.getResources().getString(R.string.provider_authority);
        RemoteContentHandler remoteContentHandler = new RemoteContentHandler();
        // Exceptions from parsing or from applyBatch are passed to the caller through the throws
        // clause.
        contentResolver.applyBatch(authority, remoteContentHandler.parseRooms((List<Room>) data));
        // Observers of room and room_user are notified only after applyBatch has returned.
        contentResolver.notifyChange(RoomTable.CONTENT_URI, null);
        contentResolver.notifyChange(RoomUserTable.CONTENT_URI, null);
    }

    @Override
    public String type() {
        return "Room";
    }
    
     /*
        query operations
     */


    protected Cursor getRoomForId(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db) {
        //get the room id from the uri
        String roomId = uri.getLastPathSegment();
        String select = "room.room_id = ? ";
        // This is a DISTINCT query on the room table, keyed by the id taken from the Uri's last
        // segment.
        return db.query(true, "room",projection, select, new String[]{roomId}, null, null, sortOrder, null);
    }
    /*
     query all the rooms/users/and their latest message (if any)
    */

    protected Cursor getAllRoomsAndUserAndLatestMessage(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor cursor;
        String roomType = uri.getLastPathSegment();
        // Only "GROUP" rooms go through the joined and filtered query; any other type reads the
        // room table alone. A Uri with no last segment throws here.
        if (roomType.equals("GROUP")) {
            // IS_BLOCKED is 1 only when the message author is in channel_blocked_user and the
            // message was created at or after block_time. With block_time 1000, a message created
            // at 999 gives 0 and is kept, while one created at 1000 gives 1 and is filtered out. A
            // row with no blocked-user match gives 0.
            String additionalCase =
                    "CASE WHEN channel_blocked_user.user_id IS NULL THEN 0 " +
                            "WHEN channel_blocked_user.user_id IS NOT NULL AND " +
                            "message.created" +
                            "<" + "channel_blocked_user.block_time" + " then 0 " +
                            "when channel_blocked_user.user_id IS NOT NULL AND " +
                            "message.created" +
                            ">=" + "channel_blocked_user.block_time" + " then 1 " +
                            "END AS IS_BLOCKED";
            //build the projection
            ArrayList<String> columns = new ArrayList<>();
            // projection must not be null, since its columns are copied into the list.
            Collections.addAll(columns, projection);
            columns.add(additionalCase);
            // The computed IS_BLOCKED column is appended after the caller's columns.
            String[] newProjection = columns.toArray(new String[columns.size()]);
            //build the query
            String tables = "room"
                    + " LEFT OUTER JOIN "
                    + "message"
                    + " ON "
                    + "room.room_id" + " = "
                    + "message.room_id"
                    + " LEFT JOIN "
                    + "room_user"
                    + " ON "
                    + "room.room_id" + " = "
                    + "room_user.room_id"
                    + " LEFT OUTER JOIN "
                    + "user"
                    + " ON "
                    + "room_user.user_id"
                    + " = "
                    + "user.user_id"
                    + " LEFT OUTER JOIN "
                    + "channel_blocked_user"
                    + " ON "
                    + "message.user_id"
                    + " = "
                    + "channel_blocked_user.user_id";
            qb.setTables(tables);
            // The WHERE clause keeps only unblocked rows of rooms whose count is above 0. roomType
            // is inlined into the string, but in this branch it can only be "GROUP".
            String select = "IS_BLOCKED" + " = 0 AND " +
                    "room.count" + " >0 AND " +
                    "room.type" + " = \"" + roomType + "\"";
            // The joins produce one row per message and room-user pair, and grouping by room_id
            // folds them back into one row per room.
            String groupBy = "room.room_id";
            // For a room with joined messages, the expression yields MAX(message.message_index),
            // which passes when nonzero. For a room with no message row, it yields message_index
            // IS NULL, which is 1, so the room is kept.
            String having = "CASE WHEN message.room_id" +
                    " IS NOT NULL then MAX(message.message_index) " +
                    "when message.room_id is null " +
                    "then message.message_index is null " +
                    "END";
            // The selection has no placeholders, so it gets an empty argument array.
            cursor = qb.query(db, newProjection, select, new String[]{}, groupBy, having, sortOrder,null);
        } else { //if not group
            String select = "room.type = ?";
            // For non-group types, the type is bound as a parameter and no join or filter is
            // applied.
            cursor = db.query(true, "room", projection, select, new String[]{roomType}, null, null, sortOrder, null);
        }
        return cursor;
    }


    /*
    Unread messages
     */
    protected Cursor getTopicUnreadMessageCountByRoomId(Uri uri, SQLiteDatabase db, String[] projection) {
        //get the room id from the uri
        String roomId = uri.getLastPathSegment();
        String select = "room.room_id = ? ";
        String groupBy = "message.room_id";
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The LEFT JOIN keeps the room row even when it has no messages. The counted columns come
        // from the caller's projection.
        qb.setTables("room LEFT JOIN message"
                + " ON room.room_id = message.room_id");
        return qb.query(db, projection, select, new String[]{roomId},groupBy,null, null);
    }

    protected Cursor getTopicChannelUnreadMessageCount( SQLiteDatabase db, String[] projection) {
        // Only TOPIC rooms with is_member = 1 are included. Because the grouping is by
        // message.room_id, all such rooms without messages fall into one group whose key is NULL.
        String select = "room.type" + " = " + "\"TOPIC\" AND " + "is_member" + " =1";
        String groupBy = "message.room_id";
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("room LEFT JOIN message"
                + " ON room.room_id = message.room_id");
        return qb.query(db, projection, select,null,groupBy,null, null);
    }
       /*
        Users for room
     */

    protected Cursor getUsersForRoomId(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db) {
        //get the room id from the uri
        String roomId = uri.getLastPathSegment();
        String select =
                "room_user.room_id = ? ";
        // This is a DISTINCT read of room_user rows for the room id taken from the Uri's last
        // segment.
        return db.query(true, "room_user", projection, select, new String[]{roomId}, null, null, sortOrder, null);


    }
    /*
        Rooms and rooms users
     */

    protected Cursor getAllRoomRoomUser(String[] projection, String sortOrder, SQLiteDatabase db) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The query returns one row per room and room-user pair. A room with no users appears
        // once, with null room_user columns, and no filter is applied.
        qb.setTables("room LEFT JOIN room_user"
                +" ON room.room_id"
                + " = room_user.room_id");
        return qb.query(db,projection,null,null,null,null,sortOrder,null);
    }

}
