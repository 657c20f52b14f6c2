package com.chat.uikit.wallet.entity;

/** A channel for manual recharge. */
public class WalletManualChannel {
    public String channel_id;
    public String channel_type;
    public String display_name;
    public String account_mask;
}
