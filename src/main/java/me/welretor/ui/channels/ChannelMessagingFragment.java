/*
 * Shows a topic channel's messages: a CursorLoader queries the message table for the room, and
 * each finished cursor goes to a ChannelAdapter and to a ChannelRoomNetworkAdapter. Room id and
 * title come from the fragment arguments in onCreate, the adapter and compose bar are set up in
 * onCreateView, and onActivityCreated starts the loader and a data sync. Joining runs through
 * MessagingManager, either at once when mShouldJoinChannel is set or from the join button, and the
 * resulting TopicChannelJoinEvent updates membership, the compose bar and the member count
 * subtitle.
 */
package me.welretor.ui.channels;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import me.welretor.ChannelStateManager;
import me.welretor.R;
import me.welretor.analytics.MetricBuilder;
import me.welretor.db.tables.channnel.MessageTable;
import me.welretor.events.ChannelEvents;
import me.welretor.ui.itemlists.UtilCursor;

public class ChannelMessagingFragment extends BaseMessagingFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Id of the only loader this fragment creates; every restart uses it so the same query reruns.
     */
    private static final int MESSAGING_CHANNEL_LOADER_ID = 1955;

    protected ChannelAdapter mAdapter;
    private ChannelRoomNetworkAdapter mChannelRoomNetworkAdapter;

    /**
     * Hides the join button's progress for either outcome. On success the compose bar is rebuilt
     * with the new member flag and the subtitle shows the new count.
     */
    public void onEvent(ChannelEvents.TopicChannelJoinEvent topicChannelJoinEvent){

        mMessageComposeLayout.mChannelJoinButton.hideProgress();

        if(topicChannelJoinEvent.isSuccess()){
            //Marking a Channel as Member after completing the event and hiding the joinButton
            isMember = topicChannelJoinEvent.isSuccess();
            memberCount = topicChannelJoinEvent.getMemberCount();
            this.mMessageComposeLayout.setInfo(mRoomId, "TOPIC", connectivityManager.isOnline(mContext), null, isRoomOpen, isMember);
            setMemberCountSubtitle();
        } else {
               //Failure Toast Message on joining a channel
                Toast.makeText(mContext, R.string.channel_join_error_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * All values go into the arguments bundle; getIntentArguments reads back only roomId and
     * roomTitle in onCreate.
     */
    public static ChannelMessagingFragment newInstance(@NonNull String roomId, @NonNull String roomName, int beginIndex, @NonNull boolean hasJoined, int memberCount, boolean shouldJoin) {
        ChannelMessagingFragment fragment = new ChannelMessagingFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomTitle", roomName);
        args.putInt("beginIndex", beginIndex);
        args.putBoolean("hasJoined", hasJoined);
        args.putInt("memberCount", memberCount);
        args.putBoolean("shouldJoin", shouldJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void messageFetchEvent() {
        super.messageFetchEvent();

        // Fetches that arrive while the fragment is not visible do not restart the loader.
        if (isVisible()) {
            getLoaderManager().restartLoader(MESSAGING_CHANNEL_LOADER_ID, null, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChannelRoomNetworkAdapter = new ChannelRoomNetworkAdapter(null, null, null);
        getIntentArguments();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.channel_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()){

            case R.id.menu_channel_info:
                trackInfoMenuClick();
                // The description comes from the cached room, so getRoomForId must return a room
                // for this id or this throws NullPointerException.
                startActivity(ChannelInfoActivity.createIntent(getActivity(), mRoomId, mRoomTitle, mChannelCache.getRoomForId(mRoomId).getDescription(), isMember));
                handled = true;
                break;

            default:handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFlockActionBar().setTitle(mRoomTitle);
        setMemberCountSubtitle();
        // restartLoader rather than initLoader, so a recreated view runs a fresh query instead of
        // reusing an earlier cursor.
        getLoaderManager().restartLoader(MESSAGING_CHANNEL_LOADER_ID, null, this);
        triggerDataSync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new ChannelAdapter(mContext, mCursor);
        mRecyclerView.setAdapter(mAdapter);
        mMessageComposeLayout.setInfo(mRoomId, "TOPIC", connectivityManager.isOnline(mContext), null, isRoomOpen, isMember);
        // With shouldJoin set, the join starts as soon as the view exists and the button shows
        // progress until onEvent receives the result.
        if(mShouldJoinChannel){
            mChannelCache.joinTopicChannel(Integer.parseInt(mRoomId));
            mMessageComposeLayout.mChannelJoinButton.showProgress();
        }
        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == MESSAGING_CHANNEL_LOADER_ID) {
            // Rows are ordered by message_index descending, so row 0 is the newest message; the
            // URI is built from the room id and the begin and end indexes.
            return new CursorLoader(getActivity(), MessageTable.buildMessagingUri(mRoomId, mBeginIndex, mEndIndex, 1), UtilCursor.IChannelMessageBlockedUserQuery.PROJECTION, null, null, "message_index DESC ");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The network adapter gets every cursor, even an empty one; the chat adapter only gets
        // cursors with at least one row, so an empty result leaves the old rows shown.
        mCursor = data;
        if (mChannelRoomNetworkAdapter != null) {
            mChannelRoomNetworkAdapter.getChannelUsers(data);
        }

        if (mCursor != null && mCursor.moveToFirst()) {
            // Both stored indexes come from the first row: with indexes 10, 9, 8 both the latest
            // and last received index become 10, and the list then scrolls to that newest row.
            mAdapter.swapCursor(data);
            // column 2 holds the message index
            ChannelStateManager.setLatestMessageForRoomId(mContext, mRoomId, mCursor.getInt(2));
            ChannelStateManager.setLastReceivedMessageForRoomId(mContext, mRoomId, mCursor.getInt(2));
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected void refreshCursorLoader() {
        getLoaderManager().restartLoader(MESSAGING_CHANNEL_LOADER_ID, null, this);
    }

    @Override
    protected String getRoomId() {
        return mRoomId;
    }

    /**
     * The channel id is parsed from the room id string, so a non-numeric id throws
     * NumberFormatException here.
     */
    private void trackInfoMenuClick(){
        MetricBuilder.create()
                .setMetricType("action")
                .setIdentifier("chatButton")
                .addMetadata("ChannelId", Integer.parseInt(getRoomId()))
                .addMetadata("Type", "info")
                .track();
    }

    private void getIntentArguments() {
        Bundle bundle = getArguments();
        mRoomId = bundle.getString("roomId");
        // Without a title argument the earlier mRoomTitle is kept; getArguments must be non-null,
        // which newInstance ensures.
        if (bundle.containsKey("roomTitle")) {
            mRoomTitle = bundle.getString("roomTitle");
        }
    }

    private void setMemberCountSubtitle(){
        // A count of zero or less leaves the subtitle unchanged; a count of 12 becomes "12 "
        // followed by the joined string.
        if (memberCount > 0){
            StringBuilder subtitleBuilder = new StringBuilder(memberCount + "").append(" ").append(getString(R.string.joined));
            getFlockActionBar().setSubtitle(subtitleBuilder.toString());
        }
    }

}
