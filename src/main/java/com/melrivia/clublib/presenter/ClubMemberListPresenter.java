/*
 * Forwards member-list, member-removal and helper-setting requests to the club service, and routes
 * each reply to a view handler chosen by its func id. All three requests share one callBack, so
 * the func id in the reply decides which handler runs, not the method that sent the request.
 * initNotify builds a second listener. registNotify and unRegistNotify pass that same reference,
 * so initNotify has to run before either of them.
 */
package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.clublib.contract.ClubMemberListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

/**
 * Presenter for the club member list. Request replies come through callBack. Pushes for func id
 * ClubDefine.FUNC_ID_ASS_SET_MANAGER come through notifyCallBack, which is registered and unregistered with the presenter's
 * notify lifecycle.
 */
public class ClubMemberListPresenter extends BaseAbsPresenter<ClubMemberListContract.View> implements ClubMemberListContract.Presenter {

    /**
     * Shared reply listener for all three request methods. Func ids missing from the switch are
     * ignored, and replies that arrive after view becomes null are dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            switch (uiData.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_ASSOCIATION_MEMBER_LIST: /*获取群成员列表*/
                    view.handleClubMemberList(uiData);
                    break;
                case ClubDefine.FUNC_ID_ASS_KICKOUT_MEMBER: /*删除群成员*/
                    view.handleDelClubMember(uiData);
                    break;
                case ClubDefine.FUNC_ID_ASS_SET_MANAGER: //设置助教
                    view.handleSetClubHelper(uiData);
                    break;
            }
        }
    };
    /**
     * Null until initNotify assigns it. registNotify and unRegistNotify must see the same
     * reference, or the listener that was registered is not the one removed.
     */
    private INotifyCallBack notifyCallBack;

    public ClubMemberListPresenter(ClubMemberListContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        notifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null) {
                    return;
                }
                switch (uiData.getFuncId()) {
                    // This listens for the same func id that callBack sends to
                    // handleSetClubHelper, but a pushed message goes to handleUploadMember.
                    case ClubDefine.FUNC_ID_ASS_SET_MANAGER:  //上传群成员列表
                        view.handleUploadMember(uiData);
                        break;
                }

            }
        };
    }

    @Override
    protected void registNotify() {
        // The superclass registration runs first, then this listener is added for the one func id.
        super.registNotify();
        YueyunClient.getClubService().registNotifier(ClubDefine.FUNC_ID_ASS_SET_MANAGER, notifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getClubService().unRegistNotifier(ClubDefine.FUNC_ID_ASS_SET_MANAGER, notifyCallBack);
    }

    @Override
    public void reqClubMemberList(String clubID, int pageIndex) {
        // pageIndex is passed through unchanged, and the reply reaches handleClubMemberList.
        YueyunClient.getClubService().reqClubMember(clubID, pageIndex, callBack);
    }

    @Override
    public void reqDelClubMember(String clubID, int memberUId) {
        YueyunClient.getClubService().reqDelClubMember(clubID, memberUId, callBack);
    }

    @Override
    public void reqSetClubHelper(int memberUId, String clubId, int action, String remark) {
        // action and remark are forwarded as given, and the reply reaches handleSetClubHelper.
        YueyunClient.getClubService().reqSetClubHelper(memberUId, clubId, action, remark, callBack);
    }
}
