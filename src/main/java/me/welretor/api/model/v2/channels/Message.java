/*
 * Holds one chat message as a fixed value: the constructor sets every field and only getters
 * follow, so a change of index or status is written to the cached row, not to this object.
 */
package me.welretor.api.model.v2.channels;

import java.util.Date;

import me.welretor.model.BaseModel;

/**
 * A chat message of a room. The index orders the room's messages; status is 0 while sending, 1
 * once sent and 2 when sending failed.
 */
public class Message extends BaseModel {

    /**
     * These numbers go unchanged into the message table's status column, through
     * RemoteContentHandler.parseMessages and MessagingManager's send-status updates.
     */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * A message sent from here carries a provisional index until MessagingManager.sendChatMessage
     * rewrites its cached row with the index the server returns.
     */
    private int index;
    private int roomId;
    private int userId;
    private String type;
    private Data data;
    private Date created;
    private int status;

    public Message(int index, int roomId, int userId, String type, Data data, Date created, int status) {
        this.index = index;
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
        this.data = data;
        this.created = created;
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public Date getCreated() {
        return created;
    }

    public int getStatus() {
        return status;
    }
}
