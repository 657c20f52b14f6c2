/*
 * Binds each team member to a row of profile fields: avatar, nickname, id, phone, level,
 * registration and invite times, invite code, direct referral count and status. Optional fields
 * are blanked and hidden when they are empty. Required fields are always shown, some of them
 * behind fixed prefix strings.
 */
package app.teaminvite.adapter;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamMember;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 我的团队列表适配器
 */
public class TeamMemberAdapter extends BaseQuickAdapter<TeamMember, BaseViewHolder> {

    public TeamMemberAdapter() {
        super(LayoutIds.itemTeamMember);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMember item) {
        TeamMember member = item;

        // 头像
        AvatarView avatarView = helper.getView(ViewIds.avatarView);
        avatarView.showAvatar(member.uid, (byte) 1);

        // 昵称
        helper.setText(ViewIds.nameTv, member.displayNickname());

        // 用户ID
        String uid = TextUtils.isEmpty(member.uid) ? "" : Hd47efa63._se_v1("").intern() + member.uid;
        // An empty uid shows as empty text without the prefix, but the view stays visible.
        helper.setText(ViewIds.uidTv, uid);

        // 手机号
        String phone = member.displayPhone();
        helper.setText(ViewIds.phoneTv, TextUtils.isEmpty(phone) ? "" : phone);
        // Clearing the text and hiding the view together stop a recycled row from showing the
        // previous member's phone.
        helper.setGone(ViewIds.phoneTv, TextUtils.isEmpty(phone));

        // 用户等级
        helper.setText(ViewIds.levelTv, member.displayLevelName());

        // 注册时间
        helper.setText(ViewIds.registerTimeTv, Hd47efa63._se_v1("").intern() + member.displayRegisteredAt());

        // 邀请时间
        String invitedAt = member.displayInvitedAt();
        // Invite time and invite code follow the phone's pattern: empty values are blanked and
        // hidden, and other values get a prefix. Registration time, by contrast, always gets its
        // prefix, even when the value is empty.
        helper.setText(ViewIds.invitedAtTv, TextUtils.isEmpty(invitedAt) ? "" : Hd47efa63._se_v1("").intern() + invitedAt);
        helper.setGone(ViewIds.invitedAtTv, TextUtils.isEmpty(invitedAt));

        // 邀请码
        String inviteCode = member.invite_code;
        helper.setText(ViewIds.inviteCodeTv, TextUtils.isEmpty(inviteCode) ? "" : Hd47efa63._se_v1("").intern() + inviteCode);
        helper.setGone(ViewIds.inviteCodeTv, TextUtils.isEmpty(inviteCode));

        // 直推人数
        helper.setText(ViewIds.directCountTv, Hd47efa63._se_v1("").intern() + member.displayDirectCount() + Hd47efa63._se_v1("").intern());

        // 状态
        helper.setText(ViewIds.statusTv, member.displayStatusName());
    }

}
