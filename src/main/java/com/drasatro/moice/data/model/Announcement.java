package com.drasatro.moice.data.model;

/**
 * 公告: shown once as a dialog, as text or with an image. type picks the confirm action
 * (see AnnouncementUtils.action).
 */
public class Announcement {

    private long id;
    private int type;
    private String url;
    private String title;
    private String content;
    private String imgUrl;
    private String leftButtonText;
    private String rightButtonText;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }
}
