/*
 * Binds club member rows showing a head image, a name and a post label; for a boss viewer it adds
 * a swipe menu whose button deletes the member. The host must call setIsBoss before rows are
 * bound, because convert unboxes the Boolean boss, and it sets the button text with setSwipMenu.
 * Row taps work in two modes. While a listener is set and roleName is non-empty, taps on non-boss
 * members are reported for role assignment; otherwise a tap opens the member's user info screen.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class ClubMemberListAdapter extends BaseQuickAdapter<ClubMemberEntity, BaseViewHolder> {

    private OnClickListen clickListen;
    private Boolean boss;
    /**
     * Text for the swipe menu's delete button; it stays null until setSwipMenu is called.
     */
    private String mSwipMenu;
    /**
     * A non-empty value, together with a listener, switches row taps into role-assignment mode.
     */
    private String roleName;


    public ClubMemberListAdapter(Context context, @Nullable List<ClubMemberEntity> data) {
        super(R.layout.adapter_member_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClubMemberEntity item) {
        HeadView headView = (HeadView) helper.getView(R.id.headView_member);
        TextView tvMemberName = (TextView) helper.getView(R.id.tv_member_name);
        TextView tvPost = (TextView) helper.getView(R.id.tv_post);
        LinearLayout llMemberItem = (LinearLayout) helper.getView(R.id.ll_member_item);
        final SwipeMenuLayout swipMenu = (SwipeMenuLayout) helper.getView(R.id.swipMenu);
        Button btnDelMember = (Button) helper.getView(R.id.btn_del_member);

        // Only a boss viewer can swipe a row open to reach the delete button.
        if (boss) {
            swipMenu.setSwipeEnable(true);
        } else {
            swipMenu.setSwipeEnable(false);
        }
        btnDelMember.setText(mSwipMenu);


        headView.displayThumbHead(item.getMemberId());
        tvMemberName.setText(item.getMemberName());

        int premission = item.getMemberPremission();
        // permission 1 is the club boss, 3 is a plain member without a post
        if (premission != 3) {
            tvPost.setVisibility(View.VISIBLE);
            String memberName=null;
            // The boss always shows the boss string. Other members with a post show their own post
            // text, or the helper string when that text is null or empty.
            if (premission==1){
                memberName=mContext.getString(R.string.str_boss);
            }else{
                memberName=TextUtils.isEmpty(item.getMemberPost()) ? mContext.getString(R.string.str_club_helper) : item.getMemberPost();
            }
            tvPost.setText(memberName);
        } else {
            tvPost.setVisibility(View.GONE);
        }
        llMemberItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In role-assignment mode a tap on the boss row (permission 1) does nothing. In
                // every other case the tap navigates to the user info screen with USER_ID.
                if (clickListen != null && !TextUtils.isEmpty(roleName)) {
                    if (item.getMemberPremission() != 1) {
                        // getAdapterPosition is read at tap time, so it reflects rows inserted or
                        // removed after this one was bound.
                        clickListen.setMemberRoleName(helper.getAdapterPosition(), item.getMemberId());
                    }

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_ID", item.getMemberId());
                    ActivityRouter.jump(mContext, ActivityPath.ACTIVITY_USERINFO, bundle);
                }
            }
        });

        btnDelMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListen != null) {
                    // The menu is closed before the callback runs, and the callback still receives
                    // the layout along with the current position.
                    swipMenu.quickClose();
                    clickListen.delMember(helper.getAdapterPosition(), swipMenu);
                }
            }
        });
    }


    public void setIsBoss(boolean isBoss) {
        this.boss = isBoss;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }


    public String getRoleName() {
        return roleName;
    }

    public void setSwipMenu(String swipMenu) {
        this.mSwipMenu = swipMenu;
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public interface OnClickListen {
        void delMember(int adapterPosition, SwipeMenuLayout view);

        void setMemberRoleName(int adapterPosition, int memberId);
    }
}
