/*
 * Binds the user's clubs into rows of logo, name, leader nickname, works count, member count and
 * description. A waiting badge shows when the join state is "1".
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class ClubListAdapter extends BaseQuickAdapter<ClubEntity,BaseViewHolder> {

    /**
     * Own field holding the constructor context; it hides the base adapter's mContext.
     */
    private Context mContext;

    public ClubListAdapter(Context context, @Nullable List<ClubEntity> data) {
        super(R.layout.adapter_mine_club_item, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubEntity item) {

        TextView mTvWaitExamine=helper.getView(R.id.tv_wait_examine);
        // The join state is a string parsed on each bind. "1" shows the badge and any other number
        // hides it; a null or non-numeric value throws NumberFormatException.
        mTvWaitExamine.setVisibility(Integer.parseInt(item.getJoinState())==1?View.VISIBLE:View.GONE);

        HeadView hvClub=helper.getView(R.id.hv_club);
        hvClub.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(item.getClubLogo()));

        helper.setText(R.id.tv_club_name,item.getClubName());
        // The leader's nickname is looked up by leader id through the friend service, then
        // prefixed with a label.
        String name=YueyunClient.getFriendService().getUserNick(item.getClubBossIID());
        helper.setText(R.id.tv_club_boss,mContext.getString(R.string.str_regimental)+name);
        helper.setText(R.id.tv_club_content_num,mContext.getString(R.string.str_workNum)+item.getWorksCount());
        // String.valueOf is needed because an int would select the setText overload that takes a
        // string resource id.
        helper.setText(R.id.tv_club_person_num,String.valueOf(item.getMemberCount()));
        helper.setText(R.id.tv_desc,item.getClubDesc());
    }
}
