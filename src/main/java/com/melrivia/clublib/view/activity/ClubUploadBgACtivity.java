/*
 * Previews one candidate club background and, when the user confirms it, broadcasts the chosen
 * image back before closing. loadData reads the image name, its position and the total count from
 * the intent; a non-zero count means the name refers to a remote image loaded through Glide, while
 * zero means it is a local file path. Confirming sends a FINISH_ACTIVITY broadcast carrying the
 * same name and count, so a receiver can tell the two kinds apart the same way.
 */
package com.melrivia.clublib.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.TitleModule;

import java.io.File;

public class ClubUploadBgACtivity extends BaseActivity implements View.OnClickListener {

    private TitleModule titleModule;
    private TextView mTvClubBg;
    private ImageView mIvbg;
    private int imagePosition;
    private int imageSize;
    private String bgName;

    @Override
    protected void initView() {
        titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mTvClubBg = (TextView) findViewById(R.id.tv_set_club_bg);
        mIvbg = (ImageView) findViewById(R.id.iv_choice_bg);

        mTvClubBg.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        imagePosition = getIntent().getIntExtra("BG_POSITION", 0);
        imageSize = getIntent().getIntExtra("BG_PIC_SIZE", 0);
        bgName = getIntent().getStringExtra("BG_PIC");

        // Either value at zero leaves the title blank; e.g. position 3 of 8 shows 3/8. titleModule
        // must already be set by initView.
        if (imagePosition == 0 || imageSize == 0) {
            titleModule.setActionTitle("");
        } else {
            titleModule.setActionTitle(imagePosition + "/" + imageSize);
        }

        if (imageSize != 0) {//默认背景是url
            Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(bgName)).into(mIvbg);
        } else {
            mIvbg.setImageURI(Uri.fromFile(new File(bgName)));
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_club_upload;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_img_event_layout) {
            this.finish();
        } else if (view.getId() == R.id.tv_set_club_bg) {
            // Both extras echo the intent values unchanged, and the activity finishes right after
            // whether or not anything receives the broadcast.
            sendBroadcast(new Intent("FINISH_ACTIVITY").putExtra("BG_PIC", bgName).putExtra("BG_PIC_SIZE", imageSize));
            this.finish();
        }
    }
}
