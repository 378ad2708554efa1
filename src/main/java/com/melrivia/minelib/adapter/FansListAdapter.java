/*
 * Binds club members into rows showing the avatar, loaded by member id, and the member name.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<ClubMemberEntity,BaseViewHolder> {

    public FansListAdapter(Context context, @Nullable List<ClubMemberEntity> data) {
        super(R.layout.adapter_fans_list_item, data);
        // Sets the base adapter's mContext from the constructor argument.
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberEntity item) {
        HeadView headView_member=helper.getView(R.id.headView_member);
        TextView mTvMemberName=helper.getView(R.id.tv_member_name);
        headView_member.displayThumbHead(item.getMemberId());
        mTvMemberName.setText(item.getMemberName());

    }
}
