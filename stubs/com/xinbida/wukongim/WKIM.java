// Stand-in for the IM SDK that the app imports (an in-process replacement, not the real SDK):
// only the members that the app calls, keeping its state in memory.
package com.xinbida.wukongim;

import android.content.Context;

import com.xinbida.wukongim.manager.CMDManager;
import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.ChannelMembersManager;
import com.xinbida.wukongim.manager.ConnectionManager;
import com.xinbida.wukongim.manager.ConversationManager;
import com.xinbida.wukongim.manager.MsgManager;

public final class WKIM {
    private static final WKIM INSTANCE = new WKIM();
    private final CMDManager cmdManager = new CMDManager();
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final MsgManager msgManager = new MsgManager();
    private final ChannelManager channelManager = new ChannelManager();
    private final ChannelMembersManager channelMembersManager = new ChannelMembersManager();
    private final ConversationManager conversationManager = new ConversationManager(msgManager);

    private WKIM() {
    }

    public static WKIM getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK for a signed-in user; a change of user drops the connection of the one before. */
    public void init(Context context, String uid, String token) {
        WKIMApplication.getInstance().init(context, uid, token);
        connectionManager.disconnect(false);
    }

    public CMDManager getCmdManager() {
        return cmdManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public ChannelMembersManager getChannelMembersManager() {
        return channelMembersManager;
    }
}
