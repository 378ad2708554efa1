/*
 * Binds a mixed list of club album entries, in which each entity is either a date header or a
 * photo, depending on its item type. Header rows show the entity's timestamp as year, month and
 * day. Photo rows load a zoomed image through Glide, hide the selection mark and pass taps to the
 * listener set through setClickListen. The listener receives the tapped entity together with that
 * row's selection ImageView, so the caller decides when the mark appears.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.util.OkHttpUtils;

import java.util.List;

public class ClubAlbumDetailAdapter extends BaseMultiItemQuickAdapter<ClubAlbumEntity, BaseViewHolder> {
    private Context mContext;
    private OnClickListen clickListen;

    public ClubAlbumDetailAdapter(Context mContext, List<ClubAlbumEntity> data) {
        super(data);
        // item type 1: date header, item type 0: photo
        addItemType(1, R.layout.adapter_album_time_item);
        addItemType(0, R.layout.adapter_album_detail_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClubAlbumEntity item) {
        final TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        final ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
        final ImageView ivChoice = (ImageView) helper.getView(R.id.iv_choice);

        // The view type comes from each entity through the two registrations in the constructor;
        // any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // Headers show only the calendar day, so several photos taken on one day share a
                // single header row.
                tvTime.setText(DateUtil.formatYMD(item.getTimeStamp()));
                break;
            case 0:
                // Rows are recycled, so the mark is hidden again on every bind; otherwise a mark
                // shown for one photo would reappear on whichever photo reuses the row.
                ivChoice.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getPhotoId()))
                        .into(ivPic);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The listener is read when the tap happens, so setClickListen may be
                        // called after rows are bound; taps made before then do nothing.
                        if (clickListen!=null){
                            clickListen.clickPic(item,ivChoice);
                        }
                    }
                });
                break;

            default:
                break;


        }
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }

    public interface OnClickListen {
        void clickPic(ClubAlbumEntity item, ImageView ivChoice);
    }
}
