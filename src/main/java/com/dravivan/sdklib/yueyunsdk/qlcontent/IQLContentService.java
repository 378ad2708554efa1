/*
 * Declares the calls the content service offers on top of IBaseService: content lists, content
 * detail, publishing, deletion, praise and collection, comments and comment praise. Every request
 * method returns void and takes an INotifyCallBack, so its outcome reaches the caller only through
 * that callback.
 */
package com.dravivan.sdklib.yueyunsdk.qlcontent;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;

import java.util.List;

public interface IQLContentService extends IBaseService {

    void reqHomeContentListID(int page, int type, INotifyCallBack notifyCallBack);

    void reqHomeContentDetail(String contentID, INotifyCallBack notify);

    void   reqUserDynamicContentList( int userId, int type, int page, INotifyCallBack callBack);

    /**
     * 老师发布的动态
     * @param page
     * @param callBack
     */
    void   reqTeacherDynamicContent( int page, INotifyCallBack callBack);

    void reqDynamicDelete(List<DynamicContentEntity> dynamicEntityList,INotifyCallBack callBack);

    void   reqContentParise( String contentId, int type, INotifyCallBack callBack);

    void   reqPublishContent(String contentTitle, List<FileParam> files, String publishName, String contentSort, int publishType, String clubID, String activityId,INotifyCallBack callBack);

    void   reqContentCollection( String contentId, int type, INotifyCallBack callBack);

    void   reqContentPariseList( String contentId, int pageIndex, INotifyCallBack callBack);

   void   reqContentComment(  String contentId,String content,String commentName, String commentId,int replyUserId, String replyName, INotifyCallBack callBack);

    void    reqContentCommentList( String   contentId, long timestamp,String commentId,INotifyCallBack callBack);



    void    reqCommentPraise( String   commentId,INotifyCallBack callBack);

    /**
     * isContainsCommentPraise and addCommentPraise are the only members that answer directly with
     * a boolean. They can be called and read on the spot without waiting on a callback.
     */
    boolean isContainsCommentPraise(String commentId);

    boolean addCommentPraise(String commentId);

    void    reqClubDynamicList(  String   clubID, int pageNum,INotifyCallBack callBack);

    void    reqClubWorkList(  String   clubID, int pageNum,INotifyCallBack callBack);



    void   reqAttentionClubContent( int userId, int page, INotifyCallBack callBack);


    void reqActivityId(INotifyCallBack notifyCallBack);

}
