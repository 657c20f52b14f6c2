// Part of the IM SDK stand-in: the keys of a channel's extra values.
package com.xinbida.wukongim.entity;

public final class WKChannelExtras {
    /** Whether a revoked message leaves a notice. */
    public static final String revokeRemind = "revoke_remind";

    private WKChannelExtras() {
    }
}
