/*
 * Fills LayoutIds.itemLedger rows from WalletLedgerItem entries, and convert hands every row to
 * bindLedgerItem. The adapter keeps no state of its own. Labels, icons and status styling all come
 * from WalletTextUtils. The item's direction drives the source text, the amount prefix and the
 * amount color.
 */
package app.wallet.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.chat.uikit.wallet.WalletTextUtils;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;

public class LedgerAdapter extends BaseQuickAdapter<WalletLedgerItem, BaseViewHolder> {

    public LedgerAdapter() {
        super(LayoutIds.itemLedger);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletLedgerItem item) {
        bindLedgerItem(holder, item);
    }

    protected void bindLedgerItem(@NonNull BaseViewHolder holder, WalletLedgerItem item) {
        Context context = holder.itemView.getContext();
        holder.setText(ViewIds.bizTypeText, WalletTextUtils.mapBizType(item.biz_type));
        String source = WalletTextUtils.normalizeSource(item.direction);
        String time = WalletTextUtils.truncateTime(item.created_at);
        // The source suffix, joined with a string from Hd47efa63._se_v1, is added only when
        // normalizeSource gives a non-empty result.
        if (!source.isEmpty()) {
            time = time + Hd47efa63._se_v1("").intern() + source;
        }
        holder.setText(ViewIds.ledgerTimeText, time);
        // When amount_yuan is present it is used instead of the formatted amount_cents.
        holder.setText(ViewIds.ledgerAmountText,
                WalletTextUtils.normalizeKind(item.direction) + Hd47efa63._se_v1("").intern()
                        + (item.amount_yuan == null ? WalletTextUtils.formatAmount(item.amount_cents) : item.amount_yuan));
        // direction is matched against three strings from Hd47efa63._se_v1. The first picks
        // colorInflow, and either of the other two picks colorOutflow. Equals is called on the
        // constant, so any other value, a null direction included, falls through to colorNeutral.
        holder.setTextColor(ViewIds.ledgerAmountText, ContextCompat.getColor(context,
                Hd47efa63._se_v1("").intern().equals(item.direction)
                        ? ColorRes.colorInflow
                        : (Hd47efa63._se_v1("").intern().equals(item.direction)
                                || Hd47efa63._se_v1("").intern().equals(item.direction))
                        ? ColorRes.colorOutflow
                        : ColorRes.colorNeutral));
        // A null, empty or whitespace-only note falls back to order_no, then to an empty string.
        String note = item.note != null && !item.note.trim().isEmpty()
                ? item.note
                : item.order_no == null ? "" : item.order_no;
        holder.setText(ViewIds.ledgerNoteText, note);
        holder.setImageResource(ViewIds.ledgerIcon, WalletTextUtils.getItemIconRes(item));
        WalletTextUtils.applyStatusStyle(holder.getView(ViewIds.directionText),
                WalletTextUtils.getLedgerTitle(context, item),
                WalletTextUtils.getDirectionIndex(item));
    }
}
