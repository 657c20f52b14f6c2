package com.chat.uikit.wallet.entity;

/** The answer to a red-packet claim. */
public class WalletClaimResult {
    public String packet_id;
    public long amount_cents;
}
