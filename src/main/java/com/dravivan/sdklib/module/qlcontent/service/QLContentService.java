/*
 * Sends the content service's requests from a lazily created singleton reached through
 * QLContentManager. Each req method only queues a Runnable on the five-thread pool of
 * QLContentServiceShare and returns at once. The request is built and sent later on a pool thread,
 * so errors in building it happen there and not in the caller, and the result reaches the callback
 * after the reply arrives. Comment praise bookkeeping is delegated to the set held by the same
 * share object.
 */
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
 * Client side of service MOD_GA. Each req method builds the request body on the shared pool and sends
 * it with a command id. Where an extra value is passed to commonSend, the matching handler reads
 * it back with getParam(msgId) and casts it, so its type must stay in step with that cast.
 */
final class QLContentService extends BaseService implements QLContentDefine,IQLContentService{

    /**
     * volatile, so the double-checked locking below publishes a fully constructed instance.
     */
    private static volatile QLContentService instance;

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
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

    /**
     * QLContentServiceProcess returns this same share, so the sending and handling sides use one
     * pool and one praise set.
     */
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

        // The pool has five threads, so several queued requests can be built and sent at once.
        // Their send order need not match the order of the calls.
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {


                // All publish fields and the file list go into one JSON body. No extra value is
                // stored, so the publish handler only signals success with no payload.
                String params = QLContentPackge.createFileJson(contentTitle,files,publishName,contentSort,publishType,clubID,activityId);

                commonSend(CONT_CONTENT_PUBLISH,params,callBack);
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

                // page is boxed to Integer and kept with the message. The handler's (int) cast
                // reads it back and pairs it with the parsed list, so a request for page 2 reaches
                // the UI as Pair(2, list).
                commonSend(CONT_CONTENT_INDEX,params,page,callBack);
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

                // contentID is stored so that the detail reply is paired with the id it was
                // requested for.
                commonSend(CONT_CONTENT_DETAIL,params,contentID,callBack);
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

                // The entity is built from the request arguments, not from the reply. The handler
                // posts this object once the send succeeds. The commenter id comes from
                // YueyunClient.getSelfId().
                CommentEntity comment = new CommentEntity();
                comment.setReplyContent(content);
                comment.setReplyName(commentName);
                comment.setCommentUserID(YueyunClient.getSelfId());
                comment.setContentID(contentID);
                comment.setCommentID(commentID);
                comment.setReplyUserID(replyUserID);

                commonSend(CONT_CONTENT_COMMENT,params,comment,callBack);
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

                // The content id and praise type go as a Pair<String,Integer>. The handler casts
                // back to exactly this type and posts it under two ids.
                Pair<String,Integer> pair = new Pair<>(contentID,pariseType);

                commonSend(CONT_CONTENT_ZAN,params,pair,callBack);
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

                // timeStamp is a long, so it boxes to Long. The handler's (long) cast depends on
                // that, and an Integer stored here would throw ClassCastException there.
                commonSend(CONT_COMMENT_LIST,params,timeStamp,callBack);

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

                // Same pair shape as for praise. The handler posts it unchanged under the collect
                // id.
                Pair<String,Integer> pair = new Pair<>(contentID,collectionType);

                commonSend(CONT_CONTENT_COLLECT,params,pair,callBack);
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

                // The page is stored so the praise list reply is returned as Pair(page, list).
                commonSend(CONT_ZAN_USER_LIST,params,page,callBack);
            }
        });
    }

    /**
     * Records the comment only in the local set and sends nothing. It returns false when the
     * comment was already present.
     */
    @Override
    public boolean addCommentPraise(String comment) {
        return QLContentServiceShare.getInstance().addCommentPraise(comment);
    }

    /**
     * Checks only the local in-memory set, which is empty after each new process start.
     */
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

                // The comment string itself is the stored value, and the handler posts that same
                // string back.
                commonSend(CONT_COMMENT_ZAN,params,comment,callBack);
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

                // The page is stored so the handler can pair it with the parsed teacher list.
                commonSend(CONT_TEA_CONTENT,params,page,callBack);
            }
        });
    }

    @Override
    public void reqClubWorkList(final String clubId, final int page, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                // Only page is kept with the message, so the handler cannot tell which club the
                // list belongs to.
                String params = QLContentPackge.createClubWorkList(clubId,page);

                commonSend(CONT_ASS_WORK_LIST,params,page,callBack);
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

                // Same body as the club work list. Only the command id, CONT_ASS_CONTENT instead of CONT_ASS_WORK_LIST, tells the
                // two requests apart.
                String params = QLContentPackge.createClubWorkList(clubId,page);

                commonSend(CONT_ASS_CONTENT,params,page,callBack);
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

                // userID and type go into the body only. The handler gets back nothing but page.
                String params = QLContentPackge.createUserDynamicContentList(userID,type,page);


                commonSend(CONT_USER_CONTENT,params,page,callBack);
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

                // The whole list is kept, and the handler posts it unchanged, so the UI learns
                // which entries were deleted.
                commonSend(CONT_DEL_CONTENT,params,contentIDList,callBack);
            }
        });
    }

    @Override
    public void reqAttentionClubContent(final int mUserID, final int mPage, final INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                // mUserID goes only into the body. mPage is the stored value cast back with (int).
                String params = QLContentPackge.createAttentionClubContent(mUserID,mPage);

                commonSend(CONT_USER_ASS_CONTENT,params,mPage,mCallBack);
            }
        });
    }

    @Override
    public void reqActivityId(final INotifyCallBack mCallBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {

                // Sends an empty body and stores no value. The theme handler reads everything from
                // the reply.
                commonSend(CONT_GET_THEME,"",mCallBack);
            }
        });
    }

    /**
     * MOD_GA is the same service id that QLContentServiceProcess reports, which ties the sender to
     * its handlers.
     */
    @Override
    public int getServiceId() {
        return MOD_GA;
    }
}
