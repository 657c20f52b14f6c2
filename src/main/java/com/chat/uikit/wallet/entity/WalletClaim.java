package com.chat.uikit.wallet.entity;

/** One claim of a red packet. */
public class WalletClaim {
    public String claimer_uid;
    public String claimer_name;
    public long amount_cents;
    public long claimed_at;
}
