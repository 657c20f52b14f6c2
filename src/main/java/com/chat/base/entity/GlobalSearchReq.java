package com.chat.base.entity;

import java.util.List;

/** A message search: words, channel, sender, topic, content types, page and time range (0: any). */
public class GlobalSearchReq {
    public int only_message;
    public String keyword;
    public String channel_id;
    public byte channel_type;
    public String from_uid;
    public String topic;
    public List<Integer> content_type;
    public int page;
    public int limit;
    public long start_time;
    public long end_time;

    public GlobalSearchReq(int onlyMessage, String keyword, String channelId, byte channelType, String fromUid,
                           String topic, List<Integer> contentType, int page, int limit, long startTime, long endTime) {
        this.only_message = onlyMessage;
        this.keyword = keyword;
        this.channel_id = channelId;
        this.channel_type = channelType;
        this.from_uid = fromUid;
        this.topic = topic;
        this.content_type = contentType;
        this.page = page;
        this.limit = limit;
        this.start_time = startTime;
        this.end_time = endTime;
    }
}
