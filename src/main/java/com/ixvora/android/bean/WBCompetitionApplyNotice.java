/*
 * Groups the content of a competition registration notice: the war details plus lists of
 * description entries and banner entries.
 */
package com.ixvora.android.bean;

import java.util.List;

public class WBCompetitionApplyNotice {

    private WBCompetitionWarBean war;
    /**
     * Neither list is initialized here, so each stays null unless the parsed response supplies it.
     */
    private List<WBCompetitionApplyNoticeDescsBean> descs;
    private List<WBCompetitionApplyNoticeBannersBean> banners;

    public WBCompetitionWarBean getWar() {
        return war;
    }

    public void setWar(WBCompetitionWarBean war) {
        this.war = war;
    }

    public List<WBCompetitionApplyNoticeDescsBean> getDescs() {
        return descs;
    }

    public void setDescs(List<WBCompetitionApplyNoticeDescsBean> descs) {
        this.descs = descs;
    }

    public List<WBCompetitionApplyNoticeBannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<WBCompetitionApplyNoticeBannersBean> banners) {
        this.banners = banners;
    }
}
