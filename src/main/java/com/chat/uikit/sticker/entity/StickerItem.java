package com.chat.uikit.sticker.entity;

/** A sticker: its image. */
public class StickerItem {
    public String image_url;
}
