/*
 * Lists live rooms and lets the user join one or start their own broadcast. The first load fetches
 * a token through the presenter, logs the RTM client in with it, then requests pages of rooms.
 * Each page arrives as room entities plus their channel ids, and the client's channel member
 * counts are written onto the entities before they are appended to the list on the UI thread.
 * pageCount is shared by refresh, load-more and the list handler. Joining or going live first
 * checks camera, microphone and storage permissions, and mPendingPosition records which of the two
 * to do when the permission result arrives.
 */
package com.melrivia.eventlib.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;
import com.livevideo.rtmtutorial.ChatManager;
import com.melrivia.eventlib.R;
import com.melrivia.eventlib.adapter.StartAdapter;
import com.melrivia.eventlib.contract.StartContract;
import com.melrivia.eventlib.presenter.StartPresenter;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.SPUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.EmptyView;

import io.agora.rtc.Constants;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmClient;

import java.util.ArrayList;
import java.util.List;

public class StartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,StartContract.View , BaseQuickAdapter.OnItemClickListener,View.OnClickListener{
    private boolean isFragmentCreate = false;
    /**
     * Keeps the token-and-login sequence in loadData to one run. It is set back to false when the
     * RTM login fails, so a later loadData can start over.
     */
    private boolean isHasLoaded = false;
    private View mView;
    private RecyclerView mRecyclerView;
    private StartAdapter mStartAdapter;
    private List<LiveEntity> list = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyView mEmptyView;
    private StartContract.Presenter mPresenter;
    /**
     * Next live-list page. It is reset to 1 on refresh and on member-count error 102, and set from
     * each response's page plus one.
     */
    private int pageCount = 1;
    private ImageView mIvLive;
    /**
     * Request code for the permission dialog: 1 << 4, which is 16. onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    /**
     * A value of -1 means the pending action is starting an own broadcast. A value of 0 or more is
     * the list position of a room to join once permissions are granted.
     */
    private int mPendingPosition = -1;
    private ChatManager mChatManager;

    @Override
    protected void loadData() {
        if (!isUIVisible || !isFragmentCreate){
            return;
        }
        if (!isHasLoaded){
            isHasLoaded = true;
            // Starts the chain: token request first, then the RTM login in hendleGetToken, then
            // the first list page.
            mPresenter.reqGetToken(String.valueOf(YueyunClient.getSelfId()),2);
        }
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_start,container,false);
            // mPresenter is only set through setPresenter, so this presenter must register itself
            // before loadData below uses it.
            new StartPresenter(this);
            isFragmentCreate = true;
            initView();
            loadData();
        }
        return mView;
    }

    private void initView() {
        mEmptyView = new EmptyView(getContext());
        mIvLive = mView.findViewById(R.id.iv_live_video);
        mRecyclerView = mView.findViewById(R.id.recyclerView_live);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mStartAdapter = new StartAdapter(getContext(),list);
        mRecyclerView.setAdapter(mStartAdapter);
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefresh_live);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter shows this empty view while the list has no items.
        mStartAdapter.setEmptyView(mEmptyView.getView());
        mStartAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mStartAdapter.setOnItemClickListener(this);
        mChatManager = new ChatManager(getContext());
        mChatManager.init();
        mIvLive.setOnClickListener(this);
        // The RTM client comes from ChatManager after init. Token login, member counts and logout
        // all go through it.
        mRtmClient = mChatManager.getRtmClient();
    }

    @Override
    public void hendleGetToken(UIData uiData) {
        if (uiData.isRspError()){
            showError(uiData.getErrorCode());
        }else {
            // The data is a Pair whose second element is the login token. The first element is not
            // read here.
            Pair<Integer,String> pair = (Pair<Integer, String>) uiData.getData();
            String token = pair.second;
            // Rooms are requested, with the current pageCount, only after a successful login. On
            // failure isHasLoaded is cleared so loadData may start over.
            mRtmClient.login(token,String.valueOf(YueyunClient.getSelfId()),new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    SPUtils.put("LIVE_LIST_RTM_LOGIN",false);
                    mPresenter.reqLiveList(pageCount);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.d("TAOTAO","loginFailure:"+errorInfo);
                    isHasLoaded = false;
                }
            });
        }
    }

    @Override
    public void handleLiveList(UIData uiData) {
        if (uiData.isRspError()){
            showError(uiData.getErrorCode());
            mSwipeRefreshLayout.setRefreshing(false);
            mStartAdapter.loadMoreFail();
        }else {
            // The data is a Pair of the page number and a second Pair of room entities and channel
            // ids.
            Pair pair = (Pair) uiData.getData();
            int page = (int) pair.first;
            Pair roomsAndChannels= (Pair) pair.second;
            // Page 1 empties the list before the new rooms arrive. Other pages only finish the
            // load-more state.
            if (page == 1){
                list.clear();
                mStartAdapter.setNewData(list);
                mSwipeRefreshLayout.setRefreshing(false);
            }else {
                mStartAdapter.loadMoreComplete();
            }
            if (roomsAndChannels != null){
                List <LiveEntity> liveEntityList = (List<LiveEntity>) roomsAndChannels.first;
                List<String> channelIds = ( List<String>) roomsAndChannels.second;
                // Example: a response for page 2 makes pageCount 3. The rooms are not added here;
                // getChannelMemberCount appends them once the counts are in, so the notify below
                // runs before they appear.
                pageCount = page +1;
                if (liveEntityList != null){
                    getChannelMemberCount(channelIds,liveEntityList);
                }else {
                    mStartAdapter.loadMoreEnd();
                }
            }else {
                mStartAdapter.loadMoreEnd();
            }
            mStartAdapter.notifyDataSetChanged();
            mEmptyView.setLoadEmpty();
        }
    }

     private RtmClient mRtmClient;
    /**
     * Matches each returned count to rooms by channel id, and a room with no matching count keeps
     * its existing number. The rooms are appended only when the count call succeeds.
     */
    private void getChannelMemberCount(List<String> channelIds, List<LiveEntity> liveEntityList){
        mRtmClient.getChannelMemberCount(channelIds, new ResultCallback<List<RtmChannelMemberCount>>() {
            @Override
            public void onSuccess(List<RtmChannelMemberCount> rtmChannelMemberCounts) {
                FragmentActivity activity = getActivity();
                // A detached fragment has no activity, so the result is dropped.
                if (activity == null) {
                    return;
                }
                // The list and the adapter are changed on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i=0;i<rtmChannelMemberCounts.size();i++){
                            RtmChannelMemberCount rtmChannelMemberCount = rtmChannelMemberCounts.get(i);
                            for (int j =0;j<liveEntityList.size();j++){
                                LiveEntity liveEntity = liveEntityList.get(j);
                                if (rtmChannelMemberCount.getChannelID().equals(liveEntity.getLiveChannerId())){
                                    liveEntity.setChannerPersonNum(rtmChannelMemberCount.getMemberCount());
                                }
                            }
                        }
                        Log.d("TAOTAO","getChannelMemberCount:"+String.valueOf(liveEntityList));
                        list.addAll(liveEntityList);
                        mStartAdapter.notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Error code 102 starts over from a fresh token at page 1. Other errors are only
                // logged, and this page's rooms are not added.
                if (errorInfo.getErrorCode() == 102){
                    pageCount = 1;
                    mPresenter.reqGetToken(String.valueOf(YueyunClient.getSelfId()),2);
                }
                Log.d("TAOTAO","onFailure:"+errorInfo);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageCount = 1;
        // The stored flag chooses between redoing the token and login steps and requesting page 1
        // with the current login.
        boolean isLogin = (boolean) SPUtils.get("LIVE_LIST_RTM_LOGIN",false);
        Log.d("TAOTAO","onRefresh:"+isLogin);
        if (isLogin){
            mPresenter.reqGetToken(String.valueOf(YueyunClient.getSelfId()),2);
        }else {
            mPresenter.reqLiveList(pageCount);
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Asks for the page the last list response set.
        mPresenter.reqLiveList(pageCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAOTAO","logout");

        // Logs the RTM client out each time the fragment resumes. The null check covers a client
        // that has not been set yet.
        if (mRtmClient != null){
            mRtmClient.logout(null);
        }


    }

    @Override
    public void showError(int errorCode) {
    }

    @Override
    public void setPresenter(StartContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Joining a room needs the permissions first. If the dialog must be shown, the tapped
        // position is kept for later.
        checkPermission(position);
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(getContext()
                , permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Joins the tapped room as CLIENT_ROLE_AUDIENCE, passing its channel id and the broadcaster id as a
     * string.
     */
    private void joinLiveRoom(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CLIENT_ROLE", Constants.CLIENT_ROLE_AUDIENCE);
        bundle.putString("CHANNERID",list.get(position).getLiveChannerId());
        bundle.putString("BROADCASTER",String.valueOf(list.get(position).getLiveUserId()));
        ActivityRouter.jump(getContext(), "com.dravivan.app.login.view.LiveVideoActivity",bundle);
    }

    /**
     * Opens the live screen as CLIENT_ROLE_BROADCASTER with no channel, so it starts a broadcast of the
     * user's own.
     */
    private void startOwnLive() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CLIENT_ROLE", Constants.CLIENT_ROLE_BROADCASTER);
        ActivityRouter.jump(getContext(), "com.dravivan.app.login.view.LiveVideoActivity",bundle);
    }

    /**
     * All three must be granted before either live action runs.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void requestPermissions() {
        // Calls the fragment's own requestPermissions, so the answer is delivered to this
        // fragment's onRequestPermissionsResult.
        requestPermissions(PERMISSIONS, PERMISSION_REQ_CODE);
    }

    /**
     * Joins at once when every permission is held. Otherwise it records the position and asks,
     * leaving the join to the result callback.
     */
    private void checkPermission(int position) {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            joinLiveRoom(position);
        } else {
            mPendingPosition = position;
            requestPermissions();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_live_video){
            checkPermission();
            Log.d("TAOTAO","checkPermission  onClick");
        }
    }

    /**
     * Same check for the own-broadcast button. Setting mPendingPosition to -1 makes the result
     * callback start a broadcast instead of joining a room.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            Log.d("TAOTAO","checkPermission  granted");
            startOwnLive();
        } else {
            Log.d("TAOTAO","checkPermission  else");
            mPendingPosition = -1;
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only PERMISSION_REQ_CODE is handled. Every result must be granted before the live
        // screen opens, otherwise a toast asks for the permissions.
        switch (requestCode) {
            case PERMISSION_REQ_CODE: {
                boolean granted = true;
                // Stops at the first denied result.
                for (int result : grantResults) {
                    granted = (result == PackageManager.PERMISSION_GRANTED);
                    if (!granted) break;
                }

                if (granted) {
                    // mPendingPosition selects the action that asked for the permissions.
                    if (mPendingPosition >= 0) {
                        joinLiveRoom(mPendingPosition);
                    } else {
                        startOwnLive();
                    }
                } else {
                    toastNeedPermissions();
                }
                break;
            }
        }
    }

    /**
     提示获取相应权限
     */
    private void toastNeedPermissions() {
        ToastUtil.showMessage(getString(R.string.need_necessary_permissions));
    }


}
