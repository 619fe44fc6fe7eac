package me.welretor.api.model.v2.channels;

import java.util.List;

import me.welretor.model.BaseModel;

/**
 * A chat room: its type (TOPIC or GROUP), its message count, its members' user ids, and whether
 * the signed-in user is one of them.
 */
public class Room extends BaseModel {

    private int roomId;
    private String name;
    private String type;
    private String description;
    /**
     * Stored in the count column. The member_count column comes from the size of users instead.
     */
    private int count;
    private boolean isMember;
    /**
     * Must not be null when cached, because parseRooms iterates it. Rooms read back by
     * getRoomForId carry an empty list.
     */
    private List<Integer> users;

    public Room(int roomId, String name, String type, String description, int count, boolean isMember, List<Integer> users) {
        this.roomId = roomId;
        this.name = name;
        this.type = type;
        this.description = description;
        this.count = count;
        this.isMember = isMember;
        this.users = users;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public boolean isMember() {
        return isMember;
    }

    public List<Integer> getUsers() {
        return users;
    }
}
