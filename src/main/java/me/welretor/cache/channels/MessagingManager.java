/*
 * Runs all server work on one background thread, so joins, sends, syncs and user fetches run one
 * at a time in call order. Server answers become provider writes through the DAOs, and outcomes
 * reach the UI as events posted to the default EventBus from the main thread. Cache and batch
 * failures are only logged, so they never change which event is posted. The signed-in user id is
 * read from StateManager on each call and must parse as an int.
 */
package me.welretor.cache.channels;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import me.welretor.ChannelStateManager;
import me.welretor.R;
import me.welretor.StateManager;
import me.welretor.api.ChannelsServer;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.db.dao.BaseDao;
import me.welretor.db.dao.MessageDAO;
import me.welretor.db.dao.RoomDAO;
import me.welretor.db.tables.UserTable;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.events.ChannelEvents;
import me.welretor.model.BaseModel;
import me.welretor.model.User;
import me.welretor.util.DDLog;

/**
 * Joins channels, sends messages and syncs rooms with the channels server: the server is called
 * off the main thread, its answers are cached through the provider, and the events are posted on
 * the main thread.
 */
public class MessagingManager {

    private static final String TAG = "MessagingManager";

    private final Context mContext;
    private final ChannelsServer mServer;
    private final RoomDAO mRoomDAO = new RoomDAO();
    private final MessageDAO mMessageDAO = new MessageDAO();
    /**
     * The only cache write not made on this thread is the first one in sendChatMessage, which runs
     * on the caller's thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Events go through this handler so that EventBus subscribers receive them on the main thread,
     * whatever thread posts them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MessagingManager(Context context, ChannelsServer server) {
        mContext = context;
        mServer = server;
    }

    /** Posts a TopicChannelJoinEvent: success with the new member count, or failure. */
    public void joinTopicChannel(final int roomId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChannelEvents.TopicChannelJoinEvent event;
                try {
                    // joinRoom returns the room's new member count, which is both cached and
                    // carried by the success event.
                    int memberCount = mServer.joinRoom(roomId, getUserId());
                    // If this batch fails it is only logged, so the success event is still posted.
                    applyBatch(mRoomDAO.updateRoomMembership(Integer.toString(roomId), true, memberCount));
                    event = new ChannelEvents.TopicChannelJoinEvent(true, memberCount);
                } catch (Exception e) {
                    DDLog.e(TAG, "Joining room " + roomId + " failed", e);
                    event = new ChannelEvents.TopicChannelJoinEvent(false, 0);
                }
                post(event);
            }
        });
    }

    /**
     * Caches the message at once, then sends it: it takes the index that the server gives it and
     * the sent status, or the failed status when the server refuses it.
     */
    public void sendChatMessage(final Message message) {
        final String roomId = Integer.toString(message.getRoomId());
        // The message is cached before the server call, so the room can show it before the server
        // answers.
        cacheAll(mMessageDAO, Collections.singletonList(message));
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ContentProviderOperation> batch;
                try {
                    // The server returns the message's final index. For example, a message cached
                    // as index 12 that the server files as 10 has its row moved from 12 to 10, and
                    // the status update then finds it by 10.
                    int index = mServer.postMessage(message);
                    batch = mMessageDAO.updateMessageIndex(roomId, message.getIndex(), index);
                    // This update targets the new index, so it has to follow the index update in
                    // the same batch.
                    batch.addAll(mMessageDAO.updateMessageSendStatus(roomId, index, Message.STATUS_SENT));
                } catch (IOException e) {
                    DDLog.e(TAG, "Sending to room " + roomId + " failed", e);
                    batch = mMessageDAO.updateMessageSendStatus(roomId, message.getIndex(), Message.STATUS_FAILED);
                }
                applyBatch(batch);
                post(new ChannelEvents.MessageFetchEvent(roomId));
            }
        });
    }

    /** The cached room, or null. */
    public Room getRoomForId(String roomId) {
        // Runs on the caller's thread, unlike the other methods. The cursor is read by position,
        // so the reads below follow this projection's order.
        Cursor cursor = mContext.getContentResolver().query(RoomTable.buildRoomForIdUri(roomId),
                new String[]{"name", "type", "description", "count", "is_member"}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // roomId must parse as an int. is_member counts as true only when it is 1. Members are
            // not loaded, so the users list is empty.
            return new Room(Integer.parseInt(roomId), cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getInt(4) == 1, Collections.<Integer>emptyList());
        } finally {
            cursor.close();
        }
    }

    /** Caches the room and its messages from the last one received on, then posts a MessageFetchEvent. */
    public void syncRoom(final String roomId) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int id = Integer.parseInt(roomId);
                    Room room = mServer.getRoom(id, getUserId());
                    // Asks only for messages from the last received index on. For example, with 40
                    // stored as last received, the server is asked for messages from 40.
                    List<Message> messages = mServer.getMessages(id, ChannelStateManager.getLastReceivedMessageForRoomId(mContext, roomId));
                    cacheAll(mRoomDAO, Collections.singletonList(room));
                    cacheAll(mMessageDAO, messages);
                    // Posted even if either cacheAll failed, since those failures are only logged.
                    // An IOException from the server skips both the caching and the event.
                    post(new ChannelEvents.MessageFetchEvent(roomId));
                } catch (IOException e) {
                    DDLog.e(TAG, "Syncing room " + roomId + " failed", e);
                }
            }
        });
    }

    /** Writes the users' profiles into the user table; the channel's messages then show their names. */
    public void fetchUsers(final Collection<String> userIds) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Tracks whether any insert succeeded, so the loop sends one change notification,
                // and none when every fetch failed.
                boolean written = false;
                for (String userId : userIds) {
                    try {
                        // A non-numeric id throws NumberFormatException, which is not caught here
                        // and ends the loop.
                        User user = mServer.getUser(Integer.parseInt(userId));
                        ContentValues values = new ContentValues();
                        values.put("user_id", user.getUserId());
                        values.put("first_name", user.getFirstName());
                        values.put("last_name", user.getLastName());
                        mContext.getContentResolver().insert(UserTable.CONTENT_URI, values);
                        written = true;
                    } catch (IOException e) {
                        DDLog.e(TAG, "No profile of user " + userId, e);
                    }
                }
                if (written) {
                    // Cursors registered on the channel messages URI are told to re-query, so they
                    // pick up the new names.
                    mContext.getContentResolver().notifyChange(MessageTable.CONTENT_URI_CHANNEL, null);
                }
            }
        });
    }

    private int getUserId() {
        // Throws NumberFormatException when nobody is signed in or the id is not a number. Only
        // joinTopicChannel catches it; in syncRoom it escapes the task.
        return Integer.parseInt(StateManager.getUserId(mContext));
    }

    private void cacheAll(BaseDao dao, List<? extends BaseModel> models) {
        try {
            dao.cacheAll(mContext, models);
        } catch (Exception e) {
            DDLog.e(TAG, "Caching " + dao.type() + " failed", e);
        }
    }

    private void applyBatch(ArrayList<ContentProviderOperation> batch) {
        try {
            // The authority comes from the string resource; BaseDatabaseTable keeps the same value
            // as a constant.
            mContext.getContentResolver().applyBatch(mContext.getString(R.string.provider_authority), batch);
        } catch (Exception e) {
            DDLog.e(TAG, "Applying " + batch.size() + " operations failed", e);
        }
    }

    private void post(final Object event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
