/*
 * Shows a user's avatar, nickname and a QR code that carries an add-friend link for that user.
 * initView reads the user ID from the intent and binds the views. loadData fills them in and
 * starts building the QR bitmap on a background thread. The bitmap is set on the image view when
 * it is ready, or a toast is shown instead.
 */
package com.melrivia.minelib.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.headview.HeadView;

/**
 * 二维码界面
 */
public class UserRQCodeActivity extends BaseActivity implements View.OnClickListener{

    private int mUserID;
    private ImageView mImgqrcode;
    private HeadView mHeadview;
    private TextView mTvName;

    @Override
    protected void initView() {
        // Falls back to -1 when the intent has no USER_ID extra, and that value is then used for
        // the avatar, nickname and QR content.
        mUserID = getIntent().getIntExtra("USER_ID", -1);
        //标题
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_rq_code));
        titleModule.initActionMode(true,false,true,false,false);
        // Sends title bar clicks to onClick.
        titleModule.setEvent(this);
        mImgqrcode = (ImageView) findViewById(R.id.imgqrcode);
        mHeadview = (HeadView) findViewById(R.id.headview);
        mTvName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    protected void loadData() {
        mHeadview.displayThumbHead(mUserID);
        mTvName.setText(YueyunClient.getFriendService().getUserNick(mUserID));
        createChineseQRCodeWithLogo();
    }

    /**
     * 生成带logo的中文二维码
     */
    private void createChineseQRCodeWithLogo() {
        // Logo decoding and QR encoding run in doInBackground, off the main thread; onPostExecute
        // runs on the main thread, where touching the image view is allowed.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ql_app_logo_new);

                // Encodes the config URL with the user ID appended, at 150dp converted to pixels,
                // in black, with the app logo drawn into the code.
                return QRCodeEncoder.syncEncodeQRCode(YueyunConfigs.QRCODE_ADD_FRIEND_URL+mUserID,
                        BGAQRCodeUtil.dp2px(UserRQCodeActivity.this, 150),
                        Color.parseColor("#000000"),
                        logoBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result means encoding produced no bitmap.
                if (bitmap != null) {
                    mImgqrcode.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showMessage("生成带logo的中文二维码失败");
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_rq_code;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left action closes the screen; other clicks are ignored.
        if (v.getId() == R.id.left_img_event_layout) {
            finish();
        }
    }
}
