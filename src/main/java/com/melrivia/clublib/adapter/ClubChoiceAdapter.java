/*
 * Fills each club row with the club's name, description and member count, plus a round cover image
 * loaded through Glide that falls back to a fixed drawable when loading fails.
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

public class ClubChoiceAdapter extends BaseQuickAdapter<ClubEntity, BaseViewHolder> {

    /**
     * The context argument is not stored; convert uses the mContext inherited from the base
     * adapter.
     */
    public ClubChoiceAdapter(Context context, @Nullable List<ClubEntity> data) {
        super(R.layout.adapter_club_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubEntity item) {

        RoundImageView roundImageView = helper.getView(R.id.roundview);
        helper.setText(R.id.tv_club_name,item.getClubName());
        helper.setText(R.id.tv_club_des,item.getClubDesc());
        // The count is turned into a String because the int overload of setText would treat the
        // number as a string resource id.
        helper.setText(R.id.tv_club_member,String.valueOf(item.getMemberCount()));
        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getClubFaceId()))
                .error(R.drawable.ql_icon_bg2)
                .into(roundImageView);
    }
}
