/*
 * Declares the reply handlers of the content service, one per command id that QLContentProcess
 * switches on, each taking the RspParam of the reply. QLContentServiceProcess implements them all.
 * A new command needs a method here, a case in that switch and an implementation.
 */
package com.dravivan.sdklib.module.qlcontent.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IQLContentServiceProcess {

    void handlePublishContent(RspParam sharedRspParam);//发布内容

    void handleHomeContentListID(RspParam sharedRspParam);//主页列表

    void handleHomeContentDetail(RspParam sharedRspParam);//获取内容详情

    void handleContentCommentList(RspParam sharedRspParam);

    void handleContentParise(RspParam sharedRspParam);//内容点赞或取消点赞

    void handleContentPariseList(RspParam sharedRspParam);//内容点赞列表

    void handleContentCollection(RspParam sharedRspParam);//内容收藏和取消收藏

    void handleUserDynamicContentList(RspParam sharedRspParam);//教师和学生动态列表

    void handleTeacherDynamicContent(RspParam sharedRspParam);//教师动态列

    void handleClubDynamicList(RspParam sharedRspParam);

    void handleDynamicDelete(RspParam sharedRspParam);

    void handleContentComment(RspParam sharedRspParam);//内容评论

    void handleCommentPraise(RspParam sharedRspParam);//评论点赞或取消点赞

    /**
     * Unlike the others, the implementation does not go through commonHandle, and QLContentProcess
     * acks the message before calling it.
     */
    void handlerUserCommentPush(RspParam param);

    void handleClubWorkList(RspParam sharedRspParam);
    void handleAttentionClubContent(RspParam sharedRspParam);

    void handleActivitySubject(RspParam sharedRspParam);
}
