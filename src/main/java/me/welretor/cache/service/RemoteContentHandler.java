/*
 * Builds insert operations for rooms with their member links and for messages, in list order,
 * without applying them. The caller runs the returned list as one batch through the provider.
 */
package me.welretor.cache.service;

import android.content.ContentProviderOperation;

import java.util.ArrayList;
import java.util.List;

import me.welretor.api.model.v2.channels.Message;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.db.tables.channnel.RoomUserTable;

/**
 * Turns models from the API into the provider operations that cache them.
 */
public class RemoteContentHandler {

    /** A room row for each room, and a room_user row for each of its members. */
    public ArrayList<ContentProviderOperation> parseRooms(List<Room> rooms) {
        // Each room's row is followed directly by its member rows. A room with an empty users list
        // gives a lone room row, and a null list throws.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (Room room : rooms) {
            operations.add(ContentProviderOperation.newInsert(RoomTable.CONTENT_URI)
                    .withValue("room_id", room.getRoomId())
                    .withValue("name", room.getName())
                    .withValue("type", room.getType())
                    .withValue("description", room.getDescription())
                    .withValue("count", room.getCount())
                    .withValue("member_count", room.getUsers().size())
                    .withValue("is_member", room.isMember() ? 1 : 0)
                    .build());
            for (Integer userId : room.getUsers()) {
                operations.add(ContentProviderOperation.newInsert(RoomUserTable.CONTENT_URI)
                        .withValue("room_id", room.getRoomId())
                        .withValue("user_id", userId)
                        .build());
            }
        }
        return operations;
    }

    public ArrayList<ContentProviderOperation> parseMessages(List<Message> messages) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (Message message : messages) {
            operations.add(ContentProviderOperation.newInsert(MessageTable.CONTENT_URI)
                    .withValue("room_id", message.getRoomId())
                    .withValue("message_index", message.getIndex())
                    .withValue("user_id", message.getUserId())
                    .withValue("type", message.getType())
                    .withValue("body", message.getData().getBody())
                    .withValue("created", message.getCreated().getTime())
                    .withValue("status", message.getStatus())
                    .build());
        }
        return operations;
    }
}
