package com.chat.base.msg;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chat.base.msgitem.WKChatBaseProvider;

import java.util.List;

import app.model.ChatMessageItem;

/** The chat's rows: each message is shown by the provider registered for its content type. */
public class ChatAdapter extends BaseProviderMultiAdapter<ChatMessageItem> {
    /** Content type of the row that shows messages no provider knows. */
    public static final int UNKNOWN = -1;
    private ChatHost host;

    /** The chat screen that shows the rows: C() closes its soft keyboard before a row's own action. */
    public interface ChatHost {
        void C();
    }

    public ChatAdapter(List<WKChatBaseProvider> providers) {
        for (WKChatBaseProvider provider : providers) {
            addItemProvider(provider);
        }
    }

    public void setHost(ChatHost host) {
        this.host = host;
    }

    /** The chat screen that shows the rows. */
    public ChatHost K0() {
        return host;
    }

    @Override
    protected int getItemType(List<? extends ChatMessageItem> data, int position) {
        int type = data.get(position).message.type;
        return getItemProvider(type) != null ? type : UNKNOWN;
    }
}
