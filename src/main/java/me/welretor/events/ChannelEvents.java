package me.welretor.events;

/**
 * Events that MessagingManager posts on the main thread through EventBus.
 */
public class ChannelEvents {

    /** The answer to joining a topic channel. */
    public static class TopicChannelJoinEvent {

        private final boolean success;
        private final int memberCount;

        public TopicChannelJoinEvent(boolean success, int memberCount) {
            this.success = success;
            this.memberCount = memberCount;
        }

        public boolean isSuccess() {
            return success;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }

    /** A room's messages were fetched from the server, or changed by its answer to a send. */
    public static class MessageFetchEvent {

        private final String roomId;

        /**
         * roomId must not be null, because BaseMessagingFragment calls equals on it to pick its
         * own room's events.
         */
        public MessageFetchEvent(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
