package com.dravivan.sdklib.yueyunsdk.qlcontent;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;

import java.util.List;

/**
 * Every request method returns void, so any result reaches the caller only through the
 * INotifyCallBack passed in.
 */
public interface IQLContentService extends IBaseService {

    void reqHomeContentListID(int userID, int doType, INotifyCallBack notifyCallBack);

    void reqHomeContentDetail(String contentID, INotifyCallBack notify);

    void   reqUserDynamicContentList( int doType, int pageIndex, int pageSize, INotifyCallBack callBack);

    /**
     * 老师发布的动态
     * @param doType
     * @param callBack
     */
    void   reqTeacherDynamicContent( int doType, INotifyCallBack callBack);

    void reqDynamicDelete(List<DynamicContentEntity> dynamicEntityList,INotifyCallBack callBack);

    /**
     * type takes the content praise codes from QlContentConstant: 1 to praise, 2 to cancel.
     */
    void   reqContentParise( String contentId, int type, INotifyCallBack callBack);

    void   reqPublishContent(String contentTitle, List<FileParam> coverlist, String linkAddress, String clubID, int type, String videoID, String dynamicType,INotifyCallBack callBack);

    /**
     * type takes the collection codes from QlContentConstant: 1 to collect, 2 to cancel.
     */
    void   reqContentCollection( String contentId, int type, INotifyCallBack callBack);

    void   reqContentPariseList( String contentId, int pageIndex, INotifyCallBack callBack);

   void   reqContentComment(  String contentId,String content,String reviewId, String replyID,int curIndex, String noteName, INotifyCallBack callBack);

    void    reqContentCommentList( String   contentId, long timesTamp,String pageIndex,INotifyCallBack callBack);



    void    reqCommentPraise( String   commentId,INotifyCallBack callBack);

    /**
     * Answers at once with a boolean, unlike the req methods.
     */
    boolean isContainsCommentPraise(String commentId);

    boolean addCommentPraise(String commentId);

    void    reqClubDynamicList(  String   clubID, int pageNum,INotifyCallBack callBack);

    void    reqClubWorkList(  String   clubID, int pageNum,INotifyCallBack callBack);



    void   reqAttentionClubContent( int doType, int pageIndex, INotifyCallBack callBack);


    void reqActivityId(INotifyCallBack notifyCallBack);

}
