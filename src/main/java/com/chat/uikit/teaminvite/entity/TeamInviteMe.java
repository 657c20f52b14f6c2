/*
 * Holds the current user's own invite profile, parsed from either a newer or a legacy backend
 * payload, and gives the UI one accessor per value that tries the newer field first and then the
 * legacy one. Legacy payloads are built by fromLegacyAgent from an agent object and an optional
 * invite object, while newer payloads fill the public fields directly. Text accessors return ""
 * instead of null. Stat accessors read the nested Stats block when it exists and the flat counters
 * otherwise.
 */
package com.chat.uikit.teaminvite.entity;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的邀请码信息。兼容新旧两种后端字段：新字段优先，旧字段兜底。
 *
 * <p>所有 display / stat 方法都做了 null 安全 + 字段兜底，UI 层不需要再判空。
 */
public class TeamInviteMe {
    public String uid;            // 新版字段
    public String nickname;
    public String name;
    public String invite_code;    // 新版字段
    public String code;           // 旧版字段名，作为 invite_code 的别名兜底
    public String invite_url;     // 新版字段
    public String share_url;      // 旧版字段名，作为 invite_url 的别名兜底
    public String code_status;
    public int code_status_int;
    public String role;
    public String role_name;
    public String identity;        // 旧版身份字符串
    public int level;             // 为 0 时用 grade 兜底
    public int grade;             // 旧版字段，level 已优先使用
    public String level_name;
    public String user_uid;        // 旧版字段，uid 兜底
    public int agent_status;
    public String agent_type;

    // 没有嵌套 stats 时使用的平铺统计
    public long direct_count;
    public long l2_count;
    public long l3_count;
    public long month_count;
    public long today_count;
    public long total_count;

    // 上级信息
    public Superior superior;
    public String superior_uid;
    public String superior_nickname;     // 可缺省
    public String superior_name;
    public String superior_agent_uid;    // 旧版上级 uid，兜底用

    /**
     * When non-null, every stat method reads from here, even when the value inside is zero; when
     * null, all six stat methods use the flat *_count fields.
     */
    public Stats stats;

    public static class Stats {
        public long direct;
        public long l2;
        public long l3;
        public long month;
        public long today;
        public long total;
    }

    public static class Superior {
        public String uid;
        public String nickname;
    }

    /**
     * 从旧版 agent 与邀请码两段 JSON 构造（缺 nested stats，平铺字段）。
     */
    public static TeamInviteMe fromLegacyAgent(JSONObject agent, JSONObject inviteMaybe) {
        TeamInviteMe t = new TeamInviteMe();
        // The same key is read from both objects, so the invite object can supply user_uid when
        // the agent lacks it.
        String userUidKey = Hd47efa63._se_v1("").intern();
        // fastjson getIntValue and getLongValue return 0 for absent keys, so missing numbers end
        // as 0 and a missing grade simply loses the displayLevel fallback.
        if (agent != null) {
            t.user_uid = agent.getString(userUidKey);
            t.name = agent.getString(Hd47efa63._se_v1("").intern());
            t.grade = agent.getIntValue(Hd47efa63._se_v1("").intern());
            t.superior_agent_uid = agent.getString(Hd47efa63._se_v1("").intern());
            t.direct_count = agent.getLongValue(Hd47efa63._se_v1("").intern());
            t.total_count = agent.getLongValue(Hd47efa63._se_v1("").intern());
        }
        if (inviteMaybe != null) {
            // The agent value wins; the invite value is used only when the agent gave a null or
            // empty uid.
            if (t.user_uid == null || t.user_uid.isEmpty()) {
                t.user_uid = inviteMaybe.getString(userUidKey);
            }
            t.superior_uid = inviteMaybe.getString(Hd47efa63._se_v1("").intern());
            t.level = inviteMaybe.getIntValue(Hd47efa63._se_v1("").intern());
            t.invite_code = inviteMaybe.getString(Hd47efa63._se_v1("").intern());
            // The invite object's presence alone sets code_status_int to 1; code_status stays
            // null, so isCodeEnabled returns true.
            t.code_status_int = 1;
        }
        // stats stays null, so the stat methods read direct_count and total_count, and the other
        // flat counts stay 0.
        return t;
    }

    // ---------------- 统一字段读取（容错） ----------------

    public String displayUid() {
        // The newer uid wins when non-empty; otherwise user_uid is returned, with null mapped to
        // "" and an empty user_uid returned as it is.
        if (uid != null && !uid.isEmpty()) return uid;
        return user_uid == null ? "" : user_uid;
    }
    public String displayNickname() {
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return name == null ? "" : name;
    }
    public String displayInviteCode() {
        if (invite_code != null && !invite_code.isEmpty()) return invite_code;
        return code == null ? "" : code;
    }
    public String displayInviteUrl() {
        if (invite_url != null && !invite_url.isEmpty()) return invite_url;
        return share_url == null ? "" : share_url;
    }
    public String displayLevelName() {
        // 优先用后端显式给的名称，跳过占位值
        String ignoredName = Hd47efa63._se_v1("").intern();
        // Checked in the order level_name, role_name, role; each is skipped when null, empty or
        // equal to ignoredName.
        if (level_name != null && !level_name.isEmpty() && !ignoredName.equals(level_name)) return level_name;
        if (role_name != null && !role_name.isEmpty() && !ignoredName.equals(role_name)) return role_name;
        if (role != null && !role.isEmpty() && !ignoredName.equals(role)) return role;
        // identity 有效时按 level 数字兜底成等级名
        if (identity != null && !identity.isEmpty()
                && !Hd47efa63._se_v1("").intern().equals(identity)
                && !ignoredName.equals(identity)) {
            // Reached only with a usable identity; for example, level 0 and grade 3 gives
            // gradeName(3).
            int l = displayLevel();
            return gradeName(l);
        }
        // Used when no name field and no usable identity exist; the level number is not consulted
        // here.
        return Hd47efa63._se_v1("").intern();
    }
    public int displayLevel() {
        // A level of 0 falls back to grade, so level 0 and grade 2 gives 2; any non-zero level
        // wins, even a negative one.
        return level != 0 ? level : grade;
    }

    /**
     * Values of 0 or below, and 1, get fixed labels. Values 2 to 10 index the table, so slots 0
     * and 1 are never read, and the suffix is appended. Values above 10 use the number itself plus
     * the suffix, so 12 gives "12" + suffix.
     */
    private static String gradeName(int grade) {
        if (grade <= 0) return Hd47efa63._se_v1("").intern();
        if (grade == 1) return Hd47efa63._se_v1("").intern();
        String[] t = {"", "",
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern()};
        String suffix = Hd47efa63._se_v1("").intern();
        return grade <= 10 ? t[grade] + suffix : grade + suffix;
    }

    /** code_status 为空时认为可用（不阻塞）；否则须是已知的可用状态之一。 */
    public boolean isCodeEnabled() {
        if (code_status != null && !code_status.isEmpty()) {
            // The value is trimmed and lowercased with the default locale before it is compared
            // with four accepted values, so surrounding spaces and case do not matter.
            String s = code_status.trim().toLowerCase();
            return Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s)
                    || Hd47efa63._se_v1("").intern().equals(s);
        }
        return true;  // 没给 → 不阻塞
    }

    public String displaySuperiorUid() {
        // The order is the nested superior.uid, then superior_uid, then the legacy
        // superior_agent_uid, with null becoming "".
        if (superior != null && superior.uid != null && !superior.uid.isEmpty()) return superior.uid;
        if (superior_uid != null && !superior_uid.isEmpty()) return superior_uid;
        return superior_agent_uid == null ? "" : superior_agent_uid;
    }
    public String displaySuperiorNickname() {
        // The same order applies: the nested nickname, then superior_nickname, then superior_name.
        if (superior != null && superior.nickname != null && !superior.nickname.isEmpty()) return superior.nickname;
        if (superior_nickname != null && !superior_nickname.isEmpty()) return superior_nickname;
        return superior_name == null ? "" : superior_name;
    }

    /**
     * There is no per-field fallback: with stats present, stats.direct 0 and direct_count 5, this
     * returns 0.
     */
    public long statDirect() { return stats != null ? stats.direct : direct_count; }
    public long statL2()     { return stats != null ? stats.l2     : l2_count; }
    public long statL3()     { return stats != null ? stats.l3     : l3_count; }
    public long statMonth()  { return stats != null ? stats.month  : month_count; }
    public long statToday()  { return stats != null ? stats.today  : today_count; }
    public long statTotal()  { return stats != null ? stats.total  : total_count; }
}
