/*
 * Fills menu rows in adapter_menu_item from pairs of label text and image resource id, with
 * BaseQuickAdapter calling convert once per position.
 */
package com.dravivan.app.login.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;

import java.util.List;

public class MineMenuAdapter extends BaseQuickAdapter<Pair<String,Integer>,BaseViewHolder> {

    public MineMenuAdapter(Context context, @Nullable List<Pair<String,Integer>> list) {
        super(R.layout.adapter_menu_item,list);
    }

    /**
     * Pair.first becomes the tvInfo text and Pair.second is set as the listLogo image resource, so
     * second must be a valid drawable resource id.
     */
    @Override
    protected void convert(BaseViewHolder helper, Pair<String,Integer> item) {
        TextView tvInfo = (TextView) helper.getView(R.id.tvInfo);
        tvInfo.setText(item.first);
        helper.setImageResource(R.id.listLogo, item.second);
    }
}
