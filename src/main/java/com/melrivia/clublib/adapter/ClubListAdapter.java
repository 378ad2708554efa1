/*
 * Fills each row of a club list with the club logo, loaded through Glide, and the club's name,
 * description and member count.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.RoundImageView;

import java.util.List;

public class ClubListAdapter extends BaseQuickAdapter<ClubEntity, BaseViewHolder> {
    private Context mContext;
    public ClubListAdapter(Context mContext, @Nullable List<ClubEntity> data) {
        super(R.layout.adapter_club_item_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubEntity item) {
        RoundImageView ivClubFace = (RoundImageView) helper.getView(R.id.iv_club_face);
        // This loads getClubLogo and sets no error drawable, so a failed load leaves the round
        // image without a fallback.
        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getClubLogo()))
                .into(ivClubFace);

        helper.setText(R.id.tv_club_name,item.getClubName());
        helper.setText(R.id.tv_club_des,item.getClubDesc());
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        helper.setText(R.id.tv_club_member,String.valueOf(item.getMemberCount()));


    }
}
