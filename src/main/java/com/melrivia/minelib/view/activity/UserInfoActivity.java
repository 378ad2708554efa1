/*
 * Shows one user's profile: name, signature, sex, role icons, hobby labels, and two tabs with that
 * user's published and collected content. It also offers buttons to follow, add, message or delete
 * the user as a friend. The user id comes from the "USER_ID" extra, and loadData asks the
 * presenter for basic and extra info. The presenter's answers come back through the handle
 * callbacks, which fill the views. The follow and friend buttons choose their next action from
 * their own current label, so the handlers that set those labels also decide what the next tap
 * does.
 */
package com.melrivia.minelib.view.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.imlib.view.SingleChatActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.UserInforContract;
import com.melrivia.minelib.presenter.UserInforPresenter;
import com.melrivia.minelib.view.UserAttentionClubContentFragment;
import com.melrivia.minelib.view.UserDynamicContentFragment;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 用户详细信息界面
 */
public class UserInfoActivity extends BaseActivity  implements View.OnClickListener,UserInforContract.View{

    private HeadView mHeadViewUser;
    private List<Fragment> mListFragment = new ArrayList<>();
    private Random mRandom = new Random();
    private ImageView ivUserRole,ivUserSex;
    private TextView tvSignature,tvQlNum,tvAddFriend,tvAttention,tvUserName;
    private LinearLayout llUserAllRole,llHobby,llAttentionAddfriend;

    private UserInforContract.Presenter mPresenter;

    /**
     * Id of the user shown, or -1 when the intent has no "USER_ID".
     */
    private int mUserID;

    /**
     * Action codes passed to reqAttentionUser and read back as the second value of the pair in
     * handleAttentionUser.
     */
    private final int PLAY_ATTENTION = 1;
    private final int PLAY_CANCLE_ATTENTION = 2;

    //标题栏
    private TitleModule  titleModule;

    @Override
    protected void initView() {
        
        // The presenter object is not kept; mPresenter is filled only through setPresenter, which
        // must have run before loadData uses it.
        new UserInforPresenter(this);
        
        mUserID = getIntent().getIntExtra("USER_ID", -1);
        TabLayout mTabLayoutUser = (TabLayout)findViewById(R.id.tablayout_user);
        ViewPager mViewPageUser = (ViewPager)findViewById(R.id.view_page);
        mHeadViewUser = (HeadView)findViewById(R.id.headview_user);
        ivUserRole = (ImageView)findViewById(R.id.iv_user_role);
        ivUserSex = (ImageView)findViewById(R.id.iv_user_sex);
        tvUserName = (TextView)findViewById(R.id.tv_userName);
        tvSignature = (TextView)findViewById(R.id.tv_signature);
        tvQlNum = (TextView) findViewById(R.id.tv_ql_num);
        tvAddFriend = (TextView)findViewById(R.id.tv_add_friend);
        tvAttention = (TextView)findViewById(R.id.tv_attention);
        llUserAllRole = (LinearLayout) findViewById(R.id.ll_user_role);
        llHobby = (LinearLayout)findViewById(R.id.ll_hobby);
        llAttentionAddfriend =  (LinearLayout)findViewById(R.id.ll_attention_addfriends);
        
        titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionRightIcon(R.drawable.ql_icon_more_menu);
        titleModule.initActionMode(true,false,false,false,true);
        titleModule.setTitleBackground(ContextCompat.getColor(this,R.color.transparent));
        titleModule.setEvent(this);

        // Tab order here must match the titles in the user_title string array, which the adapter
        // reads by position.
        mListFragment.add(UserDynamicContentFragment.newInstance(mUserID, QlContentConstant.DYNAMIC_CONTENT_USER_PUBLISHED,false));
        mListFragment.add(UserAttentionClubContentFragment.newInstance(mUserID, QlContentConstant.DYNAMIC_CONTENT_USER_COLLECTION,false));
        mViewPageUser.setAdapter(new MineViewPageAdapter(getSupportFragmentManager()));
        mTabLayoutUser.setupWithViewPager(mViewPageUser);
        tvAddFriend.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Both requests go out even when mUserID is -1; only the local setup below is skipped in
        // that case.
        mPresenter.reqUserBasicInfor(this.mUserID);
        mPresenter.reqUserExtraInfo(this.mUserID);

        if (mUserID != -1) {
             boolean isFriend = mPresenter.isFriend(this.mUserID);
            // The more-menu icon and the follow/add-friend row are hidden when the profile is the
            // signed-in user's own.
            titleModule.getRightIconLayoutView().setVisibility((mUserID==YueyunClient.getSelfId())?View.GONE:View.VISIBLE);
            if(!isFriend){
                // For a non-friend, the cached head image files are deleted and basic info is
                // re-requested before the thumbnail is drawn below.
                cleanHead();
                tvAddFriend.setText(getString(R.string.str_add_friend));
                tvAddFriend.setTextColor(ContextCompat.getColor(this,R.color.text_color_white));
                tvAddFriend.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_get_phone_code));
            }else{
                // For a friend the button reads "send message", and onClick recognises that text
                // to open a chat instead of sending a friend request.
                tvAddFriend.setText(getString(R.string.str_send_message));
                tvAddFriend.setTextColor(ContextCompat.getColor(this,R.color.color_8C8C8C));
                tvAddFriend.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
            }
            llAttentionAddfriend.setVisibility((mUserID!=YueyunClient.getSelfId())?View.VISIBLE:View.GONE);
            mHeadViewUser.displayThumbHead(this.mUserID);
            tvQlNum.setText(String.format(getString(R.string.str_ql_num),mUserID));
        }
    }

    /**
     * 兴趣标签背景
     */
    private int[] lableBg = {
            R.drawable.drawable_label_blue_bg,
            R.drawable.drawable_label_green_bg,
            R.drawable.drawable_label_pink_bg,
            R.drawable.drawable_label_red_bg,
            R.drawable.drawable_label_yellow_bg
    };

    /**
     * Parallel to lableBg: the same index gives a matching text colour and background, and
     * userAllHobby picks an index from 0 to 4, so both arrays need five entries.
     */
    private int [] lablecolor = {
            R.color.color_009DFF,
            R.color.color_50B674,
            R.color.color_F939D5,
            R.color.color_F9395C,
            R.color.color_FFAF00
    };

    /**
     * dp 转 px
     * @param context
     * @param dp
     * @return 对应的像素值
     */
    public static int Px2Dp(Context context, float dp){
        // Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating:
        // at density 2.0, 16 dp gives 32.5, stored as 32.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取角色图标
     * @param roleID
     * @return 默认图标与方形图标
     */
    public Pair<Integer,Integer> getRoleIcon(int roleID){
        // Role ids 1 to 4 map to a pair of a default icon and a square icon; any other id gives
        // (0,0).
        if(roleID == 1){
            return new Pair<>(R.drawable.ql_icon_star, R.drawable.ql_icon_star_fang);
        }else if(roleID == 2){
            return new Pair<>(R.drawable.ql_icon_tea, R.drawable.ql_icon_tea_fang);
        }else if(roleID == 3){
            return new Pair<>(R.drawable.ql_icon_tuan_png, R.drawable.ql_icon_club_fang);
        }else if(roleID == 4){
            return new Pair<>(R.drawable.ql_icon_hui, R.drawable.ql_icon_hui_fang);
        }
        return new Pair<>(0,0);
    }

    /**
     * 清除头像缓存并重新请求用户基本信息
     */
    private void cleanHead() {
        // Removes both the full and the thumbnail head files for this user, then requests basic
        // info with a null second argument.
        String mHeadFileId = YFileHelper.getHeadFileId(mUserID);
        YFileHelper.delFileById(mHeadFileId);
        YFileHelper.delThumbFileById(mHeadFileId);
        YueyunClient.getFriendService().reqUserBasicInfo(mUserID, null);
    }

    @Override
    public void handleUserExtraInfo(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // The data is cast to UserEntity; a null entity leaves every view unchanged.
            UserEntity userEntity = (UserEntity)uiData.getData();
            if(userEntity!=null){
                ivUserRole.setImageResource(getRoleIcon(userEntity.getUserDefaultRole()).first);
                tvSignature.setText(userEntity.getSignature());
                ivUserSex.setImageResource((userEntity.getSexFlag() == FriendDefine.FRIEND_SEX_MALE)?R.drawable.ql_icon_man:R.drawable.ql_icon_woman);
                // Roles and hobbies arrive as comma-separated strings; "1,3" becomes two role
                // icons, one per entry.
                if(!TextUtils.isEmpty(userEntity.getUserAllRole())){
                    String [] AllUserRole = userEntity.getUserAllRole().split(",");
                    userAllRole(AllUserRole);
                }

                if(!TextUtils.isEmpty(userEntity.getHobby())){
                    String[] AllLable = userEntity.getHobby().split(",");
                    userAllHobby(AllLable);
                }
            }
        }
    }

    /**
     * 添加用户所有角色
     * @param chars
     */
    public void userAllRole(String[] chars){
        // Each entry must parse as an integer, or parseInt throws NumberFormatException. Views are
        // appended, so every call adds icons after any already present.
        for (int i = 0; i < chars.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams roleIconPm = new LinearLayout.LayoutParams(Px2Dp(this,16),Px2Dp(this,16));
            imageView.setLayoutParams(roleIconPm);
            // The margins still take effect after setLayoutParams because the view holds this same
            // params object.
            roleIconPm.setMargins(Px2Dp(this,3),0,Px2Dp(this,3),0);
            imageView.setImageResource(getRoleIcon(Integer.parseInt(chars[i])).second);
            llUserAllRole.addView(imageView);
        }
    }

    /**
     * 用户兴趣标签
     * @param chars
     */
    public void userAllHobby(String[] chars){
        for (int i = 0; i < chars.length; i++) {
            // One random index picks the colour and the background together, so the label colours
            // can differ each time the screen opens.
            int ran = mRandom.nextInt(5);

            TextView hobbytv = new TextView(this);
            // Each label is a fixed 52 dp wide, and its height wraps the text.
            LinearLayout.LayoutParams hobbytvPm = new LinearLayout.LayoutParams(Px2Dp(this,52),LinearLayout.LayoutParams.WRAP_CONTENT);
            hobbytvPm.setMargins(Px2Dp(this,3),0,Px2Dp(this,3),0);
            hobbytv.setTextColor(ContextCompat.getColor(this,lablecolor[ran]));
            hobbytv.setPadding(0,Px2Dp(this,3),0,Px2Dp(this,3));
            hobbytv.setTextSize(10);
            hobbytv.setGravity(Gravity.CENTER);
            hobbytv.setBackgroundResource(lableBg[ran]);
            hobbytv.setText(chars[i]);
            hobbytv.setLayoutParams(hobbytvPm);
            llHobby.addView(hobbytv);
        }
    }

    @Override
    public void handleUserBasicInfo(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            UserEntity userEntity = (UserEntity)uiData.getData();
            if(userEntity!=null){
                tvUserName.setText(userEntity.getUserName());
                // An isAttention of 0 shows the red follow button, and any other value shows the
                // followed style; onClick later reads this label to choose follow or unfollow.
                if(userEntity.getIsAttention() == 0){
                    tvAttention.setText(getString(R.string.str_attention));
                    tvAttention.setTextColor(ContextCompat.getColor(this,R.color.color_F9395C));
                    tvAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_unattention_btn_bg));
                }else{
                    tvAttention.setText(getString(R.string.alreadyAttenton));
                    tvAttention.setTextColor(ContextCompat.getColor(this,R.color.color_8C8C8C));
                    tvAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
                }
            }

        }
    }


    @Override
    public void handleAddFriend(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
               ToastUtil.showMessage(R.string.add_friend_success);
        }
    }

    @Override
    public void handleAttentionUser(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // The data is cast to a pair whose second value is the action code that was sent:
            // PLAY_ATTENTION switches to the followed style, and any other code switches back to
            // the follow button.
            Pair<Integer,Integer> uid = (Pair<Integer,Integer>) uiData.getData();
            int source = uid.second;
            ToastUtil.showMessage(getString(source == PLAY_ATTENTION?R.string.attention_success:R.string.str_cancle_about));
            if(source == PLAY_ATTENTION){
                tvAttention.setText(getString(R.string.alreadyAttenton));
                tvAttention.setTextColor(ContextCompat.getColor(this,R.color.color_8C8C8C));
                tvAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_attention_btn_bg));
            }else{
                tvAttention.setText(getString(R.string.str_attention));
                tvAttention.setTextColor(ContextCompat.getColor(this,R.color.color_F9395C));
                tvAttention.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_unattention_btn_bg));
            }
        }
    }

    @Override
    public void handleDeleteFriendRsp(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            // After a delete, the button goes back to the add-friend text, so the next tap sends a
            // friend request instead of opening a chat.
            tvAddFriend.setText(getString(R.string.str_add_friend));
            tvAddFriend.setTextColor(ContextCompat.getColor(this,R.color.text_color_white));
            tvAddFriend.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_get_phone_code));
            ToastUtil.showMessage(R.string.del_friend_success);
        }
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_infor;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_img_event_layout){
            finish();
        }else if(v.getId() == R.id.tv_add_friend){
            // The label decides the action: the send-message label opens a single chat with the id
            // as a string, and any other label sends a friend request.
            if(tvAddFriend.getText().equals(getString(R.string.str_send_message))){
                SingleChatActivity.jump(this, String.valueOf(mUserID));
            }else{
                mPresenter.reqAddFriend(mUserID);
            }
        }else if(v.getId() == R.id.tv_attention) {
            // If the label reads "already followed", cancel code 2 is sent; otherwise follow code
            // 1 is sent.
            mPresenter.reqAttentionUser(mUserID,tvAttention.getText().equals(getString(R.string.alreadyAttenton)) ? PLAY_CANCLE_ATTENTION : PLAY_ATTENTION);
        }else if(v.getId() == R.id.right_img_event_layout){
            DialogUtil.showMenuDialog(this, new DialogUtil.DialogParams(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFriend is checked once for the menu label and again on tap, so the action
                    // follows the friendship state at the moment of the tap.
                    if(mPresenter.isFriend(mUserID)){
                        mPresenter.reqDeleteFriend(mUserID);
                    }else{
                        mPresenter.reqAddFriend(mUserID);
                    }
                }
            },getString(mPresenter.isFriend(mUserID)?R.string.str_delete_friend :R.string.add_friend_title)),true);
        }
    }

    @Override
    public void setPresenter(UserInforContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(int errorCode) {

    }

    // 定义ViewPage的适配器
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
            // The position indexes the string array directly, so it must hold at least getCount
            // entries.
            return  getResources().getStringArray(R.array.user_title)[position];
        }
    }
}
