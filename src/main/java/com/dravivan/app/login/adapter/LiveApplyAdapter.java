/*
 * Shows a list of Integer values, one row per value in the adapter_live_item layout, through
 * BaseQuickAdapter, which inflates each row and calls convert for its position.
 */
package com.dravivan.app.login.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class LiveApplyAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public LiveApplyAdapter(Context context, @Nullable List<Integer> list) {
        super(R.layout.adapter_live_item,list);
    }

    /**
     * The same Integer goes to the head view for its thumbnail and to getUserNick for the name
     * text, so both parts of a row follow one value.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        HeadView headView = helper.getView(R.id.headView_apply);
        headView.displayThumbHead(item);
        helper.setText(R.id.tv_apply_name, YueyunClient.getFriendService().getUserNick(item));
    }
}
