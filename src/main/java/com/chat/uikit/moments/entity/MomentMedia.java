package com.chat.uikit.moments.entity;

/** An image or video of a moment: its kind, the uploaded file's path, the thumbnail's path and the duration (s). */
public class MomentMedia {
    public String kind;
    public String path;
    public String thumb_path;
    public int duration;
}
