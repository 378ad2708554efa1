/*
 * Runs one live-video room for either a broadcaster or an audience member, picked by the
 * KEY_CLIENT_ROLE intent extra, using the RTC engine for video and an RTM client for chat, channel
 * attributes and peer messages. A broadcaster types a title and taps start; startLive sends the
 * live info, handleSetLiveInfo gets back the channel id, and hendleGetToken then joins RTC, starts
 * publishing, logs in to RTM and joins the RTM channel. An audience member gets the channel id
 * from the intent and asks for both tokens during onCreate. The two roles use RTM peer messages to
 * request, offer, accept or refuse a second video stream, shown in mVcAudience.
 */
package com.dravivan.app.login.view;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.login.adapter.LiveApplyAdapter;
import com.dravivan.app.login.adapter.MessageAdapter;
import com.dravivan.app.login.contract.LiveContract;
import com.dravivan.app.login.presenter.LivePresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.livevideo.model.MessageBean;
import com.livevideo.rtmtutorial.ChatManager;
import com.livevideo.ui.VideoGridContainer;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.util.SPUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.RoundImageView;
import com.melrivia.qiaole.widget.dialog.CommentDailog;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.melrivia.qiaole.widget.headview.HeadView;
import com.ypx.imagepicker.bean.ImageItem;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE;
import static io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER;

/**
 * Acts as the presenter's view, as the click target for every tappable control, and as the
 * item-click target for the applicant list. RTC callbacks arrive through overridden
 * LiveBaseActivity methods and RTM callbacks through the two inner listener classes; every
 * callback that touches views switches to the UI thread first.
 */
public class LiveVideoActivity extends LiveBaseActivity implements LiveContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private ImageView mIvBack;
    private RoundImageView mIvChangeImg;
    private EditText mEdLiveTitle;
    private TextView mTvStartLive,mEdContent,mTvUserName,mTvLookNum,mTvAttention;
    private ImageView mIvEdLive, mIvClose, mIvChangeCamera, mIvChangeCameraLiving,mIvPrise;
    /**
     * Cover image picked in onChooseCropComplete; startLive uploads it only when it is non-null.
     */
    private ImageItem mImgItem;
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private VideoGridContainer mVideoGridContainer,mVcAudience;
    private LiveContract.Presenter mPresenter;
    /**
     * Either CLIENT_ROLE_BROADCASTER or CLIENT_ROLE_AUDIENCE, read once in initView and used for
     * every later layout and flow decision.
     */
    private int mRole;
    /**
     * mUserId is always the broadcaster's id: the BROADCASTER extra for an audience, the user's
     * own id once handleSetLiveInfo succeeds for a broadcaster. mChannerId is the room's channel
     * id, used for both RTC and RTM.
     */
    private String  mUserId,mChannerId;
    private RelativeLayout mRlAudience,mRlUser,mRlReplyList;
    private LinearLayout mLlButtom,mRlRtm;
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private RecyclerView mRecycleViewRtm,mRecyclerViewApplyList;
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;
    private RtmMessage mRtmmessage;
    private RtmClientListener mClientListener;
    /**
     * Chat rows backing mMessageAdapter; rows are only appended, so each insert notifies the last
     * position.
     */
    private List<MessageBean> mMessageBeanList = new ArrayList<>();
    /**
     * Peer ids of users who sent a type-1 peer message, shown to the broadcaster;
     * setChannelAttribute clears it whenever interaction is toggled.
     */
    private List<Integer> listApply=new ArrayList<>();
    private LiveApplyAdapter mLiveApplyAdapter;
    private MessageAdapter mMessageAdapter;
    private ChatManager mChatManager;
    private HeadView mHeadView;
    private ImageView mIvHudong,mIvVcClose,mIvLianxian,mIvLiveClose;
    /**
     * Tags passed to reqGetToken and returned as pair.first in hendleGetToken, so the reply is
     * routed to the RTC join or the RTM login.
     */
    private final int RTC=1,RTM=2;
    /**
     * Values passed to reqSendLiveState when the live starts and ends.
     */
    private final int STARTLIVE=0,ENDLIVE=1;
    private LinearLayout mLlAudience;
    private CommentDailog mCommentDailog;
    /**
     * Uid of the remote stream last placed in the main grid by renderRemoteUser.
     */
    private int mUid;
    /**
     * OPEN_INTER and CLOSE_INTER are the only values written to the enableInteraction channel
     * attribute; the audience compares against CLOSE_INTER alone, so any other value counts as
     * open.
     */
    private String liveTitle,OPEN_INTER="1",CLOSE_INTER="0";
    /**
     * True while this audience member has accepted a link-up and is publishing into mVcAudience;
     * it stops a second accept dialog from opening.
     */
    private boolean haveLianmai=false;
    /**
     * Set in onUserJoined when the broadcaster's uid joins; the delayed check in
     * onJoinChannelSuccess reads it.
     */
    private boolean isLiving=false;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_live_video;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole broadcast or viewing session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideStatusBar();
        // initRtc and initRtm read mRole and mPresenter, which initView sets, so both must run
        // after initView has run.
        initRtc();
        initRtm();
    }

    @Override
    protected void initView() {
        // LivePresenter is expected to call setPresenter with itself; mPresenter is used on the
        // next lines, so that call must happen inside this constructor.
        new LivePresenter(this);
        mRole=getIntent().getIntExtra("KEY_CLIENT_ROLE",0);
        mUserId=getIntent().getStringExtra("BROADCASTER");
        YLog.d("LIUMENGYUA", "mUserId:" + mUserId);
        // Only an audience member gets a broadcaster id here, so the follow state is only queried
        // for a room being watched.
        if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.reqIsAttentionUser(Integer.parseInt(mUserId));
        }
        mRlAudience=(RelativeLayout) findViewById(R.id.rl_audience);
        mRlUser=(RelativeLayout) findViewById(R.id.rl_user);
        mRlRtm=(LinearLayout) findViewById(R.id.rl_audience_rtm);
        mTvStartLive = (TextView) findViewById(R.id.tv_star_video);
        mTvUserName=(TextView) findViewById(R.id.tv_userName);
        mTvLookNum=(TextView) findViewById(R.id.tv_look_num);
        mTvAttention=(TextView) findViewById(R.id.tv_attention);
        mTvAttention.setOnClickListener(this);
        mHeadView=(HeadView) findViewById(R.id.headView);
        mRecycleViewRtm =(RecyclerView) findViewById(R.id.recyclerView_rtm);
        mEdContent = (TextView)findViewById(R.id.ed_content);
        mIvPrise=(ImageView) findViewById(R.id.iv_prise);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvChangeImg = (RoundImageView) findViewById(R.id.iv_change_img);
        mEdLiveTitle = (EditText) findViewById(R.id.ed_live_title);
        mIvEdLive = (ImageView) findViewById(R.id.iv_edit_live);
        mIvChangeCamera=(ImageView) findViewById(R.id.iv_change_camera);
        mIvClose=(ImageView) findViewById(R.id.iv_live_close);
        mVideoGridContainer = (VideoGridContainer) findViewById(R.id.live_video_grid_layout);
        mLlButtom=(LinearLayout) findViewById(R.id.ll_buttom);
        mIvChangeCameraLiving = (ImageView) findViewById(R.id.iv_change_camera_liveing);
        mIvLianxian = (ImageView) findViewById(R.id.iv_lianxian);
        mLlAudience=(LinearLayout) findViewById(R.id.ll_audience);
        mIvHudong=(ImageView) findViewById(R.id.iv_audience_hudong);
        mIvVcClose=(ImageView) findViewById(R.id.audience_close);
        mVcAudience = (VideoGridContainer) findViewById(R.id.vc_audience);
        mRlReplyList = (RelativeLayout)findViewById(R.id.ll_person_list);
        mIvLiveClose = (ImageView)findViewById(R.id.iv_close);
        mRecyclerViewApplyList = (RecyclerView)findViewById(R.id.rv_person_list);
        mRecyclerViewApplyList.setLayoutManager(new LinearLayoutManager(this));
        mLiveApplyAdapter = new LiveApplyAdapter(this,listApply);
        mRecyclerViewApplyList.setAdapter(mLiveApplyAdapter);
        mLiveApplyAdapter.setOnItemClickListener(this);
        mMessageAdapter=new MessageAdapter(this,mMessageBeanList);
        mRecycleViewRtm.setAdapter(mMessageAdapter);
        mRecycleViewRtm.setLayoutManager(new LinearLayoutManager(this));

        // Chooses the encoder size from the stored index into BusiConstant.VIDEO_DIMENSIONS.
        mVideoDimension = BusiConstant.VIDEO_DIMENSIONS[config().getVideoDimenIndex()];
        // Broadcaster first sees the setup panel (title, cover, start button) and an audience
        // member sees the viewing panel with chat; startLive later switches the broadcaster to the
        // viewing layout.
        mRlAudience.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.GONE:View.VISIBLE);
        mRlUser.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.VISIBLE:View.GONE);
        mRlRtm.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.GONE:View.VISIBLE);
        mTvStartLive.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.VISIBLE:View.GONE);
        mTvAttention.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.GONE:View.VISIBLE);
        mLlAudience.setVisibility(mRole== CLIENT_ROLE_BROADCASTER?View.GONE:View.VISIBLE);
        // Live controls, the link-up video area, the applicant list and its close button stay
        // hidden until the live starts or a link-up happens.
        mLlButtom.setVisibility(View.GONE);
        mVcAudience.setVisibility(View.GONE);
        mRlReplyList.setVisibility(View.GONE);
        mIvVcClose.setVisibility(View.GONE);

        mTvStartLive.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvChangeCamera.setOnClickListener(this);
        mIvChangeImg.setOnClickListener(this);
        mEdContent.setOnClickListener(this);
        mIvChangeCameraLiving.setOnClickListener(this);
        mIvLianxian.setOnClickListener(this);
        mIvHudong.setOnClickListener(this);
        mIvVcClose.setOnClickListener(this);
        mIvLiveClose.setOnClickListener(this);
    }

    /**
     * Shows the broadcaster's avatar and name: the user's own for a broadcaster, otherwise those
     * of mUserId, which must then be a numeric string.
     */
    @Override
    protected void loadData() {
        mHeadView.displayThumbHead(mRole== CLIENT_ROLE_BROADCASTER? YueyunClient.getSelfId():Integer.valueOf(mUserId));
        mTvUserName.setText(mRole== CLIENT_ROLE_BROADCASTER?YueyunClient.getSelfInfo().getUserName():
                YueyunClient.getFriendService().getUserNick(Integer.valueOf(mUserId)));
    }

    /**
     * Broadcaster starts a local camera preview at once under uid 0 so the setup screen shows the
     * camera before any channel exists. An audience member only requests an RTC token here;
     * joining waits for hendleGetToken.
     */
    private void initRtc() {
        rtcEngine().setClientRole(mRole);
        if (mRole == CLIENT_ROLE_BROADCASTER) {
            SurfaceView local = RtcEngine.CreateRendererView(getApplicationContext());
            rtcEngine().enableVideo();
            rtcEngine().setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            rtcEngine().startPreview();
            mVideoGridContainer.addUserVideoSurface(0, local, true);
        }else {
            mChannerId=getIntent().getStringExtra("CHANNERID");
            mPresenter.reqGetToken(mChannerId,String.valueOf(YueyunClient.getSelfId()),RTC);
        }
    }

    /**
     * Registers the RTM client listener with the shared ChatManager; onDestroy unregisters it.
     * Only the audience requests the RTM token now, because a broadcaster's channel id exists only
     * after handleSetLiveInfo.
     */
    private void initRtm(){
        mChatManager =application().getChatManager();
        mRtmClient = mChatManager.getRtmClient();
        mClientListener = new MyRtmClientListener();
        mChatManager.registerListener(mClientListener);
        if (mRole == CLIENT_ROLE_AUDIENCE) {
            // An empty channel name is sent for the RTM token, unlike the RTC request, which
            // carries the channel id.
            mPresenter.reqGetToken("",String.valueOf(YueyunClient.getSelfId()),RTM);
        }
    }


    @Override
    public void showError(int error) {
        showErrorMsg(error);
    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Routes every tappable control by view id.
     */
    @Override
    public void onClick(View v) {
        // Back and the live-room close both stop publishing before leaving; iv_live_close, shown
        // before the live starts, only finishes.
        if (v.getId() == R.id.iv_back) {
            stopBroadcast();
            finish();
        }else if (v.getId() == R.id.iv_close) {
            stopBroadcast();
            finish();
        }else if (v.getId() == R.id.iv_live_close) {
            finish();
        }else if (v.getId() == R.id.tv_star_video) {
            startLive();
        }else if (v.getId() == R.id.iv_change_camera || v.getId() == R.id.iv_change_camera_liveing) {
            rtcEngine().switchCamera();
        }else if(v.getId() == R.id.audience_close){
            stopBroadcast();
            mVcAudience.setVisibility(View.GONE);
            mIvVcClose.setVisibility(View.GONE);
            haveLianmai=false;
        }else if(v.getId() == R.id.iv_change_img){
            DialogUtil.showMenuDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view.getId()==R.id.item1){
                        choosePhotoAndCrop();
                    }else if(view.getId()==R.id.item2){
                        if(AndPermission.hasPermission(LiveVideoActivity.this,Manifest.permission.CAMERA)&&
                                AndPermission.hasPermission(LiveVideoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            takePhotoAndCrop();
                        }else {
                            reqCameraPermission();
                        }
                    }
                }
            },true,getString(R.string.phone_album),getString(R.string.take_picture));
        }else if (v.getId() == R.id.ed_content) {
            // Sends a chat line typed in the dialog. The text gets a leading colon, is wrapped by
            // reqSendRtmTextMsg with the sender's name, and is sent to the channel; the row is
            // marked as the owner's when liveTitle is set, which only happens for a broadcaster
            // who started a live.
            mCommentDailog = new CommentDailog("写下您的感受:", "", new CommentDailog.SendBackListener() {
                @Override
                public void sendBack(String input) {
                    String peerMessage = ":"+input;
                    final MessageBean messageBean = new MessageBean(String.valueOf(YueyunClient.getSelfId()), peerMessage, false);
                    messageBean.setOwer(!TextUtils.isEmpty(liveTitle)?true:false);
                    String value = YueyunClient.getAuthService().reqSendRtmTextMsg(YueyunClient.getSelfInfo().getUserName(),
                            peerMessage);
                    sendChannelMessage(messageBean,value);
                    mCommentDailog.dismiss();
                }
            });
            mCommentDailog.show(getSupportFragmentManager(), "dialog");
        }else if (v.getId() == R.id.iv_lianxian) {
            // wasOpen still holds the state before the toggle. Opening shows ql_icon_lianxian
            // and closing shows ql_icon_un_lianxian.
            boolean wasOpen=mIvLianxian.isSelected();
            if(!wasOpen){
                Log.d("TAOTAO","ture:");
                mIvLianxian.setSelected(true);
                setChannelAttribute(true);
            }else {
                Log.d("TAOTAO","false:");
                mIvLianxian.setSelected(false);
                setChannelAttribute(false);
            }
            // Example: selected was false, the tap opens interaction and the icon becomes
            // ql_icon_lianxian.
            mIvLianxian.setImageResource(wasOpen?R.drawable.ql_icon_un_lianxian:R.drawable.ql_icon_lianxian);
        }else if (v.getId() == R.id.iv_audience_hudong) {
            // Audience side: the button is selected only while the enableInteraction attribute is
            // open, as getChannelAttributes sets it, so taps do nothing while interaction is
            // closed. When open, the getLianxian text goes to the broadcaster as a peer message.
            boolean interactionOpen=mIvHudong.isSelected();
            if(interactionOpen){
                mRtmmessage.setText(YueyunClient.getAuthService().getLianxian());
                mRtmClient.sendMessageToPeer(mUserId, mRtmmessage, null, null);
                mIvHudong.setImageResource(R.drawable.ql_icon_lianxian);
            }
        }else if (v.getId() == R.id.tv_attention) {
            // Chooses unfollow when the label matches the followed text that handleIsAttentionUser
            // shows for a nonzero state, otherwise follow.
            if(!TextUtils.isEmpty(mUserId)){
                if("已关注".equals(mTvAttention.getText().toString())){
                    mPresenter.reqAttentionUser(Integer.parseInt(mUserId),FriendConstant.USER_CANCLE_ATTENTION);
                }else
                    mPresenter.reqAttentionUser(Integer.parseInt(mUserId),FriendConstant.USER_ATTENTION);
            }
        }
    }



    /**
     * Runs after a follow or unfollow request and asks for the follow state again, so the label
     * comes from the server rather than from the tap.
     */
    @Override
    public void handleAttentionUser() {
        if(!TextUtils.isEmpty(mUserId)){
            mPresenter.reqIsAttentionUser(Integer.parseInt(mUserId));
        }
    }

    /**
     * State 0 shows the follow prompt; any other value shows the followed label.
     */
    @Override
    public void handleIsAttentionUser(int attention) {
        mTvAttention.setText(attention== 0? "+ 关注":"已关注");
    }

    /**
     * Broadcaster side: shows or hides the applicant list and writes enableInteraction for the
     * channel; the attribute update is delivered to audience members, whose
     * MyChannelListener.onAttributesUpdated calls getChannelAttributes. The applicant list is
     * cleared on every toggle, so requests made under an earlier setting are dropped.
     */
    public void setChannelAttribute(boolean open) {
        mRlReplyList.setVisibility(open? View.VISIBLE:View.GONE);
        List<RtmChannelAttribute> attributes =new ArrayList<RtmChannelAttribute>();
        RtmChannelAttribute rtmChannelAttribute = new RtmChannelAttribute("enableInteraction",open?OPEN_INTER:CLOSE_INTER);
        attributes.add(rtmChannelAttribute);
        // ChannelAttributeOptions(true) asks RTM to notify channel members of the change.
        mRtmClient.addOrUpdateChannelAttributes(mChannerId, attributes, new ChannelAttributeOptions(true),null);
        listApply.clear();
        mLiveApplyAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a prepared chat text to the RTM channel and appends the row only after the send
     * succeeds, so a failed send leaves no row. It needs both mRtmmessage and mRtmChannel, which
     * exist only after RTM login and createAndJoinChannel.
     */
    private void sendChannelMessage(final MessageBean messageBean, final String content) {
        if (mRtmmessage == null || mRtmChannel == null) {
            ToastUtil.showMessage(getString(R.string.send_msg_failed));
            return;
        }
        mRtmmessage.setText(content);
        Log.e("TAOTAO","sendChannelMessage"+mRtmChannel);
        mRtmChannel.sendMessage(mRtmmessage, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void words) {
                // RTM callbacks can arrive off the main thread, so the list and adapter are
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMessageBeanList.add(messageBean);
                        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
                        mRecycleViewRtm.scrollToPosition(mMessageBeanList.size() - 1);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                final int errorCode = errorInfo.getErrorCode();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only error codes 1 and 2 show a toast; any other failure code is silent.
                        switch (errorCode) {
                            case 1:
                            case 2:
                                ToastUtil.showMessage(getString(R.string.send_msg_failed));
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Broadcaster taps an applicant: sends a reqSpeakState(2, channel) peer message to that user.
     * On the audience side, MyRtmClientListener handles speakState 2 by showing the accept dialog.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mRtmmessage != null) {
            mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(2, mChannerId));
            mRtmClient.sendMessageToPeer(String.valueOf(listApply.get(position)), mRtmmessage, null, null);
        }
    }


    /**
     * Appends a chat or join/leave row on the UI thread; the row is marked as the owner's when the
     * member is the broadcaster. Callers must already be on the UI thread.
     */
    public void freshen(String member, String peerMessage) {
        final MessageBean messageBean = new MessageBean(member, peerMessage, false);
        messageBean.setOwer(mUserId.equals(member)?true:false);
        mMessageBeanList.add(messageBean);
        mMessageAdapter.notifyItemInserted(mMessageBeanList.size() - 1);
        mRecycleViewRtm.scrollToPosition(mMessageBeanList.size() - 1);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: a broadcaster stops publishing and ends the live before finishing; an audience
        // member just finishes. Other keys return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRole == CLIENT_ROLE_BROADCASTER) {
                stopBroadcast();
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * Start button: requires a non-empty title, switches the broadcaster from the setup panel to
     * the live layout and sends the title plus the optional cover. The layout changes before the
     * server replies, so a failed request keeps the live layout on screen.
     */
    private void startLive() {
        liveTitle = mEdLiveTitle.getText().toString();
        if (TextUtils.isEmpty(liveTitle)) {
            ToastUtil.showMessage(getString(R.string.str_live_title));
            return;
        }
        mTvStartLive.setVisibility(View.GONE);
        mRlRtm.setVisibility(View.VISIBLE);
        mRlUser.setVisibility(View.GONE);
        mRlAudience.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.GONE);
        mLlButtom.setVisibility(View.VISIBLE);
        // Cover upload uses getCropPicName() as the file id; null is passed instead of an empty
        // list when no cover was chosen.
        List<FileParam> fileParams=new ArrayList<>();
        if(mImgItem!=null){
            FileParam fileParam=new FileParam();
            fileParam.setFileId(getCropPicName());
            fileParam.setPath(mImgItem.getPath());
            fileParams.add(fileParam);
        }
        mPresenter.reqSetLiveInfo(mImgItem==null?null:fileParams,liveTitle);
    }


    /**
     * Reply to startLive. The data is the new channel id; the user's own id becomes mUserId, and
     * both tokens are requested. The order in which the RTC and RTM replies come back is not
     * fixed, since each is handled on its own in hendleGetToken.
     */
    @Override
    public void handleSetLiveInfo(UIData uiData) {
        Log.d("TAOTAO","handleSetLiveInfo:"+uiData);
        if (uiData.isRspError()) {
            showError(uiData.getErrorCode());
        }else {
            mChannerId=(String) uiData.getData();
            mUserId=String.valueOf(YueyunClient.getSelfId());
            mPresenter.reqGetToken(mChannerId, String.valueOf(YueyunClient.getSelfId()),RTC);
            mPresenter.reqGetToken("", String.valueOf(YueyunClient.getSelfId()),RTM);
        }
    }

    /**
     * Audience check one second after joining RTC: if the broadcaster's uid has not joined
     * (isLiving still false) and the engine's connection state equals 3, the room is reported with
     * ENDLIVE.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed)  {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        if (!TextUtils.isEmpty(mUserId)) {
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRole != CLIENT_ROLE_BROADCASTER&&!isLiving&&rtcEngine().getConnectionState()==3){
                        mPresenter.reqSendLiveState(mChannerId,ENDLIVE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Token reply router. RTC token: join the RTC channel with the user's id as uid; a broadcaster
     * then reports STARTLIVE, starts publishing and writes the closed interaction attribute. RTM
     * token: log in, then on the UI thread create the reusable message object and join the RTM
     * channel.
     */
    @Override
    public void hendleGetToken(UIData uiData) {
        Log.d("TAOTAO","hendleGetToken:"+uiData);
        if (uiData.isRspError()) {
            showError(uiData.getErrorCode());
        }else {
            // Data is a Pair of the RTC or RTM tag passed to reqGetToken and the token string.
            Pair<Integer,String> pair =(Pair<Integer,String>)uiData.getData();
            String token =pair.second;
            if(pair.first==RTC){
                rtcEngine().joinChannel(token, mChannerId, "", YueyunClient.getSelfId());
                if(mRole == CLIENT_ROLE_BROADCASTER){
                    mPresenter.reqSendLiveState(mChannerId,STARTLIVE);
                    startBroadcast();
                    // Opens the live with interaction closed, which also clears the applicant
                    // list.
                    setChannelAttribute(false);
                }
            }else {
                mRtmClient.login(token, String.valueOf(YueyunClient.getSelfId()), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // mRtmmessage is created once here and reused for every outgoing
                                // channel and peer message, so each send overwrites its text
                                // first.
                                mRtmmessage =mRtmClient.createMessage();
                                createAndJoinChannel();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ErrorInfo errorInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("TAOTAO","onFailure:"+String.valueOf(errorInfo));
                                ToastUtil.showMessage(getString(R.string.rtm_login_failed));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Marks the live as running once the broadcaster's uid is seen in the RTC channel; other
     * joining uids are ignored.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        Log.d("TAOTAO","onUserJoined:"+uid);
        if (!TextUtils.isEmpty(mUserId) && uid==Integer.parseInt(mUserId)){
            isLiving=true;
        }
    }

    /**
     * Removes the departed uid's view from both video containers, since the code does not track
     * which one holds it.
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        super.onUserOffline(uid, reason);
        Log.d("TAOTAO","onUserOffline:"+uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteUser(uid);
            }
        });
    }

    /**
     * The broadcaster's stream goes to the main grid; any other uid, such as a linked audience
     * member, goes to the small container, which is made visible first.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TAOTAO","onFirstRemoteVideoDecoded:"+uid);
                if(String.valueOf(uid).equals(mUserId)){
                    renderRemoteUser(uid);
                }else {
                    mVcAudience.setVisibility(View.VISIBLE);
                    renderRemoteOther(uid);
                }
            }
        });
    }

    private void renderRemoteUser(int uid) {
        mUid=uid;
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);
    }

    private void renderRemoteOther(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVcAudience.addUserVideoSurface(uid, surface, false);
    }

    /**
     * Removing from both containers is harmless when the uid is in only one of them.
     */
    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
        mVcAudience.removeUserVideo(uid, false);
    }

    /**
     * Applies the interaction state on the UI thread. Only the first attribute's value is read;
     * null or empty input leaves the button unchanged. Example: value "0" deselects the button and
     * shows the closed icon, so taps are ignored; value "1" selects it.
     */
    public void getChannelAttributes(final List<RtmChannelAttribute> rtmChannelAttributes){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TAOTAO","rtmChannelAttributes:"+String.valueOf(rtmChannelAttributes));
                if(rtmChannelAttributes==null||rtmChannelAttributes.size()==0){
                    return;
                }
                String inter = rtmChannelAttributes.get(0).getValue();
                if (inter.equals(CLOSE_INTER)){
                    mIvHudong.setSelected(false);
                    mIvHudong.setImageResource(R.drawable.ql_icon_livehudon_close);
                }else {
                    mIvHudong.setSelected(true);
                    mIvHudong.setImageResource(R.drawable.ql_icon_un_lianxian);
                }
            }
        });
    }

    /**
     * Creates the RTM channel for mChannerId with MyChannelListener and joins it. On success an
     * audience member fetches the current attributes, because onAttributesUpdated only reports
     * later changes; a broadcaster skips this since it writes the attribute itself.
     */
    private void createAndJoinChannel() {
        mRtmChannel = mRtmClient.createChannel(mChannerId, new MyChannelListener());
        Log.d("TAOTAO","createAndJoinChannel:"+mRtmChannel);
        if (mRtmChannel == null) {
            ToastUtil.showMessage(getString(R.string.join_channel_failed));
            return;
        }
        mRtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("TAOTAO","onSuccess:");
                if (mRole != CLIENT_ROLE_BROADCASTER) {
                    mRtmClient.getChannelAttributes(mChannerId, mChannelAttributesCallback);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TAOTAO","onFailure:");
                        ToastUtil.showMessage(getString(R.string.join_channel_failed));
                    }
                });

            }
        });
    }

    /**
     * Result of getChannelAttributes after an audience member joins; a failure is only logged, so
     * the interaction button keeps its initial state.
     */
    private ResultCallback<List<RtmChannelAttribute>> mChannelAttributesCallback = new ResultCallback<List<RtmChannelAttribute>>() {
        @Override
        public void onSuccess(final List<RtmChannelAttribute> rtmChannelAttributes) {
            YLog.d("TAOTAO","mChannelAttributesCallback  onSuccess rtmChannelAttributes:"+rtmChannelAttributes.toString());
            getChannelAttributes(rtmChannelAttributes);
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
            Log.d("TAOTAO","mChannelAttributesCallback onFailure errorInfo:"+errorInfo.toString());
        }
    };

    @Override
    public void handleSetLiveState(UIData uiData) {
        uiData.isRspError();
    }

    /**
     * Publishes the user's own camera. A broadcaster's view goes to the main grid; an audience
     * member who accepted a link-up goes into the small mVcAudience container.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(YueyunClient.getSelfId(), true);
        if (mRole == CLIENT_ROLE_BROADCASTER){
            mVideoGridContainer.addUserVideoSurface(YueyunClient.getSelfId(), surface, true);
        }else {
            mVcAudience.addUserVideoSurface(YueyunClient.getSelfId(), surface, true);
        }
    }

    /**********RTC**************/
    private void stopBroadcast() {
        // Switches back to audience role and removes the user's own view from the container
        // matching mRole. Only a broadcaster reports ENDLIVE, so a linked audience member ending a
        // link-up does not end the room.
        rtcEngine().setClientRole(CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(YueyunClient.getSelfId(), true);
        if (mRole == CLIENT_ROLE_BROADCASTER){
            mVideoGridContainer.removeUserVideo(YueyunClient.getSelfId(), true);
            mPresenter.reqSendLiveState(mChannerId,ENDLIVE);
        }else {
            mVcAudience.removeUserVideo(YueyunClient.getSelfId(), true);
        }
    }

    /*******RTM********/
    class MyRtmClientListener implements RtmClientListener {
        /**
         * Reconnecting only shows a toast; an aborted connection ends the activity with
         * RESULT_FIRST_USER so the caller can see the account went offline.
         */
        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_RECONNECTING:
                            ToastUtil.showMessage(getString(R.string.reconnecting));
                            break;
                        case RtmStatusCode.ConnectionState.CONNECTION_STATE_ABORTED:
                            ToastUtil.showMessage(getString(R.string.account_offline));
                            setResult(Activity.RESULT_FIRST_USER);
                            finish();
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
            // Peer message from one user. getAudioState parses the text into a message type and
            // speak state; text it cannot parse yields null and is ignored.
            YLog.d("TAOTAO","onMemberLeft   member:"+rtmMessage.getText()+"  peerId:"+peerId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Pair<Integer, Integer> pair = YueyunClient.getAuthService().getAudioState(rtmMessage.getText());
                        Log.d("TAOTAO","pair"+pair);
                        if(pair==null){
                            return;
                        }
                        Integer msgType = pair.first;
                        Integer speakState = pair.second;
                        // Type 1 is an applicant request: the sender's id is added to the
                        // broadcaster's list. peerId must be numeric for Integer.valueOf.
                        if(msgType==1){
                            listApply.add(Integer.valueOf(peerId));
                            mLiveApplyAdapter.notifyDataSetChanged();
                        }else if(msgType==2){
                            switch (speakState) {
                                case 1:
                                    Log.d("TAOTAO","aBody:"+speakState);
                                    break;
                                case 2:
                                    // Speak state 2 is the broadcaster's offer, sent from
                                    // onItemClick. The dialog opens only while no link-up is
                                    // active.
                                    if (!haveLianmai) {
                                        DialogUtil.showLiveSpaekDialog(LiveVideoActivity.this, new DialogUtil.DialogParams("主播连麦", peerId, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Accepting starts publishing into the small
                                                // container; declining replies to the broadcaster
                                                // with reqSpeakState(4, channel), which the receiver
                                                // handles in case 4.
                                                if (v.getId() == R.id.dialog_sure_btn) {
                                                    startBroadcast();
                                                    haveLianmai = true;
                                                    mVcAudience.setVisibility(View.VISIBLE);
                                                    mIvVcClose.setVisibility(View.VISIBLE);
                                                } else if (v.getId() == R.id.dialog_cancel_btn) {
                                                    mRtmmessage.setText(YueyunClient.getAuthService().reqSpeakState(4, mChannerId));
                                                    mRtmClient.sendMessageToPeer(mUserId, mRtmmessage, null, null);
                                                    haveLianmai = false;
                                                }
                                            }
                                        }));
                                    }
                                    break;
                                // State 4 is the decline sent from the dialog; it shows the
                                // decliner's nickname with a refusal message.
                                case 4:
                                    ToastUtil.showMessage(YueyunClient.getFriendService().getUserNick(Integer.valueOf(peerId)) + "拒绝连麦");
                                    Log.d("TAOTAO","拒绝连麦");
                                    break;
                            }
                        }
                    }
                });
        }
    }

    /**
     * Channel-level events for the joined RTM room: viewer count, interaction attribute changes,
     * join/leave rows and chat messages.
     */
    class MyChannelListener implements RtmChannelListener {
        /**
         * Shows the member count given by RTM, followed by the view-count suffix.
         */
        @Override
        public void onMemberCountUpdated(final int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvLookNum.setText(i + "人次观看");
                }
            });
            YLog.d("TAOTAO","onMemberCountUpdated  i:"+i);
        }

        @Override
        public void onAttributesUpdated(final List<RtmChannelAttribute> list) {
            // Only the audience reacts to attribute changes; the broadcaster is the one writing
            // them.
            if (mRole!=CLIENT_ROLE_BROADCASTER) {
                getChannelAttributes(list);
            }
            YLog.d("TAOTAO","onAttributesUpdated  listkey:"+list.get(0).getKey()+"  listvalue:"+list.get(0).getValue());
        }

        /**
         * Join and leave events become chat rows through freshen, with the member's user id as
         * sender.
         */
        @Override
        public void onMemberJoined(final RtmChannelMember member) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("TAOTAO","onMemberJoined   member:"+String.valueOf(member));
                    freshen(member.getUserId(), "进入直播间");
                }
            });
        }

        @Override
        public void onMemberLeft(final RtmChannelMember member) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("TAOTAO","onMemberLeft   member:"+String.valueOf(member));
                    freshen(member.getUserId(), "离开直播间");
                }
            });
        }

        /**
         * Chat text is unwrapped with getRtmMsg; a null result means the text was not a chat
         * message and no row is added.
         */
        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember fromMember) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YLog.d("TAOTAO","onMessageReceived  message:"+rtmMessage.getText()+"   fromMember:"+String.valueOf(fromMember));
                    String account = fromMember.getUserId();
                    Pair<Integer, String> pair = YueyunClient.getAuthService().getRtmMsg(rtmMessage.getText());
                    if(pair!=null){
                        freshen(account,pair.second);
                    }
                }
            });
        }
    }

    /**********图片选择处理***********/
    @Override
    protected void onChooseCropComplete(ImageItem imageItem) {
        // A null pick keeps the earlier cover; otherwise the item is stored for startLive and
        // previewed, showing ql_icon_changeface if loading fails.
        super.onChooseCropComplete(imageItem);
        if (imageItem != null) {
            mImgItem = imageItem;
            Glide.with(this).load(imageItem.path).error(R.drawable.ql_icon_changeface).into(mIvChangeImg);
        }
    }

    /**
     * Every exit path here goes through finish, so stats are cleared on each of them.
     */
    @Override
    public void finish() {
        super.finish();
        statsManager().clearAllData();
    }


    /**
     * Releases RTM in order: leave and release the channel, store the LIVE_LIST_RTM_LOGIN
     * preference, log out, unregister the listener. Then it drops this activity's RTC event
     * handler and leaves the RTC channel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if(mRtmClient!=null){
            SPUtils.put("LIVE_LIST_RTM_LOGIN",true);
            mRtmClient.logout(null);
        }
        if (mClientListener != null && mChatManager != null) {
            mChatManager.unregisterListener(mClientListener);
        }
        // The handler is removed before leaving so no RTC callback reaches this destroyed
        // activity.
        removeRtcEventHandler(this);
        rtcEngine().leaveChannel();
    }



}
