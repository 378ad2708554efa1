/*
 * Lists club join applications. Each row shows the applicant's avatar and name, a request line
 * with the club name, a relative time and an agree button. Join state 1 shows the agreed look; any
 * other state shows the button, but a tap reaches the listener only for state 0.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.minelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

/**
 *  入社申请列表适配器
 */
public class JoinClubAdapter extends BaseQuickAdapter<ClubExamineEntity,BaseViewHolder> {

    private OnClickListen clickListen;
    
    public JoinClubAdapter(Context context, @Nullable List<ClubExamineEntity> data) {
        super(R.layout.adapter_join_club_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubExamineEntity item) {

        HeadView headJoin=helper.getView(R.id.head_join);
        TextView tvAgree=helper.getView(R.id.tv_agree);
        headJoin.displayThumbHead(item.getApplyUaerId());

        helper.setText(R.id.tv_person_name,item.getApplyUserName());
        // please_join_xx_club is a format string, and the club name fills its placeholder.
        helper.setText(R.id.tv_join_club,String.format(mContext.getString(R.string.please_join_xx_club),item.getClubName()));
        helper.setText(R.id.tv_time, DateUtil.getTimeRange(item.getTimeStamp()));

        // Both branches set text, background, color and size because holders are reused across
        // rows in different states.
        if (item.getJoinState() ==1){
            tvAgree.setText(mContext.getString(R.string.already_agree));
            tvAgree.setBackground(null);
            tvAgree.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff777777));
            tvAgree.setTextSize(13);
        }else {
            tvAgree.setText(mContext.getString(R.string.agree));
            tvAgree.setBackground(ContextCompat.getDrawable(mContext,R.drawable.drawable_tuan_sign));
            tvAgree.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
            tvAgree.setTextSize(13);
        }

        helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored on rows already agreed or in any state other than 0. The
                // listener receives the whole entity, not just an id.
                if (clickListen!=null&&item.getJoinState() == 0){
                    clickListen.clickExamine(item);
                }
            }
        });
    }

    public interface OnClickListen{
        void clickExamine(ClubExamineEntity clubExamineEntity);
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }
}
