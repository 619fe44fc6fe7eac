/*
 * Sets up a chat room screen. onCreate injects MessagingManager, reads the start index,
 * membership, member count and join flag from the arguments, and registers with EventBus;
 * onDestroy unregisters. onCreateView builds a reversed vertical list and the compose bar, and
 * hands the bar to a NetworkStateReceiver. A MessageFetchEvent for the room that getRoomId names
 * calls messageFetchEvent, which subclasses override. triggerDataSync asks MessagingManager to
 * sync that same room.
 */
package me.welretor.ui.channels;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import me.welretor.R;
import me.welretor.WelreTorApplication;
import me.welretor.cache.channels.MessagingManager;
import me.welretor.events.ChannelEvents;

/**
 * A chat room screen: the messages, newest at the bottom, above the compose bar. It is
 * registered with EventBus while it lives, and reads the arguments of the room that it shows.
 */
public abstract class BaseMessagingFragment extends Fragment {

    @Inject
    MessagingManager mChannelCache;

    protected MessageComposeLayout mMessageComposeLayout;
    protected RecyclerView mRecyclerView;
    protected Cursor mCursor;
    protected Context mContext;
    protected NetworkStateReceiver connectivityManager;
    protected String mRoomId;
    protected String mRoomTitle;
    protected boolean isMember;
    protected int memberCount;
    protected boolean isRoomOpen;
    protected boolean mShouldJoinChannel;
    protected int mBeginIndex;
    protected int mEndIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because triggerDataSync and every other use of
        // mChannelCache need the injected manager.
        WelreTorApplication.getInstance().inject(this);
        setHasOptionsMenu(true);
        // The fragment must be created with arguments; any missing key reads as 0 or false.
        Bundle arguments = getArguments();
        mBeginIndex = arguments.getInt("beginIndex");
        isMember = arguments.getBoolean("hasJoined");
        memberCount = arguments.getInt("memberCount");
        mShouldJoinChannel = arguments.getBoolean("shouldJoin");
        // This registration is paired with the unregister in onDestroy; EventBus throws if the
        // same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_messaging, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.messages_recycler_view);
        // The third argument turns on reverseLayout, which places adapter position 0 at the bottom
        // and stacks later positions upward.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        mMessageComposeLayout = (MessageComposeLayout) rootView.findViewById(R.id.message_compose_layout);
        connectivityManager = new NetworkStateReceiver(mMessageComposeLayout);
        return rootView;
    }

    public void onEvent(ChannelEvents.MessageFetchEvent event) {
        // Events are posted for every room, so only those for this fragment's room are handled.
        if (event.getRoomId().equals(getRoomId())) {
            messageFetchEvent();
        }
    }

    /** New messages of this room are cached. */
    protected void messageFetchEvent() {
    }

    /** Fetches the room and its new messages from the server. */
    protected void triggerDataSync() {
        mChannelCache.syncRoom(getRoomId());
    }

    protected ActionBar getFlockActionBar() {
        return getActivity().getActionBar();
    }

    protected abstract void refreshCursorLoader();

    protected abstract String getRoomId();
}
