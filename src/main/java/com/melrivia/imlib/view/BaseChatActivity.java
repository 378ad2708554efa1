/*
 * Drives the chat screen shared by subclasses, which supply the presenter, the chat fields and the
 * draft. initView binds the widgets, gives the presenter to the list adapter and the more panel,
 * restores the draft and registers the subclass's broadcasts. Taps, the emoji dialog, the voice
 * recorder and permission results all end in presenter calls. The presenter pushes changes back
 * through refreshMessages. The draft is saved on each pause and the chat is marked read on each
 * resume; onDestroy unregisters the receiver and stops the player and any recorder still open.
 */
package com.melrivia.imlib.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.MorePanel;
import com.melrivia.imlib.R;
import com.melrivia.imlib.adapter.ChatAdapter;
import com.melrivia.imlib.contract.IBaseChatView;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.imlib.weiget.kpswitch.KPSwitchConflictUtil;
import com.melrivia.qiaole.baseui.emoji.EmotionUtil;
import com.melrivia.qiaole.permission.AndPermission;
import com.melrivia.qiaole.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * The chat screen: the messages, the input (text, emoji, a voice note, the more panel) and the
 * group's notice, pay and mute prompts. The draft is kept per chat ("i" + chat id).
 */
public abstract class BaseChatActivity<P extends BaseChatPresenter> extends MvpBaseActivity<P> implements
        View.OnClickListener, IBaseChatView {

    /**
     * onSucceed acts only on the camera and location codes. A grant under REQ_CODE_SDCARD, which
     * the audio request below also uses, does nothing, so recording starts on the next tap.
     */
    private static final int REQ_CODE_CAMERA = 1001;
    private static final int REQ_CODE_SDCARD = 1002;
    private static final int REQ_CODE_LOCATION = 1003;

    /**
     * Not assigned in this class, yet onPause, onClick and onDestroy read mChatId, mChatType and
     * playWrapper, so a subclass must set them first.
     */
    protected int mChatId;
    protected int mSelfId;
    protected int mChatType;
    protected IMPlayerWrapper playWrapper;
    protected AudioManager audioManager;

    /**
     * Filled by initView; null until it runs.
     */
    protected EditText mEdtSend;
    protected ImageView mBtnAudio;
    protected ImageView mBtnExpression;
    protected ImageView mBtnMore;
    protected View mLlGroupAffice;
    protected TextView mTvGroupAffice;
    protected TextView mTvGroupPay;
    protected TextView mTvIsPay;
    protected TextView mTvIsSilent;
    protected View mPanelRoot;

    private ListView mLvChat;
    private ChatAdapter mAdapter;
    /**
     * Non-null exactly while a voice note is recording: record() creates it on the first tap and
     * clears it on the second, and onDestroy clears it too.
     */
    private MediaRecorder mRecorder;
    /**
     * Keeps the name chosen when recording started, so the stopping tap can find and send the same
     * file.
     */
    private String mRecordName;
    /**
     * True between onResume and onPause.
     */
    private boolean mForeground;

    /**
     * Forwards every broadcast that matches the filter built by addAction.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doOtherAction(intent);
        }
    };

    @Override
    protected void initView() {
        // The order matters: the adapter and the panel need the presenter, setInputBuffer needs
        // mEdtSend bound, and the receiver is registered last.
        mLvChat = (ListView) findViewById(R.id.lv_chat);
        mEdtSend = (EditText) findViewById(R.id.edt_send);
        mBtnAudio = (ImageView) findViewById(R.id.btn_audio);
        mBtnExpression = (ImageView) findViewById(R.id.btn_expression);
        mBtnMore = (ImageView) findViewById(R.id.btn_more);
        mLlGroupAffice = findViewById(R.id.ll_group_affice);
        mTvGroupAffice = (TextView) findViewById(R.id.tv_group_affice);
        mTvGroupPay = (TextView) findViewById(R.id.tvGroupPay);
        mTvIsPay = (TextView) findViewById(R.id.tv_is_pay);
        mTvIsSilent = (TextView) findViewById(R.id.tv_is_silent);
        mPanelRoot = findViewById(R.id.panel_root);
        mAdapter = new ChatAdapter(this, mPresenter);
        mLvChat.setAdapter(mAdapter);
        // This one listener serves every button, and onClick tells them apart by view id.
        for (View view : new View[]{mBtnAudio, mBtnExpression, mBtnMore, mTvGroupPay, findViewById(R.id.btn_send)}) {
            view.setOnClickListener(this);
        }
        new MorePanel(mPanelRoot, mPresenter, this);
        setInputBuffer();
        registNotify();
    }

    /**
     * Puts the chat's draft into the input.
     */
    protected abstract void setInputBuffer();

    /**
     * If a subclass adds no action, the filter has none and matches no broadcast.
     */
    protected void registNotify() {
        IntentFilter filter = new IntentFilter();
        addAction(filter);
        registerReceiver(mReceiver, filter);
    }

    protected void unRegistNotifier() {
        // Must follow registNotify: Android throws IllegalArgumentException when asked to
        // unregister a receiver that was never registered.
        unregisterReceiver(mReceiver);
    }

    /**
     * Adds the broadcasts the screen handles in doOtherAction.
     */
    protected void addAction(IntentFilter filter) {
    }

    protected void doOtherAction(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
        // The read mark is set on every resume, so messages that arrive while the screen is in
        // front count as read when the user comes back.
        mPresenter.markRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForeground = false;
        // Saving on every pause keeps the typed text across leaving the screen, under the same key
        // that setInputBuffer restores.
        YueyunClient.getImService().updateChatBuffer("i" + mChatId, mEdtSend.getText().toString());
    }

    public boolean isForeground() {
        return mForeground;
    }

    @Override
    protected void onDestroy() {
        unRegistNotifier();
        // A voice note still recording is released here without being sent.
        playWrapper.stop();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }

    @Override
    public void refreshMessages(boolean toBottom) {
        mAdapter.notifyDataSetChanged();
        if (toBottom) {
            smoothMoveToChatBottom();
        }
    }

    public void smoothMoveToChatBottom() {
        // This jumps instead of scrolling smoothly; with 20 messages it selects position 19, the
        // last one.
        mLvChat.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img_event_layout) {
            finish();
        } else if (id == R.id.right_img_event_layout) {
            BaseChatSettingActivity.jump(this, mChatId, mChatType);
        } else if (id == R.id.btn_send) {
            // The input is cleared only when sendText returns true, so text that is not sent stays
            // for editing.
            if (mPresenter.sendText(mEdtSend.getText().toString())) {
                mEdtSend.setText("");
            }
        } else if (id == R.id.btn_more) {
            KPSwitchConflictUtil.switchPanelAndKeyboard(mPanelRoot);
        } else if (id == R.id.btn_expression) {
            chooseEmotion();
        } else if (id == R.id.btn_audio) {
            record();
        } else if (id == R.id.tvGroupPay) {
            mPresenter.reqGroupPay();
        }
    }

    /**
     * Puts the picked emotion's key (e.g. "[微笑]") into the input at the cursor.
     */
    private void chooseEmotion() {
        // Each item is rendered as rich text at the input's text size so the dialog shows the
        // emoticon, while the plain key is what gets inserted.
        final String[] keys = getResources().getStringArray(R.array.emojia);
        CharSequence[] items = new CharSequence[keys.length];
        for (int i = 0; i < keys.length; i++) {
            items[i] = EmotionUtil.createRichText(keys[i], this, (int) mEdtSend.getTextSize());
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getSelectionStart returns -1 when the input has no cursor; the max makes that 0,
                // so the key goes at the start.
                mEdtSend.getText().insert(Math.max(mEdtSend.getSelectionStart(), 0), keys[which]);
            }
        }).show();
    }

    /**
     * The first tap starts a voice note, the next one stops and sends it.
     */
    private void record() {
        // Without RECORD_AUDIO the tap only asks for it and records nothing.
        if (!AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            AndPermission.with(this).requestCode(REQ_CODE_SDCARD).permission(Manifest.permission.RECORD_AUDIO).send();
            return;
        }
        try {
            if (mRecorder == null) {
                // The file name is the current time plus a fixed suffix, and YFileHelper turns it
                // into the full path that the check below reuses.
                mRecordName = DateUtil.currentTime() + "audio.amr";
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(YFileHelper.getPathByName(mRecordName));
                mRecorder.prepare();
                mRecorder.start();
                // The button's selected state marks a recording in progress, and the return leaves
                // the recorder open for the stopping tap.
                mBtnAudio.setSelected(true);
                return;
            }
            mRecorder.stop();
        } catch (Exception e) {
            // A failure while setting up or stopping is only logged; control falls through to the
            // cleanup, so the recorder is still released and the button reset.
            YLog.e(e);
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mBtnAudio.setSelected(false);
        // File.length() is 0 for an empty or missing file, so a note that failed to record is
        // never sent; the presenter receives the name, not the path.
        if (new File(YFileHelper.getPathByName(mRecordName)).length() > 0) {
            mPresenter.sendFile(MessageType.TYPE_AUDIO, mRecordName);
        }
    }

    public void reqCameraPermission() {
        // Taking a photo needs both the camera and storage permissions; if they are granted,
        // onRequestPermissionsResult goes on to takePhoto.
        AndPermission.with(this).requestCode(REQ_CODE_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
    }

    public void reqSdCardPermission() {
        AndPermission.with(this).requestCode(REQ_CODE_SDCARD).permission(Manifest.permission.READ_EXTERNAL_STORAGE).send();
    }

    public void reqLocationPermission() {
        AndPermission.with(this).requestCode(REQ_CODE_LOCATION).permission(Manifest.permission.ACCESS_FINE_LOCATION).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera and location codes lead on, to takePhoto and locationClick; a denial is
        // ignored.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == REQ_CODE_CAMERA) {
                    mPresenter.takePhoto();
                } else if (requestCode == REQ_CODE_LOCATION) {
                    mPresenter.locationClick();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the framework sees it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
