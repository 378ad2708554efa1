/*
 * Declares handlers that each take one RspParam and return nothing, one handler for each
 * club-related response or push, such as club lists, joining, membership, settings, albums and
 * banners. An implementer must supply all twenty-one methods.
 */
package com.dravivan.sdklib.module.club.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IClubServiceProcess {

    void handleClubList(RspParam rspParam);

    void handleJoinClub(RspParam rspParam);

    void handleAttentionClub(RspParam rspParam);

    void handleExamineJoinClub(RspParam rspParam);

    void handleClubSelectedList(RspParam rspParam);

    void handleAttentionClubList(RspParam rspParam);

    void handleJoinClubResultPush(RspParam rspParam);

    void handleClubDelMember(RspParam rspParam);

    void handleSetClubHelper(RspParam rspParam);

    void handleClubDetail(RspParam rspParam);

    void handleClubMember(RspParam rspParam);

    void handleExamineResult(RspParam rspParam);

    void handleCreateClub(RspParam rspParam);

    void handleCreatClubExamine(RspParam rspParam);

    void handleClbumAlbum(RspParam rspParam);

    void handleClubBgPic(RspParam rspParam);

    void handleClubSetting(RspParam rspParam);

    void handleAlbumManmge(RspParam rspParam);

    void handleAlbumPhotoList(RspParam rspParam);

    void handleEditAlbum(RspParam rspParam);

    void handleClubListBanner(RspParam rspParam);
}
