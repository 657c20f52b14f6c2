package com.chat.uikit.wallet.entity;

/** A manual recharge order (transfer to a payee, then a receipt). */
public class WalletManualRecharge {
    public String order_no;
    public long amount_cents;
    public String amount_yuan;
    public String status;
    public String display_name;
    public String channel_type;
    public String payee_name;
    public String account_mask;
    public String qr_image;
    public String reject_reason;
    public String created_at;
    public long expires_at;
}
