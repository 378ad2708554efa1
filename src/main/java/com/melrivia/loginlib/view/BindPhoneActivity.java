/*
 * Screen that only supplies the activity_bindphone layout to BaseActivity; its view setup and data
 * loading hooks do nothing.
 */
package com.melrivia.loginlib.view;

import com.melrivia.loginlib.R;
import com.melrivia.qiaole.baseui.BaseActivity;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity{

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

}
