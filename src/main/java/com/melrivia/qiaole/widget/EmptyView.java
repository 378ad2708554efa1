package com.melrivia.qiaole.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrivia.qiaole.R;

/**
 * The view a list shows while it has no items: "loading" until setLoadEmpty, then "no data".
 */
public class EmptyView {

    private final View view;
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    public View getView() {
        return view;
    }

    public void setLoadEmpty() {
        tvEmpty.setText(R.string.str_load_empty);
    }
}
