package com.chat.uikit.wallet.entity;

/** The user's wallet: balance, frozen part, pay password and real-name state. */
public class WalletAccount {
    public long balance_cents;
    public String balance_yuan;
    public long frozen_cents;
    public boolean has_tx_password;
    public String realname_status;
}
