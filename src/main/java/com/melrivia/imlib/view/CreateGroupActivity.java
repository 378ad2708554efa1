/*
 * Collects a required group name and an optional description, then asks the group service to
 * create the group. On success it opens the new group's chat and closes; on failure it shows an
 * error and stays open.
 */
package com.melrivia.imlib.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.InputlenthLimitUtil;
import com.melrivia.qiaole.widget.TitleModule;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtGroupName;
    private EditText mEtGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initView();
    }

    private void initView() {
        TitleModule mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_create_group));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);

        mEtGroupInfo = (EditText) findViewById(R.id.etGroupInfo);
        mEtGroupName = (EditText) findViewById(R.id.etGroupName);
        // The name field gets a length watcher with 15, and the description field gets one with
        // 50.
        mEtGroupName.addTextChangedListener(new InputlenthLimitUtil(this, mEtGroupName, 15));
        mEtGroupInfo.addTextChangedListener(new InputlenthLimitUtil(this, mEtGroupInfo, 50));
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        mEtGroupName.requestFocus();
        // The keyboard is shown 300 ms after focus is put on the name field, posted on the main
        // handler.
        HandlerUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            String groupName = mEtGroupName.getText().toString().trim();
            // The name is trimmed first, so a name of only spaces stops here and no request is
            // sent.
            if (TextUtils.isEmpty(groupName)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_group_name));
                return;
            }
            showProgress(getString(R.string.please_wait));
            // The progress shown above is dismissed in the callback, whatever the result.
            YueyunClient.getGroupService().reqCreateGroupNew(groupName, mEtGroupInfo.getText().toString().trim(), mNotifyCallBack);
        }
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            if (uiData.isRspError()) {
                ToastUtil.showMessage(R.string.create_group_error);
            } else {
                GroupEntity groupEntity = (GroupEntity) uiData.getData();
                // The new group's ID from the response opens its chat with an empty second
                // argument, and then this screen finishes.
                GroupChatActivity.jump(CreateGroupActivity.this, groupEntity.getGroupId(), "");
                finish();
            }
        }
    };
}
