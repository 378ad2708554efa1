/*
 * Lets the user type a new password and sends it through ModifyPasswordPresenter. initView creates
 * the presenter, which reaches this view through setPresenter; the confirm button checks the field
 * and calls reqModifyPassword, and the reply comes back in handleModifyPassword. A success closes
 * the screen with a toast, an error shows its message and leaves the screen open.
 */
package com.melrivia.minelib.view.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.ModifyPasswordContract;
import com.melrivia.minelib.presenter.ModifyPasswordPresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

/**
 * 修改密码: the new password in the name screen's layout, hidden as it is typed.
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, ModifyPasswordContract.View {

    private EditText mEdContent;

    /**
     * Assigned only in setPresenter; onClick uses it, so it must be set before confirm is pressed.
     */
    private ModifyPasswordContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // The instance is not kept here; mPresenter is filled through setPresenter with the
        // presenter that takes this view.
        new ModifyPasswordPresenter(this);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setActionTitle(getString(R.string.str_modify_password));
        titleModule.setEvent(this);
        mEdContent = (EditText) findViewById(R.id.ed_content);
        // The password variation masks the characters as they are typed, since the shared layout's
        // field would show them plainly.
        mEdContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutView() {
        // It borrows the name screen's layout, so the field and confirm button ids are shared with
        // that screen.
        return R.layout.activity_modify_user_name;
    }

    @Override
    public void onClick(View v) {
        // The title's left button only closes the screen.
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        } else if (v.getId() == R.id.tv_confirm) {
            String password = mEdContent.getText().toString();
            // An empty field shows a toast and sends nothing.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showMessage(getString(R.string.str_content_not_emtry));
            } else {
                mPresenter.reqModifyPassword(password);
            }
        }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void handleModifyPassword(UIData uiData) {
        // On error the message for its code is shown and the screen stays open so the user can try
        // again.
        if (uiData.isRspError()) {
            showErrorMsg(uiData.getErrorCode());
        } else {
            ToastUtil.showMessage(R.string.modify_success);
            finish();
        }
    }

    @Override
    public void setPresenter(ModifyPasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
