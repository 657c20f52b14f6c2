/*
 * Binds WalletRecharge entries into LayoutIds.itemWalletRecord rows through convert and
 * bindRecharge, and holds no state of its own. The title comes from the channel. The amount
 * prefers amount_yuan over the formatted amount_cents. The time shown is paid_at when it is
 * positive, and expires_at otherwise.
 */
package app.wallet.list;

import android.content.Context;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.chat.uikit.wallet.WalletTextUtils;

import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;

public class RechargeAdapter extends BaseQuickAdapter<WalletRecharge, BaseViewHolder> {

    public RechargeAdapter() {
        super(LayoutIds.itemWalletRecord);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletRecharge item) {
        bindRecharge(holder, item);
    }

    protected void bindRecharge(@NonNull BaseViewHolder holder, WalletRecharge item) {
        Context context = holder.itemView.getContext();
        String title = WalletTextUtils.normalizeStatus(item.channel);
        // When is_test is set, a suffix from Hd47efa63._se_v1 is appended to the title.
        if (item.is_test) {
            title = title + Hd47efa63._se_v1("").intern();
        }
        holder.setText(ViewIds.titleText, title);
        holder.setText(ViewIds.orderNoText, context.getString(StringRes.stringOrderNo)
                + (item.order_no == null ? "" : item.order_no));
        holder.setText(ViewIds.amountText,
                Hd47efa63._se_v1("").intern() + (item.amount_yuan == null ? WalletTextUtils.formatAmount(item.amount_cents) : item.amount_yuan));
        // A paid_at of zero or less falls back to expires_at; for example, with paid_at 0 and
        // expires_at 5000, formatTime gets 5000.
        long historyTime = item.paid_at > 0 ? item.paid_at : item.expires_at;
        String time = WalletTextUtils.formatTime(historyTime);
        holder.setText(ViewIds.timeText, time);
        // Hidden whenever formatTime returns empty text.
        holder.setVisible(ViewIds.timeText, !time.isEmpty());
        holder.setImageResource(ViewIds.channelIcon, WalletTextUtils.getDirectionIconRes(item.channel));
        WalletTextUtils.applyStatusStyle(holder.getView(ViewIds.statusText),
                WalletTextUtils.getStatusLabel(context, item.status),
                WalletTextUtils.getStatusCode(item.status));
    }
}
