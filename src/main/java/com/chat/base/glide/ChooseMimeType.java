package com.chat.base.glide;

/** What kind of media a picker offers. */
public enum ChooseMimeType {
    img, video, all
}
