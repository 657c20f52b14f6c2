/*
 * Binds WalletClaim records into LayoutIds.itemClaim rows: the list library calls convert for each
 * row, which hands the work to bindClaim. The only shared state is claimerUid, set by
 * setClaimerUid, which picks the rows that show the self badge. Setting it does not by itself
 * redraw rows that are already bound.
 */
package app.wallet.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletClaim;
import com.chat.uikit.wallet.WalletTextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 领取记录适配器
 */
public class ClaimAdapter extends BaseQuickAdapter<WalletClaim, BaseViewHolder> {

    @Nullable
    private String claimerUid;

    public ClaimAdapter() {
        super(LayoutIds.itemClaim);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletClaim item) {
        bindClaim(holder, item);
    }

    public void setClaimerUid(@Nullable String claimerUid) {
        this.claimerUid = claimerUid;
    }

    protected void bindClaim(@NonNull BaseViewHolder holder, WalletClaim claim) {
        // The name falls back to claimer_uid, then to an empty string, so setText never gets null.
        holder.setText(ViewIds.claimerNameText, claim.claimer_name != null && !claim.claimer_name.isEmpty()
                ? claim.claimer_name
                : claim.claimer_uid == null ? "" : claim.claimer_uid);
        holder.setText(ViewIds.claimAmountText,
                Hd47efa63._se_v1("").intern() + WalletTextUtils.formatAmount(claim.amount_cents));
        boolean isSelf = claimerUid != null && claimerUid.equals(claim.claimer_uid);
        holder.getView(ViewIds.selfBadge).setVisibility(isSelf ? View.VISIBLE : View.GONE);

        // A claimed_at of zero or less hides the time view.
        if (claim.claimed_at > 0) {
            // 秒级时间戳转换为毫秒
            long millis = claim.claimed_at <= 1_000_000_000_000L ? claim.claimed_at * 1000L : claim.claimed_at;
            String time = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault())
                    .format(new Date(millis));
            int timeView = ViewIds.claimedAtText;
            holder.setText(timeView, time);
            // Reset to VISIBLE because a recycled holder may have been hidden by the else branch.
            holder.getView(timeView).setVisibility(View.VISIBLE);
        } else {
            holder.getView(ViewIds.claimedAtText).setVisibility(View.GONE);
        }
    }
}
