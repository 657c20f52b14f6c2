package com.chat.uikit.wallet.entity;

/** An online recharge order. */
public class WalletRecharge {
    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public String channel;
    public boolean is_test;
    public String test_notice;
    public long expires_at;
    public long paid_at;
}
