package com.ixvora.android.bean;

/**
 * One rule of a competition notice: a title and its text.
 */
public class WBCompetitionApplyNoticeDescsBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
