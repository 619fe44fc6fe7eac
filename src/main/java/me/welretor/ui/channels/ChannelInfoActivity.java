/*
 * Shows a channel's title as the activity title and its description in a plain text view.
 * createIntent packs four extras, but onCreate reads only the title and the description.
 */
package me.welretor.ui.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A channel's title and description.
 */
public class ChannelInfoActivity extends Activity {

    public static final String EXTRA_DESCRIPTION = "description";

    public static Intent createIntent(Context context, String roomId, String roomTitle, String description, boolean isMember) {
        return new Intent(context, ChannelInfoActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("roomTitle", roomTitle)
                .putExtra(EXTRA_DESCRIPTION, description)
                .putExtra("isMember", isMember);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("roomTitle"));
        TextView descriptionView = new TextView(this);
        // A missing description extra yields null, which the text view shows as empty text.
        descriptionView.setText(getIntent().getStringExtra(EXTRA_DESCRIPTION));
        // The text view is the entire content, so no layout resource is inflated.
        setContentView(descriptionView);
    }
}
