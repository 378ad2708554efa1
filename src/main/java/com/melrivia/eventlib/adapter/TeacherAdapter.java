/*
 * Binds each teacher user to a row with their head image, nickname, a fixed teacher role icon and
 * a live indicator, and logs every bound entry under a debug tag.
 */
package com.melrivia.eventlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    private static final String TAG = "DEVTAG";
    public TeacherAdapter(Context mContext, @Nullable List<UserEntity> data) {
        super(R.layout.adapter_tea_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        Log.d(TAG, "TeacherAdapter:" + item);
        HeadView headView = (HeadView) helper.getView(R.id.headView);
        ImageView mIvTeaRole = (ImageView) helper.getView(R.id.iv_tea_role);
        ImageView mIvTeaLive = (ImageView) helper.getView(R.id.iv_live);

        // Any liveState other than 0 shows the live icon; setting it on every bind keeps recycled
        // rows from showing a stale state.
        mIvTeaLive.setVisibility(item.getLiveState() == 0 ? View.GONE : View.VISIBLE);


        headView.displayThumbHead(item.getUserId());
        // The nickname comes from the friend service by user id, not from the entity itself.
        String userNick = YueyunClient.getFriendService().getUserNick(item.getUserId());
        helper.setText(R.id.tv_teacher_name, userNick);
        mIvTeaRole.setImageResource(R.drawable.ql_icon_tea);
    }

}
