/*
 * Robolectric tests of the channel messaging manager against the channel server that the
 * application provides. They check what each call writes to the content provider and which
 * EventBus event it posts. Each test signs in user 7, seeds room 5 on the server and in the local
 * cache, and registers for join and fetch events. It then idles the main looper until the expected
 * number of events has arrived before it queries the provider.
 */
package me.welretor.cache.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.welretor.StateManager;
import me.welretor.TestUtil;
import me.welretor.WelreTorApplication;
import me.welretor.api.ChannelsServer;
import me.welretor.api.model.v2.channels.Data;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.api.model.v2.channels.Room;
import me.welretor.db.dao.RoomDAO;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.db.tables.channnel.RoomTable;
import me.welretor.events.ChannelEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MessagingManager manager = WelreTorApplication.getInstance().get(MessagingManager.class);
    private final ChannelsServer server = WelreTorApplication.getInstance().get(ChannelsServer.class);
    /**
     * Filled by the two onEvent methods. Tests read it only once idleUntil has seen the expected
     * size.
     */
    private final List<Object> events = new ArrayList<>();

    public void onEvent(ChannelEvents.TopicChannelJoinEvent event) {
        events.add(event);
    }

    public void onEvent(ChannelEvents.MessageFetchEvent event) {
        events.add(event);
    }

    @Before
    public void signInAndSeed() throws Exception {
        // commit writes synchronously, so the signed-in id 7 is in place before any test step
        // runs.
        context.getSharedPreferences(StateManager.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(StateManager.KEY_USER_ID, "7").commit();
        server.addRoom(5, "General", "TOPIC", "Everything", 9);
        // The cached copy shows user 7 as not a member, one listed member (user 9) and an empty
        // description. This gives the join and sync tests a known starting row.
        new RoomDAO().cacheAll(context, Collections.singletonList(new Room(5, "General", "TOPIC", "", 0, false, Collections.singletonList(9))));
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering stops the bus from still delivering to this instance during later tests.
        EventBus.getDefault().unregister(this);
    }

    private List<String> query(Uri uri, String... projection) {
        return TestUtil.rows(context.getContentResolver().query(uri, projection, null, null, null));
    }

    private static Message message(int index, int userId, String body) {
        Data data = new Data();
        data.setBody(body);
        return new Message(index, 5, userId, "TEXT", data, new Date(1000), Message.STATUS_SENDING);
    }

    @Test
    public void joiningStoresTheMembershipAndPostsTheCount() throws Exception {
        manager.joinTopicChannel(5);
        TestUtil.idleUntil(() -> events.size() == 1);
        ChannelEvents.TopicChannelJoinEvent event = (ChannelEvents.TopicChannelJoinEvent) events.get(0);
        // Joining adds user 7 to the one existing member, so the count becomes 2 and the row is
        // marked member 1.
        assertEquals(Arrays.asList(true, 2), Arrays.asList(event.isSuccess(), event.getMemberCount()));
        assertEquals(Collections.singletonList("1|2"), query(RoomTable.buildRoomForIdUri("5"), "is_member", "member_count"));
    }

    @Test
    public void aRefusedJoinPostsAFailureAndStoresNothing() throws Exception {
        // Room 6 was never added to the server, so the join is refused and room 5 keeps its seeded
        // values 0|1.
        manager.joinTopicChannel(6);
        TestUtil.idleUntil(() -> events.size() == 1);
        assertTrue(!((ChannelEvents.TopicChannelJoinEvent) events.get(0)).isSuccess());
        assertEquals(Collections.singletonList("0|1"), query(RoomTable.buildRoomForIdUri("5"), "is_member", "member_count"));
    }

    @Test
    public void aSentMessageIsCachedAtOnceThenTakesTheServersIndex() throws Exception {
        server.postMessage(message(0, 9, "first"));
        synchronized (server) { // the server answers only after the check
            manager.sendChatMessage(message(30, 7, "hello"));
            // Index 30 is the one the client chose and status 0 is the sending state, before any
            // reply has been handled.
            assertEquals(Collections.singletonList("30|0"), query(MessageTable.buildMessageForRoomIdAndIndexUri("5", 30), "message_index", "status"));
        }

        TestUtil.idleUntil(() -> events.size() == 1);
        // From index 1 upward there is a single row: the sent message, now at index 2 after the
        // server's message 1, with status 1.
        assertEquals(Collections.singletonList("2|hello|1"), query(MessageTable.buildMessagingUri("5", 1, 0, 0), "message_index", "body", "status"));
    }

    @Test
    public void syncingCachesTheRoomAndItsMessages() throws Exception {
        server.postMessage(message(0, 9, "first"));
        server.postMessage(message(0, 9, "second"));
        manager.syncRoom("5");
        TestUtil.idleUntil(() -> events.size() == 1);
        // The fetch event names the synced room as the string "5".
        assertEquals("5", ((ChannelEvents.MessageFetchEvent) events.get(0)).getRoomId());
        // The server's description "Everything" has replaced the empty cached one.
        assertEquals("Everything", manager.getRoomForId("5").getDescription());
        // Both posts were sent with index 0, yet they are stored as 1 and 2 in posting order.
        assertEquals(Arrays.asList("1|first", "2|second"), query(MessageTable.buildMessagingUri("5", 0, 0, 0), "message_index", "body"));
    }
}
