/*
 * Shows strings as tappable labels. A tap passes the row's view holder, not the string, to the
 * listener set with setClickListener, so the listener can read the position or the views from the
 * holder.
 */
package com.melrivia.minelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivia.minelib.R;

import java.util.List;

/**
 * 标签列表
 */
public class LabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    private ClickListener clickListener;

    public LabelAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.adapter_label_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView labelView = helper.getView(R.id.tv_label);
        labelView.setText(item);
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so a listener set after binding still receives taps; with
                // none set, taps do nothing.
                if (clickListener!=null)
                    clickListener.itemClick(helper);
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface  ClickListener{
       void itemClick(BaseViewHolder helper);
    }

}
