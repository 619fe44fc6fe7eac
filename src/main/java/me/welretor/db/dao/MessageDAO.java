/*
 * Builds content-provider updates for chat messages and runs the message queries that a content
 * provider can delegate to. The two update methods return a one-element list of
 * ContentProviderOperation for the caller to apply, and they send change notifications themselves
 * straight away. cacheAll turns Message models into operations through RemoteContentHandler,
 * applies them as one batch against the app's provider authority, then notifies the message, room,
 * channel and search URIs. The protected query methods take the room ID and indexes from the
 * request Uri and query the message table directly on a SQLiteDatabase that the caller supplies.
 */
package me.welretor.db.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.welretor.WelreTorApplication;
import me.welretor.R;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.cache.service.RemoteContentHandler;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.model.BaseModel;

import org.apache.commons.lang3.StringUtils;

public class MessageDAO extends BaseDao {

    public ArrayList<ContentProviderOperation> updateMessageIndex(@NonNull String roomId, int index, int newIndex) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Matches one message position in a room, with both values bound as strings: roomId "r1"
        // and index 5 give the arguments {"r1", "5"}.
        String selection = "message.room_id = ?  AND message.message_index = ?";

        operations.add(ContentProviderOperation.newUpdate(MessageTable.buildMessageForRoomIdAndIndexUri(roomId, index))
                .withSelection(selection, new String[]{roomId, Integer.toString(index)})
                .withValue("message_index", newIndex)
                .build());

        // Observers of the room URI are notified when the list is built, before the caller applies
        // it, so an immediate reload may still see the old index.
        WelreTorApplication.getInstance().getContentResolver().notifyChange(RoomTable.CONTENT_URI, null);

        return operations;
    }


    public ArrayList<ContentProviderOperation> updateMessageSendStatus(@NonNull String roomId, @NonNull int messageIndex, int status) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        String selection = "message.room_id = ?  AND message.message_index = ?";

        operations.add(ContentProviderOperation.newUpdate(MessageTable.buildMessageForRoomIdAndIndexUri(roomId, messageIndex))
                .withSelection(selection, new String[]{roomId, Integer.toString(messageIndex)})
                .withValue("status", status)
                .build());

        // Both notifications also fire before the operation is applied; unlike updateMessageIndex,
        // the room URI is not notified here.
        WelreTorApplication.getInstance().getContentResolver().notifyChange(MessageTable.SEARCH_URI, null);

        WelreTorApplication.getInstance().getContentResolver().notifyChange(MessageTable.CONTENT_URI_CHANNEL, null);

        return operations;
    }

    @Override
    public void cacheAll(Context context, List<? extends BaseModel> baseModels, Object... cacheArguments) throws Exception {
        ContentResolver contentResolver =  context.getContentResolver();
        String authority =  context.getResources().getString(R.string.provider_authority);
        RemoteContentHandler remoteContentHandler = new RemoteContentHandler();

        // This is an unchecked cast. Items must be Message instances, or parseMessages throws
        // ClassCastException when it reads one.
        ArrayList<ContentProviderOperation> operationsList = remoteContentHandler.parseMessages((List<Message>) baseModels);

        // applyBatch can throw RemoteException or OperationApplicationException; either one
        // propagates out of cacheAll and skips all four notifications.
        contentResolver.applyBatch(authority, operationsList);
        contentResolver.notifyChange(MessageTable.CONTENT_URI, null);
        contentResolver.notifyChange(RoomTable.CONTENT_URI, null);

        contentResolver.notifyChange(MessageTable.CONTENT_URI_CHANNEL, null);
        contentResolver.notifyChange(MessageTable.SEARCH_URI, null);
    }

    @Override
    public String type() {
        return "Message";
    }

    protected Cursor getMessagesForRoomIdAndIndex(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db) {
        String roomId;
        String index;
        List<String> paths = uri.getPathSegments();
        // The path needs at least three segments, with the room ID third and the index last. A
        // path a/b/room42/7 gives roomId "room42" and index "7"; a shorter path throws
        // IndexOutOfBoundsException.
        roomId = paths.get(2);
        index = uri.getLastPathSegment();

        String where = "message.room_id = ?  AND message.message_index = ?";
        return db.query(true, "message", projection, where, new String[]{roomId, index}, null, null, sortOrder, null);

    }

    protected Cursor getLatestMessageInRoom(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db) {
        String roomId;
        roomId = uri.getLastPathSegment();

        // The subquery finds the largest index in the same room, so roomId is bound twice. An
        // empty room returns no rows, because MAX yields NULL and nothing equals NULL.
        String where = "message.room_id = ?  AND message_index = ( SELECT MAX( message.message_index ) FROM message WHERE message.room_id = ? )";
        return db.query("message", projection, where, new String[]{roomId, roomId}, null, null, sortOrder, null);

    }


    protected Cursor searchMessages(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db, int channelType) {

        // beginIndex is required: if it is absent the bind argument is null, which SQLite's
        // argument binding rejects with IllegalArgumentException.
        String roomId = uri.getQueryParameter("roomId");
        String beginIndex = uri.getQueryParameter("beginIndex");
        String endIndex = uri.getQueryParameter("endIndex");

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // type 0 joins only the blocked users, other types also join the user table
        if (channelType == 0) {
            qb.setTables("message LEFT OUTER JOIN channel_blocked_user ON message.user_id = channel_blocked_user.user_id");
        } else {
            qb.setTables("message LEFT OUTER JOIN user ON message.user_id = user.user_id LEFT OUTER JOIN channel_blocked_user ON message.user_id = channel_blocked_user.user_id");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("message.room_id = ?");
        sb.append(" AND ");
        sb.append("message.message_index >= ?");

        // filter block message
        sb.append(" AND (message.created<");
        // A message stays only if it was created before its sender was blocked or the sender has
        // no block row. With block_time 100, a message created at 90 is kept and one created at
        // 120 is hidden.
        sb.append(" channel_blocked_user.block_time");
        sb.append(" OR ");
        sb.append("channel_blocked_user.block_time IS  NULL)");

        // filter invalid message type
        sb.append(" AND type IN " + MessageTable.getValidTypes());

        String selection = sb.toString();
        String[] selectionArgs = new String[]{roomId, beginIndex};

        // endIndex is optional. When present it adds an inclusive upper bound and a third
        // argument, in the same order as the placeholders.
        if (StringUtils.isNotBlank(endIndex)) {
            selection += " AND message.message_index <= ?";
            selectionArgs = new String[]{roomId, beginIndex, endIndex};
        }
        // DISTINCT collapses duplicate rows that the left joins can produce when a user matches
        // several rows and the projected columns are identical.
        qb.setDistinct(true);
        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder, null);
    }


}
