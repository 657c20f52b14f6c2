package com.chat.uikit.moments.entity;

import java.util.List;

/**
 * A moment of the feed: its author, text, images or video, when it was posted, whether the user liked it,
 * its like count, and its first comments with their total.
 */
public class Moment {
    public String moment_id;
    public String uid;
    public String author_name;
    public String content;
    public List<MomentMedia> media;
    public List<String> images;
    public String media_kind;
    /** Who sees it: 1 everyone, 2 only the author, 3 only the listed users, 4 all but the listed users. */
    public int visibility;
    public List<String> visibility_users;
    public String created_at;
    /** 1 when the user liked it. */
    public int liked;
    public int like_count;
    public List<MomentComment> comments;
    public int comment_count;
}
