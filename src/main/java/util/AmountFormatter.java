package util;

import com.chat.uikit.wallet.WalletTextUtils;

/** An amount in cents as the wallet shows it. */
public final class AmountFormatter {
    private AmountFormatter() {
    }

    public static String format(long amountInCents) {
        return WalletTextUtils.formatAmount(amountInCents);
    }
}
