/*
 * Groups a list of WBTeamPhotoBean photos under one date_nickname_uid key string. The key is
 * stored exactly as given and is never split or parsed here.
 */
package com.ixvora.android.datastruts;

import com.ixvora.android.bean.WBTeamPhotoBean;

import java.util.List;

public class WBTeamAlbumListItem {
    private String date_nickname_uid;
    private List<WBTeamPhotoBean> photos;

    public String getDate_nickname_uid() {
        return date_nickname_uid;
    }

    public void setDate_nickname_uid(String date_nickname_uid) {
        this.date_nickname_uid = date_nickname_uid;
    }

    /**
     * Returns the held list reference, which is null until setPhotos is called.
     */
    public List<WBTeamPhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<WBTeamPhotoBean> photos) {
        this.photos = photos;
    }
}
