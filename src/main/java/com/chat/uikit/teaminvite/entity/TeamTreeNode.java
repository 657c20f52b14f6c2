package com.chat.uikit.teaminvite.entity;

import java.util.List;

/** A member of the user's team tree with the members they invited. */
public class TeamTreeNode {
    public String uid;
    public String nickname;
    public long direct_count;
    public long team_count;
    public List<TeamTreeNode> children;
    public boolean expanded;

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public String displayNickname() {
        return nickname == null || nickname.isEmpty() ? uid : nickname;
    }

    public long displayTeamCount() {
        return team_count;
    }
}
