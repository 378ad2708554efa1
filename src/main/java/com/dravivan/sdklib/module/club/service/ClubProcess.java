package com.dravivan.sdklib.module.club.service;

import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Routes club replies and pushes by cid to ClubServiceProcess. The cids here are the same numbers
 * ClubService passes to commonSend.
 */
public class ClubProcess extends BaseProcess implements ClubDefine {

    /**
     * volatile so the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile ClubProcess instance;

    private ClubServiceProcess process;

    private ClubProcess() {
        process = ClubServiceProcess.getInstance();
    }

    public static ClubProcess getInstance() {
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

        // Cids with no case, such as 8, 9 or 13, are dropped without handling. A new request cid
        // in ClubService also needs a case here.
        switch (sharedRspParam.getCid()) {
            case 1:
                process.handleClubList(sharedRspParam);
                break;
            case 2:
                process.handleCreateClub(sharedRspParam);
                break;
            // Cids 3, 7 and 11 are acked before their handler runs, so the ack is sent even if
            // handling throws.
            case 3:
                process.ack(sharedRspParam);
                process.handleCreatClubExamine(sharedRspParam);
                break;
            case 4:
                process.handleClubDetail(sharedRspParam);
                break;
            case 5:
                process.handleClubMember(sharedRspParam);
                break;
            case 6:
                process.handleJoinClub(sharedRspParam);
                break;
            case 7:
                process.ack(sharedRspParam);
                process.handleExamineResult(sharedRspParam);
                break;
            case 10:
                process.handleExamineJoinClub(sharedRspParam);
                break;
            case 11:
                process.ack(sharedRspParam);
                process.handleJoinClubResultPush(sharedRspParam);
                break;
            case 12:
                process.handleSetClubHelper(sharedRspParam);
                break;
            case 15:
                process.handleClubDelMember(sharedRspParam);
                break;
            case 20:
                process.handleClubSelectedList(sharedRspParam);
                break;
            case 22:
                process.handleClbumAlbum(sharedRspParam);
                break;
            case 23:
                process.handleEditAlbum(sharedRspParam);
                break;
            case 24:
                process.handleAlbumPhotoList(sharedRspParam);
                break;
            case 25:
                process.handleAlbumManmge(sharedRspParam);
                break;
            case 27:
                process.handleAttentionClub(sharedRspParam);
                break;
            case 28:
                process.handleClubListBanner(sharedRspParam);
                break;
            case 29:
                process.handleClubSetting(sharedRspParam);
                break;
            case 30:
                process.handleClubBgPic(sharedRspParam);
                break;
            case 31:
                process.handleAttentionClubList(sharedRspParam);
                break;
        }

    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ClubServiceProcess.getInstance();
    }
}
