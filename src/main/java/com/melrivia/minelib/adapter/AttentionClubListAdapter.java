/*
 * Binds followed clubs into rows of logo, name, description and a follow button. The button's
 * text, color and background all follow getAttentionClub. A tap hands the club id and the opposite
 * state to the listener set with setClickListen. The row itself stays the same until convert runs
 * again with an updated item.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

/**
 * 关注的俱乐部列表适配器
 */
public class AttentionClubListAdapter extends BaseQuickAdapter<ClubEntity,BaseViewHolder> {

    private OnClickListen clickListen;

    /**
     * The context argument is not stored; mContext comes from BaseQuickAdapter.
     */
    public AttentionClubListAdapter(Context context, @Nullable List<ClubEntity> data) {
        super(R.layout.adapter_attention_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubEntity item) {

        HeadView headView=helper.getView(R.id.headView);
        TextView mTvAttention=helper.getView(R.id.tv_attention);

        // The logo URL passes through OkHttpUtils.getPhotoZoomForQiNiu before loading.
        headView.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(item.getClubLogo()));
        helper.setText(R.id.tv_name,item.getClubName());
        helper.setText(R.id.tv_signature,item.getClubDesc());

        helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing; the listener is read at tap time, so one
                // set after binding still works.
                if (clickListen!=null){
                    // Sends the state to switch to: USER_CANCLE_ATTENTION when the club is
                    // currently followed, otherwise USER_ATTENTION, including for any value that
                    // is neither.
                    clickListen.clickClubAttention(item.getClubID(),
                            item.getAttentionClub()== FriendConstant.USER_ATTENTION ?
                                    FriendConstant.USER_CANCLE_ATTENTION:
                                    FriendConstant.USER_ATTENTION
                    );
                }
            }
        });

        // Text, color and background are each set in both branches because holders are reused and
        // would otherwise keep the previous row's look.
        mTvAttention.setText(item.getAttentionClub()== FriendConstant.USER_ATTENTION ?
                mContext.getString(R.string.alreadyAttenton)
                :mContext.getString(R.string.add_attention)
        );

        mTvAttention.setTextColor(item.getAttentionClub()== FriendConstant.USER_ATTENTION ?
                ContextCompat.getColor(mContext,R.color.color_73000000)
                : ContextCompat.getColor(mContext,R.color.color_F9395C)
        );

        mTvAttention.setBackground(item.getAttentionClub()== FriendConstant.USER_ATTENTION ?
               ContextCompat.getDrawable(mContext,R.drawable.drawable_mine_attention_bg)
                :  ContextCompat.getDrawable(mContext,R.drawable.drawable_unattention_btn_bg)
        );
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public interface  OnClickListen{
        void  clickClubAttention(String clubId,int isAttention);
    }
}
