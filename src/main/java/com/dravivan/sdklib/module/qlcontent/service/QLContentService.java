package com.dravivan.sdklib.module.qlcontent.service;

import android.util.Pair;

import com.dravivan.sdklib.module.qlcontent.remote.QLContentPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.qlcontent.IQLContentService;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;

import java.util.List;

/**
 * Client side of service 48. Each req method builds the request body on the shared pool and sends
 * it with a command id. Where an extra value is passed to commonSend, the matching handler reads
 * it back with getParam(msgId) and casts it, so its type must stay in step with that cast.
 */
final class QLContentService extends BaseService implements QLContentDefine,IQLContentService{

    private static volatile QLContentService instance;

    private QLContentService(){

    }

    public static QLContentService getInstance()
    {
        if(instance == null){

            synchronized (QLContentService.class){

                if(instance == null){

                    instance = new QLContentService();
                }
            }
        }
        return instance;
    }

    @Override
    public QLContentServiceShare getServiceShare() {
        return QLContentServiceShare.getInstance();
    }

    @Override
    public void reqPublishContent(final String contentTitle,
                                  final List<FileParam> files,
                                  final String publishName,
                                  final String contentSort,
                                  final int publishType,
                                  final String clubID,
                                  final String activityId,
                                  final INotifyCallBack callBack) {

        // Runs off the caller's thread. With five pool threads, two requests issued back to back
        // may be sent in either order.
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {


                String params = QLContentPackge.createFileJson(contentTitle,files,publishName,contentSort,publishType,clubID,activityId);

                commonSend(1,params,callBack);
            }
        });
    }

    @Override
    public void reqHomeContentListID(final int page,
                                     final int type,
                                     final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createHomeContentListID(page,type);

                // The page is kept with the request. handleHomeContentListID casts it back to int
                // to tag the reply's list.
                commonSend(2,params,page,callBack);
            }
        });
    }

    @Override
    public void reqHomeContentDetail(final String contentID,
                                     final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createHomeContentDetail(contentID);

                // handleHomeContentDetail pairs the parsed detail with this id, so the UI can tell
                // which content the reply belongs to.
                commonSend(3,params,contentID,callBack);
            }
        });
    }

    @Override
    public void reqContentComment(final String contentID,
                                  final String content,
                                  final String commentName,
                                  final String commentID,
                                  final int replyUserID,
                                  final String replyName,
                                  final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createContentComment(contentID,content,commentName,commentID,replyUserID,replyName);

                // Built locally from the request arguments and the own user id. On success the
                // handler passes this object to the UI unchanged, with no server data added.
                CommentEntity comment = new CommentEntity();
                comment.setReplyContent(content);
                comment.setReplyName(commentName);
                comment.setCommentUserID(YueyunClient.getSelfId());
                comment.setContentID(contentID);
                comment.setCommentID(commentID);
                comment.setReplyUserID(replyUserID);

                commonSend(11,params,comment,callBack);
            }
        });
    }

    @Override
    public void reqContentParise(final String contentID,
                                 final int pariseType,
                                 final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createContentParise(contentID,pariseType);

                // Echoed to the UI on success, because the praise handler reads nothing from the
                // reply body.
                Pair<String,Integer> pair = new Pair<>(contentID,pariseType);

                commonSend(4,params,pair,callBack);
            }
        });
    }

    @Override
    public void reqContentCommentList(final String contentID,
                                      final long timeStamp,
                                      final String commentID,
                                      final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createContentCommentList(contentID,timeStamp,commentID);

                // Passed as a long and cast back to long by the handler. An int here would box to
                // Integer and fail that cast.
                commonSend(12,params,timeStamp,callBack);

            }
        });
    }

    @Override
    public void reqContentCollection(final String contentID,
                                     final int collectionType,
                                     final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createContentCollection(contentID,collectionType);

                Pair<String,Integer> pair = new Pair<>(contentID,collectionType);

                commonSend(6,params,pair,callBack);
            }
        });
    }

    @Override
    public void reqContentPariseList(final String contentID,
                                     final int page,
                                     final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createContentPariseList(contentID,page);

                commonSend(5,params,page,callBack);
            }
        });
    }

    /**
     * Local bookkeeping only; nothing is sent. Returns false when the comment was already
     * recorded.
     */
    @Override
    public boolean addCommentPraise(String comment) {
        return QLContentServiceShare.getInstance().addCommentPraise(comment);
    }

    @Override
    public boolean isContainsCommentPraise(String comment) {
        return QLContentServiceShare.getInstance().isContainsCommentPraise(comment);
    }

    @Override
    public void reqCommentPraise(final String comment,
                                 final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createCommentPraise(comment);

                commonSend(13,params,comment,callBack);
            }
        });
    }

    @Override
    public void reqTeacherDynamicContent(final int page,
                                         final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createTeacherDynamicContent(page);

                commonSend(8,params,page,callBack);
            }
        });
    }

    @Override
    public void reqClubWorkList(final String clubId, final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createClubWorkList(clubId,page);

                commonSend(16,params,page,callBack);
            }
        });
    }

    @Override
    public void reqClubDynamicList(final String clubId,
                                   final int page,
                                   final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                // Same body as the club work list. Only the command id, 9 instead of 16, tells the
                // two requests apart.
                String params = QLContentPackge.createClubWorkList(clubId,page);

                commonSend(9,params,page,callBack);
            }
        });
    }

    @Override
    public void reqUserDynamicContentList(final int userID,
                                          final int type,
                                          final int page,
                                          final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createUserDynamicContentList(userID,type,page);


                commonSend(7,params,page,callBack);
            }
        });
    }

    @Override
    public void reqDynamicDelete(final List<DynamicContentEntity> contentIDList,
                                 final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createDynamicDelete(contentIDList);

                // This same list is what handleDynamicDelete passes to the UI on success.
                commonSend(10,params,contentIDList,callBack);
            }
        });
    }

    @Override
    public void reqAttentionClubContent(final int mUserID, final int mPage, final INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                String params = QLContentPackge.createAttentionClubContent(mUserID,mPage);

                commonSend(17,params,mPage,mCallBack);
            }
        });
    }

    @Override
    public void reqActivityId(final INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                // Empty body and no stored value. handleActivitySubject builds its result only
                // from the reply.
                commonSend(18,"",mCallBack);
            }
        });
    }

    /**
     * Same id as QLContentServiceProcess.getServiceId; keep the two equal.
     */
    @Override
    public int getServiceId() {
        return 48;
    }
}
