/*
 * Turns the launching intent's extras into a ChannelMessagingFragment and adds it as the
 * activity's whole content.
 */
package me.welretor.ui.channels;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts a channel's messages; its extras are ChannelMessagingFragment.newInstance's arguments.
 */
public class ChannelMessagingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing extras default to index 0, not joined, 0 members and no join; a missing room
            // id or title is null.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ChannelMessagingFragment.newInstance(intent.getStringExtra("roomId"),
                            intent.getStringExtra("roomTitle"), intent.getIntExtra("beginIndex", 0),
                            intent.getBooleanExtra("hasJoined", false), intent.getIntExtra("memberCount", 0),
                            intent.getBooleanExtra("shouldJoin", false)))
                    .commit();
        }
    }
}
