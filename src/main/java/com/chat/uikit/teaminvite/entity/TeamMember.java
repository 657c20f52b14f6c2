/*
 * Represents one row in the team member list, where the backend may send the same value under
 * different names. Each display method picks the first filled field and returns "" instead of
 * null. isActive decides activity from the status string, or from status_int when that string is
 * missing, and displayStatusName turns the result into one of two labels.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * 团队成员行，兼容新旧两套字段。
 */
public class TeamMember {
    public String uid;
    public String nickname;
    public String name;
    public String phone;
    public String mobile;
    public String status;
    public String registered_at;  // 注册时间
    public String created_at;
    public String invite_code;    // 可选
    public String invited_at;     // 入列时间
    public String invite_time;    // 入列时间，别名
    public long direct_count;
    public long direct_children;
    public long team_count;
    public long total_count;

    /** 注册时间文案：兼容多字段兜底 */
    public String displayRegisteredAt() {
        if (registered_at != null && !registered_at.isEmpty()) return registered_at;
        // Unlike registered_at, created_at is returned whenever it is non-null, even if it is
        // empty.
        if (created_at != null) return created_at;
        return "";
    }

    /** 入列时间文案：兼容多字段兜底 */
    public String displayInvitedAt() {
        if (invited_at != null && !invited_at.isEmpty()) return invited_at;
        // invite_time is returned whenever it is non-null, even if it is empty.
        if (invite_time != null) return invite_time;
        return "";
    }

    /** 下级用户的标签 */
    public String level_name;
    public int level;
    public int status_int;        // 无 status 字符串时使用

    /** 直推子级：新版 direct_count，旧版 direct_children */
    public long displayDirectCount() {
        // Zero counts as absent: direct_count 0 with direct_children 4 yields 4, and with both at
        // 0 the result is 0.
        return direct_count != 0 ? direct_count : direct_children;
    }

    /** 下级用户标签：后端 level_name，或按 level 兜底 */
    public String displayLevelName() {
        if (level_name != null && !level_name.isEmpty()) return level_name;
        // Levels 1 to 3 use fixed labels. Higher levels are built as prefix + number + suffix, so
        // level 5 gives prefix + "5" + suffix. Zero or negative levels give "".
        switch (level) {
            case 1: return Hd47efa63._se_v1("").intern();
            case 2: return Hd47efa63._se_v1("").intern();
            case 3: return Hd47efa63._se_v1("").intern();
            default: return level > 0 ? Hd47efa63._se_v1("").intern() + level + Hd47efa63._se_v1("").intern() : "";
        }
    }

    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        if (name != null && !name.isEmpty()) return name;
        // Falls back to uid so a row without names still shows an identifier.
        return uid == null ? "" : uid;
    }

    public String displayPhone() {
        return (phone != null && !phone.isEmpty()) ? phone : (mobile == null ? "" : mobile);
    }

    /** 团队成员状态文案：按 isActive 区分 */
    public String displayStatusName() {
        if (isActive()) {
            return Hd47efa63._se_v1("").intern();
        }
        return Hd47efa63._se_v1("").intern();
    }

    public boolean isActive() {
        if (status != null && !status.isEmpty()) {
            // The status is trimmed and lowercased before it is matched against four active
            // values. Any other non-empty status is inactive, even when status_int is non-zero.
            String s = status.trim().toLowerCase();
            return Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s);
        }
        // status 为空时按 status_int 判断，非 0 即活跃
        return status_int != 0;
    }
}
