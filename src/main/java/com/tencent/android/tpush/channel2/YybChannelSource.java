/*
 * Reports a channel whose availability and token both come from ChannelUtils. register and
 * unregister only drop the cached token, and getToken fetches it again lazily on its next call.
 */
package com.tencent.android.tpush.channel2;

import android.content.Context;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.channel.ChannelSource;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

public class YybChannelSource extends ChannelSource {

    /**
     * Cached token. It is null after construction, register and unregister.
     */
    private String channel = null;
    private String cache = null;

    public YybChannelSource() {
        String tag = Hd47efa63._se_v1("").intern();
        TLogger.dd(tag, tag);
    }

    @Override
    public String getName() {
        return Hd47efa63._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        final String tag = Hd47efa63._se_v1("").intern();
        // Dropping the cached token here makes the next getToken call fetch it fresh.
        this.channel = null;

        try {
            TLogger.ii(tag, Hd47efa63._se_v1("").intern());
        } catch (Throwable throwable) {
            TLogger.ee(tag, Hd47efa63._se_v1("").intern(), throwable);
        }
    }

    @Override
    public void onToken(String channel) {
    }

    @Override
    public void unregister(Context context) {
        try {
            this.channel = null;
        } catch (Throwable throwable) {
            TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), throwable);
        }
    }

    @Override
    public String getToken(Context context) {
        // The fetch is retried on every call while the result is null or empty, and only a
        // non-empty token stays cached.
        if (StringUtils.isEmpty(this.channel)) {
            this.channel = ChannelUtils.getYYBToken();
        }
        return this.channel;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Availability depends only on the ROM check. The context is not used.
        return ChannelUtils.isYYBROM();
    }

    @Override
    public int getStatus(Context context) {
        return 10;
    }

    @Override
    public String getExtra(Context context) {
        return "";
    }
}
