/*
 * Defines the presenter and view sides of the album detail screen. The presenter lists an album's
 * photos page by page from a last photo id, adds picked images, deletes photos and sets the cover.
 * The view gets each reply as a UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public interface ClubAlbumDetailContract {
    interface Presenter extends BasePresenter {

        /**
         * fileList holds picked images that the presenter prepares and uploads before the server
         * request is sent.
         */
        void reqManageImg(String albumId, int playImgType, List<ImageItem> fileList);

        void reqAlbumPhotoList(String albumId, long lastId);

        void reqEditAlbum(String albumId, String coverPhotoId);

        void reqDelPhoto(String albumId, int playImgType, List<ClubAlbumEntity> photos);
    }

    interface View extends BaseView<ClubAlbumDetailContract.Presenter> {

        void handleManageImg(UIData data);

        void handleAlbumPhotoList(UIData data);

        void handleEditAlbum(UIData data);

    }
}
