/*
 * Binds each live entry to a row showing the host's head, the live cover, the title, the host's
 * nickname and the viewer count.
 */
package com.melrivia.eventlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.RoundImageView;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class StartAdapter extends BaseQuickAdapter<LiveEntity, BaseViewHolder> {


    public StartAdapter(Context context, @Nullable List<LiveEntity> data) {
        super(R.layout.adapter_start_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveEntity item) {
        HeadView mHeadView = (HeadView) helper.getView(R.id.hv_live);
        TextView mTvLooknum = (TextView) helper.getView(R.id.tv_item_look_num);
        mHeadView.displayThumbHead(item.getLiveUserId());

        RoundImageView iv = helper.getView(R.id.rv_imageview);
        // A cover that fails to load falls back to the default live-list background.
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLiveLogo()))
                .error(R.drawable.ql_live_list_bg)
                .into(iv);

        helper.setText(R.id.tv_live_title, item.getLiveTitle());
        // The nickname is looked up through the friend service by the host's user id, the same id
        // used for the head image.
        helper.setText(R.id.tv_live_name, YueyunClient.getFriendService().getUserNick(item.getLiveUserId()));

        // The count gets a Chinese suffix meaning people watching, so 12 becomes "12人观看".
        mTvLooknum.setText(item.getChannerPersonNum()+"人观看");

    }

}
