/*
 * Read-only holder for one notification: its id, title, text, creation time, read flag, type and
 * link, exposed only through getters.
 */
package com.drasatro.moice.data.model;

/**
 * 通知消息. isReaded 0 is unread; createDate is "yyyyMMddHHmmss".
 */
public class Notification {

    private long id;
    private String title;
    private String content;
    private String createDate;
    private int isReaded;
    private int type;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
