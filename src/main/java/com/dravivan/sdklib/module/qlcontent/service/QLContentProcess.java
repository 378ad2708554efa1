/*
 * Routes each reply of the content service by its command id to the matching handler of
 * QLContentServiceProcess. It is a lazily created singleton. taskProcess reads sharedRspParam,
 * which it inherits from BaseProcess, so that field must be set before taskProcess runs. A command
 * id with no case falls through the switch and is ignored.
 */
package com.dravivan.sdklib.module.qlcontent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;

public class QLContentProcess extends BaseProcess implements QLContentDefine{

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile QLContentProcess instance;

    private QLContentServiceProcess process;

    private QLContentProcess()
    {
        // This is the same singleton that getServiceProcess returns, so dispatch and the base
        // class work on one handler object.
        process = QLContentServiceProcess.getInstance();
    }

    public static QLContentProcess getInstance()
    {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null)
        {
            synchronized (QLContentProcess.class)
            {
                if (instance == null)
                {
                    instance = new QLContentProcess();
                }
            }
        }

        return instance;
    }

    @Override
    protected void taskProcess() {

        // dispatch by command id of the response
        switch (sharedRspParam.getCid())
        {
            case CONT_CONTENT_PUBLISH:

                process.handlePublishContent(sharedRspParam);
                break;

            // The handler pairs the page number sent with the request with the parsed list.
            case CONT_CONTENT_INDEX:

                process.handleHomeContentListID(sharedRspParam);
                break;

            case CONT_CONTENT_DETAIL:

                process.handleHomeContentDetail(sharedRspParam);
                break;

            case CONT_COMMENT_LIST:

                process.handleContentCommentList(sharedRspParam);
                break;

            case CONT_CONTENT_ZAN:

                process.handleContentParise(sharedRspParam);
                break;

            case CONT_ZAN_USER_LIST:

                process.handleContentPariseList(sharedRspParam);
                break;

            case CONT_CONTENT_COLLECT:

                process.handleContentCollection(sharedRspParam);
                break;

            case CONT_USER_CONTENT:

                process.handleUserDynamicContentList(sharedRspParam);
                break;

            case CONT_TEA_CONTENT:

                process.handleTeacherDynamicContent(sharedRspParam);
                break;

            case CONT_ASS_CONTENT:

                process.handleClubDynamicList(sharedRspParam);
                break;

            case CONT_DEL_CONTENT:

                process.handleDynamicDelete(sharedRspParam);
                break;

            case CONT_CONTENT_COMMENT:

                process.handleContentComment(sharedRspParam);
                break;
                
            case CONT_COMMENT_ZAN:

                process.handleCommentPraise(sharedRspParam);
                break;

            case CONT_COMMENT_PUSH:

                // server push: acknowledge first, then handle
                process.ack(sharedRspParam);
                process.handlerUserCommentPush(sharedRspParam);
                break;
            // The club work list, club dynamic list and attention club cases all end in handlers
            // that use the same list parser. They differ only in the id they notify under.
            case CONT_ASS_WORK_LIST:

                process.handleClubWorkList(sharedRspParam);
                break;
            case CONT_USER_ASS_CONTENT:

                process.handleAttentionClubContent(sharedRspParam);
                break;

            // The theme reply needs no value stored at send time. Its handler parses everything
            // from the reply body.
            case CONT_GET_THEME:
                process.handleActivitySubject(sharedRspParam);
                break;
        }
    }

    /**
     * Returns the same object held in process, so BaseProcess reaches the handler side of this
     * service.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return QLContentServiceProcess.getInstance();
    }
}
