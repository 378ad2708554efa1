package com.dravivan.sdklib.module.club.service;

import android.util.Pair;

import com.dravivan.sdklib.module.club.local.ClubExamineTableManage;
import com.dravivan.sdklib.module.club.remote.ClubPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.club.IClubService;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;

import java.util.List;

/**
 * Each req method builds its payload and sends it on the shared fixed pool. The method returns
 * before any reply, and results come back through the callback and UI notifications.
 */
final class ClubService extends BaseService implements ClubDefine, IClubService {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile ClubService instance;

    private ClubService() {
    }

    public static ClubService getInstance() {
        if (instance == null) {
            synchronized (ClubService.class) {
                if (instance == null) {
                    instance = new ClubService();
                }
            }
        }

        return instance;
    }

    @Override
    public ClubServiceShare getServiceShare() {
        return ClubServiceShare.getInstance();
    }

    @Override
    public void reqCreateClub(final String clubName, final String logId, final String clubDes, final String clubFaceId,
                              final String clubCreatTime, final int clubType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getCreateClubString(clubName, logId, clubDes, clubFaceId, clubCreatTime, clubType);
                commonSend(2, data, callBack);
            }
        });
    }

    @Override
    public void reqClubDetail(final String clubId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubDetail(clubId);
                commonSend(4, data, callBack);
            }
        });
    }

    @Override
    public void reqClubMember(final String clubId, final int lastId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubMember(clubId, lastId);
                // lastId is stored with the request. handleClubMember casts it back to int, so it
                // must stay an int.
                commonSend(5, data, lastId, callBack);
            }
        });
    }

    @Override
    public void reqClubAlbum(final String clubId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // Builds the same payload as reqClubDetail. Only cid 22 differs, which routes the
                // reply to handleClbumAlbum.
                String data = ClubPackge.getClubDetail(clubId);
                commonSend(22, data, callBack);
            }
        });
    }

    @Override
    public void reqClubListBanner(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // Banner (28), selected list (20) and background pictures (30) take no arguments
                // and send an empty body.
                commonSend(28, "", callBack);
            }
        });
    }

    @Override
    public void reqClubSelectedList(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                commonSend(20, "", callBack);
            }
        });
    }

    @Override
    public void reqClubList(final int currentId, final int getSize, final int cityID, final String key, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubList(currentId, getSize, cityID, key, callBack);
                // currentId comes back in the cid 1 notification, paired with the parsed list.
                commonSend(1, data, currentId, callBack);
            }
        });
    }

    @Override
    public void reqJoinClub(final String clubId, final String msg, final int clubType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getJoinClub(clubId, msg, clubType);
                commonSend(6, data, callBack);
            }
        });
    }

    @Override
    public void reqAttentionClub(final String clubId, final int attentionState, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // handleAttentionClub notifies with this pair, so listeners get the club id and
                // the requested state without parsing the reply.
                Pair<String, Integer> param = new Pair<>(clubId, attentionState);
                String data = ClubPackge.getAttentionClub(clubId, attentionState);
                commonSend(27, data, param, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubCreatTime(final String clubId, final String creatTime, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubCreatTime(clubId, creatTime);
                // All six modify requests share cid 29. handleClubSetting notifies with null, so
                // the notification does not say which field changed.
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubLogo(final String mClubId, final String fileId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubLogo(mClubId, fileId);
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubName(final String mClubId, final String clubName, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubName(mClubId, clubName);
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubDes(final String mClubId, final String clubDes, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubDes(mClubId, clubDes);
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubFace(final String mClubId, final String faceId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubFace(mClubId, faceId);
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubType(final String mClubId, final int clubType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubType(mClubId, clubType);
                commonSend(29, data, callBack);
            }
        });
    }

    @Override
    public void reqClubBgPic(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                commonSend(30, "", callBack);
            }
        });
    }

    @Override
    public void reqClubAlbumlistManage(final String albumID, final int operatorType, final List<FileParam> fileParams, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubAlbumList(albumID, operatorType, fileParams);
                // Only the count is kept for the reply. Cid 25 is shared with reqDelPhoto, and
                // both store an int because handleAlbumManmge casts to int. A null list throws at
                // size(), and nothing is sent.
                commonSend(25, data, fileParams.size(), callBack);
            }
        });
    }

    @Override
    public void reqClubAlbumList(final String albumID, final long timestamp, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubAlbumPhotoList(albumID, timestamp);
                // timestamp is boxed as a Long. handleAlbumPhotoList casts it back to long, so
                // storing an int here would throw ClassCastException.
                commonSend(24, data, timestamp, callBack);
            }
        });
    }

    @Override
    public void reqEditAlbum(final String albumID, final String faceName, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getEditAlbum(albumID, faceName);
                // faceName is what handleEditAlbum notifies with as the face id.
                commonSend(23, data, faceName, callBack);
            }
        });
    }

    @Override
    public void reqDelPhoto(final String albumID, final int operatorType, final List<ClubAlbumEntity> entities, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getDelePhoto(albumID, operatorType, entities);
                commonSend(25, data, entities.size(), callBack);
            }
        });
    }

    @Override
    public void reqDelClubMember(final String mClubId, final int userId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getDelClubMember(mClubId, userId);
                // userId is echoed in the cid 15 notification so listeners know which member was
                // removed.
                commonSend(15, data, userId, callBack);
            }
        });
    }

    @Override
    public void reqSetClubHelper(final int userId, final String mClubId, final int play,
                                 final String rank, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // The entity mirrors the requested change so handleSetClubHelper can notify with
                // it. The reply is not parsed for member data.
                ClubMemberEntity memberEntity = new ClubMemberEntity();
                memberEntity.setMemberId(userId);
                memberEntity.setMemberPost(rank);
                memberEntity.setPlay(play);
                String data = ClubPackge.getSetClubHelper(userId, mClubId, play, rank);
                commonSend(12, data, memberEntity, callBack);
            }
        });

    }

    @Override
    public void reqExamineJoinClub(final ClubExamineEntity examineEntity, final int isPass, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getExamineJoinClub(examineEntity.getApplyId(), isPass);
                // The caller's entity is changed before any reply. The examine table is updated
                // from it only in handleExamineJoinClub, on success.
                examineEntity.setJoinState(isPass);
                commonSend(10, data, examineEntity, callBack);
            }
        });
    }

    @Override
    public ClubExamineEntity queryApplyId(String applyId) {
        // Runs on the calling thread against the local examine table, and no request is sent. The
        // same holds for queryNotifyUnReadCount and setClubMessageRead.
        return ClubExamineTableManage.getClubExamineTable().queryExamine(applyId);
    }

    @Override
    public void reqAttentionClubList(final int currentID, INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getAttentionList(currentID);
                commonSend(31, data, currentID, mCallBack);
            }
        });
    }

    @Override
    public int queryNotifyUnReadCount() {
        return ClubExamineTableManage.getClubExamineTable().queryUnReadCount();
    }

    @Override
    public void setClubMessageRead() {
        ClubExamineTableManage.getClubExamineTable().setNotifyMessageRead();
    }

    @Override
    public int getServiceId() {
        // Matches ClubServiceProcess.getServiceId.
        return 41;
    }
}
