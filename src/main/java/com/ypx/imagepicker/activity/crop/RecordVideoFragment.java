/*
 * Records a video as a series of sections and joins them into one file, which it returns through
 * the picker callback. getLayoutView inflates the layout once and reads the presenter and config
 * from the arguments. initView then wires the buttons and calls initCamera, which configures and
 * prepares the PLShortVideoRecorder. The record button alternates between startRecordVideo and
 * stopRecordVideo. Each stop pushes running totals onto two duration stacks and adds a break point
 * on the progress bar. Concat closes any open section and starts concatSections; the save
 * callbacks drive the progress dialog and deliver the result. onPause, onResume and onDestroy
 * pause, resume and release the recorder.
 */
package com.ypx.imagepicker.activity.crop;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.baseui.BaseFragment;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.helper.PickerErrorExecutor;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PBitmapUtils;
import com.ypx.imagepicker.utils.PDateUtil;
import com.ypx.imagepicker.utils.RecordSettings;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.widget.CustomProgressDialog;
import com.ypx.imagepicker.widget.SectionProgressBar;
import com.ypx.imagepicker.widget.SquareGLSurfaceView;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 视频录制
 */

public class RecordVideoFragment extends BaseFragment implements PLRecordStateListener, PLVideoSaveListener, View.OnClickListener {
    private View mContentView;
    private PLCameraSetting mCameraSetting;
    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLAudioEncodeSetting mAudioEncodeSetting;
    private PLRecordSetting mRecordSetting;
    private PLShortVideoRecorder mShortVideoRecorder;
    private SquareGLSurfaceView mGlSurfaceView;
    private ImageView mTvClickSwitchCamera;
    private SectionProgressBar mSectionProgressBar;
    private ImageView mRecordBtn;
    private ImageView mConcatBtn;
    private ImageView mDeleteBtn;
    /**
     * Running totals of wall-clock recording time in ms, one entry per finished section; the top
     * is the total so far. Two sections of 2000 and 3000 ms give [2000, 5000].
     */
    private Stack<Long> mDurationRecordStack = new Stack<>();
    /**
     * Running totals of output video time, where each section's wall time is divided by
     * mRecordSpeed. It is kept in step with mDurationRecordStack: both are pushed together and
     * popped together.
     */
    private Stack<Double> mDurationVideoStack = new Stack<>();
    /**
     * Divisor that converts recorded wall time into video time; initCamera sets it from
     * RECORD_SPEED_ARRAY[2].
     */
    private double mRecordSpeed;
    private OrientationEventListener mOrientationListener;
    /**
     * Wall-clock ms at which the open section began; stopRecordVideo uses it to measure the
     * section.
     */
    private long mSectionBeginTSMs;
    /**
     * True from a successful beginSection until stopRecordVideo ends that section. It blocks a
     * second begin, makes stop a no-op when nothing is open, and freezes rotation updates.
     */
    private boolean mSectionBegan;
    private PLFaceBeautySetting mFaceBeautySetting;
    private boolean mIsEditVideo = false;
    private CustomProgressDialog mProcessingDialog;
    private static final boolean USE_TUSDK = true;

    private IPickerPresenter presenter;//跨级通信启动器
    private OnImagePickCompleteListener mImageListener;//图片选择回调
    private CropSelectConfig selectConfig;//选图参数
    private PickerUiConfig mUiConfig;
    /**
     * Button state, separate from mSectionBegan: recordVideo sets it true only if a section really
     * began.
     */
    private boolean isRecord = false;//录像状态 false：停止录像

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and initialised only once per instance; later calls return the
        // cached view, so the recorder is not prepared twice.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_record_video, container, false);
            // When an argument is missing, the error is reported and the layout is returned
            // without views wired or a recorder created.
            if (isIntentDataValid()) {
                ImagePicker.isOriginalImage = false;
                mUiConfig = presenter.getUiConfig(getActivity());
                initView();
            }
        }
        return mContentView;
    }


    /**
     * Presenter is checked before config, so only the first missing value is reported. The error
     * goes to whatever listener was set before this call.
     */
    private boolean isIntentDataValid() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            presenter = (IPickerPresenter) bundle.getSerializable("ICropPickerBindPresenter");
            selectConfig = (CropSelectConfig) bundle.getSerializable("selectConfig");
        }
        if (presenter == null) {
            PickerErrorExecutor.executeError(mImageListener, PickerError.PRESENTER_NOT_FOUND.getCode());
            return false;
        }
        if (selectConfig == null) {
            PickerErrorExecutor.executeError(mImageListener, PickerError.SELECT_CONFIG_NOT_FOUND.getCode());
            return false;
        }
        return true;
    }

    /**
     * initCamera must follow the findViewById calls, because prepare needs mGlSurfaceView and
     * setTotalTime needs mSectionProgressBar.
     */
    private void initView() {
        mGlSurfaceView = mContentView.findViewById(R.id.preview);
        mRecordBtn = (ImageView) mContentView.findViewById(R.id.tvRecord);
        mConcatBtn = (ImageView) mContentView.findViewById(R.id.concat);
        mDeleteBtn = (ImageView) mContentView.findViewById(R.id.delete);
        mSectionProgressBar = (SectionProgressBar) mContentView.findViewById(R.id.record_progressbar);
        mTvClickSwitchCamera = (ImageView) mContentView.findViewById(R.id.tvClickSwitchCamera);
        mTvClickSwitchCamera.setOnClickListener(this);

        mConcatBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);

        initCamera();
        mRecordBtn.setOnClickListener(this);
        mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = getScreenRotation(orientation);
                // Rotation metadata changes only while nothing is recorded and no section is open,
                // so every section keeps the rotation in place when the first one began.
                if (!mSectionProgressBar.isRecorded() && !mSectionBegan) {
                    mVideoEncodeSetting.setRotationInMetadata(rotation);
                }
            }
        };
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    private void initCamera() {
        mProcessingDialog = new CustomProgressDialog(getActivity());
        // Cancelling the processing dialog aborts a running concatenation.
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoRecorder.cancelConcat();
            }
        });
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        mRecordSpeed = RecordSettings.RECORD_SPEED_ARRAY[2];
        mCameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = RecordSettings.chooseCameraFacingId();
        mCameraSetting.setCameraId(cameraFacingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[0]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[3]);
        mMicrophoneSetting = new PLMicrophoneSetting();
        // A channel count of 1 selects mono input; any other count selects stereo. The same count
        // is given to the audio encoder.
        int channelConfig = (RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0] == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        mMicrophoneSetting.setChannelConfig(channelConfig);
        mVideoEncodeSetting = new PLVideoEncodeSetting(getActivity());
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[7]);
        mVideoEncodeSetting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2]);
        mVideoEncodeSetting.setHWCodecEnabled(true);
        mVideoEncodeSetting.setConstFrameRateEnabled(true);
        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(true);
        mAudioEncodeSetting.setChannels(RecordSettings.AUDIO_CHANNEL_NUM_ARRAY[0]);
        mRecordSetting = new PLRecordSetting();
        // 30000 ms is 30 s. This cap also sets the progress bar's total and limits the duration
        // computed in onSectionIncreased.
        mRecordSetting.setMaxRecordDuration(30000L);
        mRecordSetting.setRecordSpeedVariable(true);//设置速度可变
        //配置视频缓存文件夹
        mRecordSetting.setVideoCacheDir(YFileHelper.getUserDir());
        //配置视频保存的路径文件
        mRecordSetting.setVideoFilepath(YFileHelper.getUserDir() + System.currentTimeMillis() + ".mp4t");
        mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        // prepare must come after every setting above is filled in, because the recorder takes the
        // setting objects as they are at this call.
        mShortVideoRecorder.prepare(mGlSurfaceView, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting, mAudioEncodeSetting, null, mRecordSetting);
        onSectionCountChanged(0, 0);
        mSectionProgressBar.setTotalTime(getActivity(), mRecordSetting.getMaxRecordDuration());
    }

    /**
     * Disables camera switching while a section records; the activated state selects the record
     * button's look.
     */
    private void updateRecordingBtns(boolean isRecording) {
        mTvClickSwitchCamera.setEnabled(!isRecording);
        mRecordBtn.setActivated(isRecording);
    }

    private void onSectionCountChanged(final int count, final long totalTime) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Maps sensor degrees to 0, 90, 180 or 270 in 90-degree bands centred on each value, adding 90
     * (mod 360) when the screen is in landscape. In portrait, 100 gives 90 and 320 gives 0; in
     * landscape, 100 gives 180. OrientationEventListener reports -1 when the orientation is
     * unknown, which falls in the first band.
     */
    private int getScreenRotation(int orientation) {
        int result = 0;
        boolean orientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (orientation >= 315 || orientation < 45) {
            result = orientationPortrait ? 0 : 90;
        } else if (orientation >= 45 && orientation < 135) {
            result = orientationPortrait ? 90 : 180;
        } else if (orientation >= 135 && orientation < 225) {
            result = orientationPortrait ? 180 : 270;
        } else if (orientation >= 225 && orientation < 315) {
            result = orientationPortrait ? 270 : 0;
        }
        return result;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Set this before the view is created if argument errors must reach a listener.
     */
    public void setOnImagePickCompleteListener(OnImagePickCompleteListener listener) {
        mImageListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvClickSwitchCamera) {
            onClickSwitchCamera();
        } else if (v.getId() == R.id.concat) {
            onClickConcat();
        } else if (v.getId() == R.id.delete) {
            // Delete first closes any open section, then asks for confirmation. Confirming
            // discards every section and finishes the activity; dismissing keeps what was
            // recorded.
            isRecord = false;
            mRecordBtn.setImageResource(R.drawable.ql_icon_record_video_end);
            stopRecordVideo();
            DialogUtil.DialogParams params = new DialogUtil.DialogParams(null, getString(R.string.str_exit_record_video), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_sure_btn) {
                        mShortVideoRecorder.deleteAllSections();
                        getActivity().finish();
                    }
                }
            });
            DialogUtil.showTwoButtonDialog(getActivity(), params);
        } else if (v.getId() == R.id.tvRecord) {
            recordVideo();
        }
    }

    /**
     * Toggles recording. If beginSection fails, mSectionBegan stays false, so isRecord stays false
     * and the button keeps its idle image.
     */
    private void recordVideo() {
        if (!isRecord) {
            startRecordVideo();
            isRecord = mSectionBegan;
            if (isRecord) {
                mConcatBtn.setVisibility(View.VISIBLE);
                mRecordBtn.setImageResource(R.drawable.ql_icon_recording_video);
            }
        } else {
            isRecord = false;
            stopRecordVideo();
            mRecordBtn.setImageResource(R.drawable.ql_icon_record_video_end);
        }
    }

    /**
     * Does nothing when no section is open, which lets onPause, concat and delete call it without
     * checking.
     */
    private void stopRecordVideo() {
        if (mSectionBegan) {
            //累加每一段的时长作为最新的录制时长
            long sectionDuration = System.currentTimeMillis() - mSectionBeginTSMs;
            // Example: a 3000 ms section after a top of 2000 pushes 5000; at speed 2.0 with a
            // video top of 1000.0, it pushes 1000.0 + 1500.0 = 2500.0.
            long recordingDuration = sectionDuration + (mDurationRecordStack.isEmpty() ? 0 : mDurationRecordStack.peek());
            double videoDuration = (double) sectionDuration / mRecordSpeed + (mDurationVideoStack.isEmpty() ? 0.0 : mDurationVideoStack.peek());
            mDurationRecordStack.push(new Long(recordingDuration));
            mDurationVideoStack.push(new Double(videoDuration));
            // initCamera makes the speed variable, so the bar is marked in video time; otherwise
            // it uses wall-clock time.
            if (mRecordSetting.IsRecordSpeedVariable()) {
                mSectionProgressBar.addBreakPointTime((long) videoDuration);
            } else {
                mSectionProgressBar.addBreakPointTime(recordingDuration);
            }
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            // The durations are taken from mSectionBeginTSMs before the recorder is told to end
            // the section.
            mShortVideoRecorder.endSection();
            mSectionBegan = false;
        }
    }

    private void startRecordVideo() {
        // Begins only if no section is open and the recorder accepts; otherwise a toast is shown
        // and no state changes.
        if (!mSectionBegan && mShortVideoRecorder.beginSection()) {
            mSectionBegan = true;
            mSectionBeginTSMs = System.currentTimeMillis();
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            updateRecordingBtns(true);
        } else ToastUtil.showMessage("无法开始视频段录制");
    }

    /**
     * Closes the open section first so it is part of the output; the dialog stays up until a save
     * callback dismisses it.
     */
    public void onClickConcat() {
        stopRecordVideo();
        isRecord = false;
        mRecordBtn.setImageResource(R.drawable.ql_icon_record_video_end);
        mProcessingDialog.show();
        mShortVideoRecorder.concatSections(RecordVideoFragment.this);
    }

    public void onClickSwitchCamera() {
        mShortVideoRecorder.switchCamera();
    }

    //Asks whether to edit the video, then concatenates the sections
    private void showChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("是否编辑视频");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIsEditVideo = true;
                mShortVideoRecorder.concatSections(RecordVideoFragment.this);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIsEditVideo = false;
                mShortVideoRecorder.concatSections(RecordVideoFragment.this);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onReady() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordBtn.setEnabled(true);
                mConcatBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void onError(int code) {
        YLog.d("LIUMENGYUA", "onError:" + code);
    }

    @Override
    public void onDurationTooShort() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("该视频段太短了");
            }
        });
    }

    @Override
    public void onRecordStarted() {
        YLog.d("LIUMENGYUA", "onRecordStarted");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {
        YLog.d("LIUMENGYUA", "onSectionRecording");
    }

    @Override
    public void onRecordStopped() {
        YLog.d("LIUMENGYUA", "onRecordStopped");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, long videoTotalDuration, int sectionNum) {
        YLog.d("LIUMENGYUA", "onSectionIncreased");
        double videoSectionDuration = mDurationVideoStack.isEmpty() ? 0.0 : mDurationVideoStack.peek();
        // Caps the computed duration at the maximum. With incDuration 4000, speed 1.0 and a top of
        // 28000, the sum is 32000, which is at least 30000, so 30000 is used.
        if ((double) incDuration / mRecordSpeed + videoSectionDuration >= mRecordSetting.getMaxRecordDuration()) {
            videoSectionDuration = mRecordSetting.getMaxRecordDuration();
        }
        Log.d("LIUMENGYUA", "videoSectionDuration: " + videoSectionDuration + "; incDuration: " + incDuration);
        onSectionCountChanged(sectionNum, (long) videoSectionDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long videoTotalDuration, int sectionNum) {
        YLog.d("LIUMENGYUA", "onSectionDecreased");
        // Undoes what stopRecordVideo added for the removed section: one break point and one entry
        // from each stack, so the three stay aligned.
        mSectionProgressBar.removeLastBreakPoint();//删除上一段的停顿时间
        if (!mDurationVideoStack.isEmpty()) {
            mDurationVideoStack.pop();//删除一个视频段
        }
        if (!mDurationRecordStack.isEmpty()) {
            mDurationRecordStack.pop();//删除一个录制视频文件记录
        }
        onSectionCountChanged(sectionNum,
                (long) (mDurationVideoStack.isEmpty() ? 0.0 : mDurationVideoStack.peek()));//重新设置录制时间统计
    }

    @Override
    public void onRecordCompleted() {
        YLog.d("LIUMENGYUA", "onRecordCompleted");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("已达到拍摄总时长");
            }
        });
    }


    @Override
    public void onSaveVideoSuccess(final String filePath) {
        YLog.d("LIUMENGYUA", "onSaveVideoSuccess:" + filePath);
        // The UI work is posted to the main thread because it touches the dialog and views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                getActivity().getRequestedOrientation();
                ArrayList<ImageItem> list = new ArrayList<>();
                ImageItem item = new ImageItem();
                item.setPath(filePath);
                item.setVideo(true);
                // The duration is read from the saved file itself, not from the stacks.
                item.duration = PBitmapUtils.getLocalVideoDuration(filePath);
                item.setDurationFormat(PDateUtil.getVideoDuration(item.duration));
                list.add(item);
                // The presenter may consume the result; the listener is called only when the
                // presenter does not intercept and a listener is set.
                if (!presenter.interceptPickerCompleteClick(getActivity(), list, selectConfig)) {
                    if (mImageListener != null) {
                        mImageListener.onImagePickComplete(list);
                    }
                }
            }
        });
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        YLog.d("LIUMENGYUA", "onSaveVideoFailed");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                ToastUtil.showMessage("拼接视频段失败: " + errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        YLog.d("LIUMENGYUA", "onSaveVideoCanceled");
        mProcessingDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        YLog.d("LIUMENGYUA", "onProgressUpdate");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Treats percentage as a fraction, so 0.37 becomes 37.
                mProcessingDialog.setProgress((int) (100 * percentage));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShortVideoRecorder != null) {
            // The record button stays disabled until onReady re-enables it once the recorder is
            // ready again.
            mRecordBtn.setEnabled(false);
            mShortVideoRecorder.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShortVideoRecorder != null) {
            // Any open section is closed and counted before the recorder pauses, and the button
            // returns to idle.
            updateRecordingBtns(false);
            isRecord = false;
            mRecordBtn.setImageResource(R.drawable.ql_icon_record_video_end);
            stopRecordVideo();
            mShortVideoRecorder.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShortVideoRecorder != null) {
            // Releases the recorder and stops orientation callbacks, which would otherwise keep
            // writing into the encode settings.
            mShortVideoRecorder.destroy();
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }
}
