/*
 * Sends profile edits (head image, sex, birthday, location) through the SDK friend service, all
 * sharing one reply callback. The callback picks a view handler by function id: head uploads go to
 * one handler and FUNC_ID_MODIFY_EXTRA replies to another.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.minelib.contract.EditInforContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.util.datepicker.DateFormatUtils;

public class EditInforPresenter extends BaseAbsPresenter<EditInforContract.View> implements EditInforContract.Presenter {

    public EditInforPresenter(EditInforContract.View view) {
        super(view);
    }

    @Override
    public void reqModifyHead(String headPath) {
        YueyunClient.getFriendService().reqModifyHeadPortrait(headPath, callBack);
    }

    @Override
    public void reqModifySex(boolean isMale) {
        YueyunClient.getFriendService().reqModifySex(isMale, callBack);
    }

    @Override
    public void reqModifyBirthday(long birthday) {
        // The birthday arrives as a long and is turned into a string by DateFormatUtils.long2Str,
        // with false as the second argument, before it is sent. The service receives only the
        // formatted string.
        YueyunClient.getFriendService().reqModifyBirthday(DateFormatUtils.long2Str(birthday, false), callBack);
    }

    @Override
    public void reqModifyLocation(String location) {
        YueyunClient.getFriendService().reqModifyLocal(location, callBack);
    }


    /**
     * A FUNC_ID_UPLOAD_HEAD_POST reply goes to handleModifyHead and a FUNC_ID_MODIFY_EXTRA reply
     * goes to handleModifyUserInfor. A reply with any other id never reaches the view, so the sex,
     * birthday and location edits surface only if their replies carry one of these two ids.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            switch (uiData.getFuncId()) {
                case FriendDefine.FUNC_ID_UPLOAD_HEAD_POST:
                    view.handleModifyHead(uiData);
                    break;
                case FriendDefine.FUNC_ID_MODIFY_EXTRA:
                    view.handleModifyUserInfor(uiData);
                    break;
            }
        }
    };

}
