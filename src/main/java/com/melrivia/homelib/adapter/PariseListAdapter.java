/*
 * Shows each praiser as a row with an avatar and nickname, both taken from the user ID that is the
 * list element.
 */
package com.melrivia.homelib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.homelib.R;
import com.melrivia.qiaole.widget.headview.HeadView;

import java.util.List;

public class PariseListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PariseListAdapter(Context mContext, @Nullable List<Integer> data) {
        super(R.layout.adpater_parise_list_item, data);
        this.mContext = mContext;
    }

    /**
     * The nickname comes from the friend service at bind time, so it is read again on every rebind
     * of the row.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Integer item) {
        HeadView headView = helper.getView(R.id.head_view);
        headView.displayThumbHead(item);
        helper.setText(R.id.tv_name, YueyunClient.getFriendService().getUserNick(item));
    }
}
