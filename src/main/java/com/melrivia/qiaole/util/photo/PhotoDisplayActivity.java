package com.melrivia.qiaole.util.photo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.melrivia.qiaole.R;
import com.melrivia.qiaole.baseui.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over server images by file id, opened at one of them. A tap on an image closes
 * it.
 */
public class PhotoDisplayActivity extends BaseActivity {

    private static final String EXTRA_INDEX = "EXTRA_INDEX";
    private static final String EXTRA_FILE_IDS = "EXTRA_FILE_IDS";
    private static final String EXTRA_FILE_PURPOSE = "EXTRA_FILE_PURPOSE";

    public static void jumpTcp(Context context, int index, ArrayList<String> fileIds, String filePurpose) {
        Intent intent = new Intent(context, PhotoDisplayActivity.class)
                .putExtra(EXTRA_INDEX, index)
                .putStringArrayListExtra(EXTRA_FILE_IDS, fileIds)
                .putExtra(EXTRA_FILE_PURPOSE, filePurpose);
        // The web page's bridge passes an application or activity context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_photo_display;
    }

    @Override
    protected void initView() {
        final ArrayList<String> fileIds = getIntent().getStringArrayListExtra(EXTRA_FILE_IDS);
        final String filePurpose = getIntent().getStringExtra(EXTRA_FILE_PURPOSE);
        ViewPager viewPager = findViewById(R.id.vp_photo);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The three-argument factory always shows the save button and passes its flag on as
                // IS_EXIT: false, as these images are on the server, not saved locally.
                return PhotoDisplayFragmentNew.newInstanceTcp(fileIds.get(position), filePurpose, false);
            }

            @Override
            public int getCount() {
                return fileIds == null ? 0 : fileIds.size();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    protected void loadData() {
    }

    public void finishActivity() {
        finish();
    }
}
