/*
 * Binds followed users into rows of avatar, name, signature, a role icon and a follow button. The
 * button's text, color and background follow getIsAttention. A tap passes the user id and the
 * opposite state to the listener set with setClickListen, and the row stays the same until it is
 * bound again with an updated item. getRoleIcon turns the user's default role into an icon.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendConstant;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

/**
 * 关注的用户列表适配器
 */
public class AttentionUserListAdapter extends BaseQuickAdapter<UserEntity,BaseViewHolder> {

    private OnClickListen clickListen;

    public AttentionUserListAdapter(Context context, @Nullable List<UserEntity> data) {
        // The context argument is not stored; mContext comes from BaseQuickAdapter.
        super(R.layout.adapter_attention_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {

        HeadView headView=helper.getView(R.id.headView);
        TextView mTvAttention=helper.getView(R.id.tv_attention);
        ImageView mImUserRole=helper.getView(R.id.iv_user_role);

        // The avatar is loaded from the user id rather than from a URL on the item.
        headView.displayThumbHead(item.getUserId());

        helper.setText(R.id.tv_name,item.getUserName());
        helper.setText(R.id.tv_signature,item.getSignature());
        // Every role, including an unknown one, goes through getRoleIcon, so each bind overwrites
        // the icon left by a reused holder.
        mImUserRole.setImageResource(getRoleIcon(item.getUserDefaultRole()));

        helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at tap time; taps are dropped until setClickListen is
                // called.
                if (clickListen!=null){
                    // Requests the state to switch to: USER_CANCLE_ATTENTION when the user is
                    // currently followed, otherwise USER_ATTENTION.
                    clickListen.clickAttention(item.getUserId(),
                            item.getIsAttention()== FriendConstant.USER_ATTENTION ?
                          FriendConstant.USER_CANCLE_ATTENTION:
                          FriendConstant.USER_ATTENTION
                    );
                }
            }
        });

        // Text, color and background are set in both branches so that reused holders never keep
        // another row's follow look.
        mTvAttention.setText(item.getIsAttention()== FriendConstant.USER_ATTENTION ?
                 mContext.getString(R.string.alreadyAttenton)
                :mContext.getString(R.string.add_attention)
                );

        mTvAttention.setTextColor(item.getIsAttention()== FriendConstant.USER_ATTENTION ?
                ContextCompat.getColor(mContext,R.color.color_73000000)
                : ContextCompat.getColor(mContext,R.color.color_F9395C)
                );

        mTvAttention.setBackground(item.getIsAttention()== FriendConstant.USER_ATTENTION ?
                ContextCompat.getDrawable(mContext,R.drawable.drawable_mine_attention_bg)
                :  ContextCompat.getDrawable(mContext,R.drawable.drawable_unattention_btn_bg)
                );
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public interface  OnClickListen{
        void  clickAttention(int userId,int isAttention);
    }

    /**
     * Maps roles 1 to 4 to their icons. Any other value returns 0, which is not a drawable id, so
     * no role icon resource is set.
     */
    public int getRoleIcon(int role){
        if (role == 1){
            return R.drawable.ql_icon_star;
        }else if (role == 2){
            return R.drawable.ql_icon_tea;
        }else if (role == 3){
            return R.drawable.ql_icon_tuan_png;
        }else if (role == 4){
            return R.drawable.ql_icon_hui;
        }else {
            return 0;
        }
    }
}
