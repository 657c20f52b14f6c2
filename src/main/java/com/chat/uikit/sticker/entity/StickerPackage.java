package com.chat.uikit.sticker.entity;

import java.util.List;

/** A sticker package: its name, cover, stickers and their count. */
public class StickerPackage {
    public String name;
    public String cover_url;
    public int item_count;
    public List<StickerItem> items;
}
