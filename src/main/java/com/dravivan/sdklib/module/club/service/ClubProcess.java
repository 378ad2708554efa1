/*
 * Routes each club reply or server push to its handler in ClubServiceProcess. taskProcess reads
 * the cid of the inherited sharedRspParam and passes that same object to the matching handle
 * method, whose handlers later read its body and message id. Cids with no case here are ignored.
 * The process field and getServiceProcess both resolve to the one ClubServiceProcess singleton, so
 * dispatch and the base class work on the same handler instance.
 */
package com.dravivan.sdklib.module.club.service;

import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class ClubProcess extends BaseProcess implements ClubDefine {

    /**
     * Published through double-checked locking; volatile makes a thread that sees a non-null value
     * also see the fully built object, including its process field.
     */
    private static volatile ClubProcess instance;

    private ClubServiceProcess process;

    private ClubProcess() {
        // Taken once at construction; ClubServiceProcess.getInstance returns a singleton, so this
        // is the same object getServiceProcess hands back.
        process = ClubServiceProcess.getInstance();
    }

    public static ClubProcess getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ClubProcess.class) {
                if (instance == null) {
                    instance = new ClubProcess();
                }
            }
        }

        return instance;
    }

    @Override
    protected void taskProcess() {

        // The switch has no default case, so a cid not listed falls through with no handler run
        // and no ack sent.
        switch (sharedRspParam.getCid()) {
            case ASS_GET_ASSOCIATION_LIST:
                process.handleClubList(sharedRspParam);
                break;
            case ASS_CREATE_ASSOCIATION:
                process.handleCreateClub(sharedRspParam);
                break;
            // ASS_CREATE_RESULT_PUSH, ASS_JOIN_APPLY_PUSH and ASS_CHECK_RESULT_PUSH are acked before
            // their handler runs, so the ack is sent even if handling throws.
            case ASS_CREATE_RESULT_PUSH:
                process.ack(sharedRspParam);
                process.handleCreatClubExamine(sharedRspParam);
                break;
            case ASS_GET_ASSOCIATION_MSG:
                process.handleClubDetail(sharedRspParam);
                break;
            case ASS_ASSOCIATION_MEMBER_LIST:
                process.handleClubMember(sharedRspParam);
                break;
            case ASS_JOIN_APPLY:
                process.handleJoinClub(sharedRspParam);
                break;
            case ASS_JOIN_APPLY_PUSH:
                process.ack(sharedRspParam);
                process.handleExamineResult(sharedRspParam);
                break;
            case ASS_CHECK_JOIN_APPLY:
                process.handleExamineJoinClub(sharedRspParam);
                break;
            case ASS_CHECK_RESULT_PUSH:
                process.ack(sharedRspParam);
                process.handleJoinClubResultPush(sharedRspParam);
                break;
            case ASS_SET_MANAGER:
                process.handleSetClubHelper(sharedRspParam);
                break;
            case ASS_KICKOUT_MEMBER:
                process.handleClubDelMember(sharedRspParam);
                break;
            case ASS_SELECT_LIST:
                process.handleClubSelectedList(sharedRspParam);
                break;
            case ASS_ALBUM_LIST:
                process.handleClbumAlbum(sharedRspParam);
                break;
            case ASS_SET_ALBUM_MSG:
                process.handleEditAlbum(sharedRspParam);
                break;
            case ASS_PHOTO_LIST:
                process.handleAlbumPhotoList(sharedRspParam);
                break;
            case ASS_PHOTO_MANAGE:
                process.handleAlbumManmge(sharedRspParam);
                break;
            case ASS_USER_FOLLOW:
                process.handleAttentionClub(sharedRspParam);
                break;
            case ASS_ROLL_LIST:
                process.handleClubListBanner(sharedRspParam);
                break;
            case ASS_SET_MSG:
                process.handleClubSetting(sharedRspParam);
                break;
            case ASS_DEFAULT_IMGS:
                process.handleClubBgPic(sharedRspParam);
                break;
            case ASS_FOLLOW_LIST:
                process.handleAttentionClubList(sharedRspParam);
                break;
        }

    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ClubServiceProcess.getInstance();
    }
}
