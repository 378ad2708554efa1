/*
 * Collects a new club's fields from the inherited form, validates them and submits one create
 * request through the presenter. The submit click checks logo, name, background, type, creation
 * time and description in that order, shows a toast for the first one missing, and stops there.
 * When all are present it builds the file list, shows a progress dialog and waits for
 * handleClubCreat, which closes the dialog and finishes the screen unless the response failed.
 */
package com.melrivia.clublib.view.activity.creatAndsetting;

import android.text.TextUtils;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.clublib.contract.ClubCreatContract;
import com.melrivia.clublib.presenter.ClubCreatPresenter;
import com.melrivia.clublib.view.activity.BaseCreatOrSetttingActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建俱乐部
 */

public class CreatClubActivity extends BaseCreatOrSetttingActivity implements View.OnClickListener,
    ClubCreatContract.View{
    protected ClubCreatContract.Presenter mPresenter ;


    @Override
    protected void initView() {
        super.initView();
        new ClubCreatPresenter(this);

        titleModule.setActionTitle(getString(R.string.str_club_creat));
        mRlInvite.setVisibility(View.GONE);
        mHeadView.setImageResource(R.drawable.ql_icon_head);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_club_creat){
            //俱乐部创建
            clubName = mEdClubName.getText().toString() ;
            clubBookId = mTvBookId.getText().toString() ;
            clubCreatTime = mTvCreatTime.getText().toString() ;
            clubDes = mEdClubDes.getText().toString() ;
            if (TextUtils.isEmpty(getCropPicName())){
                ToastUtil.showMessage(getString(R.string.str_please_sel_club_logo));
                return;
            }else if (TextUtils.isEmpty(clubName)){
                ToastUtil.showMessage(getString(R.string.str_please_club_name));
                return;
            }else if (TextUtils.isEmpty(mBgName)){
                ToastUtil.showMessage(getString(R.string.str_please_sel_club_face));
                return;
            }else if (clubType==0){
                ToastUtil.showMessage(getString(R.string.str_please_sel_club_type));
                return;
            }else if (TextUtils.isEmpty(clubCreatTime)){
                ToastUtil.showMessage(getString(R.string.str_please_sel_club_creat_time));
                return;
            }else if (TextUtils.isEmpty(clubDes)){
                ToastUtil.showMessage(getString(R.string.str_please_input_club_des));
                return;
            }
            List<FileParam> files = new ArrayList<>();
            String id = null ;
            // A nonzero imageSize sends mBgName as a background id with no background file;
            // otherwise mBgName is uploaded as a file with a time-based id. Either way the logo
            // file is appended last, so files holds one or two entries.
            if (imageSize!=0){
                id = mBgName ;
            }else {
                FileParam param = new FileParam() ;
                param.setFileId(DateUtil.formatDM(DateUtil.currentTime()));
                param.setPath(mBgName);
                files.add(param);
            }
           FileParam param = new FileParam();
           param.setFileId(getCropPicName());
           param.setPath(mChoiceItem.getPath());
            files.add(param);
            // The dialog shown here is dismissed at the start of handleClubCreat for both success
            // and failure.
            showProgress(getString(R.string.str_please_wait));
            mPresenter.reqClubCreat(clubName,clubDes,clubCreatTime,clubType,id,files);

        }
    }

    @Override
    public void handleClubCreat(UIData uiData) {
        dismissProgress();
        if (uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
            return;
        }else {
            ToastUtil.showMessage(getString(R.string.str_req_create_club_success));
            finish();
        }
    }

    @Override
    public void setPresenter(ClubCreatContract.Presenter presenter) {
        // Assigned only here; the submit click dereferences it, so it must be set before the user
        // submits.
        mPresenter = presenter ;
    }

    @Override
    public void showError(int msgId) {

    }
}
