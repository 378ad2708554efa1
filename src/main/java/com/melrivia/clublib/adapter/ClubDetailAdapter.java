/*
 * Binds club feed entries as cards with a cover image, a video or picture badge, the publisher's
 * head and nickname, and a praise counter. The host sets isShow to show the manage icon and isBoss
 * to allow a long-press delete popup. A single OnClickLister receives praise toggles, delete taps
 * and taps on the cover or the manage icon. A touch listener on the cover stores the last touch
 * point in x and y, and the long-press handler reads it to place the popup there.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QlContentConstant;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.melrivia.qiaole.util.UIUtils;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class ClubDetailAdapter extends BaseQuickAdapter<DynamicContentEntity, BaseViewHolder> {
    private Context mContext;
    private boolean isShow;
    private boolean isBoss;
    private OnClickLister clickLister;
    private OnLongClickLister longClickLister;
    /**
     * Last touch position inside the cover image, in that view's pixels; written on every touch
     * and read when a long press opens the popup.
     */
    private int x;
    private int y;
    /**
     * Measured size of the popup content, filled in just before each popup is shown.
     */
    private int mWidth;
    private int mHeight;
    /**
     * These hold the views of the row bound most recently, because each convert call overwrites
     * them.
     */
    private ImageView ivPic;
    private ImageView mIvManage;


    public ClubDetailAdapter(Context mContext, @Nullable List<DynamicContentEntity> data) {
        super(R.layout.adapter_club_detail_item, data);
        this.mContext = mContext;

    }


    @Override
    protected void convert(final BaseViewHolder helper, final DynamicContentEntity item) {
        LinearLayout llPrise = (LinearLayout) helper.getView(R.id.ll_prise);
        TextView tvLikeNum = (TextView) helper.getView(R.id.tv_like_num);
        ImageView ivIsPrise = (ImageView) helper.getView(R.id.iv_isPrise);
        ivPic = (ImageView) helper.getView(R.id.iv_pic);
        mIvManage = (ImageView) helper.getView(R.id.iv_manage);
        mIvManage.setVisibility(isShow() ? View.VISIBLE : View.GONE);
        if (!isShow()) {
            mIvManage.setImageResource(R.drawable.ql_icon_worklist_manage);
        }

        int coverW = item.getCoverW();
        int coverH = item.getCoverH();
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        // The height keeps the cover's aspect ratio at half the screen width, multiplying before
        // dividing. For example, a 1080 px screen and a 600x900 cover give 900*540/600 = 810. A
        // width of zero or less uses a fixed 120dp instead, which avoids dividing by zero.
        if (coverW > 0) {
            layoutParams.height = coverH * (UIUtils.getScreenWidth() / 2) / coverW;
        } else {
            layoutParams.height = UIUtils.dp2px(120);
        }
        ivPic.setLayoutParams(layoutParams);

        int dynamicType = item.getDynamicType();
        // dynamic type 2 is a video, everything else is shown as a picture
        int dynamicTypeImg = (dynamicType == 2) ? R.drawable.ql_icon_video_sign : R.drawable.ql_icon_pic_sign;

        helper.setImageResource(R.id.iv_dynamic_type, dynamicTypeImg);

        HeadView headView = (HeadView) helper.getView(R.id.hv_dynamic);
        TextView tvDynamicTitle = (TextView) helper.getView(R.id.tv_dynamic_title);


        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getCoverLogoID()))
                .into(ivPic);
        tvDynamicTitle.setText(item.getDynamicTitle());
        headView.displayThumbHead(item.getPublishUserID());
        helper.setText(R.id.tv_username, YueyunClient.getFriendService().getUserNick(item.getPublishUserID()));


        // The filled icon appears only when the value equals CONTENT_IS_PARISEED; any other value
        // shows the empty icon.
        ivIsPrise.setImageResource(item.getIsPraise() == QlContentConstant.CONTENT_IS_PARISEED ? R.drawable.ql_icon_parised : R.drawable.ql_icon_parise);
        tvLikeNum.setText(String.valueOf(item.getPraiseCount()));
        ivPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // If either condition fails, returning false leaves the press unconsumed, so the
                // ordinary click can still fire when the finger lifts.
                if (longClickLister != null && isBoss) {
                    final View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_dynamic_delete_item, null);
                    final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setTouchable(true);
                    // Unspecified measure specs give the popup's natural size, which is needed to
                    // centre it before it is shown.
                    contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    mHeight = contentView.getMeasuredHeight();
                    mWidth = contentView.getMeasuredWidth();
                    // show the popup centered above the last touch point
                    popupWindow.showAsDropDown(view, x - (mWidth / 2), 0 - (view.getHeight() - y) - mHeight);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickLister != null) {
                                // The popup is passed on so the listener can dismiss it; the
                                // adapter itself never dismisses it.
                                clickLister.delDynamic(contentView, item, popupWindow);

                            }

                        }
                    });
                    return true;
                }
                return false;
            }


        });
        mIvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickLister != null) {

                    clickLister.ivManageClick(item, helper);

                }

            }
        });

        ivPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event to the click and long-click handlers. Because
                // the touch-down arrives before any long press is detected, x and y are current
                // when the popup is placed.
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                return false;
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickLister != null) {
                    // A tap on the cover uses the same callback as the manage icon, so the
                    // listener cannot tell the two apart.
                    clickLister.ivManageClick(item, helper);
                }
            }
        });


        llPrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickLister != null) {
                    String dynamicID = item.getDynamicID();
                    int isPariseCurrentStatus = item.getIsPraise();
                    // The target is the opposite state: CONTENT_IS_PARISEED becomes
                    // CONTENT_IS_PARISE, and any other value becomes CONTENT_IS_PARISEED. The
                    // entity is not changed here, so the icon and count update only after the row
                    // is bound again.
                    int isPariseTargetStatus = isPariseCurrentStatus == QlContentConstant.CONTENT_IS_PARISEED ? QlContentConstant.CONTENT_IS_PARISE : QlContentConstant.CONTENT_IS_PARISEED;
                    clickLister.contentPrise(dynamicID, isPariseTargetStatus);
                }
            }
        });
    }

    public boolean isShow() {
        return isShow;
    }


    public void setShow(boolean show) {
        isShow = show;
    }


    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public void setLongClickLister(OnLongClickLister longClickLister) {
        this.longClickLister = longClickLister;
    }

    public void setClickLister(OnClickLister clickLister) {

        this.clickLister = clickLister;
    }

    /**
     * Has no methods; a non-null instance only unlocks the long-press delete popup, together with
     * isBoss.
     */
    public interface OnLongClickLister {
    }

    /**
     * Receives every user action from the cards; all calls carry the entity or its id, so the
     * adapter keeps no selection state.
     */
    public interface OnClickLister {
        void contentPrise(String dynamicID, int isPariseTargetStatus);

        void delDynamic(View view, DynamicContentEntity item, PopupWindow popupWindow);

        void ivManageClick(DynamicContentEntity item, BaseViewHolder helper);
    }
}
