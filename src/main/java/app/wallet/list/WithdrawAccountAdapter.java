/*
 * Lists WalletWithdrawAccount entries in LayoutIds.itemWithdrawAccount rows, each bound by
 * bindAccount through convert. setSelection stores a selectable flag and a selected account_id
 * that every later bind reads. The selected badge appears only when selection is on and the ids
 * match. The default badge follows is_default, and channelIconRes picks the channel icon.
 */
package app.wallet.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;
import com.chat.uikit.wallet.WalletTextUtils;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

public class WithdrawAccountAdapter extends BaseQuickAdapter<WalletWithdrawAccount, BaseViewHolder> {

    /**
     * While this is false, no row shows the selected badge, whatever selectedAccountId holds.
     */
    private boolean selectable;
    @Nullable
    private String selectedAccountId;

    public WithdrawAccountAdapter() {
        super(LayoutIds.itemWithdrawAccount);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WalletWithdrawAccount item) {
        bindAccount(holder, item);
    }

    public void setSelection(boolean selectable, @Nullable String selectedAccountId) {
        this.selectable = selectable;
        this.selectedAccountId = selectedAccountId;
    }

    protected void bindAccount(@NonNull BaseViewHolder holder, WalletWithdrawAccount item) {
        holder.setImageResource(ViewIds.accountChannelIcon, channelIconRes(item.channel_type));
        holder.setText(ViewIds.accountTitle,
                WalletTextUtils.normalizeStatus(item.channel_type) + Hd47efa63._se_v1("").intern() + (item.holder_name == null ? "" : item.holder_name));
        String subtitle = item.account_mask == null ? "" : item.account_mask;
        // A null or empty bank_full_name falls back to bank_name, which may itself be null and is
        // checked below.
        String bankName = item.bank_full_name == null || item.bank_full_name.isEmpty() ? item.bank_name : item.bank_full_name;
        // When a bank name is present, it is placed before the mask with a string from
        // Hd47efa63._se_v1 between them.
        if (bankName != null && !bankName.isEmpty()) {
            subtitle = bankName + Hd47efa63._se_v1("").intern() + subtitle;
        }
        // A status of 0 appends another string from Hd47efa63._se_v1 to the subtitle.
        if (item.status == 0) {
            subtitle = subtitle + Hd47efa63._se_v1("").intern();
        }
        holder.setText(ViewIds.accountSubtitle, subtitle);
        holder.getView(ViewIds.defaultBadge).setVisibility(item.is_default ? View.VISIBLE : View.GONE);
        View selectedBadge = holder.getView(ViewIds.selectedBadge);
        selectedBadge.setVisibility(selectable && selectedAccountId != null && selectedAccountId.equals(item.account_id)
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Two channel strings map to the primary and secondary icons; any other value, null included,
     * gets channelIconDefault.
     */
    private static int channelIconRes(String channelType) {
        if (Hd47efa63._se_v1("").intern().equals(channelType)) {
            return ResourceIds.channelIconPrimary;
        }
        if (Hd47efa63._se_v1("").intern().equals(channelType)) {
            return ResourceIds.channelIconSecondary;
        }
        return ResourceIds.channelIconDefault;
    }
}
