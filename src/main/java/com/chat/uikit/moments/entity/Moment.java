package com.chat.uikit.moments.entity;

import java.util.List;

/** A moment: its text, and its images or video. */
public class Moment {
    public String content;
    public List<MomentMedia> media;
}
