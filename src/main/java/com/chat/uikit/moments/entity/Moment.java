package com.chat.uikit.moments.entity;

import java.util.List;

/** A moment: its images or video. */
public class Moment {
    public List<MomentMedia> media;
}
