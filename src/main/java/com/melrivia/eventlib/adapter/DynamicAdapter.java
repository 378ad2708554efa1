/*
 * Binds each dynamic-content entry to a list row: a cover sized to its aspect ratio, a play
 * marker, a title, the praise icon and count, and the publisher's nickname and head. The cover
 * height is set on every bind because rows are recycled, falling back to the layout height
 * recorded from the first bound row when the entry has no size.
 */
package com.melrivia.eventlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.widget.CustomRoundAngleImageView;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicContentEntity, BaseViewHolder> {
    // Cover height from the layout, taken from the first freshly inflated row.
    private int mCoverDefaultHeight;
    /**
     * Set once so that later binds, whose params may already be resized, never overwrite the
     * recorded default.
     */
    private boolean mHasCoverDefaultHeight;
    public DynamicAdapter(Context mContext, @Nullable List<DynamicContentEntity> data) {
        super(R.layout.adapter_dynamic_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicContentEntity item) {

        CustomRoundAngleImageView iv = helper.getView(R.id.iv_cover);
        TextView mTvPraiseNum = (TextView) helper.getView(R.id.tv_praise);
        ImageView mIvPraise = (ImageView) helper.getView(R.id.iv_praise);
        HeadView mHeadView = (HeadView) helper.getView(R.id.img_head);

        ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete_content);

        ivDelete.setVisibility(View.GONE);
        // A zero in either dimension selects the default-height branch, which also keeps the
        // division below from dividing by zero.
        int width = item.getCoverW();
        int height = item.getCoverH();
        if (!mHasCoverDefaultHeight) {
            mCoverDefaultHeight = iv.getLayoutParams().height;
            mHasCoverDefaultHeight = true;
        }
        // scale the cover to half the screen width, keeping its aspect ratio
        if (width != 0 && height != 0) {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

            // Integer arithmetic: with a 1080-pixel screen and a 400 by 600 cover, 600 * 540 / 400
            // gives a height of 810. Half the screen width is taken first, so an odd screen width
            // loses a pixel.
            layoutParams.height = height * (UIUtils.getScreenWidth() / 2) / width;

            iv.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = mCoverDefaultHeight;
            iv.setLayoutParams(layoutParams);
        }

        // setGone with true makes the view visible, so the play icon shows only for entries with a
        // video id, and the title below only when it is non-empty.
        helper.setGone(R.id.iv_play, !TextUtils.isEmpty(item.getVideoID()));
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverLogoID()))
                .into(iv);
        helper.setText(R.id.tv_title, item.getDynamicTitle());

        helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getDynamicTitle()));

        // Only the praised constant counts as praised; any other value shows the unpraised icon.
        boolean isParised = item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISEED;


        mIvPraise.setImageResource(isParised ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
        mTvPraiseNum.setText(String.valueOf(item.getPraiseCount()));


        helper.setText(R.id.tv_username, YueyunClient.getFriendService().getUserNick(item.getPublishUserID()));
        mHeadView.displayThumbHead(item.getPublishUserID());
    }

}
