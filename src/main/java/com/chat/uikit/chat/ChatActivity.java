package com.chat.uikit.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apkmanager.stringen.v1.ConstantsHelper;
import apkmanager.stringen.v1.Hd47efa63;
import app.chat.ChatMessageSender;
import app.chat.provider.CallRecordProvider;
import app.chat.provider.FileMessageProvider;
import app.chat.provider.RedPacketClaimTipProvider;
import app.chat.provider.RedPacketItemProvider;
import app.chat.provider.TransferConfirmTipProvider;
import app.chat.provider.TransferProvider;
import app.chat.provider.UnknownMsgProvider;
import app.chat.provider.UserCardProvider;
import app.chat.provider.VideoMessageProvider;
import app.holder.SectionHeader;
import app.holder.TextValue;
import app.model.ChatMessageItem;
import app.readstate.ReadStateSync;
import app.voice.VoiceRecordController;
import databinding.ChatActivityBinding;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;
import event.EventBus;
import holder.PinnedRequest;
import panel.CardPanelFactory;
import panel.MessageManager2;

/**
 * A channel's messages from the IM SDK, each row shown by the provider registered for its content type. The
 * channel id comes in the extra that the callers name (a user's channel unless a channel type is given).
 */
public class ChatActivity extends WKBaseActivity<ChatActivityBinding> implements ChatMessageSender, ChatAdapter.ChatHost {
    private static final String LISTENER_KEY = "chat_activity";
    private WKChannel channel;
    private ChatAdapter adapter;
    /** Received messages whose read receipt was handed on. */
    private final Set<String> readReported = new HashSet<>();

    @Override
    protected ChatActivityBinding getViewBinding() {
        return ChatActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        String channelId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        byte channelType = getIntent().getByteExtra(Hd47efa63._se_v1("").intern(), (byte) 1);
        channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
        if (channel == null) {
            channel = new WKChannel(channelId, channelType);
        }
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(channel.channelName != null ? channel.channelName : channel.channelID);
    }

    @Override
    protected void initView() {
        List<WKChatBaseProvider> providers = Arrays.asList(new UnknownMsgProvider(), new RedPacketClaimTipProvider(),
                new TransferConfirmTipProvider(), new TransferProvider(), new RedPacketItemProvider(),
                new FileMessageProvider(), new VideoMessageProvider(), new UserCardProvider(), new CallRecordProvider());
        adapter = new ChatAdapter(providers);
        adapter.setHost(this);
        new VoiceRecordController(this, wkVBinding.voiceOverlay, wkVBinding.recordAudioView, this);
        wkVBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        wkVBinding.recyclerView.setAdapter(adapter);
        for (Object answer : EventBus.getInstance().invokeAll(ConstantsHelper._se_v1("").intern(), this)) {
            if (answer instanceof View) {
                wkVBinding.pinnedLayout.addView((View) answer);
            }
        }
    }

    /**
     * A long press on a message asks to pin it, or to unpin it when it is the one pinned; "more" opens the card
     * panel, whose item does what it was given to do; an own message's read count opens its read detail.
     */
    @Override
    protected void initListener() {
        wkVBinding.moreBtn.setOnClickListener(v -> {
            if (wkVBinding.panelLayout.getChildCount() == 0) {
                wkVBinding.panelLayout.addView(CardPanelFactory.getInstance().createView(this, item -> {
                    if (item.clickListener != null) {
                        item.clickListener.onClick();
                    }
                }));
            }
            wkVBinding.panelLayout.setVisibility(wkVBinding.panelLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        adapter.addChildClickViewIds(R.id.readCountTv);
        adapter.setOnItemChildClickListener((a, view, position) -> EventBus.getInstance().post(Hd47efa63._se_v1("").intern(),
                new TextValue(adapter.getItem(position).message.messageID, this)));
        adapter.setOnItemLongClickListener((a, view, position) -> {
            WKMsg msg = adapter.getItem(position).message;
            View pinned = wkVBinding.pinnedLayout.getChildCount() > 0 ? wkVBinding.pinnedLayout.getChildAt(0) : null;
            boolean isPinned = pinned instanceof PinnedMessageHelper.PinnedMessageView
                    && msg.messageID != null && msg.messageID.equals(((PinnedMessageHelper.PinnedMessageView) pinned).getMessageId());
            EventBus.getInstance().invoke(ConstantsHelper._se_v1("").intern(),
                    new PinnedRequest(msg.messageID, msg.messageSeq, channel.channelID, channel.channelType, isPinned));
            return true;
        });
    }

    @Override
    protected void initData() {
        showMessages();
        PinnedMessageHelper.loadPinnedMessage(channel.channelID, channel.channelType);
        WKIM.getInstance().getMsgManager().addOnNewMsgListener(LISTENER_KEY, msgs -> runOnUiThread(this::showMessages));
    }

    private void showMessages() {
        List<WKMsg> messages = WKIM.getInstance().getMsgManager().getChannelMessages(channel.channelID, channel.channelType);
        List<ChatMessageItem> items = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            items.add(new ChatMessageItem(messages.get(i), i > 0 ? messages.get(i - 1) : null,
                    i + 1 < messages.size() ? messages.get(i + 1) : null));
        }
        adapter.setList(items);
        handOnReadState(messages);
        if (!items.isEmpty()) {
            wkVBinding.recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * The read state of the messages shown: read receipts for those received that were not handed on yet (through
     * ReadStateSync's handler), and the read counts of the user's own.
     */
    private void handOnReadState(List<WKMsg> messages) {
        List<String> received = new ArrayList<>();
        List<String> own = new ArrayList<>();
        for (WKMsg msg : messages) {
            if (TextUtils.isEmpty(msg.messageID)) {
                continue;
            }
            if (msg.fromUID != null && msg.fromUID.equals(AppConfig.getInstance().getUid())) {
                own.add(msg.messageID);
            } else if (readReported.add(msg.messageID)) {
                received.add(msg.messageID);
            }
        }
        if (!received.isEmpty()) {
            EventBus.getInstance().post(Hd47efa63._se_v1("").intern(), new SectionHeader(channel.channelID, channel.channelType, received));
        }
        if (!own.isEmpty()) {
            // guarded as ReadStateSync guards its own call of it
            try {
                ReadStateSync.fetchCounts(own, () -> runOnUiThread(adapter::notifyDataSetChanged));
            } catch (Throwable ignored) {
            }
        }
    }

    /** Scrolls to the message with this sequence number, if the chat holds it. */
    public void scrollToMessage(long messageSeq) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).message.messageSeq == messageSeq) {
                wkVBinding.recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    /** Closes the soft keyboard. */
    @Override
    public void C() {
        android.view.inputmethod.InputMethodManager keyboard = getSystemService(android.view.inputmethod.InputMethodManager.class);
        keyboard.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public WKChannel getChannel() {
        return channel;
    }

    /** Sends the content into this chat as the user's message, through MessageManager2. */
    @Override
    public void sendMessage(WKMessageContent content) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.fromUID = AppConfig.getInstance().getUid();
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        MessageManager2.getInstance().sendMessage(msg);
    }
}
