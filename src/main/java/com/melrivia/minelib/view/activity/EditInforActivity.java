/*
 * Lets the signed-in user view and edit their own profile: avatar, nickname, sex, birthday,
 * signature and hobby labels. initView wires each row to onClick, and loadData builds the birthday
 * picker and fills the rows from the SDK's self info. Sex, birthday and avatar edits go straight
 * to mPresenter, and its replies arrive in handleModifyHead and handleModifyUserInfor. Nickname,
 * signature and labels are edited in child screens, whose text comes back through onActivityResult
 * under the extra "USER_SETRESULT". Taking a photo needs runtime permissions, and the handlers
 * annotated with REQ_CODE_PERMISSION_CAMERA finish that path.
 */
package com.melrivia.minelib.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.EditInforContract;
import com.melrivia.minelib.presenter.EditInforPresenter;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.util.datepicker.CustomDatePicker;
import com.melrivia.qiaole.util.datepicker.DateFormatUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public class EditInforActivity extends PhotoActivity implements View.OnClickListener,EditInforContract.View{
    /**
     * Assigned only in setPresenter. Every edit path calls through it, so it must be set before
     * the user can click a row.
     */
    private EditInforContract.Presenter mPresenter;
    private HeadView mHeadView;
    /**
     * Snapshot of the user's own profile taken by initDate. The nickname screen reads its starting
     * text from it, and it is refreshed only when initDate runs again.
     */
    private UserEntity mUserEntity;
    private TextView mTvName,mTvSex,mTvBrithday,mTvSignature,mTvSign,mTvLocal;
    private RelativeLayout mRlHeadView,mRlName,mRlSex,mRlBrithday,mRlSignature,mRlSign,mRlLocal;
    /**
     * Request codes 2, 3 and 4 tell onActivityResult which child screen returned, so they must
     * stay distinct.
     */
    private static final int REQUEST_NAME_CODE = 0x2;
    private static final int REQUEST_SIGNATURE_CODE = 0x3;
    private static final int REQUEST_SIGN_CODE = 0x4;
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    private CustomDatePicker mDatePicker;

    @Override
    protected void initView() {
        // The presenter object is not kept here; mPresenter is filled in only through
        // setPresenter.
        new EditInforPresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_edit_info));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mHeadView = (HeadView) findViewById(R.id.headView_edit);
        mTvName = (TextView) findViewById(R.id.tv_name_edit);
        mTvSex = (TextView) findViewById(R.id.tv_sex_edit);
        mTvBrithday = (TextView) findViewById(R.id.tv_brithday_edit);
        mTvSignature = (TextView) findViewById(R.id.tv_signature_edit);
        mTvSign = (TextView) findViewById(R.id.tv_sign_edit);
        mTvLocal = (TextView) findViewById(R.id.content_local);

        mRlHeadView = (RelativeLayout) findViewById(R.id.headview_layout);
        mRlName = (RelativeLayout) findViewById(R.id.name_layout);
        mRlSex = (RelativeLayout) findViewById(R.id.sex_layout);
        mRlBrithday = (RelativeLayout) findViewById(R.id.birthday_layout);
        mRlSignature = (RelativeLayout) findViewById(R.id.signature_layout);
        mRlSign = (RelativeLayout) findViewById(R.id.sign_layout);
        mRlHeadView.setOnClickListener(this);
        mRlName.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlBrithday.setOnClickListener(this);
        mRlSignature.setOnClickListener(this);
        mRlSign.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        initDatePicker();
        initDate();
    }

    /**
     * Copies the self profile into the rows. It is also the refresh step after a successful edit,
     * so the rows then show the SDK's current self info rather than local edits.
     */
    private void initDate() {
        mUserEntity = YueyunClient.getAuthService().getSelfInfo();
        mHeadView.displayThumbHead(mUserEntity.getUserId());
        mTvName.setText(mUserEntity.getUserNameOrIid());
        // Any sex flag other than the male constant is shown as woman.
        mTvSex.setText(getString(mUserEntity.getSexFlag() == FriendDefine.FRIEND_SEX_MALE ? R.string.user_sex_man : R.string.user_sex_woman));
        mTvBrithday.setText(mUserEntity.getBirthday());
        mTvSignature.setText(mUserEntity.getSignature());
        mTvSign.setText(mUserEntity.getHobby());
    }

    private void initDatePicker() {
        // Dates can be picked from the fixed start string up to the current moment, so future
        // birthdays cannot be chosen.
        long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Only the request is sent here and the birthday text is left as is.
                // handleModifyUserInfor refreshes every row through initDate when a success
                // arrives.
                mPresenter.reqModifyBirthday(timestamp);
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout){//返回
            finish();
        }else if (v.getId() == R.id.birthday_layout){//选择生日
            // An empty birthday opens the picker on today's date, formatted by DateUtil.formatYMD.
            // Otherwise the shown text is the starting value.
            String dateStr= TextUtils.isEmpty(mTvBrithday.getText().toString())? DateUtil.formatYMD(System.currentTimeMillis()):mTvBrithday.getText().toString();
            mDatePicker.show(dateStr);
        }else if (v.getId() == R.id.sign_layout){//选择个性标签
            startActivityForResult(new Intent(this, LabelSetActivity.class),REQUEST_SIGN_CODE);
        }else if (v.getId() == R.id.headview_layout){//修改头像
            showSelectPhotoDialog();
        }else if (v.getId() == R.id.name_layout){//修改昵称
            // The nickname screen is seeded with the raw user name, not the name-or-id fallback
            // that the row displays.
            startActivityForResult(new Intent(this, ModifyUserNameActivity.class).putExtra("TITLE",getString(R.string.str_modify_name))
                    .putExtra("CONTENT_DETAIL",mUserEntity.getUserName()),REQUEST_NAME_CODE);
        }else if (v.getId() == R.id.sex_layout){//选择性别
            DialogUtil.DialogParams params = new DialogUtil.DialogParams(null, mTvSex.getText().toString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row text changes at once, before any reply from the presenter. Any
                    // clicked id other than cb_man is treated as female.
                    if (v.getId()== R.id.cb_man){
                        mPresenter.reqModifySex(true);
                        mTvSex.setText(getString(R.string.user_sex_man));
                    }else{
                        mPresenter.reqModifySex(false);
                        mTvSex.setText(R.string.user_sex_woman);
                    }
                }
            });
            DialogUtil.showSexChoose(this, params);
        }else if (v.getId() == R.id.signature_layout){//个性签名
            // Unlike the nickname, the signature screen is seeded with the row's current text, so
            // a signature returned earlier through onActivityResult is what gets edited.
            startActivityForResult(new Intent(this, ModifyUserNameActivity.class).putExtra("TITLE",getString(R.string.str_signature))
                    .putExtra("CONTENT_DETAIL",mTvSignature.getText().toString()),REQUEST_SIGNATURE_CODE);
        }
    }

    public void showSelectPhotoDialog(){
        DialogUtil.showMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item1 picks from the album with no permission check. item2 takes a photo only
                // when both camera and external-storage write permissions are held; otherwise it
                // asks for them, and the grant handler below resumes the capture.
                if (v.getId() == R.id.item1) {
                    choosePhotoAndCrop();
                } else if (v.getId() == R.id.item2) {
                    if(AndPermission.hasPermission(EditInforActivity.this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(EditInforActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        takePhotoAndCrop();
                    } else {
                        reqCameraPermission();
                    }
                }
            }
        },true, getString(R.string.phone_album),
                getString(R.string.take_picture));
    }

    @Override
    public void showError(int errorCode) {
    }

    /**
     * Runs when the camera permission request is granted and goes straight into capture and crop.
     */
    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationes(List<String> grantedPermissions) {
        takePhotoAndCrop();
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // Only a permanent denial opens the settings dialog; an ordinary denial leaves the screen
        // as is.
        if (AndPermission.hasAlwaysDeniedPermission(EditInforActivity.this, deniedPermissions)){
            AndPermission.defineSettingDialog(EditInforActivity.this, REQ_CODE_PERMISSION_SETTING).execute();
        }
    }

    @Override
    protected void onChooseCropComplete(ImageItem chooseBack) {
        // Forwards the cropped image's file path. The avatar refreshes only after handleModifyHead
        // reports success.
        mPresenter.reqModifyHead(chooseBack.getPath());
    }

    @Override
    public void handleModifyHead(UIData data) {
        if (data.isRspError()){
            showErrorMsg(data.getErrorCode());
        }else{
            ToastUtil.showMessage(R.string.modify_head_success);
            // Reloads the thumbnail by the SDK's self id so the new avatar replaces the old one.
            mHeadView.displayThumbHead(YueyunClient.getSelfId());
        }
    }

    @Override
    public void handleModifyUserInfor(UIData data) {
        if (data.isRspError()){
            showErrorMsg(data.getErrorCode());
        }else{
            ToastUtil.showMessage(R.string.modify_success);
            // On success every row is re-read from the SDK rather than patched one by one.
            initDate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty returns are ignored, so the rows keep their old text.
        if (resultCode!= Activity.RESULT_OK||data==null){
            return;
        }
        // All three child screens reply under the same extra key; requestCode decides which row
        // the text belongs to.
        String content= data.getStringExtra("USER_SETRESULT");
        // Only the label changes here. mUserEntity keeps its earlier values until initDate runs
        // again.
        if (requestCode==REQUEST_NAME_CODE){
            mTvName.setText(content);
        }else if (requestCode==REQUEST_SIGNATURE_CODE){
            mTvSignature.setText(content);
        }else if (requestCode==REQUEST_SIGN_CODE){
            mTvSign.setText(content);
        }
    }

    @Override
    public void setPresenter(EditInforContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
