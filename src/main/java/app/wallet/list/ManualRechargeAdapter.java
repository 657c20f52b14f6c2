/*
 * Binds WalletManualRecharge entries into the LayoutIds.itemWalletRecord row, the same layout
 * RechargeAdapter and WithdrawAdapter use, with convert handing each row to bindManualRecharge.
 * display_name and order_no are turned into empty text when null. No state is kept between rows.
 */
package app.wallet.list;

import android.content.Context;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.WalletTextUtils;

import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;

public class ManualRechargeAdapter extends BaseQuickAdapter<WalletManualRecharge, BaseViewHolder> {

    public ManualRechargeAdapter() {
        super(LayoutIds.itemWalletRecord);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletManualRecharge item) {
        bindManualRecharge(holder, item);
    }

    protected void bindManualRecharge(@NonNull BaseViewHolder holder, WalletManualRecharge item) {
        Context context = holder.itemView.getContext();
        holder.setText(ViewIds.titleText,
                (item.display_name == null ? "" : item.display_name) + Hd47efa63._se_v1("").intern()
                        + WalletTextUtils.normalizeStatus(item.channel_type));
        holder.setText(ViewIds.orderNoText, context.getString(StringRes.stringOrderNo)
                + (item.order_no == null ? "" : item.order_no));
        holder.setText(ViewIds.amountText,
                Hd47efa63._se_v1("").intern() + (item.amount_yuan == null ? WalletTextUtils.formatAmount(item.amount_cents) : item.amount_yuan));

        // created_at is tried first; if truncateTime gives an empty string, expires_at as
        // formatted by formatTime is shown instead.
        String time = WalletTextUtils.truncateTime(item.created_at);
        if (time.isEmpty()) {
            time = WalletTextUtils.formatTime(item.expires_at);
        }
        holder.setText(ViewIds.timeText, time);
        // The time view is hidden when both sources give empty text, and made visible again
        // otherwise, which matters for recycled holders.
        holder.setVisible(ViewIds.timeText, !time.isEmpty());

        holder.setImageResource(ViewIds.channelIcon, WalletTextUtils.getDirectionIconRes(item.channel_type));
        // The label and the style level are both derived from item.status.
        WalletTextUtils.applyStatusStyle(holder.getView(ViewIds.statusText),
                WalletTextUtils.getStatusText(context, item.status),
                WalletTextUtils.getStatusLevel(item.status));
    }
}
