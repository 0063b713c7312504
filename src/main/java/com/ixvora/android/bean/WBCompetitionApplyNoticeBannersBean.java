package com.ixvora.android.bean;

/**
 * One banner of a competition's sign-up notice: its picture and caption, shown by WBSlideShowView.
 */
public class WBCompetitionApplyNoticeBannersBean {
    private String facePic;
    private String title;

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
