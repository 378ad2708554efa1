package com.melrivia.qiaole.util.clip;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.UIUtils;
import com.ypx.imagepicker.utils.PBitmapUtils;

import java.io.File;

/**
 * The crop screen: shows the centred square of the photo at extra "path"; confirm saves it to
 * extra "desPath" (a file in the account's dir) and returns RESULT_OK.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    private Bitmap mBitmap;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        mBitmap = PBitmapUtils.cropCenter(getIntent().getStringExtra("path"), UIUtils.getScreenWidth(), 1, 1);
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(mBitmap);
        findViewById(R.id.clip_cancel).setOnClickListener(this);
        findViewById(R.id.clip_confirm).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clip_confirm && mBitmap != null) {
            BitmapUtils.compressImageByQuality(mBitmap, new File(getIntent().getStringExtra("desPath")).getName());
            setResult(RESULT_OK);
        }
        finish();
    }
}
