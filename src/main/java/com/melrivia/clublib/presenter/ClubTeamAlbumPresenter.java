/*
 * Requests a club's album from the club service and tells the view when the album changes. Replies
 * to the album request reach handleClubTeamAlbum. Change pushes come through a listener that
 * initNotify creates. registNotify and unRegistNotify use that same reference, so initNotify must
 * run first. These three overrides do not call the superclass versions.
 */
package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.clublib.contract.ClubTeamAlbumContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

/**
 * Album presenter. Replies to reqClubTeamAlbum go through callBack. Pushes with func id ClubDefine.FUNC_ID_ASS_SET_ALBUM_MSG
 * go through notifyCallBack to handleTeamAlbumChange.
 */
public class ClubTeamAlbumPresenter extends BaseAbsPresenter<ClubTeamAlbumContract.View> implements ClubTeamAlbumContract.Presenter {

    /**
     * Only the album-list func id is handled, and replies that arrive after view becomes null are
     * dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            switch (uiData.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_ALBUM_LIST: //获取群队相册
                    view.handleClubTeamAlbum(uiData);
                    break;
            }

        }
    };
    private INotifyCallBack notifyCallBack;

    public ClubTeamAlbumPresenter(ClubTeamAlbumContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        // Reassigning this after registNotify would leave the registered listener impossible to
        // remove with unRegistNotify.
        notifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                switch (uiData.getFuncId()) {
                    case ClubDefine.FUNC_ID_ASS_SET_ALBUM_MSG:
                        // The pushed data is not passed on; the view is only told that the album
                        // changed.
                        view.handleTeamAlbumChange();
                        break;
                }
            }
        };
    }

    @Override
    protected void unRegistNotify() {
        // This uses the plural unRegistNotifiers form, which takes the listener first and then the
        // func id.
        YueyunClient.getClubService().unRegistNotifiers(notifyCallBack, ClubDefine.FUNC_ID_ASS_SET_ALBUM_MSG);
    }

    @Override
    protected void registNotify() {
        YueyunClient.getClubService().registNotifiers(notifyCallBack, ClubDefine.FUNC_ID_ASS_SET_ALBUM_MSG);
    }

    @Override
    public void reqClubTeamAlbum(String clubId) {
        YueyunClient.getClubService().reqClubAlbum(clubId, callBack);
    }
}
