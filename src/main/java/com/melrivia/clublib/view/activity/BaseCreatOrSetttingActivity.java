/*
 * Base screen for creating or editing a club: initView binds the layout's rows and routes their
 * clicks to onClick, which opens a date picker, a type list, a photo menu, a cover screen or text
 * dialogs. Each confirmed choice is first shown in its view and then passed to an empty reqSet
 * hook (name, description, type, creation time, logo, cover) that subclasses override to act on
 * the value. The cover comes back as a FINISH_ACTIVITY intent handled in doOtherAction. loadData
 * must build the date picker before the creation-time row is clicked, because onClick calls
 * mDatePicker without a null check.
 */
package com.melrivia.clublib.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.datepicker.CustomDatePicker;
import com.melrivia.qiaole.util.datepicker.DateFormatUtils;
import com.melrivia.qiaole.widget.RoundImageView;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.dialog.LabelSelectDailog;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseCreatOrSetttingActivity extends PhotoActivity  implements View.OnClickListener{

    //创建俱乐部
    protected RelativeLayout mRlInvite;
    protected TextView mTvCreatTime;
    protected RelativeLayout mRlCreatTime;
    protected RelativeLayout mRlClubType;
    protected TextView mTvClubType;
    protected RoundImageView mHeadView;
    protected TextView mTvCreat;
    protected TextView mTvBookId;
    protected TextView mEdClubName;
    protected TextView mEdClubDes;
    //切换俱乐部封面
    protected RelativeLayout mRlClubBook;
    protected RelativeLayout mRlHead;
    protected RoundImageView mRvPic;
    /**
     * Cover image taken from the BG_PIC extra; read together with imageSize to tell a network name
     * from a local file path.
     */
    protected String mBgName;
    /**
     * Nonzero means mBgName is a network image, 0 means a local path; 0 is also the value when the
     * extra is missing.
     */
    protected int imageSize;


    protected TitleModule titleModule;
    protected LabelSelectDailog mLabelSelectDailog;

    protected CustomDatePicker mDatePicker;
    /**
     * Stays 0 until a type is picked, because picked values start at 1 (list position + 1).
     */
    protected int clubType = 0;
    /**
     * Not written by any code shown here, so subclasses must fill these if they need them.
     */
    protected String clubBookId, clubName, clubDes, clubCreatTime;//4个参数用围绕俱乐部创建这一个接口
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002; // 获取相机权限
    private static final int REQ_CODE_PERMISSION_SETTING = 300; // 跳转系统应用权限设置页面

    @Override
    protected void initView() {
        // Title bar events go to this activity; its back view id, left_img_event_layout, is
        // handled in onClick by finishing.
        titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        mRlInvite = findViewById(R.id.rl_invite_in);
        mRlCreatTime =  findViewById(R.id.rl_creat_time);
        mTvCreatTime = findViewById(R.id.tv_creat_time);
        mRlClubType = findViewById(R.id.rl_club_type);
        mTvClubType = findViewById(R.id.tv_club_type);
        mHeadView = findViewById(R.id.headView);
        mTvCreat = findViewById(R.id.tv_club_creat);
        mTvBookId = findViewById(R.id.tv_bookId);
        mEdClubName = findViewById(R.id.tv_clubName);
        mEdClubDes = findViewById(R.id.ed_des);
        mRlClubBook = (RelativeLayout) findViewById(R.id.rl_club_book);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);
        mRvPic = (RoundImageView) findViewById(R.id.rv_pic);
        // Name and description are TextViews, so they are changed through dialogs opened on click
        // rather than typed inline.
        mEdClubDes.setOnClickListener(this);
        mEdClubName.setOnClickListener(this);

        mTvCreat.setOnClickListener(this);
        mRlHead.setOnClickListener(this);
        mRlClubType.setOnClickListener(this);
        mRlCreatTime.setOnClickListener(this);
        mRlInvite.setOnClickListener(this);
        mRlClubBook.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // 初始化 DatePickerr
        initDatePicker();
    }
    /**
     * 初始化 CustomDatePicker
     */
    private void initDatePicker() {
         // Dates can be picked from 1900-01-01 up to the moment the picker is built, so a later
         // day is not offered until the screen is recreated.
         long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Formats without hours and minutes, then passes the displayed date string rather
                // than the millisecond value to the hook.
                mTvCreatTime.setText(DateFormatUtils.long2Str(timestamp, false));
                reqSetClubCreatTime(mTvCreatTime.getText().toString());//回调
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

    /**
     * Receives the formatted date text despite its parameter name; empty here, so nothing is sent
     * unless a subclass overrides it.
     */
    protected void reqSetClubCreatTime(String timestamp){}

    @Override
    protected int getLayoutView() {
        return R.layout.activity_creat_club;
    }

    @Override
    public void onClick(View v) {
        // Any other view id, including the invite row that is also registered, falls through with
        // no action.
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (v.getId() == R.id.rl_creat_time) {
            // Opens the picker on today's date as its starting selection.
            mDatePicker.show(DateUtil.formatYMD(System.currentTimeMillis()));
        } else if (v.getId() == R.id.rl_club_type) {
            showClubTypeDialog();
        } else if (v.getId() == R.id.rl_head) {
            showSelectPhotoDialog();
        } else if (v.getId() == R.id.rl_club_book) {
            startActivity(new Intent(this, ClubBgChangeActivity.class));
        }else if(v.getId() == R.id.tv_clubName){
            DialogUtil.showTwoButtonEditTextDialog(this, new DialogUtil.DialogParams(getString(R.string.str_club_name), mEdClubName.getText().toString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId() == R.id.dialog_sure_btn){
                        // The dialog hands back the edited text as a tag on the confirm button;
                        // other buttons, such as cancel, leave the name and hook untouched.
                        String content=(String) v.getTag(R.id.dialog_content);
                        mEdClubName.setText(content);
                        reqSetClubName(content);
                    }
                }
            }));
        }else if(v.getId() == R.id.ed_des){
            DialogUtil.showTwoButtonEditTextDialog(this, new DialogUtil.DialogParams(getString(R.string.club_detail), mEdClubDes.getText().toString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getId() == R.id.dialog_sure_btn){
                        String content=(String) v.getTag(R.id.dialog_content);
                        mEdClubDes.setText(content);
                        reqSetClubDes(content);
                    }
                }
            }));
        }
    }
    @Override
    protected void onChooseCropComplete(ImageItem imageItem) {
        // A null result means nothing was chosen, so the preview, mChoiceItem and the hook all
        // stay unchanged.
        if (imageItem != null){
            mChoiceItem=imageItem;
            // Previews the cropped image straight from its file path before the hook runs.
            Uri headUri=Uri.fromFile(new File(imageItem.getPath()));
            mHeadView.setImageURI(headUri);
            reqSetClubLogo(mChoiceItem);
        }

    }
    /**
     * Empty hooks called only after the matching view shows the new value; subclasses override
     * them.
     */
    protected void reqSetClubLogo(ImageItem item){}
    protected void reqSetClubName(String content){}
    protected void reqSetClubDes(String content){}


   protected ImageItem mChoiceItem;
    /**
     * 拍摄或者图库选择图片
     */
    public void showSelectPhotoDialog() {
        DialogUtil.showMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item1 is the album entry and item2 the camera entry, matching the order of the
                // two labels passed below.
                if (v.getId() == R.id.item1) {
                    choosePhotoAndCrop();
                } else if (v.getId() == R.id.item2) {
                    // The camera path needs both camera and storage permission; if either is
                    // missing, the request goes out and getLocationes resumes the capture once
                    // access is granted.
                    if (AndPermission.hasPermission(BaseCreatOrSetttingActivity.this, Manifest.permission.CAMERA) &&
                            AndPermission.hasPermission(BaseCreatOrSetttingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                       takePhotoAndCrop();
                    } else {
                        reqCameraPermission();
                    }
                }
            }
        }, true, getString(R.string.phone_album), getString(R.string.take_picture));
    }
/**
 * Receives the 1-based type chosen in showClubTypeDialog.
 */
protected  void reqSetClubType(int type){};
    private void showClubTypeDialog() {
        List<String> clubTypeNames = new ArrayList<String>();
        // Copies the string array into a list, fetching it again on each pass; an empty array
        // gives an empty dialog.
        for (int i = 0; i < getResources().getStringArray(R.array
                .string_publish_club).length; i++) {
            clubTypeNames.add(getResources().getStringArray(R.array
                    .string_publish_club)[i]);
        }
        mLabelSelectDailog = new LabelSelectDailog(new LabelSelectDailog.SendBackListener() {
            @Override
            public void sendBack(String value, int pos) {
                // Shifts to 1-based: picking the third entry (pos 2) stores and sends type 3.
                clubType = pos + 1;
                mTvClubType.setText(value);
                mLabelSelectDailog.dismiss();
                reqSetClubType(clubType);
            }
        }, clubTypeNames);
        mLabelSelectDailog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void addAction(IntentFilter intentFilter) {
        // Registers the one action that doOtherAction handles.
        intentFilter.addAction("FINISH_ACTIVITY");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        // Hides the book id, loads the cover preview, then sends the cover to the hook.
        if (intent.getAction().equals("FINISH_ACTIVITY")) {
            mTvBookId.setVisibility(View.GONE);
            mBgName = intent.getStringExtra("BG_PIC");//背景图片地址
            // For example, a size of 0 loads a local file through Uri.fromFile, while any other
            // value loads a resized network URL built by getPhotoZoomForQiNiu.
            imageSize = intent.getIntExtra("BG_PIC_SIZE", 0);//非0为网络地址,0为本地路径
            if(imageSize!=0){
                Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(mBgName)).into(mRvPic);
            }
            else{
                Glide.with(this).load(Uri.fromFile(new File(mBgName))).into(mRvPic);//本地
            }
            // The size goes along so the subclass can tell a network name from a local path.
            reqSetClubFace(mBgName,imageSize);
        }
    }

    protected void reqSetClubFace(String mBgName,int imageSize){}

    /**
     * 处理权限请求的回调结果
     */
    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationes(List<String> grantedPermissions) {//同意
        // Called through the permission annotation when the camera request is granted, and
        // continues the capture the user asked for.
        takePhotoAndCrop();
    }
    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {//拒绝之后或手动设置
        // Opens the system settings dialog only when a permission was denied for good, since
        // asking again would not show a prompt; after a plain denial nothing happens.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defineSettingDialog(this, REQ_CODE_PERMISSION_SETTING).execute();
        }
    }
}
