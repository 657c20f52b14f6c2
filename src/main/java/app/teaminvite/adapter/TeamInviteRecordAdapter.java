/*
 * Binds each team invite record to a row that shows an avatar, a nickname, a reformatted
 * registration date and a real-name verification badge. convert fills the row and calls
 * formatDate, which converts the raw date string between the two fixed patterns held in the shared
 * static formatters.
 */
package app.teaminvite.adapter;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringRes;
import app.res.ViewIds;

/**
 * 邀请记录适配器
 */
public class TeamInviteRecordAdapter extends BaseQuickAdapter<TeamInviteRecord, BaseViewHolder> {

    /**
     * Both formatters use Locale.US, so parsing and output do not vary with the device locale.
     */
    private static final SimpleDateFormat INPUT_FORMAT = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.US);
    private static final SimpleDateFormat OUTPUT_FORMAT = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.US);

    public TeamInviteRecordAdapter() {
        super(LayoutIds.itemInviteRecord);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamInviteRecord item) {
        TeamInviteRecord record = item;

        AvatarView avatarView = helper.getView(ViewIds.avatarView);
        avatarView.showAvatar(record.displayUid(), (byte) 1);
        helper.setText(ViewIds.nameTv, record.displayNickname());

        String registeredAt = formatDate(record.displayRegisteredAt());
        // The formatted date is substituted into a localized string template. A missing date
        // yields an empty substitution.
        helper.setText(ViewIds.registeredAtTv, helper.itemView.getContext().getString(StringRes.registeredAtFormat, registeredAt));

        boolean verified = record.isRealnameVerified();
        // Text, background and text colour all follow the same flag, so a recycled row is fully
        // reset to the current record's state.
        helper.setText(ViewIds.realnameTv, verified ? helper.itemView.getContext().getString(StringRes.realnameVerified) : helper.itemView.getContext().getString(StringRes.realnameUnverified));
        helper.setBackgroundResource(ViewIds.realnameTv, verified ? ResourceIds.bgRealnameVerified : ResourceIds.bgRealnameUnverified);
        helper.setTextColor(ViewIds.realnameTv, ContextCompat.getColor(helper.itemView.getContext(),
                verified ? ColorRes.colorVerified : ColorRes.colorUnverified));
    }

    private String formatDate(String rawDate) {
        if (rawDate == null || rawDate.isEmpty()) {
            return "";
        }
        try {
            java.util.Date date = INPUT_FORMAT.parse(rawDate);
            // Any input that cannot be parsed falls back to the raw string, so the row still shows
            // something.
            return date != null ? OUTPUT_FORMAT.format(date) : rawDate;
        } catch (ParseException e) {
            return rawDate;
        }
    }
}
