package com.chat.uikit.wallet.entity;

/** A transfer between users. */
public class WalletTransfer {
    public String order_no;
    public String status;
}
