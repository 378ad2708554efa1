/*
 * Creates a fragment whose arguments carry a lesson position under LESSON_POSITION. loadData reads
 * that value, and getLayoutView supplies no view.
 */
package com.melrivia.eventlib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivia.qiaole.baseui.BaseFragment;

public class OtherWebFragment extends BaseFragment {

    /**
     * Use this factory so the position survives fragment recreation through the arguments bundle.
     */
    public static OtherWebFragment newInstance(int position){
        Bundle bundle = new Bundle();
        OtherWebFragment webFragment = new OtherWebFragment();
        bundle.putInt("LESSON_POSITION",position);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    protected void loadData() {
        getArguments().getInt("LESSON_POSITION");
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
