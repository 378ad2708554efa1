/*
 * Serves the content detail screen by sending comment, praise, collection and follow requests
 * through YueyunClient. Content service requests all share mCallBack, which sends each reply to
 * the view by function id. The follow request goes through the friend service with its own
 * callback. Function ids not matched by the switch are ignored.
 */
package com.melrivia.homelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.homelib.contract.ContentDetailContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class ContentDeatilPresenter extends BaseAbsPresenter<ContentDetailContract.View>
        implements ContentDetailContract.Presenter {

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {

            // A reply arriving while view is null is discarded, since every branch below calls
            // into the view.
            if(view == null){
                return;
            }

            switch (uiData.getFuncId()) {

                case QLContentDefine.FUNC_ID_CONT_CONTENT_COMMENT: // content comment
                    view.handleContentComment(uiData);
                    break;
                case QLContentDefine.FUNC_ID_CONT_COMMENT_LIST: // content comment list

                    // Comment list failures become a showError call here. The other four reply
                    // kinds are passed on unfiltered, so their handlers receive failed replies
                    // too.
                    if(uiData.isRspSuccess()){
                        view.handleContentCommentList(uiData);
                    }else {
                        view.showError(uiData.getErrorCode());
                    }

                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_ZAN: // content praise
                    view.handleContentParise(uiData);
                    break;
                case QLContentDefine.FUNC_ID_CONT_COMMENT_ZAN: // comment praise
                    view.handleCommentPraise(uiData);
                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT: // content collection
                    view.handleContentCollection(uiData);
                    break;
            }
        }
    };

    public ContentDeatilPresenter(ContentDetailContract.View view) {
        super(view);


    }

    /**
     * Left empty because the shared callback travels with each request instead of being registered
     * as a listener.
     */
    @Override
    protected void initNotify() {

    }

    @Override
    protected void registNotify() {

    }

    @Override
    protected void unRegistNotify() {

    }

    @Override
    public void reqContentCommentList(String contentID, long lastTimestamp, String parentCommentId) {
        YueyunClient.getQLContentService().reqContentCommentList(contentID,lastTimestamp,parentCommentId,mCallBack);
    }

    @Override
    public void reqContentComment(String contentID, String content, String userName, String parentCommentId, int replyUserId, String replyUserName) {
        YueyunClient.getQLContentService().reqContentComment(contentID,content,userName,
                parentCommentId,replyUserId,replyUserName,mCallBack);
    }

    @Override
    public void reqContentParise(String contentId, int type) {
        // type is forwarded unchanged to the content service, which decides what it means.
        YueyunClient.getQLContentService().reqContentParise(contentId,type,mCallBack);
    }

    @Override
    public void reqContentCollection(String contentId, int type) {
        YueyunClient.getQLContentService().reqContentCollection(contentId,type,mCallBack);
    }

    @Override
    public void reqCommentPraise(String commentID) {
        YueyunClient.getQLContentService().reqCommentPraise(commentID,mCallBack);
    }

    @Override
    public void reqAttentionUser(int uid) {

        // Always sends FriendConstant.USER_ATTENTION, so this presenter issues only that one
        // attention action. Its reply goes straight to handleAttentionUser rather than through the
        // shared switch, still guarded against a null view.
        YueyunClient.getFriendService().reqAttentionUser(uid, FriendConstant.USER_ATTENTION, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {

                if(view != null){
                    view.handleAttentionUser(uiData);
                }
            }
        });
    }


}
