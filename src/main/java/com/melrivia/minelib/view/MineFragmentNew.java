/*
 * Shows the signed-in user's profile page: a header with name, avatar, counts and role icon, three
 * tabbed child pages, shortcut buttons, and a badge for unread notices. The view is inflated once;
 * the presenter sends the profile request, and its reply comes back through handleUserExtraInfo,
 * which caches userEntity and fills the header through initDate. mPresenter is only assigned in
 * setPresenter, so loadData and onResume depend on that call having happened after the presenter
 * is constructed. The unread badge is recomputed on a pool thread whenever the page resumes or the
 * presenter calls handleUpdate.
 */
package com.melrivia.minelib.view;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.melrivia.imlib.view.SingleChatActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.MineFragmentNewContract;
import com.melrivia.minelib.presenter.MineFragmentNewPresenter;
import com.melrivia.minelib.view.activity.ClubActivity;
import com.melrivia.minelib.view.activity.EditInforActivity;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.permission.Rationale;
import com.melrivia.qiaole.permission.RationaleListener;
import com.melrivia.qiaole.widget.ViewPagerFixed;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentNew extends BaseFragment implements View.OnClickListener, MineFragmentNewContract.View{

    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    /**
     * Request code handed to the settings dialog shown when the camera permission is permanently
     * denied.
     */
    private static final int REQ_CODE_PERMISSION_SETTING = 300;
    private MineFragmentNewContract.Presenter mPresenter;

    private View mView;
    private TextView mTvName, mTvEditinfor, mTvQlNum, mTvClubNum, mTvFansNum, mTvAttentionNum;
    private LinearLayout mllClub,mLlFans, mLlAttention;
    private HeadView mHeadView;
    private ImageView mIvRedPoint, mIvUserRole;
    /**
     * Cached profile; it stays null until a reply carries an entity, and onResume treats null as a
     * reason to request again.
     */
    private UserEntity userEntity;
    /**
     * Sum of four unread sources; it is written on the pool thread and read inside the main-thread
     * post.
     */
    private int unreadCount;
    private List<Fragment> mListFragment = new ArrayList<>();
    /**
     * Set once the view exists, so loadData cannot run before the views it fills are bound.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes loadData send the profile request at most once per fragment instance.
     */
    private boolean isHasLoaded = false;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a repeated call returns the same view without rebuilding
        // the presenter, listeners or child pages.
        if(mView == null) {
            new MineFragmentNewPresenter(this);
            mView = inflater.inflate(R.layout.fragment_mine_new, container, false);
            isFragmentCreate = true;
            initView();
            // loadData returns early unless isUIVisible is set, so this call only fetches when the
            // page is already visible at creation.
            loadData();
        }
        return mView;
    }

    private void initView() {
        TabLayout mTablayout = (TabLayout) mView.findViewById(R.id.tablayout);
        ViewPagerFixed mViewpager = (ViewPagerFixed) mView.findViewById(R.id.viewpager);
        mView.findViewById(R.id.iv_more_menu).setOnClickListener(this);
        mTvName = (TextView) mView.findViewById(R.id.tv_mine_name);
        mHeadView = (HeadView) mView.findViewById(R.id.mySelfHeadView);
        mIvRedPoint = (ImageView) mView.findViewById(R.id.ivMineRedPoint);
        mIvUserRole = (ImageView) mView.findViewById(R.id.iv_user_role);
        mView.findViewById(R.id.rl_headView).setOnClickListener(this);
        mView.findViewById(R.id.iv_scan).setOnClickListener(this);
        mView.findViewById(R.id.iv_mine_twocode).setOnClickListener(this);
        mView.findViewById(R.id.iv_service).setOnClickListener(this);
        mView.findViewById(R.id.iv_use_helper).setOnClickListener(this);
        mllClub = (LinearLayout) mView.findViewById(R.id.ll_club);
        mLlFans = (LinearLayout) mView.findViewById(R.id.ll_fans);
        mLlAttention = (LinearLayout) mView.findViewById(R.id.ll_attention);
        mTvEditinfor = (TextView) mView.findViewById(R.id.tv_edit);
        mTvQlNum = (TextView) mView.findViewById(R.id.tv_ql_num);
        mTvClubNum = (TextView) mView.findViewById(R.id.tv_club_num);
        mTvFansNum = (TextView) mView.findViewById(R.id.tv_fans_num);
        mTvAttentionNum = (TextView) mView.findViewById(R.id.tv_attention_num);

        mTvName.setOnClickListener(this);
        mllClub.setOnClickListener(this);
        mLlFans.setOnClickListener(this);
        mLlAttention.setOnClickListener(this);
        mTvEditinfor.setOnClickListener(this);

        // The page order must match the R.array.mine_title entries, because getPageTitle indexes
        // that array by the same position.
        mListFragment.add(UserDynamicContentFragment.newInstance(YueyunClient.getSelfId(), QlContentConstant.DYNAMIC_CONTENT_USER_PUBLISHED, true));
        mListFragment.add(UserDynamicContentFragment.newInstance(YueyunClient.getSelfId(), QlContentConstant.DYNAMIC_CONTENT_USER_COLLECTION, false));
        mListFragment.add(new MessageListFragment());
        // The adapter reads mListFragment directly, so the list must be filled before it is
        // attached.
        mViewpager.setAdapter(new MineViewPageAdapter(getChildFragmentManager()));
        // Swiping is turned off, so pages change only through the tabs.
        mViewpager.setCanScroll(false);
        mTablayout.setupWithViewPager(mViewpager);
    }

    private void initDate() {
        // The reply can arrive after the fragment is detached, and getString needs an attached
        // fragment, so nothing is filled in that case.
        if (isAdded()) {
            mTvName.setText(userEntity.getUserName());
            mHeadView.displayThumbHead(YueyunClient.getSelfId());
            mTvQlNum.setText(String.format(getString(R.string.str_ql_num), YueyunClient.getSelfId()));
            mTvClubNum.setText(String.valueOf(userEntity.getJoinClubNum()));
            mTvFansNum.setText(String.valueOf(userEntity.getFansCount()));
            mTvAttentionNum.setText(String.valueOf(userEntity.getAttentionNum()));
            mIvUserRole.setImageResource(getRoleIcon(userEntity.getUserDefaultRole()));
        }
    }

    /**
     * Maps a role code to its badge drawable; for example, role 3 gives ql_icon_tuan_png, and any
     * code outside 1 to 4 returns 0.
     */
    public int getRoleIcon(int role) {
        if (role == 1) {
            return R.drawable.ql_icon_star;
        } else if (role == 2) {
            return R.drawable.ql_icon_tea;
        } else if (role == 3) {
            return R.drawable.ql_icon_tuan_png;
        } else if (role == 4) {
            return R.drawable.ql_icon_hui;
        }
        return 0;
    }

    @Override
    protected void loadData(){
        // Both flags must be set: the view has to exist and the page has to be visible.
        if(!isUIVisible || !isFragmentCreate){
            return;
        }

        if(!isHasLoaded){
            isHasLoaded = true;
            mPresenter.reqUserExtraInfo(YueyunClient.getSelfId());
        }
    }

    @Override
    public void onClick(View view) {
        // Only sends a broadcast with the "OPEN_MENU" action; any receiver registered for that
        // action does the opening.
        if(view.getId() == R.id.iv_more_menu){
            getActivity().sendBroadcast(new Intent("OPEN_MENU"));
        }else if(view.getId() == R.id.rl_headView){
            startActivity(new Intent(getContext(), EditInforActivity.class));
        }else if(view.getId() == R.id.tv_mine_name){
            startActivity(new Intent(getContext(), EditInforActivity.class));
        }else if(view.getId() == R.id.iv_mine_twocode){
            // The USER_ID extra carries the user's own id, so the code screen shows that user's
            // code.
            startActivity(new Intent(getActivity(),UserRQCodeActivity.class).putExtra("USER_ID",YueyunClient.getSelfId()));
        }else if(view.getId() == R.id.ll_club){
            startActivity(new Intent(getContext(), ClubActivity.class));
        }else if(view.getId() == R.id.ll_fans){
            startActivity(new Intent(getActivity(), FansListActivity.class));
        }else if(view.getId() == R.id.ll_attention){
            startActivity(new Intent(getActivity(), MineAttentionActicvty.class));
        }else if(view.getId() == R.id.tv_edit){
            startActivity(new Intent(getContext(), EditInforActivity.class));
        }else if (view.getId() == R.id.iv_scan) {
            scan();
        }else if (view.getId() == R.id.iv_service) {
            // Opens a single chat with a fixed peer id, passed as a string.
            SingleChatActivity.jump(getActivity(), String.valueOf(50010));
        }else if (view.getId() == R.id.iv_use_helper) {
            startActivity(new Intent(getActivity(), HelpActivity.class));
        }
    }

    private void scan() {
        // If the permission is already granted, the scanner opens at once; otherwise it opens
        // later from getLocationYes after a grant.
        if (AndPermission.hasPermission(getContext(), Manifest.permission.CAMERA)) {
            startActivity(new Intent(getActivity(), ScanActivity.class));
        } else {
            reqCameraPermission();
        }
    }

    /**
     * 请求相机权限。
     */
    private void reqCameraPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 用AndPermission默认对话框
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .send();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission dispatches the result by request code to the @PermissionYes or
        // @PermissionNo method.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantedPermissions) {
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }

    /**
     * A plain denial does nothing; the settings dialog appears only when a permission was denied
     * with "don't ask again".
     */
    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用AndPermission默认的提示语。
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }

    class MineViewPageAdapter extends FragmentPagerAdapter {

        public MineViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array must have at least as many entries as mListFragment.
            return getActivity().getResources().getStringArray(R.array.mine_title)[position];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the request again while no profile has been cached, for example when an earlier
        // reply was an error.
        if(userEntity == null) {
            mPresenter.reqUserExtraInfo(YueyunClient.getSelfId());
        }
        updateUnRead();
    }


    @Override
    public void handleUserInfor(UIData uiData) {
        // The uiData argument is ignored, and the cached self info is read instead; a null entity
        // leaves the header unchanged.
        UserEntity entity = YueyunClient.getSelfInfo();
        if (entity != null) {
            userEntity = entity;
            initDate();
        }
    }

    @Override
    public void handleUserExtraInfo(UIData uiData) {
        // On an error reply, the previous userEntity and header are kept.
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
            return;
        }

        UserEntity userEntity = (UserEntity) uiData.getData();
        if(userEntity != null){
            this.userEntity = userEntity;
            initDate();
        }

    }

    @Override
    public void setPresenter(MineFragmentNewContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void handleUpdate() {
        updateUnRead();
    }

    public void updateUnRead() {
        // The four count queries run off the main thread, and the badge is changed only inside the
        // main-handler post.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                unreadCount = YueyunClient.getImService().queryChatBoxUnReadCountFromBother();
                unreadCount = unreadCount + YueyunClient.getFriendService().queryInviteCount();
                unreadCount = unreadCount + YueyunClient.getPropertySercice().queryNotifyUnReadCount();
                unreadCount = unreadCount + YueyunClient.getClubService().queryNotifyUnReadCount();

                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, counts 2, 0, 1 and 0 sum to 3, so the dot shows; when all
                        // four are zero it is hidden with GONE.
                        if (unreadCount > 0) {
                            mIvRedPoint.setVisibility(View.VISIBLE);
                        } else {
                            mIvRedPoint.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }
}
