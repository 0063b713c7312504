/*
 * One competition news item mapped from JSON into four String fields with plain accessors and no
 * validation. createDate stays text in whatever form the server sends, so callers must parse it
 * themselves before sorting or formatting.
 */
package com.ixvora.android.bean;

/**
 * One news story of a competition.
 */
public class WBWarNewsBean {

    private String newsId;
    private String title;
    private String facePic;
    private String createDate;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
