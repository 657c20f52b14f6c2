/*
 * Binds WalletWithdraw entries into LayoutIds.itemWalletRecord rows through convert and
 * bindWithdraw, and keeps no state. The title prefers a bank name followed by the tail from
 * lastFourDigits. The detail line depends on status. The time view is hidden on every row.
 */
package app.wallet.list;

import android.content.Context;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.WalletTextUtils;

import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;

public class WithdrawAdapter extends BaseQuickAdapter<WalletWithdraw, BaseViewHolder> {

    public WithdrawAdapter() {
        super(LayoutIds.itemWalletRecord);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletWithdraw item) {
        bindWithdraw(holder, item);
    }

    protected void bindWithdraw(@NonNull BaseViewHolder holder, WalletWithdraw item) {
        Context context = holder.itemView.getContext();
        // bank_full_name is used unless it is null or empty, in which case bank_name is used.
        String title = item.bank_full_name == null || item.bank_full_name.isEmpty()
                ? item.bank_name
                : item.bank_full_name;
        // With no usable bank name, the title becomes the channel text plus the raw mask, or an
        // empty string in place of a null mask.
        if (title == null || title.isEmpty()) {
            title = WalletTextUtils.normalizeStatus(item.channel_type)
                    + Hd47efa63._se_v1("").intern()
                    + (item.account_mask == null ? "" : item.account_mask);
        } else {
            String tail = WalletTextUtils.lastFourDigits(item.account_mask);
            // An empty tail leaves the bank name on its own, with no mask label.
            if (!tail.isEmpty()) {
                title = title + Hd47efa63._se_v1("").intern() + context.getString(StringRes.stringMaskLabel)
                        + Hd47efa63._se_v1("").intern() + tail;
            }
        }
        holder.setText(ViewIds.titleText, title);
        String detail;
        // Three status strings share the default status text, and a fourth shows the fail reason.
        // Any other status, null included, shows the order number.
        if (Hd47efa63._se_v1("").intern().equals(item.status)
                || Hd47efa63._se_v1("").intern().equals(item.status)
                || Hd47efa63._se_v1("").intern().equals(item.status)) {
            detail = context.getString(StringRes.stringStatusDefault);
        } else if (Hd47efa63._se_v1("").intern().equals(item.status)) {
            detail = context.getString(StringRes.stringFailReason)
                    + (item.fail_reason == null ? "" : item.fail_reason);
        } else {
            detail = context.getString(StringRes.stringOrderNo)
                    + (item.order_no == null ? "" : item.order_no);
        }
        holder.setText(ViewIds.orderNoText, detail);
        holder.setText(ViewIds.amountText,
                Hd47efa63._se_v1("").intern() + (item.amount_yuan == null ? WalletTextUtils.formatAmount(item.amount_cents) : item.amount_yuan));
        // Set on every bind, so no row of this list shows a time, recycled holders included.
        holder.setVisible(ViewIds.timeText, false);
        holder.setImageResource(ViewIds.channelIcon, WalletTextUtils.getDirectionIconRes(item.channel_type));
        // Both the label and the level come from status, through getTypeLabel and getTypeLevel.
        WalletTextUtils.applyStatusStyle(holder.getView(ViewIds.statusText),
                WalletTextUtils.getTypeLabel(context, item.status),
                WalletTextUtils.getTypeLevel(item.status));
    }
}
