package me.welretor.ui.itemlists;

/**
 * Projections of the provider's cursors, and what their column indexes hold.
 */
public class UtilCursor {

    /** A channel's messages: 1 room id, 2 index, 3 type, 4 sender id, 5 created, 6 body, 7 and 8 the sender's names. */
    public interface IChannelMessageBlockedUserQuery {
        /**
         * Callers read columns by index, so inserting a column here shifts every later index.
         */
        String[] PROJECTION = {"message._id", "message.room_id", "message.message_index", "message.type", "message.user_id",
                "message.created", "message.body", "user.first_name", "user.last_name"};
    }
}
