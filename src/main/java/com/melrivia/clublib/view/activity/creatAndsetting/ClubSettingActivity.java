/*
 * Shows an existing club's profile for editing and sends each change to the club-settings
 * presenter. loadData reads the club id from the intent and requests the detail, and
 * handleClubDetail fills the inherited views and keeps the entity that the invite button needs.
 * Each inherited reqSet hook forwards one edited field together with the club id, and
 * handleModifyClub only reports failures. The presenter reaches the activity through setPresenter,
 * so it must be set before loadData runs.
 */
package com.melrivia.clublib.view.activity.creatAndsetting;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.clublib.contract.ClubSettingContract;
import com.melrivia.clublib.presenter.ClubSettingPresenter;
import com.melrivia.clublib.view.activity.BaseCreatOrSetttingActivity;
import com.melrivia.clublib.view.activity.ClubTwoCodeActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部设置
 */

public class ClubSettingActivity extends BaseCreatOrSetttingActivity implements View.OnClickListener,
    ClubSettingContract.View{
    /**
     * Assigned only in setPresenter; loadData and every request method below dereference it.
     */
    private ClubSettingContract.Presenter mPresenter ;

    private String mClubId ;
    private String[] mTypes ;
    private ClubEntity mClubEntity ;

    @Override
    protected void initView() {
        super.initView();
        new ClubSettingPresenter(this);

        mTvBookId.setVisibility(View.GONE);

        titleModule.setActionTitle(getString(R.string.str_club_set));
        mTvCreat.setVisibility(View.GONE);


    }

    @Override
    protected void loadData() {
        super.loadData();

        // Loaded before the detail request so that getType can map the type number when
        // handleClubDetail runs.
        mTypes = getResources().getStringArray(R.array.clubType);

        mClubId = getIntent().getStringExtra("CLUB_ID") ;
        mPresenter.reqClubDetail(mClubId);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_creat_time){
            // Opens the inherited date picker seeded with the creation time currently shown.
            mDatePicker.show(mTvCreatTime.getText().toString());
        }else if (v.getId() == R.id.rl_invite_in && mClubEntity != null){
            startActivity(new Intent(this, ClubTwoCodeActivity.class)
                    .putExtra("CLUB_ID",mClubId)
                    .putExtra(BusiConstant.CLUB_NAME,mClubEntity.getClubName())
                    .putExtra("CLUB_LOGO",mClubEntity.getClubLogo()));

        }
    }

    /**
     * 设置俱乐部创建时间
     * @param mCreatTime
     */
    @Override
    protected void reqSetClubCreatTime(String mCreatTime) {
        mPresenter.reqModifyClubCreatTime(mClubId,mCreatTime);
    }

    @Override
    protected void reqSetClubName(String clubName) {
        mPresenter.reqModifyClubName(mClubId,clubName);
    }

    @Override
    protected void reqSetClubDes(String des) {
        mPresenter.reqModifyClubDes(mClubId,des);
    }

    /**
     * 设置LOGO
     * @param item
     */
    @Override
    protected void reqSetClubLogo(ImageItem item) {
        // The logo is sent as a one-element file list whose id is the crop name held by the base
        // class.
        List<FileParam> files = new ArrayList<>();
        FileParam param = new FileParam();
        param.setFileId(getCropPicName());
        param.setPath(mChoiceItem.getPath());
        files.add(param);
        mPresenter.reqModifyClubLogo(mClubId,files);
    }

    @Override
    protected void reqSetClubType(int val) {
        mPresenter.reqModifyClubType(mClubId,val);
    }

    /**
     * 设置背景
     * @param filePath
     * @param type
     */
    @Override
    protected void reqSetClubFace(String filePath, int type) {
        List<FileParam> files = null ;
        // type 0: upload a local file; otherwise filePath is passed through as an id
        if (type==0){
            files = new ArrayList<>();
            FileParam param = new FileParam();
            // For a local upload the id is the formatted current time and filePath is set to null,
            // so the presenter gets a null id plus one file; for any other type it gets the id and
            // a null list.
            param.setFileId(DateUtil.formatDM(DateUtil.currentTime()));
            param.setPath(filePath);
            files.add(param);
            filePath = null ;
        }
        mPresenter.reqModifyClubFace(mClubId,filePath,files);
    }



    @Override
    public void handleClubDetail(UIData uiData) {
        if (uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
            return;
        }else {
            // Assigned before the null check, so a null payload also clears a previously loaded
            // entity and the invite click is then ignored.
            mClubEntity = (ClubEntity) uiData.getData();
            if (mClubEntity!=null){
                Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(mClubEntity.getClubLogo()))
                        .into(mHeadView);
                mEdClubName.setText(mClubEntity.getClubName());
                Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(mClubEntity.getClubFaceId()))
                        .into(mRvPic);
                mTvClubType.setText(getType(mClubEntity.getClubType()));
                mTvCreatTime.setText(mClubEntity.getClubCreatTime());
                mEdClubDes.setText(mClubEntity.getClubDesc());
            }
        }
    }

    @Override
    public void handleModifyClub(UIData uiData) {
         // Success needs no UI change here; only a failed response produces an error message.
         if (uiData.isRspError()){
             showErrorMsg(uiData.getErrorCode());
         }
    }

    /**
     * Maps a 1-based club type onto the string array: with three entries, 1 gives mTypes[0] and 3
     * gives mTypes[2], while 0 or 4 give an empty string.
     */
    private String getType(int clubType) {
        for (int i = 0;i<mTypes.length;i++){
            if (clubType==i+1){
                return mTypes[i];
            }
        }
        return "";
    }

    @Override
    public void setPresenter(ClubSettingContract.Presenter presenter) {
        mPresenter = presenter ;
    }

    @Override
    public void showError(int msgId) {

    }
}
