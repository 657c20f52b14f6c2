package com.chat.base.entity;

import java.util.List;

/** The messages that a search found. */
public class GlobalSearch {
    public List<GlobalMessage> messages;
}
