/*
 * Client-side entry points for club requests, reached through ClubManager.getService. Each req
 * method returns at once and hands its work to the fixed pool of ClubServiceShare; on that worker
 * thread it builds a payload with ClubPackge and passes it to the inherited commonSend with a cid
 * and, for some calls, an extra value. That extra value is what the matching ClubServiceProcess
 * handler reads back by the reply's message id to build its notification, so its runtime type must
 * match that handler's cast. The query and set-read methods instead run on the caller's thread
 * against the local examine table.
 */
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

final class ClubService extends BaseService implements ClubDefine, IClubService {

    /**
     * Lazy singleton built in getInstance by double-checked locking; volatile keeps other threads
     * from seeing a partly constructed object.
     */
    private static volatile ClubService instance;

    private ClubService() {
    }

    public static ClubService getInstance() {
        // The outer check avoids locking after the first call; the inner check under the class
        // lock keeps two racing threads from creating two instances.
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
        // The method returns before the payload is built or sent, so results come back later, not
        // from this call.
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getCreateClubString(clubName, logId, clubDes, clubFaceId, clubCreatTime, clubType);
                // No extra value is stored; handleCreateClub notifies with null.
                commonSend(ASS_CREATE_ASSOCIATION, data, callBack);
            }
        });
    }

    @Override
    public void reqClubDetail(final String clubId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubDetail(clubId);
                // The reply is parsed by handleClubDetail into a single ClubEntity.
                commonSend(ASS_GET_ASSOCIATION_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqClubMember(final String clubId, final int lastId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubMember(clubId, lastId);
                // lastId goes into the payload and is also stored, so handleClubMember can pair it
                // with the parsed members: lastId 0 leads to a notification of Pair(0, members).
                commonSend(ASS_ASSOCIATION_MEMBER_LIST, data, lastId, callBack);
            }
        });
    }

    @Override
    public void reqClubAlbum(final String clubId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // Builds the same payload as reqClubDetail. Only cid ASS_ALBUM_LIST differs, which routes the
                // reply to handleClbumAlbum.
                String data = ClubPackge.getClubDetail(clubId);
                commonSend(ASS_ALBUM_LIST, data, callBack);
            }
        });
    }

    @Override
    public void reqClubListBanner(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // Banner (ASS_ROLL_LIST), selected list (ASS_SELECT_LIST) and background pictures
                // (ASS_DEFAULT_IMGS) take no arguments and send an empty body.
                commonSend(ASS_ROLL_LIST, "", callBack);
            }
        });
    }

    @Override
    public void reqClubSelectedList(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                commonSend(ASS_SELECT_LIST, "", callBack);
            }
        });
    }

    @Override
    public void reqClubList(final int currentId, final int getSize, final int cityID, final String key, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubList(currentId, getSize, cityID, key, callBack);
                // currentId comes back in the cid ASS_GET_ASSOCIATION_LIST notification, paired with the parsed list.
                commonSend(ASS_GET_ASSOCIATION_LIST, data, currentId, callBack);
            }
        });
    }

    @Override
    public void reqJoinClub(final String clubId, final String msg, final int clubType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getJoinClub(clubId, msg, clubType);
                // No extra value is stored and handleJoinClub notifies with null, so neither msg
                // nor clubType is echoed back.
                commonSend(ASS_JOIN_APPLY, data, callBack);
            }
        });
    }

    @Override
    public void reqAttentionClub(final String clubId, final int attentionState, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // This pair is what handleAttentionClub casts back and notifies, so listeners
                // learn which club and which requested state the reply is for, for example a
                // clubId of c1 with state 1 comes back as Pair(c1, 1).
                Pair<String, Integer> param = new Pair<>(clubId, attentionState);
                String data = ClubPackge.getAttentionClub(clubId, attentionState);
                commonSend(ASS_USER_FOLLOW, data, param, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubCreatTime(final String clubId, final String creatTime, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubCreatTime(clubId, creatTime);
                // All six modify requests share cid ASS_SET_MSG. handleClubSetting notifies with null, so
                // the notification does not say which field changed.
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubLogo(final String mClubId, final String fileId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubLogo(mClubId, fileId);
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubName(final String mClubId, final String clubName, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubName(mClubId, clubName);
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubDes(final String mClubId, final String clubDes, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubDes(mClubId, clubDes);
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubFace(final String mClubId, final String faceId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubFace(mClubId, faceId);
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqModifyClubType(final String mClubId, final int clubType, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getModifyClubType(mClubId, clubType);
                commonSend(ASS_SET_MSG, data, callBack);
            }
        });
    }

    @Override
    public void reqClubBgPic(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                commonSend(ASS_DEFAULT_IMGS, "", callBack);
            }
        });
    }

    @Override
    public void reqClubAlbumlistManage(final String albumID, final int operatorType, final List<FileParam> fileParams, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // fileParams is read on the pool thread, so changes the caller makes to the list
                // before the task runs show up in both the payload and the stored count.
                String data = ClubPackge.getClubAlbumList(albumID, operatorType, fileParams);
                // Only the count is kept for the reply. Cid ASS_PHOTO_MANAGE is shared with reqDelPhoto, and
                // both store an int because handleAlbumManmge casts to int. A null list throws at
                // size(), and nothing is sent.
                commonSend(ASS_PHOTO_MANAGE, data, fileParams.size(), callBack);
            }
        });
    }

    @Override
    public void reqClubAlbumList(final String albumID, final long timestamp, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getClubAlbumPhotoList(albumID, timestamp);
                // timestamp is stored boxed as a Long; handleAlbumPhotoList unboxes it with a long
                // cast, which needs exactly a Long, and pairs it with the parsed photos.
                commonSend(ASS_PHOTO_LIST, data, timestamp, callBack);
            }
        });
    }

    @Override
    public void reqEditAlbum(final String albumID, final String faceName, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getEditAlbum(albumID, faceName);
                // faceName is stored so handleEditAlbum can read it back as a String and notify
                // it.
                commonSend(ASS_SET_ALBUM_MSG, data, faceName, callBack);
            }
        });
    }

    @Override
    public void reqDelPhoto(final String albumID, final int operatorType, final List<ClubAlbumEntity> entities, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getDelePhoto(albumID, operatorType, entities);
                // Same int-count rule as reqClubAlbumlistManage: deleting three entities stores 3,
                // which handleAlbumManmge passes on. entities is likewise read on the pool thread,
                // and a null list throws before sending.
                commonSend(ASS_PHOTO_MANAGE, data, entities.size(), callBack);
            }
        });
    }

    @Override
    public void reqDelClubMember(final String mClubId, final int userId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getDelClubMember(mClubId, userId);
                // userId is echoed in the cid ASS_KICKOUT_MEMBER notification so listeners know which member was
                // removed.
                commonSend(ASS_KICKOUT_MEMBER, data, userId, callBack);
            }
        });
    }

    @Override
    public void reqSetClubHelper(final int userId, final String mClubId, final int play,
                                 final String rank, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // A new entity carrying only memberId, post and play becomes the stored value;
                // handleSetClubHelper casts it back and notifies it, so listeners get these three
                // fields rather than a full member record.
                ClubMemberEntity memberEntity = new ClubMemberEntity();
                memberEntity.setMemberId(userId);
                memberEntity.setMemberPost(rank);
                memberEntity.setPlay(play);
                String data = ClubPackge.getSetClubHelper(userId, mClubId, play, rank);
                commonSend(ASS_SET_MANAGER, data, memberEntity, callBack);
            }
        });

    }

    @Override
    public void reqExamineJoinClub(final ClubExamineEntity examineEntity, final int isPass, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                // getApplyId runs on the pool thread, so a null examineEntity throws there and
                // nothing is sent.
                String data = ClubPackge.getExamineJoinClub(examineEntity.getApplyId(), isPass);
                // The caller's entity takes the isPass value before the request is sent, whatever
                // the reply. The same object is stored, and handleExamineJoinClub passes it to
                // updateJoinState before notifying it.
                examineEntity.setJoinState(isPass);
                commonSend(ASS_CHECK_JOIN_APPLY, data, examineEntity, callBack);
            }
        });
    }

    @Override
    public ClubExamineEntity queryApplyId(String applyId) {
        // Synchronous local read on the caller's thread, unlike the req methods; looks up by
        // applyId in the examine table that handleExamineResult fills from join-apply pushes.
        return ClubExamineTableManage.getClubExamineTable().queryExamine(applyId);
    }

    @Override
    public void reqAttentionClubList(final int currentID, INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String data = ClubPackge.getAttentionList(currentID);
                // currentID is sent and stored so handleAttentionClubList can pair it with the
                // parsed followed clubs.
                commonSend(ASS_FOLLOW_LIST, data, currentID, mCallBack);
            }
        });
    }

    @Override
    public int queryNotifyUnReadCount() {
        // Runs on the caller's thread against the same examine table into which
        // handleExamineResult inserts pushed entries with notify state 1.
        return ClubExamineTableManage.getClubExamineTable().queryUnReadCount();
    }

    @Override
    public void setClubMessageRead() {
        // Also synchronous, and acts on that same examine table.
        ClubExamineTableManage.getClubExamineTable().setNotifyMessageRead();
    }

    @Override
    public int getServiceId() {
        // MOD_GA, the same id ClubServiceProcess returns.
        return MOD_GA;
    }
}
