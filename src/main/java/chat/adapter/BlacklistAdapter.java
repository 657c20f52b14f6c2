/*
 * Fills rows of the shared list-item layout from BlacklistUser items, with the name as title, the
 * usename field as subtitle and an always-empty time slot.
 */
package chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.setting.entity.BlacklistUser;

import app.res.LayoutIds;
import app.res.ViewIds;

public class BlacklistAdapter extends BaseQuickAdapter {

    public BlacklistAdapter() {
        super(LayoutIds.listItem);
    }

    protected void convertUser(BaseViewHolder holder, BlacklistUser user) {
        // Null or empty fields become an empty string, so a reused row never keeps an earlier
        // item's text.
        holder.setText(ViewIds.titleText, TextUtils.isEmpty(user.name) ? "" : user.name);
        holder.setText(ViewIds.subtitleText, TextUtils.isEmpty(user.usename) ? "" : user.usename);
        holder.setText(ViewIds.timeText, "");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Any item that is not a BlacklistUser fails here with ClassCastException.
        convertUser(holder, (BlacklistUser) item);
    }
}
