/*
 * Shows background choices, one per string item: each string goes through getPhotoZoomForQiNiu, as
 * photo ids do in the other adapters, and the result is loaded into the row's image through Glide.
 */
package com.melrivia.clublib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.util.OkHttpUtils;

import java.util.List;

public class ClubbgChangeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public ClubbgChangeAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.adapter_bg_change_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);

        // No error drawable is set, so a failed load leaves the image empty, and this adapter adds
        // no click handling of its own.
        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item))
                .into(ivImg);
    }
}
