/*
 * Handles the content service's replies after QLContentProcess has chosen the handler by command
 * id. Most handlers run inside commonHandle with an RspHandle. Its onSuccess rebuilds a result
 * from the value stored at send time and, for list replies, from the parsed body, then posts it
 * with notifyUI under a FUNC_ID constant. The comment push handler is the exception: it bypasses
 * commonHandle, saves a notify message to the local table and then posts. Status changes and
 * module sync do nothing for this service.
 */
package com.dravivan.sdklib.module.qlcontent.service;

import android.util.Pair;

import com.dravivan.sdklib.module.property.local.ProPertyTableManager;
import com.dravivan.sdklib.module.qlcontent.remote.QLContentParser;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.property.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

/**
 * Turns replies of service MOD_GA into UI notifications. Each onSuccess reads back the value its req
 * method stored via getParam(msgId) and casts it. A type mismatch throws ClassCastException.
 * Whatever onSuccess returns is handed back to commonHandle.
 */
final class QLContentServiceProcess extends BaseServiceProcess implements QLContentDefine,IQLContentServiceProcess{

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile QLContentServiceProcess instance;

    public static QLContentServiceProcess getInstance()
    {
        if(instance == null)
        {
            synchronized (QLContentServiceProcess.class)
            {
                if(instance == null)
                {
                    instance = new QLContentServiceProcess();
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
    public void handlePublishContent(final RspParam sharedRspParam) {

        // Publish stores no value, so only the success signal is posted, with no payload.
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                notifyUI(FUNC_ID_CONT_CONTENT_PUBLISH);

                return null;
            }
        });
    }

    @Override
    public void handleHomeContentListID(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // (int) unboxes the Integer stored by reqHomeContentListID. Pairing it with the
                // list tells the UI which page the entries belong to.
                int page = (int)getParam(sharedRspParam.getMsgId());

                // A raw List; its element type is whatever parseHomeContentListID builds.
                List listEntity = QLContentParser.parseHomeContentListID(sharedRspParam.getParam());

                Pair<Integer,List> pair = new Pair<>(page,listEntity);

                notifyUI(FUNC_ID_CONT_CONTENT_INDEX,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleHomeContentDetail(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The id comes from the sending side rather than the reply, so the pair matches
                // the request even if the parsed entity is incomplete.
                String contentID = (String) getParam(sharedRspParam.getMsgId());

                QLContentEntity entity = QLContentParser.parseHomeContentDetail(sharedRspParam.getParam());

                Pair<String,QLContentEntity> pair = new Pair<>(contentID,entity);

                notifyUI(FUNC_ID_CONT_CONTENT_DETAIL,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleContentComment(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The comment is the entity built before sending, not parsed from the reply, so
                // the UI gets exactly what was submitted.
                CommentEntity comment = (CommentEntity) getParam(sharedRspParam.getMsgId());

                notifyUI(FUNC_ID_CONT_CONTENT_COMMENT,comment);

                return comment;
            }
        });
    }

    @Override
    public void handleContentParise(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // An unchecked cast. It holds only while reqContentParise stores a
                // Pair<String,Integer>.
                Pair<String,Integer> pair = (Pair<String, Integer>) getParam(sharedRspParam.getMsgId());

                notifyUI(FUNC_ID_CONT_CONTENT_ZAN,pair);

                // The same pair goes out under a second id, NOTIFY_ID_CONT_CONTENT_ZAN, as well as
                // the FUNC_ID one.
                notifyUI(NOTIFY_ID_CONT_CONTENT_ZAN,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleContentCommentList(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The (long) cast unboxes a Long. Any other boxed number stored by the sender
                // throws ClassCastException here.
                long timeStamp = (long) getParam(sharedRspParam.getMsgId());

                List<CommentEntity> list = QLContentParser.parseContentCommentList(sharedRspParam.getParam());

                Pair<Long,List<CommentEntity>> pair = new Pair<>(timeStamp,list);

                notifyUI(FUNC_ID_CONT_COMMENT_LIST,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleContentCollection(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The pair holds the content id and the collect type sent with the request, and it
                // is posted unchanged.
                Pair<String,Integer> pair = (Pair<String,Integer>) getParam(sharedRspParam.getMsgId());

                notifyUI(FUNC_ID_CONT_CONTENT_COLLECT,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleContentPariseList(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The page comes from reqContentPariseList, and the list comes from the reply
                // body.
                int page = (int) getParam(sharedRspParam.getMsgId());

                List list = QLContentParser.parseContentPariseList(sharedRspParam.getParam());

                Pair<Integer,List> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_ZAN_USER_LIST,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleCommentPraise(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The same string that reqCommentPraise stored, posted back unchanged.
                String comment = (String) getParam(sharedRspParam.getMsgId());

                notifyUI(FUNC_ID_CONT_COMMENT_ZAN,comment);

                return comment;
            }
        });
    }

    @Override
    public void handleTeacherDynamicContent(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                int page = (int) getParam(sharedRspParam.getMsgId());

                // The teacher, club work, club dynamic, user dynamic and attention club lists all
                // use parseTeacherDynamicContent. They differ only in the notify id and in the
                // request that produced them.
                List<DynamicContentEntity> list =QLContentParser.parseTeacherDynamicContent(sharedRspParam.getParam());

                Pair<Integer,List<DynamicContentEntity>> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_TEA_CONTENT,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleClubWorkList(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                int page = (int) getParam(sharedRspParam.getMsgId());

                // Same parser and page pairing as the teacher list. Only
                // FUNC_ID_CONT_ASS_WORK_LIST differs.
                List<DynamicContentEntity> list =QLContentParser.parseTeacherDynamicContent(sharedRspParam.getParam());

                Pair<Integer,List<DynamicContentEntity>> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_ASS_WORK_LIST,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleClubDynamicList(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                int page = (int) getParam(sharedRspParam.getMsgId());

                List<DynamicContentEntity> list =QLContentParser.parseTeacherDynamicContent(sharedRspParam.getParam());

                Pair<Integer,List<DynamicContentEntity>> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_ASS_CONTENT,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleUserDynamicContentList(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                int page = (int) getParam(sharedRspParam.getMsgId());

                List<DynamicContentEntity> list =QLContentParser.parseTeacherDynamicContent(sharedRspParam.getParam());

                Pair<Integer,List<DynamicContentEntity>> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_USER_CONTENT,pair);

                return pair;
            }
        });
    }

    @Override
    public void handleDynamicDelete(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The list stored by reqDynamicDelete, returned as sent. The reply body is not
                // parsed.
                List<DynamicContentEntity> list = (List<DynamicContentEntity>) getParam(sharedRspParam.getMsgId());

                notifyUI(FUNC_ID_CONT_DEL_CONTENT,list);

                return list;
            }
        });
    }

    @Override
    public void handleAttentionClubContent(final RspParam sharedRspParam) {

        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                int page = (int) getParam(sharedRspParam.getMsgId());

                List<DynamicContentEntity> list =QLContentParser.parseTeacherDynamicContent(sharedRspParam.getParam());

                Pair<Integer,List<DynamicContentEntity>> pair = new Pair<>(page,list);

                notifyUI(FUNC_ID_CONT_USER_ASS_CONTENT,pair);

                return pair;
            }
        });
    }

    @Override
    public void handlerUserCommentPush(RspParam param) {
        // Called directly rather than through commonHandle. When the parser returns null, nothing
        // is stored and nothing is posted.
        NotifyMessageEntity entity = QLContentParser.parseUserCommentPush(param.getParam());

        if(entity != null) {
            // The id from getFiid becomes the message's user id. The message is marked as a
            // comment notification and starts unread.
            entity.setUserID(param.getFiid());
            entity.setNotifyType(NotifyMessageEntity.NOTIFY_TYPE_COMMENT);
            // The local clock at receipt time, stored as a string, so the timestamp is not taken
            // from the server.
            entity.setTimestamp(DateUtil.currentTime() + "");
            entity.setNotifyState(NotifyMessageEntity.NOTIFY_TYPE_UNREAD);

            // The insert comes before notifyUI, so a listener that reads the table on the signal
            // already finds the new row.
            ProPertyTableManager.getNotifyMessageTable().insertOne(entity);

            notifyUI(FUNC_ID_CONT_COMMENT_PUSH);
        }
    }

    @Override
    public void handleActivitySubject(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // No stored value is read. Everything comes from parsing the reply body.
                DynamicContentEntity mEntity = QLContentParser.parseActivitySubject(sharedRspParam.getParam());

                notifyUI(FUNC_ID_CONT_GET_THEME,mEntity);

                return mEntity;
            }
        });
    }

    /**
     * Status changes need no action for this service.
     */
    @Override
    public void onStatusChanged() {

    }

    @Override
    public int getServiceId() {
        return MOD_GA;
    }

    /**
     * This module keeps no data to sync.
     */
    @Override
    protected void syncModuleData() {

    }
}
