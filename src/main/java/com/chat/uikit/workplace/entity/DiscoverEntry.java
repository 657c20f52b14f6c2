package com.chat.uikit.workplace.entity;

/** An entry of the discover tab: its key (which screen it opens), title, kind, whether it shows, and its URL. */
public class DiscoverEntry {
    public String key;
    public String title;
    public String kind;
    public int enabled;
    public String url;
}
