/*
 * Shows a group notice or group description and lets the user publish new text. The group id,
 * content type and current text arrive as intent extras from actionLuanch, and the group detail is
 * queried once in onCreate to decide whether the page is editable. When the group is found and its
 * role is not 3, the field is editable and the right title action publishes the trimmed text
 * through reqPubGroupAffice. Otherwise the field is locked and publish taps do nothing. The
 * publish callback closes the page on success.
 */
package com.melrivia.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

public class ShowContentActivity extends BaseActivity implements View.OnClickListener{

    // 群公告
    public static final int TYPE_CONTENT_AFFICE = 1;
    // 群描述
    public static final int TYPE_CONTENT_DESCRIBE = 2;

    private EditText mEtContent;
    private TitleModule mTitleModule;
    private int mContentType;
    private String mContent;
    private GroupEntity mGroupEntity;

    private String mGroupID;

    public static void actionLuanch(Activity activity, String groupID, int contentType, String content) {

        Intent intent = new Intent(activity.getBaseContext(),
                ShowContentActivity.class);
        intent.putExtra("GROUP_ID", groupID);
        intent.putExtra("TYPE_GROUP_CONTENT_TYPE", contentType);
        intent.putExtra("TYPE_GROUP_CONTENT", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_content);
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        // A missing type gives -1, which is not TYPE_CONTENT_AFFICE, so the title falls back to
        // the group description text.
        mContentType = getIntent().getIntExtra("TYPE_GROUP_CONTENT_TYPE", -1);
        mContent = getIntent().getStringExtra("TYPE_GROUP_CONTENT");
        // If this is null, the page is read-only.
        mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mGroupID);
        initView();
    }

    private void initView() {

        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(mContentType == TYPE_CONTENT_AFFICE ? R.string.str_group_notify : R.string.group_describe));
        mTitleModule.setActionRightText(getString(R.string.str_publish));
        mTitleModule.setEvent(this);

        mEtContent = (EditText) findViewById(R.id.et_content);
        if(mGroupEntity != null && mGroupEntity.getGroupRole() != 3) {
            // Differs from the read-only branch only in the fourth flag, which is true here.
            mTitleModule.initActionMode(true, false, true, true, false);
            mEtContent.setClickable(true);
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            // The keyboard is shown 300 ms later on the main thread, not at once.
            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 300);
        } else {
            mTitleModule.initActionMode(true, false, true, false, false);
            mEtContent.setClickable(false);
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
            mEtContent.setLongClickable(false);
            mEtContent.setTextIsSelectable(false);
        }

        if(!TextUtils.isEmpty(mContent)) {
            mEtContent.setText(mContent);
            // Puts the cursor after the last character so that typing continues the existing text.
            mEtContent.setSelection(mEtContent.getText().length());
        } else {
            // The placeholder hint is set only for read-only pages that have no text.
            if(mGroupEntity == null || mGroupEntity.getGroupRole() == 3) {
                mEtContent.setHint("暂无内容");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_img_event_layout) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.right_txt_event_layout) {
            if(mGroupEntity != null && mGroupEntity.getGroupRole() != 3) {
                // Whitespace-only input is rejected, and the trimmed text is what gets sent.
                if(TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    ToastUtil.showMessage("内容不能为空哦");
                } else {
                    // mContentType is passed through, so one request serves both the notice and
                    // the description.
                    YueyunClient.getGroupService().reqPubGroupAffice(mContentType, mGroupID, mEtContent.getText().toString().trim(), mNotifyCallBack);
                }
            }
        }
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // On failure the page stays open and keeps the typed text.
            if (uiData.isRspSuccess()) {
                ToastUtil.showMessage(getString(R.string.str_pub_success));
                hideSoftKeyboard();
                finish();
            } else {
                ToastUtil.showMessage(getString(R.string.str_pub_error));
            }
        }
    };

}
