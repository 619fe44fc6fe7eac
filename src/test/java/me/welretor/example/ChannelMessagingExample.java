/*
 * Fills the channels server with room 5, a second member and three messages, signs in as user 7
 * through the shared preferences, then starts the channel screen for that room. Once the rows are
 * filled in, it prints the action bar title and subtitle and then the visible texts of each
 * message row. Rows print oldest first, with each text on its own line and a blank line between
 * rows.
 */
package me.welretor.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import me.welretor.R;
import me.welretor.StateManager;
import me.welretor.TestUtil;
import me.welretor.WelreTorApplication;
import me.welretor.api.ChannelsServer;
import me.welretor.api.model.v2.channels.Data;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.model.User;
import me.welretor.ui.channels.ChannelMessagingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seeds a room in the channels server, signs user 7 in, starts the channel screen and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMessagingExample {

    /**
     * Wraps the body in a Data payload and posts it already marked as sent. The second argument,
     * 5, matches the id the room is added under.
     */
    private static void post(ChannelsServer server, int userId, String type, String body) throws Exception {
        Data data = new Data();
        data.setBody(body);
        server.postMessage(new Message(0, 5, userId, type, data, new Date(), Message.STATUS_SENT));
    }

    /**
     * Walks the view tree depth first and prints each visible TextView at the same indent. Other
     * leaf views, and TextViews that are not visible, print nothing.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // User 7 becomes the signed-in user, so its message shows as the user's own and 9's as
        // from another sender.
        context.getSharedPreferences(StateManager.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(StateManager.KEY_USER_ID, "7").commit();
        ChannelsServer server = WelreTorApplication.getInstance().get(ChannelsServer.class);
        server.addRoom(5, "Keynote", "TOPIC", "Questions for the speakers", 7, 9);
        server.addUser(new User("9", "Grace", "Hopper"));
        post(server, 9, "TEXT", "Who is speaking first?");
        // Sender 0 with type INFO is shown in the centre text view, as the fragment test asserts.
        post(server, 0, "INFO", "The keynote starts at 10:00");
        post(server, 7, "TEXT", "The CTO");

        Intent intent = new Intent().putExtra("roomId", "5").putExtra("roomTitle", "Keynote").putExtra("hasJoined", true).putExtra("memberCount", 2);
        Activity activity = Robolectric.buildActivity(ChannelMessagingActivity.class, intent).setup().get();
        RecyclerView messages = activity.findViewById(R.id.messages_recycler_view);
        // The sender's name fills in after the rows appear, so printing waits for three rows and a
        // non-empty name.
        TestUtil.idleUntil(() -> messages.getChildCount() == 3 && ((TextView) messages.findViewById(R.id.text_view_sender_name)).length() > 0);
        System.out.println(activity.getActionBar().getTitle() + " - " + activity.getActionBar().getSubtitle());
        // Row 0 is the newest message, so counting down prints the oldest first.
        for (int i = messages.getChildCount() - 1; i >= 0; i--) {
            print(messages.getChildAt(i), "  ");
            System.out.println();
        }
    }
}
