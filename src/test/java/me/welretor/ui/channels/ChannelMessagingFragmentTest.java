/*
 * Drives the channel messaging screen under Robolectric against the app's channels server. Each
 * test seeds rooms and messages on the server, starts the activity through start with the intent
 * extras the screen reads, and waits for the message list to reach a row count. It then checks the
 * rows, the compose bar, dialogs, toasts or started activities. signIn runs before each test to
 * make user 7 current and register Grace Hopper as user 9, and finish tears the activity down
 * after each one.
 */
package me.welretor.ui.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;

import me.welretor.ChannelStateManager;
import me.welretor.R;
import me.welretor.StateManager;
import me.welretor.TestUtil;
import me.welretor.WelreTorApplication;
import me.welretor.api.ChannelsServer;
import me.welretor.api.model.v2.channels.Data;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelMessagingFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken from the running application, so messages posted here are the ones the screen lists.
     */
    private final ChannelsServer server = WelreTorApplication.getInstance().get(ChannelsServer.class);
    /**
     * Set by start and used by finish, so each test must call start.
     */
    private ActivityController<ChannelMessagingActivity> controller;
    private ChannelMessagingActivity activity;
    private RecyclerView messages;
    private MessageComposeLayout compose;

    @Before
    public void signIn() {
        context.getSharedPreferences(StateManager.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(StateManager.KEY_USER_ID, "7").commit();
        server.addUser(new User("9", "Grace", "Hopper"));
    }

    @After
    public void finish() {
        // Moves the activity through pause, stop and destroy so each test ends its screen.
        controller.pause().stop().destroy();
    }

    private void post(int userId, String type, String body) throws Exception {
        Data data = new Data();
        data.setBody(body);
        // Posted with room 5 and sent status; the screen only sees the message when it fetches
        // from the server.
        server.postMessage(new Message(0, 5, userId, type, data, new Date(), Message.STATUS_SENT));
    }

    /**
     * The wait returns only once the list shows exactly rows rows, so a test can read rows
     * straight after start.
     */
    private void start(String roomId, boolean hasJoined, int memberCount, int rows) throws Exception {
        Intent intent = new Intent().putExtra("roomId", roomId).putExtra("roomTitle", "Keynote")
                .putExtra("hasJoined", hasJoined).putExtra("memberCount", memberCount);
        controller = Robolectric.buildActivity(ChannelMessagingActivity.class, intent).setup();
        activity = controller.get();
        messages = activity.findViewById(R.id.messages_recycler_view);
        compose = activity.findViewById(R.id.message_compose_layout);
        TestUtil.idleUntil(() -> messages.getChildCount() == rows);
    }

    /** The row's text in the view with the id, newest row first. */
    private String text(int row, int id) {
        return ((TextView) messages.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoomItsMessagesTheInfoAndTheSendersCard() throws Exception {
        // Users 7 and 9 are members, so the signed-in user has joined. The memberCount of 2 passed
        // to start becomes the 2 joined subtitle.
        server.addRoom(5, "Keynote", "TOPIC", "Questions for the speakers", 7, 9);
        post(9, "TEXT", "Who is first?");
        post(0, "INFO", "Starts at 10");
        post(7, "TEXT", "The CTO");
        start("5", true, 2, 3);
        // The sender's name in the oldest row fills in later than the row itself.
        TestUtil.idleUntil(() -> text(2, R.id.text_view_sender_name).length() > 0);

        assertEquals(Arrays.asList("Keynote", "2 joined"), Arrays.asList(activity.getActionBar().getTitle(), activity.getActionBar().getSubtitle()));
        // Row 0 is 7's own message on the right and row 1 the INFO notice in the centre. Row 2 is
        // the message from 9, with the sender's full name and the initials GH.
        assertEquals(Arrays.asList("The CTO", "Starts at 10", "Who is first?", "Grace Hopper", "GH"),
                Arrays.asList(text(0, R.id.chat_text_view_right), text(1, R.id.chat_text_view_centre), text(2, R.id.chat_text_view_sender),
                        text(2, R.id.text_view_sender_name), text(2, R.id.chat_profile_pic_view)));

        // Tapping the sender's picture opens a dialog titled with that sender's name.
        messages.getChildAt(2).findViewById(R.id.chat_profile_pic_view).performClick();
        TestUtil.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Grace Hopper", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The info menu item starts ChannelInfoActivity, passing the description given to addRoom
        // as an extra.
        shadowOf(activity).clickMenuItem(R.id.menu_channel_info);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Questions for the speakers", info.getStringExtra(ChannelInfoActivity.EXTRA_DESCRIPTION));
    }

    @Test
    public void typedTextIsSentWithTheServersIndexAndBlankTextIsNot() throws Exception {
        // Only user 7 is a member, and the description is empty.
        server.addRoom(5, "Keynote", "TOPIC", "", 7);
        post(7, "TEXT", "First");
        start("5", true, 1, 1);
        EditText input = activity.findViewById(R.id.input_msg_text);
        View send = activity.findViewById(R.id.message_post_button);

        // Whitespace only counts as blank, so send stays disabled.
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText("Hello");
        assertTrue(send.isEnabled());
        // Posted straight to the server and never fetched by the screen. It moves the server's
        // count on, so the Hello sent next becomes the third message there.
        post(9, "TEXT", "Not yet fetched");
        send.performClick();

        // The list shows First and Hello but not the unfetched message.
        TestUtil.idleUntil(() -> messages.getChildCount() == 2);
        assertEquals("Hello", text(0, R.id.chat_text_view_right));
        ChannelMessagingFragment fragment = (ChannelMessagingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits until the newest cursor row holds 3 in column 2. Three is the index the server
        // gives Hello after First and Not yet fetched.
        TestUtil.idleUntil(() -> fragment.mCursor.moveToFirst() && fragment.mCursor.getInt(2) == 3);
        // After a send the input is cleared, and the empty input disables send again.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void joiningTurnsTheComposeBarIntoTheMembers() throws Exception {
        // Only user 9 is a member and hasJoined is false, so the bar opens in its join state: join
        // button shown, send hidden, input disabled.
        server.addRoom(5, "Keynote", "TOPIC", "", 9);
        post(9, "TEXT", "Welcome");
        start("5", false, 1, 1);
        EditText input = activity.findViewById(R.id.input_msg_text);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, false),
                Arrays.asList(compose.mChannelJoinButton.getVisibility(), compose.mSendButton.getVisibility(), input.isEnabled()));

        compose.mChannelJoinButton.performClick();
        // After the join the subtitle counts the signed-in user too, so memberCount 1 becomes 2
        // joined.
        TestUtil.idleUntil(() -> compose.mChannelJoinButton.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(View.VISIBLE, true, "2 joined"),
                Arrays.asList(compose.mSendButton.getVisibility(), input.isEnabled(), activity.getActionBar().getSubtitle()));
    }

    @Test
    public void aRefusedJoinShowsTheErrorAndStopsTheProgress() throws Exception {
        // Room 6 is never added to the server, so the join is refused. The room has no messages,
        // so start waits for 0 rows.
        start("6", false, 1, 0);
        compose.mChannelJoinButton.performClick();
        // The join button is disabled while the request runs and is enabled again once the error
        // toast shows.
        assertFalse(compose.mChannelJoinButton.isEnabled());
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.channel_join_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(compose.mChannelJoinButton.isEnabled());
    }

    @Test
    public void aSavedDraftIsSentOnceAndAReattachedBarStillFollowsTheNetwork() throws Exception {
        server.addRoom(5, "Keynote", "TOPIC", "", 7);
        // A draft saved for room 5 before start is loaded into the input, which is why send is
        // enabled without typing.
        ChannelStateManager.setEditTextStateForRoomId(context, "5", "Draft");
        start("5", true, 1, 0);
        View send = activity.findViewById(R.id.message_post_button);
        assertTrue(send.isEnabled());
        send.performClick();
        // Sending the draft adds exactly one row.
        TestUtil.idleUntil(() -> messages.getChildCount() == 1);
        // A connectivity broadcast while the network is still set must not bring the sent draft
        // back, so send stays disabled.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper is idled before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.isEnabled());

        // Removing and re-adding the compose bar detaches it from the window and attaches it
        // again.
        ViewGroup bar = (ViewGroup) compose.getParent();
        bar.removeView(compose);
        bar.addView(compose);
        ((EditText) activity.findViewById(R.id.input_msg_text)).setText("Again");
        // With Again in the input, send would be enabled, so only the lost network can keep it
        // disabled after this broadcast. This shows that the reattached bar still receives
        // connectivity broadcasts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.isEnabled());
    }
}
