/*
 * Binds album tiles showing a cover loaded through Glide and the album name, and uses a built-in
 * icon chosen by position as the error image. A tap on a cover passes an icon chosen the same way,
 * together with the entity, to the listener set through setClickListen.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubAlbumEntity;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.util.OkHttpUtils;

import java.util.List;

public class ClubTeamAlbumAdapter extends BaseQuickAdapter<ClubAlbumEntity, BaseViewHolder> {
    private OnClickListen clickListen;

    /**
     * Fallback icons indexed by adapter position; positions past the last entry reuse the last
     * icon.
     */
    private int[] img = {R.drawable.ql_icon_show_album,
            R.drawable.ql_icon_tour_album,
            R.drawable.ql_icon_life_album,
            R.drawable.ql_icon_other_album

    };
    private Context mContext;

    public ClubTeamAlbumAdapter(Context mContext, @Nullable List<ClubAlbumEntity> data) {
        super(R.layout.adapter_team_album_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClubAlbumEntity item) {
        ImageView ivFace = (ImageView) helper.getView(R.id.iv_face);

        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getAlbumFace()))
                .error(fallbackIcon(helper.getAdapterPosition()))
                .into(ivFace);

        helper.setText(R.id.tv_title, item.getAlbumName());
        ivFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ClubTeamAlbumAdapter.this.clickListen != null) {
                    // The position is read again at tap time, so after list changes the icon
                    // passed here can differ from the error image shown on the tile.
                    clickListen.imgClick(fallbackIcon(helper.getAdapterPosition()), item);
                }
            }
        });

    }

    /**
     * Clamps the position to the array. Positions 0 to 2 get their own icons, and 3 or more all
     * get the fourth; for example, position 5 gives min(5, 3) = 3.
     */
    private int fallbackIcon(int position) {
        return img[Math.min(position, img.length - 1)];
    }

    public void setClickListen(OnClickListen clickListen) {
        this.clickListen = clickListen;
    }


    public interface OnClickListen {
        void imgClick(int imgRes, ClubAlbumEntity item);
    }
}
