/*
 * Lets the user edit one text value, the nickname or the signature, and send it through a
 * presenter. loadData fills the title and input from the intent extras "TITLE" and
 * "CONTENT_DETAIL". onClick checks the input, and the title decides which request is sent. The
 * presenter answers through handleModifyUserName or handleModifySignature, which on success hand
 * the entered text back to the caller under "USER_SETRESULT" with RESULT_OK and close the screen.
 */
package com.melrivia.minelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.ModifyUserNameContract;
import com.melrivia.minelib.presenter.ModifyUserNamePresenter;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;

public class ModifyUserNameActivity extends BaseActivity implements View.OnClickListener,ModifyUserNameContract.View {


    private TextView mTvConfirm;

    private EditText mEdContent;

    /**
     * Screen title taken from the intent; onClick compares it with the modify-name string to
     * choose the request, so it must be non-null before confirm is tapped.
     */
    private String mTitile;

    /**
     * Last text submitted; kept so the success handlers return exactly what was sent.
     */
    private String content;

    private TitleModule titleModule;

    private ModifyUserNameContract.Presenter mPresenter;


    @Override
    protected void initView() {
        // The presenter object is not stored here; mPresenter is filled only through setPresenter,
        // which must have run before confirm is tapped.
        new ModifyUserNamePresenter(this);
        titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true,false,true,false,false);
        titleModule.setEvent(this);
        mEdContent = (EditText) findViewById(R.id.ed_content);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitile = getIntent().getStringExtra("TITLE");
        titleModule.setActionTitle(mTitile);
        mEdContent.setText(getIntent().getStringExtra("CONTENT_DETAIL"));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_modify_user_name;
    }

    @Override
    public void onClick(View v) {
      if(v.getId() == R.id.left_img_event_layout){
          finish();
      }else if(v.getId() == R.id.tv_confirm){
          content = mEdContent.getText().toString();
          // Empty input stops here with a toast, and no request is made.
          if(TextUtils.isEmpty(content)){
              ToastUtil.showMessage(getString(R.string.str_content_not_emtry));
          }else{
              // Any title other than the modify-name string sends a signature request.
              if(mTitile.equals(getString(R.string.str_modify_name))){
                  mPresenter.reqModifyUserName(content);
              }else{
                  mPresenter.reqModifySignature(content);
              }
          }
       }
    }

    @Override
    public void showError(int errorCode) {

    }

    @Override
    public void handleModifyUserName(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            ToastUtil.showMessage(R.string.modify_nickname_success);
            Intent i = new Intent();
            i.putExtra("USER_SETRESULT", content);
            setResult(Activity.RESULT_OK, i);
            finish();
        }

    }

    @Override
    public void handleModifySignature(UIData uiData) {
        if(uiData.isRspError()){
            showErrorMsg(uiData.getErrorCode());
        }else{
            ToastUtil.showMessage(R.string.modify_success);
            Intent i = new Intent();
            i.putExtra("USER_SETRESULT", content);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void setPresenter(ModifyUserNameContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
