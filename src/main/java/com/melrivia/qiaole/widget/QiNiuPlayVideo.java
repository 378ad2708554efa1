/*
 * Plays one looping video in a PLVideoTextureView with a cover image, a play icon and a progress
 * bar laid over it. startVideo only sets the source, passed through OkHttpUtils.getVideoForQiNiu,
 * and playback begins when the player reports onPrepared. Info callbacks refresh the progress bar
 * and hide the cover once rendering starts. A tap shorter than a second toggles pause and play,
 * showing or hiding the play icon to match. stopVideo pauses, and detaching from the window stops
 * playback.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 七牛云 播放视频
 */

public class QiNiuPlayVideo extends RelativeLayout implements PLOnPreparedListener,PLOnInfoListener,PLOnVideoSizeChangedListener,
        PLOnBufferingUpdateListener,PLOnCompletionListener,PLOnErrorListener,PLOnVideoFrameListener,PLOnAudioFrameListener {

    /**
     * Visible until an info event with code 10002 or 10004 hides it; nothing here shows it again.
     */
    private ImageView mIvVideoCover;
    private Context mContext;
    private PLVideoTextureView mPlVideoView;
    private ImageView mIvPlay;
    private ProgressBar mProgress;

    public QiNiuPlayVideo(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public QiNiuPlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }
    /**
     * Used by both constructors; it inflates into this view, so the child lookups search this
     * layout, and it registers this object for every player callback.
     */
    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.item_qi_niu_play_video_item, this);
        mPlVideoView = (PLVideoTextureView) inflate.findViewById(R.id.plVideoView);
        mIvPlay= (ImageView) inflate.findViewById(R.id.iv_play);
        mIvVideoCover= (ImageView) inflate.findViewById(R.id.iv_video_cover);
        mProgress= (ProgressBar) inflate.findViewById(R.id.progress);

        // Looping makes the player restart the clip at its end, so playback continues until it is
        // paused or stopped.
        mPlVideoView.setLooping(true);
        mPlVideoView.setOnPreparedListener(this);
        mPlVideoView.setOnInfoListener(this);
        mPlVideoView.setOnVideoSizeChangedListener(this);
        mPlVideoView.setOnBufferingUpdateListener(this);
        mPlVideoView.setOnCompletionListener(this);
        mPlVideoView.setOnErrorListener(this);
        mPlVideoView.setOnVideoFrameListener(this);
        mPlVideoView.setOnAudioFrameListener(this);

    }

    /**
     * Hides the play icon before loading; the player is started later in onPrepared, not here.
     */
    public void startVideo(String path){
        if(mPlVideoView!=null){
            mIvPlay.setVisibility(GONE);
            mPlVideoView.setVideoPath(OkHttpUtils.getVideoForQiNiu(path));
        }

    }

    /**
     * Pauses rather than releasing the player, so a later tap can resume it through start.
     */
    public void stopVideo(){
        if (mPlVideoView != null) {
            mIvPlay.setVisibility(VISIBLE);
            mPlVideoView.pause();
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        // Ends playback when the view leaves the window, before the superclass handles the detach;
        // the icon is reset so it shows if the view is attached again.
        if (mPlVideoView != null) {
            mIvPlay.setVisibility(VISIBLE);
            mPlVideoView.stopPlayback();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Loads the cover through Glide after OkHttpUtils.getPhotoZoomForQiNiu; it stays visible under
     * the player until the info events below hide it.
     */
    public void setCover(String cover) {
        if(mIvVideoCover!=null){
            Glide.with(mContext)
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(cover))
                    .into(mIvVideoCover);
        }
    }

    @Override
    public void onPrepared(int i) {
        YLog.d("LMYU","onPrepared:"+i);
        // Starting here is what begins playback once startVideo has set the path.
        mPlVideoView.start();
    }

    @Override
    public void onInfo(int i, int i1) {
        if(mProgress!=null){
            // The bar is refreshed only when an info event arrives, not on a timer; duration and
            // position are cast to int, so a duration of 15000 with position 4200 fills it to 28
            // percent.
            mProgress.setMax((int) mPlVideoView.getDuration());
            mProgress.setProgress((int) mPlVideoView.getCurrentPosition());
        }

        // Only 10002 and 10004 change the view, both by hiding the cover; the other listed codes
        // are only logged with i1 where shown, and any other code is ignored.
        switch (i){
            case 200:
                //已成功连接服务器。
                Log.i("LMYU", "Connected !");
                break;

            case 3:
                Log.i("LMYU", "Response: ");
                break;

            case 10002:
                //隐藏封面
                mIvVideoCover.setVisibility(GONE);
                break;

            case 10004:
                //视频帧渲染,隐藏封面
                Log.i("LMYU", "video frame rendering, ts = " + i1);
                mIvVideoCover.setVisibility(GONE);

                break;

            case 10005:
                //音频帧渲染
                Log.i("LMYU", "audio frame rendering, ts = " + i1);
                break;

            case 10003:
                //视频GOP时长返回
                Log.i("LMYU", "Gop Time: " + i1);
                break;

            case 20001:
                //updateStatInfo
                Log.i("LMYU", "updateStatInfo");
                break;

            case 20002:
                //updateStatInfo
                Log.i("LMYU", "updateStatInfo");
                break;

            case 802:
                //视频帧由于不支持硬解,切换到软解
                Log.i("LMYU", "Hardware decoding failure, switching software decoding!");
                break;

            case 701:
                //开始缓冲
                Log.i("LMYU", "MEDIA_INFO_BUFFERING_START: ");
                break;

            case 702:
                //结束缓冲
                Log.i("LMYU", "MEDIA_INFO_BUFFERING_END: ");
                break;

            case 10001:
                //视频旋转的角度
                Log.i("LMYU", "Rotation changed: " + i1);
                break;

            case 901:
                //Done of caching mp4 file
                Log.i("LMYU", "Cache done");
                break;

            case 8088:
                //Done of Loop mp4 file
                Log.i("LMYU", "Loop done");
                break;

            case 30008:
                //Paused
                Log.i("LMYU", "State paused");
                break;

            case 30009:
                //Released
                Log.i("LMYU", "State released");
                break;

            case 340:
                //接受到MetaData信息
                Log.i("LMYU", "MEDIA_INFO_METADATA");
        }
    }

    /**
     * Wall-clock times of the latest press and release, used to tell a tap from a long hold.
     */
    private long mDownTime;
    private long mEndTime;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        YLog.d("LMYU", "plVideoView:");
        // Only down and up are handled; every other action falls through unchanged.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                mEndTime = System.currentTimeMillis();
                // A press released within 1000 ms toggles playback according to isPlaying: a 300
                // ms tap pauses a playing video, while a 1200 ms hold changes nothing.
                if(mEndTime-mDownTime<1000){
                    if(mPlVideoView.isPlaying()){
                        mIvPlay.setVisibility(VISIBLE);
                        mPlVideoView.pause();
                    }else {
                        mIvPlay.setVisibility(GONE);
                        mPlVideoView.start();
                    }
                }
                break;
        }
        // Returning true consumes the down event, which this view needs in order to receive the
        // matching up event.
        return true;
    }

    @Override
    public void onVideoSizeChanged(int i, int i1) {
        YLog.d("LMYU","onVideoSizeChanged:");
    }

    @Override
    public void onBufferingUpdate(int i) {
        YLog.d("LMYU","onBufferingUpdate:");

    }

    @Override
    public void onCompletion() {
        YLog.d("LMYU","onCompletion:");

    }

    @Override
    public boolean onError(int code) {
        YLog.d("LMYU","onError:"+code);
        return false;
    }

    /**
     * Receives audio frames because init registers it, but leaves them untouched, as the video
     * frame callback below does too.
     */
    @Override
    public void onAudioFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {

    }

    @Override
    public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {

    }
}
