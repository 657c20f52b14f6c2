package com.chat.base.net.entity;

/** The file server's answer to an upload: where the file now is. */
public class UploadResultEntity {
    public String path;
}
