/*
 * Presents the input row of a chat room: a text field, a send button and, for topic rooms the user
 * has not joined, a join button shown in place of the send button. setInfo must be called with the
 * room details before the layout is used. It lays out the join button, resets the send button,
 * then restores the saved draft and attaches the text listener. The send button is enabled from
 * three places (text changes, connectivity broadcasts received while attached, and draft restore),
 * and each of them goes through makeSendButtonActive, which also checks live connectivity and, for
 * group rooms, that the sender has a user id. Drafts are saved per room id when the view detaches
 * and after each send.
 */
package me.welretor.ui.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;

import javax.inject.Inject;

import me.welretor.ChannelStateManager;
import me.welretor.WelreTorApplication;
import me.welretor.R;
import me.welretor.StateManager;
import me.welretor.analytics.MetricBuilder;
import me.welretor.api.model.v2.channels.Data;
import me.welretor.api.model.v2.channels.Message;
import me.welretor.cache.channels.MessagingManager;
import me.welretor.image.Utils;
import me.welretor.model.User;
import me.welretor.ui.util.DDActionMode;
import me.welretor.ui.util.UIUtils;

import org.apache.commons.lang3.StringUtils;

public class MessageComposeLayout extends FrameLayout implements NetworkStateReceiver.NetworkChangeEventListener {
    @InjectView(R.id.input_msg_text) protected EditText mInputMsgEditText;
    @InjectView(R.id.message_post_button) protected ImageButton mSendButton;
    @InjectView(R.id.topic_join_button) protected ChannelJoinButton mChannelJoinButton;
    @Inject MessagingManager mChannelCache;

    private String mRoomId;
    private String mRoomType;
    /**
     * Set by setInfo and by each connectivity broadcast. It gates the send button only when a
     * draft is restored, because makeSendButtonActive checks connectivity itself.
     */
    private boolean mIsOnline;
    private User mSender;
    private Context mContext;
    private BroadcastReceiver mNetworkStateReceiver;
    /**
     * Decides editability for GROUP rooms only. mIsMember plays that role for TOPIC rooms and also
     * chooses the join button and the hint.
     */
    private boolean mIsRoomOpen;
    private boolean mIsMember;
    // Typing is tracked once per message; reset after sending
    private boolean mIsTextTypingTracked = false;


    public MessageComposeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MessageComposeLayout(Context context) {
        this(context, null);
    }

    public MessageComposeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onReceive(boolean isConnected){
        mIsOnline = isConnected;
        // On reconnect the button is enabled if either the saved draft for this room or the
        // current text is non-blank. On disconnect it is disabled whatever the text holds.
        if(isConnected){
            if(StringUtils.isNotBlank(ChannelStateManager.getEditTextStateForRoomId(mContext,mRoomId)) ||
                    StringUtils.isNotBlank(mInputMsgEditText.getText())){
                makeSendButtonActive();
            }
        } else {
            makeSendButtonInActive();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Connectivity broadcasts arrive only between attach and detach, and onDetachedFromWindow
        // unregisters this same receiver.
        mContext.registerReceiver(mNetworkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The draft is keyed by the current mRoomId and stored trimmed, so a field holding only
        // spaces saves an empty draft.
        saveState();
        if(mNetworkStateReceiver!=null){
            mContext.unregisterReceiver(mNetworkStateReceiver);
        }
    }

    protected void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    /**
     * Re-evaluates whether the text field is editable, so mRoomType must already be set or
     * enableEditText throws.
     */
    protected void setIsRoomOpen(boolean isRoomOpen) {
        mIsRoomOpen = isRoomOpen;
        enableEditText();
    }

    /**
     * Must run before anything that reads mRoomType or mSender. The join-button layout rule is
     * applied first, then the send button is reset, and only then is the draft restored, so a
     * restored draft can be sent while online.
     */
    protected void setInfo(String roomId, String roomType, boolean isOnline, User sender, boolean isRoomOpen,boolean isMember){
        mRoomId = roomId;
        mRoomType = roomType;
        mIsOnline = isOnline;
        mSender = sender;
        mIsRoomOpen = isRoomOpen;
        mIsMember = isMember;
        setUpTopicChannelJoinButton();
        setUpSendButton();
        setUpEditText();
    }

    /**
     * Views are injected before the receiver is registered on attach, so an early onReceive finds
     * mInputMsgEditText set.
     */
    private void init(Context context){
        inflate(context, R.layout.msg_compose_layout, this);
        ButterKnife.inject(this);
        mContext = context;
        WelreTorApplication.getInstance().inject(this);
        mNetworkStateReceiver = new NetworkStateReceiver(this);
    }

    protected void saveState(){
        ChannelStateManager.setEditTextStateForRoomId(mContext,mRoomId,mInputMsgEditText.getText().toString().trim());
    }

    protected void sendMessage(Message message){
        mChannelCache.sendChatMessage(message);
    }

    protected void setUpSendButton(){
        makeSendButtonInActive();
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = new Data();
                data.setBody(mInputMsgEditText.getText().toString().trim());
                // mRoomId and the stored user id are parsed as integers, so a non-numeric value
                // throws NumberFormatException before anything is sent. The index is read before
                // setCurrentMaxMessageIndex is called for the room, so the message carries the
                // value from before that call.
                final Message message = new Message(ChannelStateManager.getCurrentMaxMessageIndex(mContext,mRoomId),
                        Integer.parseInt(mRoomId), Integer.parseInt(StateManager.getUserId(mContext)), "TEXT", data, Calendar.getInstance().getTime(), 0);
                ChannelStateManager.setCurrentMaxMessageIndex(mContext,mRoomId);
                sendMessage(message);
                // Clearing the text fires onTextChanged, which disables the button. The explicit
                // call below repeats that. The sent draft is cleared too, so a later connectivity
                // change cannot enable the button again. Typing tracking is re-armed for the next
                // message.
                mInputMsgEditText.setText("");
                saveState();
                setHintText();
                makeSendButtonInActive();
                trackSendButton();
                mIsTextTypingTracked = false;
            }
        });
    }

    private void trackSendButton() {
        // Records a submit action for this channel. It shares its identifier with
        // trackMessageTyping and differs only in the Type metadata.
        MetricBuilder.create()
                .setMetricType("action")
                .setIdentifier("chatTextButton")
                .addMetadata("ChannelId", Integer.parseInt(mRoomId))
                .addMetadata("Type", "submit")
                .track();
    }

    protected void setUpEditText(){
        String typedData = ChannelStateManager.getEditTextStateForRoomId(mContext,mRoomId);
        enableEditText();
        if(StringUtils.isNotBlank(typedData)){
            mInputMsgEditText.setText(typedData);
            // A restored draft enables the button only when the room was reported online.
            // Otherwise the button stays in the inactive state set by setUpSendButton.
            if(mIsOnline){
                makeSendButtonActive();
            }
        } else {
            setHintText();
        }
        // The listener is added after the draft text is set, so restoring a draft neither records
        // a typing metric nor toggles the button through this path.
        mInputMsgEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state follows whether the text is blank: "  " disables it, while "a" asks
                // makeSendButtonActive, which may still refuse.
                if(StringUtils.isNotBlank(s)){
                    makeSendButtonActive();
                } else {
                    makeSendButtonInActive();
                }

                // Only the first change after setup or after a send records a typing metric. The
                // flag is cleared only by the send click handler.
                if(!mIsTextTypingTracked){
                    trackMessageTyping();
                    mIsTextTypingTracked = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputMsgEditText.setCustomSelectionActionModeCallback(new DDActionMode(mInputMsgEditText));
    }

    private void trackMessageTyping() {
        MetricBuilder.create()
                .setMetricType("action")
                .setIdentifier("chatTextButton")
                .addMetadata("ChannelId", Integer.parseInt(mRoomId))
                .addMetadata("Type", "entry")
                .track();
    }

    private void enableEditText() {
        // For example, a closed GROUP room or a TOPIC room the user has not joined disables the
        // field, as does any other room type.
        if(mIsRoomOpen && mRoomType.equals("GROUP")) {
            mInputMsgEditText.setEnabled(true);
        } else if(mIsMember && mRoomType.equals("TOPIC")) {
            mInputMsgEditText.setEnabled(true);
        } else {
            mInputMsgEditText.setEnabled(false);
        }
    }

    private void setHintText() {
        // A TOPIC member gets the joined hint at size 16, a non-member gets the preview hint in
        // its own colour at size 14, and every other room type gets the generic hint at size 16
        // with the default hint colour.
        if(mRoomType.equals("TOPIC")) {
            if (mIsMember) {
                mInputMsgEditText.setHint(R.string.joined_channel_text);
                mInputMsgEditText.setHintTextColor(getResources().getColor(R.color.text_color));
                mInputMsgEditText.setTextSize(16);
            } else {
                mInputMsgEditText.setHint(R.string.join_channel_preview_text);
                mInputMsgEditText.setHintTextColor(getResources().getColor(R.color.chnanel_join_preview_text));
                mInputMsgEditText.setTextSize(14);
            }
        } else {
            mInputMsgEditText.setHint(R.string.write_something);
            mInputMsgEditText.setTextSize(16);
        }
    }

    protected void makeSendButtonInActive(){
        // Inactive look: the button is disabled, its background is filtered to the muted colour
        // and its icon is tinted to match.
        mSendButton.setEnabled(false);
        mSendButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chat));
        mSendButton.getBackground().setColorFilter(getResources().getColor(R.color.send_message_button_background), PorterDuff.Mode.SRC_ATOP);
        UIUtils.tintDrawable(mSendButton.getDrawable(), getResources().getColor(R.color.send_message_button));
    }

    protected void makeSendButtonActive(){
        // Both conditions must hold. Connectivity is checked live here, not read from mIsOnline,
        // and a GROUP room also needs a non-blank sender user id. When either fails the method
        // changes nothing, so it never disables an already active button.
        if(Utils.isNetworkConnected(mContext) &&
                (!mRoomType.equals("GROUP") || !StringUtils.isBlank(mSender.getUserId()))){
            mSendButton.setEnabled(true);
            mSendButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chat));
            mSendButton.getBackground().setColorFilter(UIUtils.getPrimaryColor(mContext), PorterDuff.Mode.SRC_ATOP);
            UIUtils.tintDrawable(mSendButton.getDrawable(), Color.WHITE);
        }
    }

    private void setUpTopicChannelJoinButton(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mInputMsgEditText.getLayoutParams();
        // Non-member TOPIC rooms show the join button and hide send. Every other case shows send
        // and hides join. The text field is anchored to the left of whichever button is visible.
        if(!mIsMember && mRoomType.equals("TOPIC")) {
            mChannelJoinButton.setVisibility(VISIBLE);
            mChannelJoinButton.setChannelJoinButton(mRoomId,"join");
            params.addRule(RelativeLayout.LEFT_OF, R.id.topic_join_button);
            mSendButton.setVisibility(GONE);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, R.id.message_post_button);
            mChannelJoinButton.setVisibility(GONE);
            mSendButton.setVisibility(VISIBLE);
        }
    }
}
