/*
 * Declares the callbacks FriendProcess dispatches to, one per friend or user cid, so a new cid
 * needs a method here, a case there and an implementation. Each gets the whole RspParam of the
 * reply or push, while handleFriendOnlineStatusPush takes only a String payload.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * Handlers for friend replies and pushes, one per FriendProcess case, plus the ack that
 * FriendProcess sends for pushes.
 */
public interface IFriendServiceProcess {

    void handleSearchFriend(RspParam rspParam);

    void handleAddFriend(RspParam rspParam);

    void handleFriendInvite(RspParam rspParam);

    void handleReplyInvite(RspParam rspParam);

    void handleDelFriend(RspParam rspParam);

    void handleFriendIncrementPush(RspParam rspParam);

    /**
     * Unlike its siblings it receives a String rather than an RspParam, so the cid and message id
     * are not available to it.
     */
    void handleFriendOnlineStatusPush(String param);

    void handleGetUserBasicInfo(RspParam rspParam);

    void handleGetUserExtraInfo(RspParam rspParam);

    void handleModifyExtra(RspParam rspParam);

    void handleModifyPwd(RspParam rspParam);

    void handleBindPhone(RspParam rspParam);

    void handleModifyNick(RspParam rspParam);

    void handleGetCode(RspParam rspParam);

    void handleUserBasicInfoBatchAndPush(RspParam rspParam);

    void handleFriendPost(RspParam rspParam);

    void handleFullSync(RspParam rspParam);

    void handleAddFriendPass(RspParam rspParam);

    void handleUploadNewHeadPost(RspParam rspParam);

    void handleAddFriendRemark(RspParam rspParam);

    void handleFriendInfoChanged(RspParam rspParam);

    void handleModifyOtherInfo(RspParam rspParam);

    void handleAttentionUser(RspParam rspParam);

    void handleAttentionList(RspParam rspParam);

    void handleBeAttentionPush(RspParam rspParam);

    void handleFansList(RspParam rspParam);

    void handleIsAttentionUser(RspParam rspParam);

    /**
     * Takes the RspParam of the push being acknowledged.
     */
    void ack(RspParam rspParam);
}
