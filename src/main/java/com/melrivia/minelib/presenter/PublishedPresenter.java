/*
 * Loads a user's dynamic content list, likes content, and deletes or un-collects entries,
 * forwarding SDK replies to the view. Replies arrive on three paths. mNotifyCallBack is registered
 * as a standing notifier for publish and collect events. mCallBack is passed with the list and
 * like requests. Each delete builds its own callback that captures the entity and its position.
 * initNotify must build mNotifyCallBack before registNotify registers it, and unRegistNotify
 * removes that same instance.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.minelib.contract.PublishedContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

import java.util.ArrayList;
import java.util.List;

public class PublishedPresenter extends BaseAbsPresenter<PublishedContract.View>
            implements PublishedContract.Presenter{

    /**
     * Stays null until initNotify runs. registNotify and unRegistNotify pass whatever this field
     * holds at that moment.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;
    public PublishedPresenter(PublishedContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if(view==null) return;

                // A publish event reaches the view with no data. A collect event passes the whole
                // UIData along.
                if(uiData.getFuncId()== QLContentDefine.FUNC_ID_CONT_CONTENT_PUBLISH){
                    view.handPublishNotify();
                }else if(uiData.getFuncId()==QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT){
                    view.handleCollectionNotify(uiData);
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The same instance is registered under both ids, so unRegistNotify can remove it by the
        // same reference.
        YueyunClient.getQLContentService().registNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_PUBLISH,mNotifyCallBack);
        YueyunClient.getQLContentService().registNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT,mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getQLContentService().unRegistNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_PUBLISH,mNotifyCallBack);
        YueyunClient.getQLContentService().unRegistNotifier(QLContentDefine.FUNC_ID_CONT_CONTENT_COLLECT,mNotifyCallBack);
    }

    @Override
    public void reqUserDynamicContentList(int ownerId ,int type,int page) {
        // The reply comes back through mCallBack and is routed by FUNC_ID_CONT_USER_CONTENT.
        YueyunClient.getQLContentService().reqUserDynamicContentList(ownerId,type,page,mCallBack);
    }

    @Override
    public void reqPriseContent(String contentId, int type) {
        // Shares mCallBack with the list request. The reply is routed to handlePriseContent by
        // FUNC_ID_CONT_CONTENT_ZAN.
        YueyunClient.getQLContentService().reqContentParise(contentId,type,mCallBack);
    }

    @Override
    public void reqDelDynamic(DynamicContentEntity dynamicEntity,int position,int type) {

        // An entry in the user's collection list is removed by cancelling the collection. Every
        // other type deletes the dynamic itself.
        if (type == QlContentConstant.DYNAMIC_CONTENT_USER_COLLECTION) {
            YueyunClient.getQLContentService()
                    .reqContentCollection(dynamicEntity.getDynamicID(),
                            QlContentConstant.CONTENT_CANCLE_COLLECTION,
                            new INotifyCallBack<UIData>() {
                                @Override
                                public void notifyCallBack(UIData uiData) {
                                    if(view==null) return;
                                    // Passing the captured entity and position back lets the view
                                    // remove the right row. Both branches end in this same
                                    // handler.
                                    view.handleDeleteDynamic(dynamicEntity,position,uiData);
                                }
                            });
        } else {
            // reqDynamicDelete takes a list, so the single entity is wrapped in a one-element
            // list.
            List<DynamicContentEntity> delDynamicList = new ArrayList<>();
            delDynamicList.add(dynamicEntity);

            YueyunClient.getQLContentService()
                    .reqDynamicDelete(delDynamicList, new INotifyCallBack<UIData>() {
                        @Override
                        public void notifyCallBack(UIData uiData) {
                            if(view==null) return;
                            view.handleDeleteDynamic(dynamicEntity,position,uiData);
                        }
                    });
        }
    }

    /**
     * Replies whose function id matches neither the user-content id nor the like id are ignored.
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view==null) return;

            if(uiData.getFuncId() == QLContentDefine.FUNC_ID_CONT_USER_CONTENT){
                view.handleUserDynamicContentList(uiData);
            }else if(uiData.getFuncId()==QLContentDefine.FUNC_ID_CONT_CONTENT_ZAN){
                view.handlePriseContent(uiData);
            }

        }
    };
}
