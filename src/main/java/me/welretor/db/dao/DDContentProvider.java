/*
 * Maps content URIs to SQL on one DataBaseHelper created in onCreate. Ten patterns are registered
 * there, and every cursor returned is watched for changes on the exact URI that was queried.
 */
package me.welretor.db.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.welretor.R;

/**
 * Serves Flock_DB: each query URI of a RoomDAO or MessageDAO query goes to that query; other
 * queries, inserts, updates and deletes go to the table that the URI's first path segment names.
 */
public class DDContentProvider extends ContentProvider {

    /**
     * Match codes only need to be distinct from each other and from UriMatcher.NO_MATCH.
     */
    private static final int ROOM = 1;
    private static final int ROOMS_OF_TYPE = 2;
    private static final int TOPIC_UNREAD_IN_ROOM = 3;
    private static final int TOPIC_UNREAD = 4;
    private static final int USERS_OF_ROOM = 5;
    private static final int ROOMS_AND_USERS = 6;
    private static final int MESSAGE = 7;
    private static final int LATEST_MESSAGE = 8;
    private static final int SEARCH = 9;
    private static final int CHANNEL = 10;

    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final RoomDAO mRoomDAO = new RoomDAO();
    private final MessageDAO mMessageDAO = new MessageDAO();
    private DataBaseHelper mDataBaseHelper;

    @Override
    public boolean onCreate() {
        String authority = getContext().getString(R.string.provider_authority);
        // A "#" segment matches digits only and "*" matches any segment. So room/12 is ROOM,
        // room/unread is TOPIC_UNREAD, and room/abc matches nothing and falls to the default query
        // on the room table.
        mUriMatcher.addURI(authority, "room/#", ROOM);
        mUriMatcher.addURI(authority, "room/type/*", ROOMS_OF_TYPE);
        mUriMatcher.addURI(authority, "room/unread/#", TOPIC_UNREAD_IN_ROOM);
        mUriMatcher.addURI(authority, "room/unread", TOPIC_UNREAD);
        mUriMatcher.addURI(authority, "room_user/room/#", USERS_OF_ROOM);
        mUriMatcher.addURI(authority, "room_user", ROOMS_AND_USERS);
        // For example, message/room/5/30 matches here; MessageDAO reads the room id and index from
        // the URI.
        mUriMatcher.addURI(authority, "message/room/#/#", MESSAGE);
        mUriMatcher.addURI(authority, "message/latest/#", LATEST_MESSAGE);
        mUriMatcher.addURI(authority, "message/search", SEARCH);
        mUriMatcher.addURI(authority, "message/channel", CHANNEL);
        mDataBaseHelper = new DataBaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A readable database serves every query, including the default one.
        SQLiteDatabase db = mDataBaseHelper.getReadableDatabase();
        Cursor cursor;
        switch (mUriMatcher.match(uri)) {
            case ROOM:
                cursor = mRoomDAO.getRoomForId(uri, projection, sortOrder, db);
                break;
            case ROOMS_OF_TYPE:
                cursor = mRoomDAO.getAllRoomsAndUserAndLatestMessage(uri, projection, sortOrder, db);
                break;
            case TOPIC_UNREAD_IN_ROOM:
                cursor = mRoomDAO.getTopicUnreadMessageCountByRoomId(uri, db, projection);
                break;
            case TOPIC_UNREAD:
                cursor = mRoomDAO.getTopicChannelUnreadMessageCount(db, projection);
                break;
            case USERS_OF_ROOM:
                cursor = mRoomDAO.getUsersForRoomId(uri, projection, sortOrder, db);
                break;
            case ROOMS_AND_USERS:
                cursor = mRoomDAO.getAllRoomRoomUser(projection, sortOrder, db);
                break;
            case MESSAGE:
                cursor = mMessageDAO.getMessagesForRoomIdAndIndex(uri, projection, sortOrder, db);
                break;
            case LATEST_MESSAGE:
                cursor = mMessageDAO.getLatestMessageInRoom(uri, projection, sortOrder, db);
                break;
            case SEARCH:
                // SEARCH and CHANNEL share searchMessages and differ only in its last argument, 0
                // or 1.
                cursor = mMessageDAO.searchMessages(uri, projection, sortOrder, db, 0);
                break;
            case CHANNEL:
                cursor = mMessageDAO.searchMessages(uri, projection, sortOrder, db, 1);
                break;
            default:
                // This default route is the only one that passes selection and selectionArgs
                // through; the DAO routes ignore them.
                cursor = db.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Registers the cursor on the URI that was queried, so a notifyChange on that URI makes
        // its observers re-query.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws on a failed insert instead of returning -1. The result appends the
        // new row id, so an insert into .../user that gets id 7 returns .../user/7.
        long id = mDataBaseHelper.getWritableDatabase().insertOrThrow(getTable(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDataBaseHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDataBaseHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String getTable(Uri uri) {
        // For room_user/room/3 this gives room_user. A URI with no path segment throws
        // IndexOutOfBoundsException.
        return uri.getPathSegments().get(0);
    }
}
