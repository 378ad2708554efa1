/*
 * Shows a club's QR code card and lets the user share it or save it to external storage as a JPEG.
 * loadData reads the club id, name and logo id from the launching intent, fills the header views
 * and starts a background task that encodes the join URL plus the club id into a QR bitmap with
 * the app logo drawn in the middle. Both share and save first render the mLlPost layout into a
 * bitmap through createViewBitmap, so the whole card is sent as it is drawn at that moment, not
 * just the QR image. Sharing opens a share board whose click callback routes the chosen platform
 * to sendShare, which reads the bitmap stored in mViewBitmap.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.constant.BusiConstant;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.toast.ToastUtil;
import com.melrivia.qiaole.widget.TitleModule;
import com.melrivia.qiaole.widget.headview.HeadView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class ClubTwoCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvClubCode;
    private HeadView mHeadView;
    private TextView mTvClubName;
    private LinearLayout mLlPost;
    private TextView mTvShareTwoCode;
    private TextView mTvSaveLocal;

    private String mClubName;
    private String mClubLogoId;
    private String mClubId;

    /**
     * Snapshot of the card taken in onClick just before the share board opens; sendShare reads it
     * later, so the board must only be opened after this field has been assigned.
     */
    private Bitmap mViewBitmap;

    private ShareAction mShareAction;

    /**
     * Maps the tapped board entry to a target platform; the last two branches match custom board
     * entries by keyword and both send to SHARE_MEDIA.WEIXIN, while an entry matching none of the
     * branches does nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                sendShare(SHARE_MEDIA.WEIXIN);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sendShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (share_media == SHARE_MEDIA.SINA) {
                sendShare(SHARE_MEDIA.SINA);
            } else if (share_media == SHARE_MEDIA.QQ) {
                sendShare(SHARE_MEDIA.QQ);
            } else if (share_media == SHARE_MEDIA.QZONE) {
                sendShare(SHARE_MEDIA.QZONE);
            } else if ("xuehao_share_im".equals(snsPlatform.mKeyword)) {
                sendShare(SHARE_MEDIA.WEIXIN);
            } else if ("xuehao_share_circle".equals(snsPlatform.mKeyword)) {
                sendShare(SHARE_MEDIA.WEIXIN);
            }
        }
    };

    /**
     * Only failures are reported to the user; start, success and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.club_two_code));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        // Built once and reopened on each share tap; its display list sets which platforms appear
        // on the board, and taps come back through shareBoardlistener.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN
                , SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.QQ
                , SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(shareBoardlistener);

    }

    @Override
    protected void loadData() {
        // The id is appended to the QR URL in the background task, so a missing extra makes the
        // encoded text the URL followed by the word null.
        mClubId = getIntent().getStringExtra("CLUB_ID");
        mClubName = getIntent().getStringExtra(BusiConstant.CLUB_NAME);
        mClubLogoId = getIntent().getStringExtra("CLUB_LOGO");

        mIvClubCode = (ImageView) findViewById(R.id.iv_club_code);
        mHeadView = (HeadView) findViewById(R.id.headView_club);
        mTvClubName = (TextView) findViewById(R.id.tv_club);
        mLlPost = (LinearLayout) findViewById(R.id.ll_clubPost);
        mTvShareTwoCode = (TextView) findViewById(R.id.tv_share_twocode);
        mTvSaveLocal = (TextView) findViewById(R.id.tv_save_loca);

        mHeadView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(mClubLogoId));
        mTvClubName.setText(mClubName);

        // Started here rather than in initView because it needs mClubId and mIvClubCode, both
        // assigned just above.
        createChineseQRCodeWithLogo();

        mTvSaveLocal.setOnClickListener(this);
        mTvShareTwoCode.setOnClickListener(this);
    }

    private void createChineseQRCodeWithLogo() {
        // Logo decoding and QR encoding run off the main thread; onPostExecute then runs on the
        // main thread, where it may touch mIvClubCode.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... param) {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ql_app_logo_new);
                // The size is 150 dp converted to pixels for this screen, so the bitmap's pixel
                // width grows with display density; the foreground is black and the decoded app
                // logo is placed over the centre.
                return QRCodeEncoder.syncEncodeQRCode(YueyunConfigs.QRCODE_ADD_CLUB_URL + mClubId, BGAQRCodeUtil.dp2px(ClubTwoCodeActivity.this, 150), Color.parseColor("#000000"), logo);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result means encoding failed; the image view keeps whatever it showed
                // before and a toast reports the failure.
                if (bitmap != null) {
                    mIvClubCode.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showMessage("生成带logo的中文二维码失败");
                }
            }
        }.execute();
    }

    private void sendShare(SHARE_MEDIA mShareMedia) {
        // Wraps the snapshot from the last share tap; it is null if onClick never assigned it.
        UMImage image = new UMImage(this, mViewBitmap);
        new ShareAction(this).setPlatform(mShareMedia).withMedia(image).setCallback(shareListener).share();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_two_code;
    }

    /**
     * 生成View图片
     */
    public Bitmap createViewBitmap(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw; the bitmap matches the view's current size in pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children as they look now, so the QR image is included only
        // if the background task has already finished.
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img_event_layout) {
            this.finish();
        } else if (view.getId() == R.id.tv_share_twocode) {
            // Kept in a field rather than passed along because the board callback runs later and
            // reaches sendShare with only the platform as argument.
            mViewBitmap = createViewBitmap(mLlPost);
            mShareAction.open();
        } else if (view.getId() == R.id.tv_save_loca) {
            saveScreenShot(createViewBitmap(mLlPost));
        }
    }

    //保存到SD卡
    private void saveScreenShot(Bitmap bitmap) {
        //获取SD卡目录
        String mPath = Environment.getExternalStorageDirectory().toString();
        //设置屏幕快照文件的文件名格式
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        // The name is the current local time down to the second, fourteen digits with the year
        // first, so two saves within the same second use the same file name and the later one
        // overwrites the earlier.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String strShotTime = format.format(date);
        File file = new File(mPath, strShotTime + ".JPEG");

        try {
            //压缩图片到流
            OutputStream os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is closed before the scan
            // broadcast so the scanner reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();

            //通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media-scanner broadcast with a file URI asks the system to index the new image
            // so gallery apps list it.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
           Toast.makeText(this, getString(R.string.str_save_success),Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure, such as an unwritable directory, is shown to the user with the
            // exception text instead of propagating.
            Toast.makeText(this, "exception:" + e, Toast.LENGTH_SHORT).show();
        }
    }

}
