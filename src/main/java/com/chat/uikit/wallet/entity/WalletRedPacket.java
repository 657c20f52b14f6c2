package com.chat.uikit.wallet.entity;

import java.util.List;

/** A red packet and its claims. */
public class WalletRedPacket {
    public String packet_id;
    public String status;
    public List<WalletClaim> claims;
    public String sender_uid;
    public String total_yuan;
    public int count;
}
