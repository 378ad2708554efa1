package com.dravivan.sdklib.module.qlcontent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;

/**
 * Routes each reply of this service to its handler by command id. The ids must match those passed
 * to commonSend in QLContentService. An id with no case here, such as 14, is dropped silently.
 */
public class QLContentProcess extends BaseProcess implements QLContentDefine{

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile QLContentProcess instance;

    private QLContentServiceProcess process;

    private QLContentProcess()
    {
        process = QLContentServiceProcess.getInstance();
    }

    public static QLContentProcess getInstance()
    {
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
            case 1:

                process.handlePublishContent(sharedRspParam);
                break;

            case 2:

                process.handleHomeContentListID(sharedRspParam);
                break;

            case 3:

                process.handleHomeContentDetail(sharedRspParam);
                break;

            case 12:

                process.handleContentCommentList(sharedRspParam);
                break;

            case 4:

                process.handleContentParise(sharedRspParam);
                break;

            case 5:

                process.handleContentPariseList(sharedRspParam);
                break;

            case 6:

                process.handleContentCollection(sharedRspParam);
                break;

            case 7:

                process.handleUserDynamicContentList(sharedRspParam);
                break;

            case 8:

                process.handleTeacherDynamicContent(sharedRspParam);
                break;

            case 9:

                process.handleClubDynamicList(sharedRspParam);
                break;

            case 10:

                process.handleDynamicDelete(sharedRspParam);
                break;

            case 11:

                process.handleContentComment(sharedRspParam);
                break;
                
            case 13:

                process.handleCommentPraise(sharedRspParam);
                break;

            // The ack goes out before handling, so a push is acknowledged even when it fails to
            // parse and nothing is stored.
            case 15:

                // server push: acknowledge first, then handle
                process.ack(sharedRspParam);
                process.handlerUserCommentPush(sharedRspParam);
                break;
            case 16:

                process.handleClubWorkList(sharedRspParam);
                break;
            case 17:

                process.handleAttentionClubContent(sharedRspParam);
                break;

            case 18:
                process.handleActivitySubject(sharedRspParam);
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return QLContentServiceProcess.getInstance();
    }
}
