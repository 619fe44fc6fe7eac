// Stand-in for the channels chat server, which can't be had here: in-process, its state in memory.
// It holds rooms (name, type, description, members), each room's messages with the indexes that it
// assigns in order from 1, and user profiles. Tests and tries seed it as the server would hold it.
package me.welretor.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.welretor.api.model.v2.channels.Message;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.model.User;

public class ChannelsServer {

    private static class RoomRecord {
        String name;
        String type;
        String description;
        final Set<Integer> members = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
    }

    private final Map<Integer, RoomRecord> rooms = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();

    public synchronized void addRoom(int roomId, String name, String type, String description, Integer... memberIds) {
        RoomRecord room = new RoomRecord();
        room.name = name;
        room.type = type;
        room.description = description;
        room.members.addAll(Arrays.asList(memberIds));
        rooms.put(roomId, room);
    }

    public synchronized void addUser(User user) {
        users.put(Integer.parseInt(user.getUserId()), user);
    }

    private RoomRecord getRoomRecord(int roomId) throws IOException {
        RoomRecord room = rooms.get(roomId);
        if (room == null) {
            throw new IOException("No room " + roomId);
        }
        return room;
    }

    /** Makes the user a member and answers the room's member count. */
    public synchronized int joinRoom(int roomId, int userId) throws IOException {
        RoomRecord room = getRoomRecord(roomId);
        room.members.add(userId);
        return room.members.size();
    }

    /** Stores the message under the room's next index, sent, and answers that index. */
    public synchronized int postMessage(Message message) throws IOException {
        RoomRecord room = getRoomRecord(message.getRoomId());
        int index = room.messages.size() + 1;
        room.messages.add(new Message(index, message.getRoomId(), message.getUserId(), message.getType(), message.getData(),
                message.getCreated(), Message.STATUS_SENT));
        return index;
    }

    /** The room's messages from fromIndex on. */
    public synchronized List<Message> getMessages(int roomId, int fromIndex) throws IOException {
        List<Message> messages = new ArrayList<>();
        for (Message message : getRoomRecord(roomId).messages) {
            if (message.getIndex() >= fromIndex) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** The room as the user sees it: whether the user is a member of it. */
    public synchronized Room getRoom(int roomId, int userId) throws IOException {
        RoomRecord room = getRoomRecord(roomId);
        return new Room(roomId, room.name, room.type, room.description, room.messages.size(), room.members.contains(userId),
                new ArrayList<>(room.members));
    }

    public synchronized User getUser(int userId) throws IOException {
        User user = users.get(userId);
        if (user == null) {
            throw new IOException("No user " + userId);
        }
        return user;
    }
}
