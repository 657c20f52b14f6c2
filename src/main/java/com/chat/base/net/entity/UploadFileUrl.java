package com.chat.base.net.entity;

/** The file server's address for an upload. */
public class UploadFileUrl {
    public String url;
}
