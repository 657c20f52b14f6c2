/*
 * Binds rows of a discover list. Each row gets an icon chosen by the entry's key. Its title falls
 * back to a localized string for that key when the entry has none. For one key only, the row also
 * gets a status line. The status comes from setStatus; until that is called the joined flag is
 * null and the status line stays hidden. setStatus does not notify the adapter, so rows already
 * bound show the new state only after the caller refreshes the list.
 */
package workplace.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.DiscoverEntry;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;

import com.chat.uikit.wallet.WalletTextUtils;

public class DiscoverAdapter extends BaseQuickAdapter<DiscoverEntry, BaseViewHolder> {

    /**
     * Boxed so that null can mean no status has been set, which keeps the status line hidden.
     */
    private Boolean joined;
    private int unreadCount;
    /**
     * Time passed to WalletTextUtils.formatTime. Zero or less leaves the time out of the
     * not-joined text.
     */
    private long lastTime;

    public DiscoverAdapter() {
        super(LayoutIds.B1);
    }

    /**
     * Compares the key with a series of fixed keys in order and returns the icon for the first
     * match. A null or unknown key gets the default icon.
     */
    private int iconForKey(String key) {
        if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdUpperF0;
            if (Hd47efa63._se_v1("").intern().equals(key)) return DrawableIds.u;

            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerU;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerX;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerV;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdUpperB;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerY;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdUpperA;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerT;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerZ;
            if (Hd47efa63._se_v1("").intern().equals(key)) return ResourceIds.resourceIdLowerW;
            return ResourceIds.resourceIdUpperZ;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverEntry item) {
        ImageView icon = holder.getView(ViewIds.e5);
        icon.setImageResource(iconForKey(item.key));
        // Clears any tint so the drawable shows its own colours.
        icon.setImageTintList(null);

        String title = item.title;
        // Key of the entry that also shows a status line
        String statusKey = Hd47efa63._se_v1("").intern();
        // Only an empty title is replaced. A key with no matching branch ends up with an empty
        // title.
        if (TextUtils.isEmpty(title)) {
            if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.q2);
            else if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.t2);
            else if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.s8);
            else if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.l4);
            else if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.C9);
            else if (statusKey.equals(item.key)) title = getContext().getString(StringRes.v1);
            else if (Hd47efa63._se_v1("").intern().equals(item.key)) title = getContext().getString(StringRes.W4);
            else title = "";
        }
        holder.setText(ViewIds.l7, title);

        // Shows the status view only for the status key after setStatus. Every other row hides it,
        // which also resets views reused from a status row.
        if (statusKey.equals(item.key) && joined != null) {
            TextView statusView = holder.getView(ViewIds.s);
            if (joined) {
                // The joined text is a fixed string, a fixed separator, the unread count and a
                // trailing string, so a count of 3 puts 3 between the separator and the trailing
                // text.
                statusView.setText(getContext().getString(StringRes.q1) + Hd47efa63._se_v1("").intern() + unreadCount + getContext().getString(StringRes.i1));
                statusView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.B));
            } else {
                String text = getContext().getString(StringRes.o1);
                // A lastTime of 0 leaves only the base not-joined text.
                if (lastTime > 0) {
                    text += Hd47efa63._se_v1("").intern() + WalletTextUtils.formatTime(lastTime);
                }
                statusView.setText(text);
                statusView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.C));
            }
            holder.setGone(ViewIds.s, false);
        } else {
            holder.setGone(ViewIds.s, true);
        }
    }

    public void setStatus(boolean isJoined, int unreadCount, long lastTime) {
        this.joined = isJoined;
        this.unreadCount = unreadCount;
        this.lastTime = lastTime;
    }
}
