/*
 * Lists preset club backgrounds in a three-column grid below a header offering a gallery pick or a
 * camera shot. initView builds the grid and header and creates the presenter. loadData then
 * requests the presets, and handleClubBgPic copies them into imgLists, the list the adapter
 * shares. A tapped preset, or a cropped photo from either source, is passed as BG_PIC to
 * ClubUploadBgACtivity. A FINISH_ACTIVITY broadcast closes this screen.
 */
package com.melrivia.clublib.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.clublib.R;
import com.melrivia.clublib.adapter.ClubbgChangeAdapter;
import com.melrivia.clublib.contract.ClubBgChangeContract;
import com.melrivia.clublib.presenter.ClubBgChangePresenter;
import com.melrivia.clublib.view.headholder.ClubChoiceBgHead;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.widget.TitleModule;
import com.ypx.imagepicker.activity.photo.PhotoActivity;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ClubBgChangeActivity extends PhotoActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ClubChoiceBgHead.OnClickPhoto, ClubBgChangeContract.View {
    private ClubBgChangeContract.Presenter mPresenter;
    /**
     * Request code for the settings dialog shown once camera permission is always denied.
     */
    private static final int REQ_CODE_PERMISSION_SETTING = 300;
    /**
     * Request code matched by the PermissionYes and PermissionNo handlers below.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    private RecyclerView mRecyclerView;
    private ClubbgChangeAdapter mClubbgChangeAdapter;
    private List<String> imgLists = new ArrayList<>();
    private ClubChoiceBgHead mClubChoiceBgHead;

    @Override
    protected void initView() {
        // The result is not stored; mPresenter is set only in setPresenter.
        new ClubBgChangePresenter(this);
        TitleModule title = new TitleModule(findViewById(R.id.title_container));
        title.setActionTitle(getString(R.string.str_club_title));
        title.initActionMode(true, false, true, false, false);
        title.setEvent(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_bg);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mClubbgChangeAdapter = new ClubbgChangeAdapter(this, imgLists);
        mClubChoiceBgHead = new ClubChoiceBgHead(this);
        mClubbgChangeAdapter.addHeaderView(mClubChoiceBgHead.getmView());
        mClubChoiceBgHead.setClickPhoto(this);
        mRecyclerView.setAdapter(mClubbgChangeAdapter);
        mClubbgChangeAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.reqClubBgPic();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club_bg_change;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title's left button is handled here, and it closes the screen.
        if (id == R.id.left_img_event_layout) {
            finish();
        }
    }

    @Override
    public void handleClubBgPic(UIData uiData) {
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            List<String> clubBgPic = (List<String>) uiData.getData();
            // A null list keeps the current grid; otherwise the list contents are replaced in
            // place.
            if (clubBgPic != null) {
                imgLists.clear();
                imgLists.addAll(clubBgPic);
                mClubbgChangeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void addAction(IntentFilter intentFilter) {
        // Registers FINISH_ACTIVITY so that doOtherAction receives it and closes this screen.
        intentFilter.addAction("FINISH_ACTIVITY");
    }

    @Override
    protected void doOtherAction(Intent intent) {
        if (intent.getAction().equals("FINISH_ACTIVITY")) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes imgLists directly, while BG_POSITION is sent one-based, so the first
        // preset sends 1. The total count goes in BG_PIC_SIZE.
        startActivity(new Intent(this, ClubUploadBgACtivity.class).putExtra("BG_POSITION", position + 1).putExtra("BG_PIC_SIZE", imgLists.size()).putExtra(
                "BG_PIC", imgLists.get(position)));
    }

    @Override
    public void choicePhone() {
        choosePhotoAndCrop();
    }

    @Override
    protected void onChooseCropComplete(ImageItem image) {
        super.onChooseCropComplete(image);
        // Only the cropped file path is passed, without BG_POSITION or BG_PIC_SIZE.
        startActivity(new Intent(this, ClubUploadBgACtivity.class).putExtra("BG_PIC", image.getPath()));
    }

    @Override
    public void photo() {
        // The camera path needs both camera and storage-write permission. If either is missing,
        // reqCameraPermission is called and the handlers below carry on.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA) && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePhotoAndCrop();
        } else {
            reqCameraPermission();
        }
    }

    /**
     * Called with the granted permissions for code 1002 and goes straight to the camera.
     */
    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationes(List<String> grantedPermissions) {
        takePhotoAndCrop();
    }

    /**
     * A denial that can still be asked again does nothing. When a permission is always denied, the
     * dialog from defineSettingDialog opens with code 300.
     */
    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defineSettingDialog(this, REQ_CODE_PERMISSION_SETTING).execute();
        }
    }

    @Override
    public void setPresenter(ClubBgChangeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(int errorMsg) {

    }
}
