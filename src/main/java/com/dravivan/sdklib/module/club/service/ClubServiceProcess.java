/*
 * Turns club replies and pushes, dispatched by ClubProcess, into parsed results and UI
 * notifications. Most handlers pass the shared RspParam to the inherited commonHandle with an
 * RspHandle whose onSuccess either parses the reply body through ClubParser or looks up, by the
 * reply's message id, the value the ClubService request stored, then notifies under a FUNC_ID
 * constant and returns what it notified. Paged and timestamped results pair the request's id or
 * timestamp with the parsed list. The two push handlers at the end skip commonHandle. Join-apply
 * results are written to the same ClubExamineTableManage table that ClubService reads.
 */
package com.dravivan.sdklib.module.club.service;

import android.util.Pair;

import com.dravivan.sdklib.module.club.local.ClubExamineTableManage;
import com.dravivan.sdklib.module.club.remote.ClubParser;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;

import java.util.List;

final class ClubServiceProcess extends BaseServiceProcess implements ClubDefine, IClubServiceProcess {

    /**
     * Lazy singleton held by ClubProcess in its process field and returned by its
     * getServiceProcess; volatile supports the double-checked locking in getInstance.
     */
    private static volatile ClubServiceProcess instance;

    public static ClubServiceProcess getInstance() {
        if (instance == null) {
            synchronized (ClubServiceProcess.class) {
                if (instance == null) {
                    instance = new ClubServiceProcess();
                }
            }
        }

        return instance;
    }

    @Override
    public ClubServiceShare getServiceShare() {
        // The same ClubServiceShare singleton that ClubService returns.
        return ClubServiceShare.getInstance();
    }

    @Override
    public void handleCreateClub(final RspParam sharedRspParam) {
        // commonHandle decides when onSuccess is called; this one sends a notification with null
        // and parses nothing.
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                notifyUI(FUNC_ID_ASS_CREATE_ASSOCIATION, null);
                return null;
            }
        });
    }

    @Override
    public void handleClubDetail(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Parses the reply body into one ClubEntity for the club requested by
                // reqClubDetail.
                ClubEntity entity = ClubParser.parseClubDetail(sharedRspParam.getParam());
                notifyUIObj(FUNC_ID_ASS_GET_ASSOCIATION_MSG, entity);
                return entity;
            }
        });
    }

    @Override
    public void handleClubMember(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The int cast on the Object from getParam needs an Integer: reqClubMember stores
                // its int lastId, which autoboxes. A null value would throw NullPointerException
                // on unboxing inside onSuccess.
                int currentId = (int) getParam(sharedRspParam.getMsgId());
                List<ClubMemberEntity> entities = ClubParser.parseClubMember(sharedRspParam.getParam());
                Pair<Integer, List<ClubMemberEntity>> param = new Pair<>(currentId, entities);
                notifyUIObj(FUNC_ID_ASS_ASSOCIATION_MEMBER_LIST, param);
                return param;
            }
        });
    }

    @Override
    public void handleClbumAlbum(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The ASS_ALBUM_LIST reply body is parsed into album entries.
                List<ClubAlbumEntity> entities = ClubParser.parseClubAlbum(sharedRspParam.getParam());
                notifyUIObj(FUNC_ID_ASS_ALBUM_LIST, entities);
                return entities;
            }
        });
    }

    @Override
    public void handleClubListBanner(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The banner reply is parsed into a list of clubs; handleClubSelectedList reuses
                // this parser.
                List<ClubEntity> entities = ClubParser.parseClubListBanner(sharedRspParam.getParam());
                notifyUIObj(FUNC_ID_ASS_ROLL_LIST, entities);
                return entities;
            }
        });
    }

    @Override
    public void handleClubSelectedList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Parsed with the banner parser, as for cid ASS_ROLL_LIST.
                List<ClubEntity> entities = ClubParser.parseClubListBanner(sharedRspParam.getParam());
                notifyUIObj(FUNC_ID_ASS_SELECT_LIST, entities);
                return entities;
            }
        });
    }

    @Override
    public void handleClubList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Same pairing as handleClubMember: a currentId of 20 from reqClubList leads to a
                // notification of Pair(20, clubs).
                int currentId = (int) getParam(sharedRspParam.getMsgId());
                List<ClubEntity> entities = ClubParser.parseClubList(sharedRspParam.getParam());
                Pair<Integer, List<ClubEntity>> param = new Pair<>(currentId, entities);
                notifyUIObj(FUNC_ID_ASS_GET_ASSOCIATION_LIST, param);
                return param;
            }
        });
    }

    @Override
    public void handleJoinClub(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                notifyUIObj(FUNC_ID_ASS_JOIN_APPLY, null);
                return null;
            }
        });
    }

    @Override
    public void handleAttentionClub(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Unchecked cast of the Pair built by reqAttentionClub; listeners get the clubId
                // and the requested state, and nothing from the reply body.
                Pair<String, Integer> param = (Pair<String, Integer>) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUNC_ID_ASS_USER_FOLLOW, param);
                return param;
            }
        });
    }

    @Override
    public void handleClubSetting(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                notifyUIObj(FUNC_ID_ASS_SET_MSG, null);
                return null;
            }
        });
    }

    @Override
    public void handleClubBgPic(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The default background picture list, parsed as plain strings.
                List<String> entities = ClubParser.parseClubBgPic(sharedRspParam.getParam());
                notifyUIObj(FUNC_ID_ASS_DEFAULT_IMGS, entities);
                return entities;
            }
        });
    }

    @Override
    public void handleAlbumManmge(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Count of items in the cid ASS_PHOTO_MANAGE request, from either reqClubAlbumlistManage or
                // reqDelPhoto.
                int size = (int) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUNC_ID_ASS_PHOTO_MANAGE, size);
                return size;
            }
        });
    }

    @Override
    public void handleAlbumPhotoList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The long cast needs a Long; reqClubAlbumList stores its long timestamp, which
                // boxes to Long, while an Integer here would throw ClassCastException.
                long timestamp = (long) getParam(sharedRspParam.getMsgId());
                List<ClubAlbumEntity> entities = ClubParser.parseClubAlbumPhotoList(sharedRspParam.getParam());
                Pair<Long, List<ClubAlbumEntity>> pair = new Pair<>(timestamp, entities);
                notifyUIObj(FUNC_ID_ASS_PHOTO_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleEditAlbum(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The faceName from reqEditAlbum, notified as it is; the reply body is not parsed.
                String faceID = (String) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUNC_ID_ASS_SET_ALBUM_MSG, faceID);
                return faceID;
            }
        });
    }

    @Override
    public void handleClubDelMember(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The reply body is not parsed; only the userId stored by reqDelClubMember is
                // reported.
                int userId = (int) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUNC_ID_ASS_KICKOUT_MEMBER, userId);
                return userId;
            }
        });
    }

    @Override
    public void handleSetClubHelper(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The partial ClubMemberEntity built in reqSetClubHelper, sent through notifyUI
                // rather than notifyUIObj.
                ClubMemberEntity memberEntity = (ClubMemberEntity) getParam(sharedRspParam.getMsgId());
                notifyUI(FUNC_ID_ASS_SET_MANAGER, memberEntity);
                return memberEntity;
            }
        });
    }

    @Override
    public void handleExamineResult(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // Push content comes from the body here, not from request state; a join-apply push
                // has no value stored by a request to look up.
                ClubExamineEntity examineEntity = ClubParser.parseClubExamineResult(sharedRspParam.getParam());
                // Only a parsed entity is marked with notify state 1 and inserted; a null parse
                // skips the table, yet listeners are still notified below with null.
                if (examineEntity != null) {
                    examineEntity.setNotifyState(1);
                    ClubExamineTableManage.getClubExamineTable().insertExamine(examineEntity);
                }
                notifyUI(FUNC_ID_ASS_JOIN_APPLY_PUSH, examineEntity);
                return examineEntity;
            }
        });
    }

    @Override
    public void handleExamineJoinClub(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // The entity passed to reqExamineJoinClub, whose join state was set there to
                // isPass; it goes to updateJoinState, then is notified.
                ClubExamineEntity entity = (ClubExamineEntity) getParam(sharedRspParam.getMsgId());
                ClubExamineTableManage.getClubExamineTable().updateJoinState(entity);
                notifyUIObj(FUNC_ID_ASS_CHECK_JOIN_APPLY, entity);
                return entity;
            }
        });
    }

    @Override
    public void handleAttentionClubList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {

            @Override
            public Object onSuccess() {
                // currentID from reqAttentionClubList, paired with the parsed followed clubs.
                int currentId = (int) getParam(sharedRspParam.getMsgId());
                List<ClubEntity> entities = ClubParser.parseAttentionClubList(sharedRspParam.getParam());
                Pair<Integer, List<ClubEntity>> param = new Pair<>(currentId, entities);
                notifyUIObj(FUNC_ID_ASS_FOLLOW_LIST, param);
                return param;
            }
        });
    }

    /**
     * 俱乐部创建审核
     */
    @Override
    public void handleCreatClubExamine(final RspParam sharedRspParam) {
        // Not wrapped in commonHandle; listeners receive an empty string as the payload.
        ClubParser.parseCreatClubExamine(sharedRspParam.getParam());
        notifyUI(FUNC_ID_ASS_ASS_CREATE_RESULT_PUSH, "");
    }


    @Override
    public void handleJoinClubResultPush(final RspParam sharedRspParam) {
        // The push body is not read; like handleCreatClubExamine, this runs outside commonHandle
        // and notifies with an empty string.
        notifyUI(FUNC_ID_ASS_CHECK_RESULT_PUSH, "");
    }

    @Override
    public int getServiceId() {
        return MOD_GA;
    }

    @Override
    protected void syncModuleData() {

    }

    @Override
    public void onStatusChanged() {

    }
}
