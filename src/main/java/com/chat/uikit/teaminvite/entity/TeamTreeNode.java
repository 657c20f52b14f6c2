package com.chat.uikit.teaminvite.entity;

import java.util.List;

/** A member of the user's team tree with the members they invited. */
public class TeamTreeNode {
    public String uid;
    public long direct_count;
    public List<TeamTreeNode> children;
    public boolean expanded;
}
