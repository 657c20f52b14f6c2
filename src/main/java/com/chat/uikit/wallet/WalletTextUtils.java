/*
 * Static helpers turn raw wallet and ledger codes into display text, numeric levels, icon resource
 * ids and money strings for the UI. Most methods compare their input by exact string equality
 * against a chain of constants and return at the first match. When nothing matches, they fall back
 * to the input itself, to an empty string, to a fixed constant or to normalizeText. The level
 * methods yield 0 to 3, which applyStatusStyle maps to a background and a text color on a
 * TextView. Amounts travel as long cents: parseAmount reads typed text into cents and formatAmount
 * renders cents back as text.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.uikit.wallet.entity.WalletLedgerItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.StringRes;

/**
 * Declared abstract with only static members and no fields, so it is used through the class name,
 * keeps no state between calls and cannot be instantiated directly.
 */
public abstract class WalletTextUtils {

    /**
     * Maps a status code to localized text through the context's string resources. Null gives an
     * empty string, and any code not matched by the three checks is passed to normalizeText, so an
     * unrecognized status still shows as its raw or normalized form.
     */
    public static String getStatusText(Context context, String status) {
        if (status == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_status_common);
        }
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_status_common);
        }
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_status_common);
        }
        return WalletTextUtils.normalizeText(status);
    }

    /**
     * Ranks a status on the 0 to 3 scale that applyStatusStyle understands. Three codes share
     * level 1, one code is level 2 and two share level 3. Null or any other code gives 0, which
     * selects the default style.
     */
    public static int getStatusLevel(String status) {
        if (status == null) return 0;
        if (Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)) {
            return 1;
        }
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return 2;
        }
        if (Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Turns a business type into a label. The checks run in order and the first equal constant
     * wins, with two types sharing the grouped label. An unknown type falls back to normalizeText.
     */
    public static String getTypeLabel(Context context, String bizType) {
        if (bizType == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.wallet_status_common);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.wallet_label_second);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)
                || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.wallet_type_grouped);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.wallet_type_last);
        }
        return normalizeText(bizType);
    }

    /**
     * Gives a business type a level on the same 0 to 3 scale as getStatusLevel, so the result can
     * be passed straight to applyStatusStyle. Null and unmatched types give 0.
     */
    public static int getTypeLevel(String bizType) {
        if (bizType == null) return 0;
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return 1;
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)
                || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return 2;
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)
                || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return 3;
        }
        return 0;
    }

    /**
     * Works as a lookup table written as an if chain. The input is compared by exact,
     * case-sensitive equality against each key in turn, and the paired replacement is returned on
     * the first match. Input matching no key comes back unchanged, and null becomes an empty
     * string, so callers never receive null.
     */
    public static String normalizeText(String value) {
        if (value == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        return value;
    }

    /**
     * Unlike normalizeText, an unmatched type does not echo the input but returns one fixed
     * constant, so every non-null input ends in a mapped value. Only null gives an empty string.
     */
    public static String mapBizType(String type) {
        if (type == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(type)) return Hd47efa63._se_v1("").intern();
        return Hd47efa63._se_v1("").intern();
    }

    /**
     * Two of the four keys map to different results depending on the status flag, while the other
     * two ignore it. Values matching none of the keys are passed on to normalizeText.
     */
    public static String normalizeKeyword(String value, boolean status) {
        if (value == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(value)) {
            return status ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern();
        }
        if (Hd47efa63._se_v1("").intern().equals(value)) {
            return Hd47efa63._se_v1("").intern();
        }
        if (Hd47efa63._se_v1("").intern().equals(value)) {
            return Hd47efa63._se_v1("").intern();
        }
        if (Hd47efa63._se_v1("").intern().equals(value)) {
            return status ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern();
        }
        return normalizeText(value);
    }

    /**
     * Applies four exact-match replacements. Other values are returned as given, and null becomes
     * an empty string.
     */
    public static String normalizeStatus(String value) {
        if (value == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        return value;
    }

    /**
     * Unlike normalizeStatus, an unmatched source yields an empty string, so the result is either
     * one of five mapped values or empty.
     */
    public static String normalizeSource(String value) {
        if (value == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        return "";
    }

    /**
     * Two of the three accepted inputs collapse to the same result. Anything else, including null,
     * gives an empty string.
     */
    public static String normalizeKind(String value) {
        if (value == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        if (Hd47efa63._se_v1("").intern().equals(value)
                || Hd47efa63._se_v1("").intern().equals(value)) return Hd47efa63._se_v1("").intern();
        return "";
    }

    /**
     * Splits on the absolute value and restores the sign afterwards, so division and remainder
     * never act on a negative number. For -1234, absCents is 1234, the whole part is 12 and the
     * remainder is 34, and the sign prefix is added only at the end.
     */
    public static String formatAmount(long amountInCents) {
        boolean isNegative = amountInCents < 0;
        long absCents = Math.abs(amountInCents);
        String value = (absCents / 100) + Hd47efa63._se_v1("").intern() + String.format(Locale.US, "", absCents % 100);
        return isNegative ? Hd47efa63._se_v1("").intern() + value : value;
    }

    // Returns the amount in cents, or -1 when the text is not a valid positive amount.
    public static long parseAmount(String amountText) {
        if (amountText == null) return -1;
        String trimmed = amountText.trim();
        if (trimmed.isEmpty()) return -1;
        // The text must match the pattern before any parsing, so anything the pattern rejects
        // returns -1 without reaching the try block.
        if (!trimmed.matches(Hd47efa63._se_v1("").intern())) return -1;
        // Parsing sits in a try block, so a NumberFormatException from Long.parseLong ends as -1
        // instead of reaching the caller. This covers, for example, a digit string too long for a
        // long.
        try {
            int dotIndex = trimmed.indexOf('.');
            // The part before the first dot, or the whole text when there is no dot, is the
            // whole-unit amount. For 12 there is no dot, so yuan is 12, jiao stays 0 and the
            // result is 1200 cents.
            long yuan = Long.parseLong(dotIndex < 0 ? trimmed : trimmed.substring(0, dotIndex));
            long jiao = 0;
            if (dotIndex >= 0) {
                String decimal = trimmed.substring(dotIndex + 1);
                // Only a one-digit fraction is extended here. A longer fraction is parsed as it
                // stands and added to yuan times 100.
                if (decimal.length() == 1) decimal += Hd47efa63._se_v1("").intern();
                jiao = Long.parseLong(decimal);
            }
            long cents = yuan * 100 + jiao;
            // A total of zero or less is also reported as -1, so callers only ever see a positive
            // cent count or -1.
            return cents <= 0 ? -1 : cents;
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    // The timestamp is given in seconds.
    public static String formatTime(long timestamp) {
        // Zero or negative timestamps give an empty string. A positive value is multiplied by 1000
        // because Date expects milliseconds, so 1 becomes 1000 ms.
        if (timestamp <= 0) return "";
        // A new SimpleDateFormat is built on each call with the device's default locale, so no
        // formatter instance is shared between callers or threads.
        SimpleDateFormat formatter = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
        return formatter.format(new Date(timestamp * 1000L));
    }

    public static String truncateTime(String value) {
        if (value == null) return "";
        // Keeps at most the first 19 characters. A 25-character string is cut to its first 19,
        // while one of 19 or fewer is returned as is.
        return value.length() >= 19 ? value.substring(0, 19) : value;
    }

    /**
     * Surrounding whitespace is trimmed before counting. For "  123456 " the trimmed text is
     * 123456 and the result is 3456. Text of one to three characters is returned whole, and null
     * or blank text gives an empty string.
     */
    public static String lastFourDigits(String value) {
        if (value == null) return "";
        String trimmed = value.trim();
        if (trimmed.isEmpty()) return "";
        return trimmed.length() >= 4 ? trimmed.substring(trimmed.length() - 4) : trimmed;
    }

    /**
     * Checks run in a fixed order: a biz_type prefix match beats an exact biz_type match, which
     * beats the direction check, and only then is the default icon used. Null fields simply fail
     * their checks, because the constants are the receivers of equals and the prefix test is
     * guarded.
     */
    public static int getItemIconRes(WalletLedgerItem item) {
        if (item == null) return ResourceIds.ic_ledger_default;
        if (item.biz_type != null && item.biz_type.startsWith(Hd47efa63._se_v1("").intern())) {
            return ResourceIds.ic_ledger_prefixed;
        }
        if (Hd47efa63._se_v1("").intern().equals(item.biz_type)) {
            return ResourceIds.ic_direction_default;
        }
        if (Hd47efa63._se_v1("").intern().equals(item.direction)) {
            return ResourceIds.ic_ledger_direction;
        }
        return ResourceIds.ic_ledger_default;
    }

    /**
     * A nested conditional: the first constant picks the primary icon and the second the secondary
     * one. Any other direction, null included, falls to the default icon.
     */
    public static int getDirectionIconRes(String direction) {
        return Hd47efa63._se_v1("").intern().equals(direction) ? ResourceIds.ic_direction_primary :
                Hd47efa63._se_v1("").intern().equals(direction) ? ResourceIds.ic_direction_secondary : ResourceIds.ic_direction_default;
    }

    /**
     * Chooses a title from biz_type through a fixed order of checks. One check and the final
     * fallback also look at direction to pick between two title resources. One pair of types
     * returns a constant run through normalizeText rather than a string resource.
     */
    public static String getLedgerTitle(Context context, WalletLedgerItem item) {
        if (item == null) return "";
        String bizType = item.biz_type;
        if (Hd47efa63._se_v1("").intern().equals(bizType) || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.ledger_title_first);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return Hd47efa63._se_v1("").intern().equals(item.direction) ? context.getString(StringRes.ledger_title_direction) : context.getString(StringRes.ledger_title_default);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType) || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.wallet_status_common);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType) || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.ledger_title_group);
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType) || Hd47efa63._se_v1("").intern().equals(bizType)) {
            return normalizeText(Hd47efa63._se_v1("").intern());
        }
        if (Hd47efa63._se_v1("").intern().equals(bizType)) {
            return context.getString(StringRes.ledger_title_single);
        }
        return Hd47efa63._se_v1("").intern().equals(bizType) ? context.getString(StringRes.ledger_title_direction) : context.getString(StringRes.ledger_title_default);
    }

    /**
     * Works like getStatusText but over its own set of codes. One code maps to the second label,
     * three share the common one, and unmatched codes go through normalizeText.
     */
    public static String getStatusLabel(Context context, String status) {
        if (status == null) return "";
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_status_common);
        }
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_label_second);
        }
        if (Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)) {
            return context.getString(StringRes.wallet_status_common);
        }
        return normalizeText(status);
    }

    /**
     * Returns the same 0 to 3 scale used by applyStatusStyle, with null and unmatched codes at 0.
     */
    public static int getStatusCode(String status) {
        if (status == null) return 0;
        if (Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)) {
            return 1;
        }
        if (Hd47efa63._se_v1("").intern().equals(status)) {
            return 2;
        }
        if (Hd47efa63._se_v1("").intern().equals(status)
                || Hd47efa63._se_v1("").intern().equals(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Returns 0 for a null item or when direction equals the constant, and 1 for every other
     * direction, including a null one. The result is therefore only ever 0 or 1.
     */
    public static int getDirectionIndex(WalletLedgerItem item) {
        if (item == null) return 0;
        return Hd47efa63._se_v1("").intern().equals(item.direction) ? 0 : 1;
    }

    /**
     * Sets the label, using an empty string for null, then picks a background and a text color
     * from the level. Any level outside 1 to 3 uses the default pair, and a null view is ignored
     * without error.
     */
    public static void applyStatusStyle(TextView textView, String label, int level) {
        if (textView == null) return;
        textView.setText(label != null ? label : "");
        Context context = textView.getContext();
        int bgRes;
        int textColorRes;
        switch (level) {
            case 1:
                bgRes = ResourceIds.bg_status_level1;
                textColorRes = ColorRes.status_text_level1;
                break;
            case 2:
                bgRes = ResourceIds.bg_status_level2;
                textColorRes = ColorRes.status_text_level2;
                break;
            case 3:
                bgRes = ResourceIds.bg_status_level3;
                textColorRes = ColorRes.status_text_level3;
                break;
            default:
                bgRes = ResourceIds.bg_status_default;
                textColorRes = ColorRes.status_text_default;
                break;
        }
        textView.setBackgroundResource(bgRes);
        // The color id is resolved to a color value through ContextCompat with the view's own
        // context, because setTextColor takes a color, not a resource id.
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
    }
}
