/*
 * Lists the user's friends from the local database in a RecyclerView with section headers and a
 * side index bar, and opens a friend's profile on tap. mListMember is shared by reference with the
 * adapter, the header decoration and the index bar. FriendAsyncTask refills it in place, both on
 * first load and on each pull-to-refresh. The title's right icon opens a popup for starting a
 * group chat, adding a friend or scanning. Scanning first checks the camera permission, and the
 * permission results are routed through onRequestPermissionsResult to the annotated handlers.
 */
package com.melrivia.minelib.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.imlib.view.CreateGroupActivity;
import com.melrivia.imlib.view.search.SearchFriendResultActivity;
import com.melrivia.minelib.R;
import com.melrivia.minelib.adapter.FriendsListAdapter;
import com.melrivia.minelib.view.ScanActivity;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionNo;
import com.melrivia.qiaole.permission.PermissionYes;
import com.melrivia.qiaole.permission.Rationale;
import com.melrivia.qiaole.permission.RationaleListener;
import com.melrivia.qiaole.widget.IndexBar;
import com.melrivia.qiaole.widget.MessagePopWindow;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.decoration.DividerItemDecorationNew;
import com.melrivia.qiaole.widget.decoration.SuspensionDecorationNew;

import java.util.ArrayList;
import java.util.List;

public class FriendsListActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.OnItemClickListener,MessagePopWindow.PopClickListener{
    private TitleModule titleModule;
    private RecyclerView mRecyclerView;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private SwipeRefreshLayout mSwipeRefreshMemberList;
    private FriendsListAdapter mFriendListAdapter;
    private LinearLayoutManager mLinearManager;
    private SuspensionDecorationNew mDecoration;
    private DividerItemDecorationNew mDividerItemDecoration;
    /**
     * The single list instance handed to the adapter and decoration in initView. It is cleared and
     * refilled, not replaced, so they see the new data.
     */
    private List<UserEntity> mListMember = new ArrayList<>();

    private MessagePopWindow mPopWindow;
    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    private static final int REQ_CODE_PERMISSION_SETTING = 300;
    @Override
    protected void initView() {
        titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_friend));
        titleModule.initActionMode(true, false, true, false, true);
        titleModule.setEvent(this);
        mPopWindow = new MessagePopWindow(this);
        mPopWindow.setPopClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_member_list);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mSwipeRefreshMemberList = (SwipeRefreshLayout) findViewById(R.id.swipRefresh_memberList);
        mSwipeRefreshMemberList.setOnRefreshListener(this);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//hint汉字控件
        mLinearManager = new LinearLayoutManager(this);
        // The decoration and adapter are built over mListMember while it is still empty; they get
        // content once FriendAsyncTask finishes.
        mDecoration = new SuspensionDecorationNew(this, mListMember);
        mDividerItemDecoration=new DividerItemDecorationNew(this, 1);
        mFriendListAdapter = new FriendsListAdapter(this, mListMember);

        mRecyclerView.setLayoutManager(mLinearManager);
        mRecyclerView.setAdapter(mFriendListAdapter);
        mRecyclerView.addItemDecoration(mDecoration);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mFriendListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        // Loads off the main thread; onRefresh runs the same task class.
        new FriendAsyncTask().execute();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.left_img_event_layout){
            finish();
        }else if (v.getId()==R.id.right_img_event_layout){
            // The popup drops down anchored to the title's right icon.
            mPopWindow.showAsDropDown(titleModule.getRightIconLayoutView());
        }
    }

    @Override
    public void onRefresh() {
        new FriendAsyncTask().execute();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mListMember directly, so the adapter must show entries in the list's
        // order. The user id travels under the key USER_ID.
        startActivity(new Intent(this, UserInfoActivity.class).putExtra("USER_ID",mListMember.get(position).getUserId()));
    }

    @Override
    public void popClick(View v) {
        // Each popup item opens its own screen; ids not tested here do nothing.
        if (v.getId()==R.id.relayout1){//发起群聊
            startActivity(new Intent(this, CreateGroupActivity.class));
        }else if (v.getId()==R.id.relayout2){//添加朋友
            startActivity(new Intent(this, SearchFriendResultActivity.class));
        }else if (v.getId()==R.id.relayout4){//扫一扫
            scan();
        }
    }

    private void scan() {
        // With camera permission already held, the scanner opens at once. Otherwise the request
        // path ends in getLocationYes, which opens the same screen.
        if(AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
            startActivity(new Intent(this, ScanActivity.class));
        } else {
            reqCameraPermission();
        }
    }

    private void reqCameraPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(FriendsListActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to AndPermission, which matches requestCode to the
        // @PermissionYes and @PermissionNo methods below.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantedPermissions) {
        startActivity(new Intent(this, ScanActivity.class));
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // A plain denial does nothing. Only a permanent denial brings up the default settings
        // dialog, under request code 300.
        if (AndPermission.hasAlwaysDeniedPermission(FriendsListActivity.this, deniedPermissions)){//去设置中打开权限
            AndPermission.defaultSettingDialog(FriendsListActivity.this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }

    /**
     * Non-static inner class, so onPostExecute can reach the activity's views and list directly.
     */
    class FriendAsyncTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>>{

        @Override
        protected List<UserEntity> doInBackground(List<UserEntity>... params) {
            // Runs on a worker thread, which keeps the database read off the UI thread.
            return YueyunClient.getFriendService().queryAllFriendsFromDb();
        }

        @Override
        protected void onPostExecute(List<UserEntity> result) {
            // The refresh spinner stops on every completion, including a null result.
            mSwipeRefreshMemberList.setRefreshing(false);
            // A null result keeps the previous list on screen.
            if (result!=null){
                // Refilled in place so the adapter, decoration and index bar keep pointing at the
                // current list.
                mListMember.clear();
                mListMember.addAll(result);
                mFriendListAdapter.notifyDataSetChanged();
                mIndexBar.setmSourceDatas(mListMember).invalidate();
                mDecoration.setmDatas(mListMember);
                // Gives the index bar the hint TextView and the layout manager, marks the data as
                // not already sorted, and redraws it.
                mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                        .setNeedRealIndex(false)
                        .setSourceDatasAlreadySorted(false)
                        .setmLayoutManager(mLinearManager)
                        .setmSourceDatas(mListMember).invalidate();
            }
            super.onPostExecute(result);
        }
    }
}
