/*
 * Describes one user invited by the current user and reconciles alternate field names through
 * display methods that fall back from one field to another and never return null. Relation state
 * comes from the status string. isRelationOk treats an empty status as established and only two
 * specific values as not established. displayStatusName maps known values to one of two labels.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * 邀请记录：当前用户邀请的某个用户。
 */
public class TeamInviteRecord {
    public String uid;
    public String user_uid;
    public String nickname;
    public String name;
    public String invite_code;
    public String code;
    public String registered_at;
    public String created_at;
    public String status;
    public int realname_verified;
    public int relation_established;
    public boolean relation_ok;

    public String displayUid() {
        if (uid != null && !uid.isEmpty()) {
            return uid;
        }
        return user_uid == null ? "" : user_uid;
    }

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        if (name != null && !name.isEmpty()) {
            return name;
        }
        // The last fallback is displayUid, so a record with no names still shows its id or "".
        return displayUid();
    }

    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) {
            return invite_code;
        }
        return code == null ? "" : code;
    }

    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) {
            return registered_at;
        }
        return created_at == null ? "" : created_at;
    }

    public String displayStatusName() {
        String relationOkName = Hd47efa63._se_v1("").intern();
        String relationNotOkName = Hd47efa63._se_v1("").intern();
        
        // With no status, isRelationOk returns true, so this branch always yields relationOkName.
        if (status == null || status.isEmpty()) {
            // 兜底：按 isRelationOk 判断
            return isRelationOk() ? relationOkName : relationNotOkName;
        }
        
        // Comparisons ignore case, and an unrecognised status is shown as it is.
        if (Hd47efa63._se_v1("").intern().equalsIgnoreCase(status)
                || Hd47efa63._se_v1("").intern().equalsIgnoreCase(status)) return relationOkName;
        if (Hd47efa63._se_v1("").intern().equalsIgnoreCase(status)) return relationNotOkName;
        return status;
    }

    public boolean isRelationOk() {
        if (status != null && !status.isEmpty()) {
            // 明确定义为未建立的状态
            return !Hd47efa63._se_v1("").intern().equalsIgnoreCase(status)
                    && !Hd47efa63._se_v1("").intern().equalsIgnoreCase(status);
        }
        return true;
    }

    public boolean isRealnameVerified() {
        // Only exactly 1 counts as verified; 0, 2 or -1 do not.
        return realname_verified == 1;
    }
}
