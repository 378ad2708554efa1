/*
 * Binds published dynamic content into cards. Each card shows a cover scaled for a
 * half-screen-wide column, a title, the praise state, and the publisher's name and head. Delete
 * and praise taps go to the OnDeleteDynamicListener set through setOnDeleteDynamicListener. Cover
 * taps open the content detail page with a Bundle of ids and flags. The isSelf flag from the
 * constructor decides whether every card shows the delete icon. Listeners are created again on
 * each bind and capture that bind's item.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.melrivia.minelib.R;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.widget.CustomRoundAngleImageView;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class PublishAdapter extends BaseQuickAdapter<DynamicContentEntity, BaseViewHolder> {

    private int mHeight;
    private int mWidth;
    private int x;
    private int y;
    private OnDeleteDynamicListener mOnDeleteDynamicListener;

    /**
     * Set only in the constructor, so the delete icon's visibility stays fixed for the adapter's
     * life.
     */
    private boolean mIsDelete; //true->显示删除项

    public PublishAdapter(Context mContext, @Nullable List<DynamicContentEntity> datas, boolean isSelf) {
        super(R.layout.adapter_publish_item, datas);
        this.mContext = mContext;
        this.mIsDelete = isSelf;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicContentEntity item) {
        final CustomRoundAngleImageView iv_cover = helper.getView(R.id.iv_cover);
        final TextView tv_praise = helper.getView(R.id.tv_praise);
        final ImageView iv_praise = helper.getView(R.id.iv_praise);
        final HeadView img_head = helper.getView(R.id.img_head);
        final ImageView iv_delete_content = helper.getView(R.id.iv_delete_content);


        iv_delete_content.setVisibility(mIsDelete ? View.VISIBLE : View.GONE);

        int coverW = item.getCoverW();
        int coverH = item.getCoverH();
        // Zero dimensions skip the scaling, avoiding division by zero; the view then takes the
        // layout's 160dp.
        if (coverW != 0 && coverH != 0) {
            ViewGroup.LayoutParams martrixLayoutParams = iv_cover.getLayoutParams();
            // Keeps the cover's aspect ratio for a half-screen-wide column using integer math.
            // With a 1080px screen and an 800x600 cover: 1080/2 = 540, then 600*540 = 324000, then
            // 324000/800 = 405px high.
            martrixLayoutParams.height = coverH * (UIUtils.getScreenWidth() / 2) / coverW;
            iv_cover.setLayoutParams(martrixLayoutParams);
        } else {
            ViewGroup.LayoutParams martrixLayoutParams = iv_cover.getLayoutParams();
            // Height is set in both branches so a recycled view never keeps the height computed
            // for a previous item.
            martrixLayoutParams.height = UIUtils.dp2px(160);
            iv_cover.setLayoutParams(martrixLayoutParams);
        }

        // The play icon shows only when the item has a non-empty video id.
        helper.setGone(R.id.iv_play, !TextUtils.isEmpty(item.getVideoID()));

        // The cover id goes through the photo URL helper before loading, and the placeholder
        // drawable is shown if the load fails.
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverLogoID())).error(R.drawable.icon_photo_placeholder).into(iv_cover);
        helper.setText(R.id.tv_title, item.getDynamicTitle());
        // Cards with an empty title hide the title view instead of leaving a blank line.
        helper.setGone(R.id.tv_title, !TextUtils.isEmpty(item.getDynamicTitle()));
        // The praised icon shows only when isPraise equals CONTENT_IS_PARISEED.
        iv_praise.setImageResource(item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISEED ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
        tv_praise.setText(String.valueOf(item.getPraiseCount()));
        helper.setText(R.id.tv_username, YueyunClient.getFriendService().getUserNick(item.getPublishUserID()));
        img_head.displayThumbHead(item.getPublishUserID());

        //删除我发布的文章
        iv_delete_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteDynamicListener != null) {
                    // The position is read when tapped rather than captured at bind time, so it
                    // follows the holder's current place in the list.
                    mOnDeleteDynamicListener.delete(item, helper.getAdapterPosition());
                }
            }
        });

        //点赞和取消点赞
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteDynamicListener != null) {
                    // An isPraise equal to CONTENT_IS_PARISE sends CONTENT_PARISE, otherwise
                    // CONTENT_CANCLE_PARISE. The item is not changed here, so the icon and count
                    // update only when the row is bound again.
                    mOnDeleteDynamicListener.priseContent(item.getDynamicID(),
                            item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISE ? QlContentConstant.CONTENT_PARISE : QlContentConstant.CONTENT_CANCLE_PARISE);
                }
            }
        });

        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page gets the content id, URL, publisher id and the collection and
                // praise flags under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT_ID", item.getDynamicID());
                bundle.putString("EVENT_URL", item.getUrl());
                bundle.putInt("PUBLISH_USER_ID", item.getPublishUserID());
                bundle.putInt("IS_COLLECTION", item.getIsCollection());
                bundle.putInt("IS_PRAISE", item.getIsPraise());
                ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_CONTENT_DETAIL, bundle);
            }
        });
    }
    /**
     * Can be set before or after binding, because each click listener reads the field when tapped;
     * while it is null, delete and praise taps do nothing.
     */
    public void setOnDeleteDynamicListener(OnDeleteDynamicListener mOnDeleteDynamicListener) {
        this.mOnDeleteDynamicListener = mOnDeleteDynamicListener;
    }

    /**
     * One host callback handles both card actions: delete gets the entity and its adapter
     * position, and the praise call gets the content id and the request type.
     */
    public interface OnDeleteDynamicListener {
        void delete(DynamicContentEntity entity, int position);

        void priseContent(String contentId, int dynamicType);
    }
}
