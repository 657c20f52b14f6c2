package com.chat.uikit.wallet.entity;

/** An account that withdrawals are paid to. */
public class WalletWithdrawAccount {
    public String account_id;
    public String channel_type;
    public String holder_name;
    public String bank_name;
    public String bank_full_name;
    public String account_mask;
    public boolean is_default;
    public int status;
    public boolean existing;
}
