/*
 * Binds friends into rows showing an avatar, loaded by user id, and the user name. The constructor
 * context is kept in a field of its own that hides the base adapter's mContext.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

/**
 * 好友列表
 */
public class FriendsListAdapter extends BaseQuickAdapter<UserEntity,BaseViewHolder> {

    private Context mContext;

    public FriendsListAdapter(Context context, @Nullable List<UserEntity> data) {
        super(R.layout.adapter_frined_list_item, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        HeadView headView=helper.getView(R.id.head_view);
        headView.displayThumbHead(item.getUserId());
        helper.setText(R.id.name,item.getUserName());
    }
}
