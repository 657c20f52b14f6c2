package com.chat.uikit.wallet.entity;

/** One entry of the wallet's ledger. */
public class WalletLedgerItem {
    public String biz_type;
    public String direction;
    public String created_at;
    public long amount_cents;
    public String amount_yuan;
    public String note;
    public String order_no;
}
